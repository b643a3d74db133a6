package game;

import tormelor.GameActivity;

/**
 * The render loop's link to its activity; the renderer calls it from the GL thread.
 */
public class GameCallback
{
	private final GameActivity activity;
	private volatile boolean paused;
	private volatile boolean animating;

	public GameCallback(GameActivity activity)
	{
		this.activity = activity;
	}

	/** ends the game screen */
	public void onExit()
	{
		activity.runOnUiThread(activity::finish);
	}

	/** the result was dismissed: the interstitial, then the play-again prompt */
	public void onWin()
	{
		activity.runOnUiThread(activity::showInterstitialOrStart);
	}

	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	public void setAnimating(boolean animating)
	{
		this.animating = animating;
	}

	/** called once a frame: idles the render thread a little while paused */
	public void onFrame()
	{
		if (paused)
		{
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}
}
