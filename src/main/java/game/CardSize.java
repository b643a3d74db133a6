package game;

import android.content.Context;

/**
 * The view's size and the table's extents in GL units. Card.x runs vertically and Card.y
 * horizontally.
 */
public class CardSize
{
	public static Context context;
	/** the view in pixels */
	public static float screenWidth;
	public static float screenHeight;
	public static float aspectRatio;
	/** half extents of the view; the half height is 1 */
	public static float halfWidth;
	public static float halfHeight = 1f;
	/** vertical half extent of the table, along Card.x */
	public static float xScale;
	/** horizontal half extent of the table, along Card.y */
	public static float yScale;
}
