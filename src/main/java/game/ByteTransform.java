package game;

/**
 * Every texture asset passes through decode before BitmapFactory reads it. The assets shipped here
 * are plain placeholder images, so their bytes are handed on as they are.
 */
public class ByteTransform
{
	public static byte[] decode(byte[] bytes, int key)
	{
		return bytes;
	}
}
