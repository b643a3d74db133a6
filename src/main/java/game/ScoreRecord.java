/*
 * An immutable row of table game, one field per column, which ScoreAdapter turns into a list row.
 */
package game;

/** One finished match, a row of table "game". */
public class ScoreRecord
{
	public final int pfinal;
	public final int efinal;
	public final int tscore;
	public final int playerwin;
	public final int enemywin;

	public ScoreRecord(int pfinal, int efinal, int tscore, int playerwin, int enemywin)
	{
		this.pfinal = pfinal;
		this.efinal = efinal;
		this.tscore = tscore;
		this.playerwin = playerwin;
		this.enemywin = enemywin;
	}
}
