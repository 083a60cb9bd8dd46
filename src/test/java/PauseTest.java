/*
 * Pound stops the stage's scrolling and starts it again. '*' leaves for the pause menu (state
 * 100), whose items, from the first, are Continue, New Game and Main Menu, with Exit reached by
 * wrapping UP to the last. leaveForThePauseMenu returns the offset the stage stood at, and
 * waitForTheGameToGoOn checks that play resumes from there rather than from the start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

public class PauseTest {

	@Test
	public void poundPausesAndResumesTheScrolling() throws Exception {
		HouseFull2 game = Phone.startToMenu();
		Phone.startGame(game);
		Phone.press(Phone.POUND);
		assertTrue(game.gameScreen.paused);
		int scrollOffset = Phone.intField(game.gameScreen, "scrollOffset");
		// Half a second with no change shows the paused frame loop no longer moves the stage.
		Thread.sleep(500);
		assertEquals(scrollOffset, Phone.intField(game.gameScreen, "scrollOffset"));

		Phone.press(Phone.POUND);
		assertFalse(game.gameScreen.paused);
		// Eight past the frozen offset shows the scrolling has resumed.
		Phone.waitForScroll(game, scrollOffset + 8);
	}

	@Test
	public void starLeadsToThePauseMenuWhoseItemsDoWhatTheySay() throws Exception {
		HouseFull2 game = Phone.startToMenu();
		Phone.startGame(game);

		// Continue: the stage goes on where it was left
		int scrollOffset = leaveForThePauseMenu(game);
		Phone.press(Phone.FIRE);
		waitForTheGameToGoOn(game, scrollOffset);

		// Main Menu, and its " Continue" back to the stage
		scrollOffset = leaveForThePauseMenu(game);
		// Two downs reach the third item, Main Menu.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitForState(2);
		// While a stage is left paused, the main menu's first item reads " Continue".
		assertEquals(" Continue", game.menuScreen.menuItems[0]);
		Phone.press(Phone.FIRE);
		waitForTheGameToGoOn(game, scrollOffset);

		// New Game: the track selection
		leaveForThePauseMenu(game);
		// One down reaches New Game.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitForState(3);

		// Exit
		Phone.chooseAndStart(game);
		leaveForThePauseMenu(game);
		// UP from the first item wraps to the last, Exit.
		Phone.press(Phone.UP);
		Phone.press(Phone.FIRE);
		ExitTest.waitForTheGameToEnd(game);
	}

	/** Presses '*' in play and returns how far the stage had scrolled. */
	static int leaveForThePauseMenu(final HouseFull2 game) throws Exception {
		// Waits for phase 2 so that '*' reaches the game while the notes scroll.
		Phone.waitFor("the notes to scroll", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return Phone.intField(game.gameScreen, "phase") == 2;
			}
		});
		Phone.press(Phone.STAR);
		// Read right after the press, before the menu is shown.
		int scrollOffset = Phone.intField(game.gameScreen, "scrollOffset");
		Phone.waitForState(100);
		assertSame(game.menuScreen, game.display.getCurrent());
		return scrollOffset;
	}

	static void waitForTheGameToGoOn(HouseFull2 game, int scrollOffset) throws Exception {
		SubmitScoreTest.waitForCurrent(game, game.gameScreen);
		Phone.waitForPlayState(game, 0);
		Phone.settle();
		assertEquals(2, Phone.intField(game.gameScreen, "phase"));
		// An offset not below the old one shows the stage went on and did not start over.
		assertTrue(Phone.intField(game.gameScreen, "scrollOffset") >= scrollOffset);
		Phone.waitForScroll(game, scrollOffset + 8);
	}
}
