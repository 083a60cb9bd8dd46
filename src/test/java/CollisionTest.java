/*
 * Checks Collision.contains, which takes a point and then a rectangle's left, top, width and
 * height, against the drawn '*' key.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CollisionTest {

	@Test
	public void aPointIsInsideAKeyOnlyWithinItsEdges() {
		// the on-screen '*' key: 90 wide and 70 high at (0, 360)
		assertTrue(Collision.contains(45, 395, 0, 360, 90, 70));
		// The last pixels inside: x 0 + 90 - 1 and y 360 + 70 - 1.
		assertTrue(Collision.contains(89, 429, 0, 360, 90, 70));
		assertFalse(Collision.contains(90, 395, 0, 360, 90, 70));
		assertFalse(Collision.contains(45, 360, 0, 360, 90, 70));
		assertFalse(Collision.contains(45, 430, 0, 360, 90, 70));
		// A point on the left edge counts as outside, as one on the top edge does.
		assertFalse(Collision.contains(0, 395, 0, 360, 90, 70));
	}
}
