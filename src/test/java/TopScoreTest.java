import static org.junit.Assert.assertArrayEquals;

import java.awt.image.BufferedImage;

import org.junit.ClassRule;
import org.junit.Test;

public class TopScoreTest {

	@ClassRule
	public static final Phone.ScoreServer SCORE_SERVER = new Phone.ScoreServer();

	@Test
	public void finishedGamesShowOnceEachBestFirstAndStillAfterARestart() throws Exception {
		HouseFull2 game = Phone.startToMenu();
		// 7 notes on time score 100, left with Menu
		Phone.startGame(game);
		Phone.playToScoreCard(game, 7);
		Phone.press(Phone.POUND);
		Phone.waitForState(2);
		// 8 notes on time score 500, left with Submit, an OK refused for the empty email, then OK
		Phone.startGame(game);
		Phone.playToScoreCard(game, 8);
		Phone.press(Phone.STAR);
		SubmitScoreTest.waitForCurrent(game, game.scoreForm);
		SubmitScoreTest.fill(game, "Ann", "");
		Phone.command("OK");
		// This OK dismisses the alert, which brings the score form back for a second try.
		Phone.command("OK");
		SubmitScoreTest.waitForCurrent(game, game.scoreForm);
		SubmitScoreTest.fill(game, "Ann", "ann@example.org");
		Phone.command("OK");
		Phone.waitForState(2);

		// Both finished games count once each, best first; the three places left over show 0.
		assertTopScores(new int[] {500, 100, 0, 0, 0}, game);

		// The same scores must come back after a restart.
		game = Phone.restart();
		Phone.toMenu(Phone.POUND);
		assertTopScores(new int[] {500, 100, 0, 0, 0}, game);
	}

	/** Opens Top Score from the main menu's first item and reads the five scores it shows. */
	static void assertTopScores(int[] expected, HouseFull2 game) throws Exception {
		for (int i = 0; i < 3; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);
		Phone.waitForState(23);
		assertArrayEquals(expected, game.scoreForm.scores);
		BufferedImage screen = Phone.screen();
		int[] digits = new int[5];
		int[] shown = new int[5];
		for (int row = 0; row < 5; row++) {
			// Only the number of characters drawn is compared: 500 shows 3, and 0 shows 1.
			digits[row] = String.valueOf(expected[row]).length();
			// the scores' column starts half way across, the rows 20 apart from y 168
			shown[row] = Phone.charactersAt(screen, 180, 178 + row * 20);
		}
		assertArrayEquals(digits, shown);
	}
}
