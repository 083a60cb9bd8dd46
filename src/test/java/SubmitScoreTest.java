/*
 * Plays a game to its score card, opens the score form with STAR, fills its two text fields and
 * confirms with the OK command, checking three outcomes: a stored score, a request sent to a
 * socket that never answers, and an empty email that brings up an Alert. One Phone.ScoreServer
 * class rule serves all three tests, and TopScoreTest reuses fill and waitForCurrent.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;

import org.junit.ClassRule;
import org.junit.Test;

public class SubmitScoreTest {

	@ClassRule
	public static final Phone.ScoreServer SCORE_SERVER = new Phone.ScoreServer();

	@Test
	public void okSendsTheGamesScoreAndGoesBackToTheMenu() throws Exception {
		final HouseFull2 game = Phone.startToMenu();
		Phone.startGame(game);
		// With 8 the game ends on a positive total, which the next lines check; the other tests
		// pass 0, and the second expects score=0 in its request.
		Phone.playToScoreCard(game, 8);
		int score = game.gameScreen.totalScore;
		assertTrue(score > 0);

		Phone.press(Phone.STAR);
		waitForCurrent(game, game.scoreForm);
		fill(game, "Ann", "ann@example.org");
		Phone.command("OK");

		Phone.waitForState(2);
		assertSame(game.menuScreen, game.display.getCurrent());
		waitForStored("1. Ann " + score);
		// After the single entry come twenty '~' characters, then '{10'.
		assertEquals("1. Ann " + score + "~~~~~~~~~~~~~~~~~~~~{10", Phone.globalScores());
	}

	@Test(timeout = 180000)
	public void okGoesBackToTheMenuWhileTheScoreIsOnItsWay() throws Exception {
		final HouseFull2 game = Phone.startToMenu();
		Phone.startGame(game);
		Phone.playToScoreCard(game, 0);
		Phone.press(Phone.STAR);
		waitForCurrent(game, game.scoreForm);
		fill(game, "Ann", "ann@example.org");

		// a score server that has not answered yet
		ServerSocket slowServer = new ServerSocket(0);
		String proxyPort = System.getProperty("http.proxyPort");
		// Pointing http.proxyPort at the unanswered socket sends the game's request there; the
		// finally block puts the old value back.
		System.setProperty("http.proxyPort", String.valueOf(slowServer.getLocalPort()));
		try {
			Phone.command("OK");
			// State 2 is awaited before the test accepts the game's connection, so the menu comes
			// back while the request is still unanswered.
			Phone.waitForState(2);
			// accept blocks until the game connects, so the 180000 ms timeout bounds this wait.
			Socket request = slowServer.accept();
			// Only the request line is read; its query must hold the name and a score of 0.
			assertTrue(new BufferedReader(new InputStreamReader(request.getInputStream())).readLine().contains("&name=Ann&score=0&"));
			request.close();
		} finally {
			slowServer.close();
			System.setProperty("http.proxyPort", proxyPort);
		}
	}

	@Test
	public void anEmptyFieldShowsTheAlertAndSendsNothing() throws Exception {
		final HouseFull2 game = Phone.startToMenu();
		Phone.startGame(game);
		Phone.playToScoreCard(game, 0);
		// Taken before submitting, so an unchanged list after the alert shows nothing reached the
		// server.
		String stored = Phone.globalScores();
		Phone.press(Phone.STAR);
		waitForCurrent(game, game.scoreForm);
		fill(game, "Ann", "");
		Phone.command("OK");

		Phone.waitFor("the alert", new Callable<Boolean>() {
			public Boolean call() {
				return game.display.getCurrent() instanceof Alert;
			}
		});
		assertEquals(stored, Phone.globalScores());
	}

	/** Waits for the score server to list that entry: the game sends it as it goes back to the menu. */
	static void waitForStored(final String entry) throws Exception {
		Phone.waitFor("the score server to store " + entry, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return Phone.globalScores().contains(entry);
			}
		});
	}

	/**
	 * Item 0 of the form takes the name and item 1 the email; both are cast to TextField.
	 */
	static void fill(HouseFull2 game, String name, String email) {
		((TextField) game.scoreForm.get(0)).setString(name);
		((TextField) game.scoreForm.get(1)).setString(email);
	}

	static void waitForCurrent(final HouseFull2 game, final Object screen) throws Exception {
		// Compares by identity, so only that exact screen object ends the wait.
		Phone.waitFor("screen " + screen, new Callable<Boolean>() {
			public Boolean call() {
				return game.display.getCurrent() == screen;
			}
		});
	}
}
