package game;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The match's scoring rules, edited in SettingsActivity and kept across starts.
 */
public class GameRules
{
	/** points that end the match */
	public static int targetValue = 100;
	/** points for a basra */
	public static int basraPoints = 10;
	/** points for a basra made by a Jack */
	public static int jackPoints = 30;
	/** points for taking the most cards in a round */
	public static int mostPoints = 30;

	public static void loadSettings(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("prefName", Context.MODE_PRIVATE);
		targetValue = prefs.getInt("targetValue", 100);
		basraPoints = prefs.getInt("basraPoints", 10);
		jackPoints = prefs.getInt("jackPoints", 30);
		mostPoints = prefs.getInt("mostPoints", 30);
	}

	public static void saveSettings(Context context)
	{
		context.getSharedPreferences("prefName", Context.MODE_PRIVATE).edit()
			.putInt("targetValue", targetValue)
			.putInt("basraPoints", basraPoints)
			.putInt("jackPoints", jackPoints)
			.putInt("mostPoints", mostPoints)
			.commit();
	}
}
