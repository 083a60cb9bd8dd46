/**
 * Reports whether a point lies strictly inside a rectangle; edge points count as outside.
 */
public final class Collision
{
    public static boolean contains(int pX, int pY, int x1, int y1, int width, int height)
    {
		if(pX > x1 && pX < x1 + width)if(pY > y1 && pY < y1 + height)
			return true;
        return false;
    }
}
