import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

public class PlayTest {

	@Test
	public void notesAndAHoldNoteOnTimeAreGradedPerfectAndScoreWithTheStreakBonus() throws Exception {
		HouseFull2 game = Phone.startToMenu();
		Phone.startGame(game);
		Phone.hitNotes(game, 6);
		Phone.settle();
		assertEquals(6, Phone.intField(game.gameScreen, "perfectCount"));
		// 100 a perfect, and 300 for each on a streak of five and more
		assertEquals(6 * 100 + 2 * 300, Phone.intField(game.gameScreen, "points"));
		// Energy starts at 50 and each perfect adds 3: 68.
		assertEquals(50 + 6 * 3, Phone.intField(game.gameScreen, "energy"));

		// Notes 0 to 5 are already past: their waits end at once and, by the counts below, add no
		// grade; notes 6 and 7 make eight.
		Phone.hitNotes(game, 8);
		// Type 86: key 8, a hold note, as its units digit is not 1.
		assertEquals(86, ((int[]) Phone.field(game.gameScreen, "noteType"))[8]);
		Phone.hitNote(game, 8);
		Phone.settle();
		// the head as it reaches the target and the end of its tail each grade
		assertEquals(10, Phone.intField(game.gameScreen, "perfectCount"));
		assertEquals(0, Phone.intField(game.gameScreen, "failCount"));
	}

	@Test
	public void aPressOffTheBeatGradesLower() throws Exception {
		HouseFull2 game = Phone.startToMenu();
		Phone.startGame(game);
		// note 0 (y 20, key 4) graded 8 past its target is good, note 1 (y 50, key 2) 10 past is ok
		pressAt(game, '4', 20 + 304 + 8);
		pressAt(game, '2', 50 + 304 + 10);
		Phone.settle();
		assertEquals(0, Phone.intField(game.gameScreen, "perfectCount"));
		assertEquals(1, Phone.intField(game.gameScreen, "goodCount"));
		assertEquals(1, Phone.intField(game.gameScreen, "okCount"));
		assertEquals(50 + 30, Phone.intField(game.gameScreen, "points"));
		assertEquals(50 + 1 + 1, Phone.intField(game.gameScreen, "energy"));
	}

	@Test
	public void notesLetPassEmptyTheEnergyBarAndEndTheGameOnTheScoreCard() throws Exception {
		HouseFull2 game = Phone.startToMenu();
		Phone.startGame(game);
		Phone.playToScoreCard(game, 0);
		// five points of energy a note: the bar of 50 is empty after ten
		assertEquals(10, Phone.intField(game.gameScreen, "missTotal"));
		assertEquals(0, game.gameScreen.totalScore);
		// The final score card is drawn on the game screen itself.
		assertSame(game.gameScreen, game.display.getCurrent());
	}

	@Test
	public void aStagePlayedThroughLevelsUpAndFireStartsTheNextScrollingFaster() throws Exception {
		final HouseFull2 game = Phone.startToMenu();
		Phone.startGame(game);
		int[] noteType = (int[]) Phone.field(game.gameScreen, "noteType");
		Phone.hitNotes(game, noteType.length);
		Phone.waitFor("the level-up card", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return Phone.intField(game.gameScreen, "phase") == 3;
			}
		});
		assertEquals(noteType.length + 11, Phone.intField(game.gameScreen, "perfectCount"));

		// FIRE steps through play states 1 and 11, then starts stage 2.
		Phone.press(Phone.FIRE);
		Phone.waitForPlayState(game, 1);
		Phone.press(Phone.FIRE);
		Phone.waitForPlayState(game, 11);
		assertTrue(game.gameScreen.totalScore > 0);
		Phone.press(Phone.FIRE);
		Phone.waitFor("stage 2 to scroll", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return game.gameScreen.state == 0 && Phone.intField(game.gameScreen, "scrollOffset") > 0;
			}
		});
		assertEquals(2, game.gameScreen.stage);
		assertEquals(5, game.gameScreen.scrollStep);
		// Stage 2 scrolls 5 a step, so its offset stays a multiple of 5.
		assertEquals(0, Phone.intField(game.gameScreen, "scrollOffset") % 5);
	}

	/** Presses the key once the stage has scrolled that far: the next frame grades it. */
	static void pressAt(HouseFull2 game, int key, int scrollOffset) throws Exception {
		Phone.waitForScroll(game, scrollOffset);
		Phone.hold(key);
	}
}
