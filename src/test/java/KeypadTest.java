/*
 * Taps the middle of each drawn key and checks that it acts as that key on the sound prompt, the
 * main menu, the dancer selection, in play, on the pause menu and on the Global Scorecard. A tap
 * above the keypad changes nothing on each of these canvases. The class rule runs one score server
 * for the whole class, which the scorecard part needs.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.ClassRule;
import org.junit.Test;

public class KeypadTest {

	// the middle of each drawn key
	static final int[] STAR = {45, 395};
	/**
	 * Keys lie in rows at y 395 and 465; the '*' key spans x 0 to 90 and y 360 to 430, as
	 * CollisionTest checks.
	 */
	static final int[] FIVE = {180, 395};
	static final int[] POUND = {315, 395};
	static final int[] FOUR = {45, 465};
	static final int[] TWO = {135, 465};
	static final int[] EIGHT = {225, 465};
	static final int[] SIX = {315, 465};
	/**
	 * Above the keypad, whose top is at y 360.
	 */
	static final int[] PLAY_AREA = {180, 180};

	@ClassRule
	public static final Phone.ScoreServer SCORE_SERVER = new Phone.ScoreServer();

	@Test
	public void tapsOnTheDrawnKeysActAsKeysOnTheMenusTheGameAndTheScorecard() throws Exception {
		final HouseFull2 game = Phone.start();
		// State 11111 is the sound prompt, which the '#' tap answers with sound off.
		Phone.waitForState(11111);
		tap(POUND);
		assertEquals("Sound Off", game.menuScreen.menuItems[2]);
		tap(FIVE);
		Phone.waitForState(2);
		tap(EIGHT);
		assertEquals(1, MainMenuTest.menuIndex(game));
		tap(TWO);
		assertEquals(0, MainMenuTest.menuIndex(game));
		// a touch off the keys is no key, on each canvas
		tap(PLAY_AREA);
		assertEquals(0, MainMenuTest.menuIndex(game));

		tap(FIVE);
		Phone.waitForState(3);
		tap(FIVE);
		Phone.waitForState(33);
		// Picks the top left dancer, moves right and picks the next, moves left, then down twice
		// to START.
		tap(FIVE);
		tap(SIX);
		tap(FIVE);
		tap(FOUR);
		tap(EIGHT);
		tap(EIGHT);
		assertArrayEquals(new int[] {1, 1, 0, 0, 0, 0, 0, 0}, game.menuScreen.toggles);
		tap(FIVE);
		Phone.waitFor("the notes to scroll", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return game.gameScreen.state == 0 && Phone.intField(game.gameScreen, "phase") == 2;
			}
		});

		// in play: the first note (key 4) touched on time, pause and back, then '*' to the pause menu
		Phone.waitForScroll(game, ((int[]) Phone.field(game.gameScreen, "noteY"))[0] + 299);
		tap(FOUR);
		assertEquals(1, Phone.intField(game.gameScreen, "perfectCount"));
		tap(POUND);
		assertTrue(game.gameScreen.paused);
		tap(POUND);
		assertFalse(game.gameScreen.paused);
		tap(PLAY_AREA);
		assertFalse(game.gameScreen.paused);
		tap(STAR);
		Phone.waitForState(100);
		// Two downs reach the pause menu's third item, Main Menu.
		tap(EIGHT);
		tap(EIGHT);
		tap(FIVE);
		Phone.waitForState(2);

		// the global scorecard
		for (int i = 0; i < 4; i++) {
			tap(EIGHT);
		}
		tap(FIVE);
		assertEquals(24, HouseFull2.state);
		tap(STAR);
		SubmitScoreTest.waitForCurrent(game, game.scoreScreen);
		tap(EIGHT);
		assertEquals(1, Phone.intField(game.scoreScreen, "pageIndex"));
		tap(TWO);
		assertEquals(0, Phone.intField(game.scoreScreen, "pageIndex"));
		tap(PLAY_AREA);
		assertEquals(0, Phone.intField(game.scoreScreen, "pageIndex"));
		tap(STAR);
		SubmitScoreTest.waitForCurrent(game, game.menuScreen);
		assertEquals(2, HouseFull2.state);
	}

	/**
	 * The key's array holds the x and y of its middle.
	 */
	static void tap(int[] key) throws Exception {
		Phone.tap(key[0], key[1]);
	}
}
