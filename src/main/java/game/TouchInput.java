package game;

import android.view.MotionEvent;
import android.view.View;

/**
 * The game view's touch listener. Positions are in view units: x from -halfWidth at the left to
 * halfWidth, y from -1 at the bottom to 1. The renderer reads the results through the statics.
 */
public class TouchInput implements View.OnTouchListener
{
	/** where the touch went down and where it is now */
	public static float startX;
	public static float startY;
	public static float touchX;
	public static float touchY;
	/** distance dragged right, left, up and down, added up until the renderer clears it */
	public static float dragRight;
	public static float dragLeft;
	public static float dragUp;
	public static float dragDown;
	/** hand slot of the last tap not yet answered, or -1 */
	private static volatile int tappedSlot = -1;

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		float x = (event.getX()/CardSize.screenWidth*2f - 1f)*CardSize.halfWidth;
		float y = 1f - event.getY()/CardSize.screenHeight*2f;
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				startX = touchX = x;
				startY = touchY = y;
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				if (x > touchX) dragRight += x - touchX;
				else dragLeft += touchX - x;
				if (y > touchY) dragUp += y - touchY;
				else dragDown += touchY - y;
				touchX = x;
				touchY = y;
				if (event.getActionMasked() == MotionEvent.ACTION_UP
						&& Math.abs(x - startX) < Geometry.cardWidth/2f
						&& Math.abs(y - startY) < Geometry.cardHeight/2f)
					tap(x, y);
				break;
		}
		return true;
	}

	/** a tap on the player's hand row, the bottom one, picks the slot under it */
	private static void tap(float x, float y)
	{
		int slot = (int) Math.floor((x/CardSize.yScale*6f + 4f)/2f);
		if (y <= -CardSize.xScale*6f/8f && slot >= 0 && slot < 4)
			tappedSlot = slot;
	}

	/**
	 * 1 after a swipe right, 2 after a swipe left, of a third of the view's width or more, else 0.
	 * An answer uses the swipe up.
	 */
	public static int pollChoice()
	{
		float swipe = 2f*CardSize.halfWidth/3f;
		int choice = dragRight >= swipe ? 1 : dragLeft >= swipe ? 2 : 0;
		if (choice != 0)
		{
			dragRight = 0;
			dragLeft = 0;
		}
		return choice;
	}

	/** the hand slot tapped, counted from the left, once per tap; else -1 */
	public static int pollCardIndex()
	{
		int slot = tappedSlot;
		tappedSlot = -1;
		return slot;
	}
}
