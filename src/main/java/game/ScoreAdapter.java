/*
 * Fills list rows from ScoreRecords: getView inflates the given layout only when no recycled row
 * is passed, then writes the record's five numbers as text into the TextViews named in COLUMNS.
 */
package game;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.theedarkseraph.egybasra.R;

/**
 * Shows each ScoreRecord as a row of the given layout, its five numbers in their columns.
 */
public class ScoreAdapter extends ArrayAdapter<ScoreRecord>
{
	/**
	 * Entry i receives values[i] in getView, so the two arrays must keep the same order and
	 * length.
	 */
	private static final int[] COLUMNS = {R.id.pfinal, R.id.efinal, R.id.tscore, R.id.playerwin, R.id.enemywin};
	private final int layout;
	private final Activity activity;

	public ScoreAdapter(Context context, int layout, Activity activity)
	{
		super(context, layout);
		this.layout = layout;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent)
	{
		// A reused row already holds the five TextViews.
		if (row == null)
			row = activity.getLayoutInflater().inflate(layout, parent, false);
		ScoreRecord record = getItem(position);
		int[] values = {record.pfinal, record.efinal, record.tscore, record.playerwin, record.enemywin};
		for (int i = 0; i < COLUMNS.length; i++)
			((TextView) row.findViewById(COLUMNS[i])).setText(String.valueOf(values[i]));
		return row;
	}
}
