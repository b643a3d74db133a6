/*
 * Shows the rows of the "game" table as ScoreRecord entries in a ListView through a ScoreAdapter.
 * onStart creates a fresh adapter on each visit and calls loadScores. loadScores starts a thread
 * whose only job is to post the query to the main-thread handler, so the database read and the
 * list update run on the UI thread.
 */
package tormelor;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import com.theedarkseraph.egybasra.R;

import java.util.ArrayList;

import game.DatabaseHelper;
import game.ScoreAdapter;
import game.ScoreRecord;

public class ScoreActivity extends Activity {
    public ListView listView;
    ScoreAdapter adapter;
    Context context;
    ArrayList<ScoreRecord> scores;
    Cursor cursor;
    SQLiteDatabase db;
    DatabaseHelper helper;
    /**
     * Created as the activity is constructed, on the main thread, so Runnables posted to it run on
     * the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * The new thread only posts work; the query, the cursor walk and the adapter updates run on
     * the main looper.
     */
    public void loadScores() {

        new Thread() {
            public void run() {
                try {
                    handler.post(new Runnable() {
                        public void run() {
                            // This column order fixes the cursor indices 0 to 4 passed to the
                            // ScoreRecord constructor.
                            String[] columns = {"pfinal", "efinal", "tscore", "playerwin", "enemywin"};
                            scores = new ArrayList<>();
                            helper = new DatabaseHelper(context);
                            db = helper.getReadableDatabase();
                            cursor = db.query("game", columns, null, null, null, null, null);
                            int count = cursor.getCount();
                            // The adapter is cleared before refilling, so an empty table leaves an
                            // empty list and a repeat load adds no duplicate rows.
                            adapter.clear();
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                for (int i = 0; i < count; i++) {
                                    scores.add(new ScoreRecord(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4)));
                                    cursor.moveToNext();
                                }

                                for (ScoreRecord record : scores) {
                                    adapter.add(record);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // The database and the cursor are closed on every pass, including when
                            // the table has no rows.
                            db.close();
                            cursor.close();
                        }
                    });
                } catch (Exception e) {
                }
            }
        }.start();
        Log.d("com.abyad", "abyad project");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_container);
        context = this.getApplicationContext();
        listView = (ListView) findViewById(R.id.listcontainer);
    }

    /**
     * A new adapter is attached each time the screen becomes visible, and loadScores then fills
     * it.
     */
    public void onStart() {
        super.onStart();
        adapter = new ScoreAdapter(context, R.layout.list_headers, this);
        listView.setAdapter(adapter);
        loadScores();
    }
}
