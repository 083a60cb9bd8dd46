/*
 * Checks that the main menu's index wraps both ways and that FIRE opens Instructions (state 21),
 * Top Score (23) and About (25), each left back to state 2. It also checks that the instructions
 * scroll 17 pixels a line and stop at their end and at their top.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest {

	@Test
	public void upAndDownWrapAndFireOpensEachScreenThatFireOrStarLeaves() throws Exception {
		HouseFull2 game = Phone.startToMenu();
		// UP from item 0 wraps to the last item, 6.
		Phone.press(Phone.UP);
		assertEquals(6, menuIndex(game));
		Phone.press(Phone.DOWN);
		assertEquals(0, menuIndex(game));

		// Item 1 is Instructions.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(21, HouseFull2.state); // Instructions
		Phone.press(Phone.FIRE);
		assertEquals(2, HouseFull2.state);

		// Two downs from item 1 reach item 3, Top Score.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(23, HouseFull2.state); // Top Score
		Phone.press(Phone.STAR);
		assertEquals(2, HouseFull2.state);

		// Two more reach item 5, About.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(25, HouseFull2.state); // About
		Phone.press(Phone.FIRE);
		assertEquals(2, HouseFull2.state);
	}

	@Test
	public void instructionsScrollDownToTheirEndAndBackUp() throws Exception {
		HouseFull2 game = Phone.startToMenu();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(21, HouseFull2.state);
		int top = Phone.intField(game.menuScreen, "scrollY");
		// twelve lines of 17 in a window of ten: two lines down is the end
		int[] expected = {top - 17, top - 34, top - 34};
		for (int i = 0; i < expected.length; i++) {
			Phone.press(Phone.DOWN);
			assertEquals(expected[i], Phone.intField(game.menuScreen, "scrollY"));
		}
		// Three presses up from the end: two climb back, the third stops at the top.
		Phone.press(Phone.UP);
		Phone.press(Phone.UP);
		Phone.press(Phone.UP);
		assertEquals(top, Phone.intField(game.menuScreen, "scrollY"));
	}

	static int menuIndex(HouseFull2 game) throws Exception {
		return Phone.intField(game.menuScreen, "menuIndex");
	}
}
