package game;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import app.solitaire.Card;

/**
 * Card and screen quads for GameRenderer. Every quad is 20 floats, X,Y,Z,U,V per corner in the
 * order of the renderer's own quad: top left, top right, bottom right, bottom left.
 */
public class Geometry
{
	public static float cardWidth;
	public static float cardHeight;
	/** the two triangles of a quad */
	public static ShortBuffer indices;
	/** the upper half of the view (prompts, markers) and the lower half (hints) */
	public static FloatBuffer upperQuad;
	public static FloatBuffer lowerQuad;
	/** a pile label, pileOffset wide */
	public static FloatBuffer pileQuad;
	/** digit d's cell of the digit strip, digitSpacing wide */
	public static FloatBuffer[] digitQuads = new FloatBuffer[10];
	public static float digitSpacing;
	public static float pileOffset;
	public static float rowOffset;
	public static float digitGap;

	private static float rowHeight;
	/** the card back, upperQuad, lowerQuad, pileQuad, then the ten digits */
	private static final float[][] quadCoords = new float[14][20];
	private static final FloatBuffer[] quadBuffers = new FloatBuffer[14];

	/**
	 * The table fills the view's height and its width; cards sit 2/6 yScale and 2/8 xScale apart,
	 * and the strips beside the table, a third of the half width, hold the labels and scores.
	 */
	public static void setAspect(float halfWidth)
	{
		CardSize.yScale = halfWidth;
		CardSize.xScale = CardSize.halfHeight;
		cardWidth = CardSize.yScale/3f;
		cardHeight = CardSize.xScale/4f;
		pileOffset = halfWidth/3f;
		digitSpacing = pileOffset/3f;
		rowHeight = CardSize.halfHeight/10f;
		rowOffset = CardSize.halfHeight/4f;
		digitGap = rowHeight/2f;
	}

	public static void setCardCoords(float[] coords, int suit, int rank)
	{
		quad(coords, -cardWidth/2f, cardHeight/2f, cardWidth/2f, -cardHeight/2f,
				(rank-1)/13f, suit/4f, rank/13f, (suit+1)/4f);
	}

	/** works out the coordinates of the shared quads */
	public static void openBuffers()
	{
		quad(quadCoords[0], -cardWidth/2f, cardHeight/2f, cardWidth/2f, -cardHeight/2f, 0f, 0f, 1f, 1f);
		quad(quadCoords[1], -CardSize.halfWidth, CardSize.halfHeight, CardSize.halfWidth, 0f, 0f, 0f, 1f, 1f);
		quad(quadCoords[2], -CardSize.halfWidth, 0f, CardSize.halfWidth, -CardSize.halfHeight, 0f, 0f, 1f, 1f);
		quad(quadCoords[3], 0f, rowHeight, pileOffset, 0f, 0f, 0f, 1f, 1f);
		for (int d = 0; d < 10; d++)
			quad(quadCoords[4+d], 0f, rowHeight, digitSpacing, 0f, d/10f, 0f, (d+1)/10f, 1f);
	}

	/** puts them into direct buffers in native order */
	public static void allocateBuffers()
	{
		for (int i = 0; i < quadBuffers.length; i++)
		{
			quadBuffers[i] = ByteBuffer.allocateDirect(20*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			quadBuffers[i].put(quadCoords[i]);
		}
		indices = ByteBuffer.allocateDirect(6*2).order(ByteOrder.nativeOrder()).asShortBuffer();
		indices.put(new short[] {0, 1, 2, 0, 2, 3});
	}

	/** rewinds every buffer for drawing and hands them out */
	public static void closeBuffers()
	{
		for (FloatBuffer buffer : quadBuffers)
			buffer.flip();
		indices.flip();
		Card.sharedBuffer = quadBuffers[0];
		upperQuad = quadBuffers[1];
		lowerQuad = quadBuffers[2];
		pileQuad = quadBuffers[3];
		System.arraycopy(quadBuffers, 4, digitQuads, 0, 10);
	}

	private static void quad(float[] c, float left, float top, float right, float bottom,
			float u0, float v0, float u1, float v1)
	{
		float[] corners = {
				left, top, 0f, u0, v0,
				right, top, 0f, u1, v0,
				right, bottom, 0f, u1, v1,
				left, bottom, 0f, u0, v1};
		System.arraycopy(corners, 0, c, 0, 20);
	}
}
