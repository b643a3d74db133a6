package app.solitaire;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import game.Geometry;

public class Card
{
	/** Static FloatBuffer slot for cards */
	static public FloatBuffer sharedBuffer;
	/** this is the actual vertex buffer for this object */
	private FloatBuffer vertices;
	/** The source float array of cooordinate data for the card */
	private float []coords;
	/** X position of center of object */
	public float x;
	/** Y position of center of object */
	public float y;
	/** Suit of card */
	public int suit;
	/** Rank of card */
	public int rank;
	/** For spinning cards */
	public float tilt;
	/** tracks the original spin */
	public float angle = 0f;
	/** used to mark cards for movement */
	public boolean highlighted = false;
	public int moves = 0;
	/** defines whether the card is face up or face down to render */
	public boolean faceUp;
	/** The index of this particular card */
	public int index;
	
	/**
	 * <pre>
	 * Object Constructor
	 * 
	 * creates and initializes an instance
	 * </pre>
	 */
	Card(int index)
	{
		this.index=index;
		// Index 0..51 maps to suit 0..3 and rank 1..13; index 25 gives suit 1, rank 13.
		suit = index/13;
		rank = index%13+1;
		x = 0f;
		y = 0f;
		tilt = 0f;
		faceUp = true;
		coords = new float[20];
		// 20 floats at 4 bytes each need an 80-byte direct buffer; native order lets the floats be
		// read without byte swapping.
		ByteBuffer vbb = ByteBuffer.allocateDirect(coords.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		vertices = vbb.asFloatBuffer();
		Geometry.setCardCoords(coords, suit, rank);
		// The put leaves the position at 20; the flip that follows rewinds it to 0 with limit 20,
		// so readers see every coordinate.
		vertices.put(coords);
		((Buffer)vertices).flip();
	}

	public FloatBuffer getVertices() {
		return vertices;
	}
}
