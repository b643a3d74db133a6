/*
 * Saves one finished match's scores and round wins as a row of table game, opening a
 * DatabaseHelper connection for each call and closing it after the insert.
 */
package game;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Records each finished match for the scores screen.
 */
public class AnimationController
{
	private final Context context;

	public AnimationController(Context context)
	{
		this.context = context;
	}

	public void startWin(int playerScore, int computerScore, int target, int playerWins, int computerWins)
	{
		ContentValues values = new ContentValues();
		values.put("pfinal", playerScore);
		values.put("efinal", computerScore);
		values.put("tscore", target);
		values.put("playerwin", playerWins);
		values.put("enemywin", computerWins);
		// The keys put above must match DatabaseHelper's column names, or the insert will not fill
		// them.
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		db.insert("game", null, values);
		db.close();
	}
}
