/*
 * Drives the Global Scorecard from the main menu in three setups: against a running score server
 * process, against a proxy port where nothing listens, and against a socket the test answers by
 * hand. Each setup points the game's HTTP traffic at localhost through the http.proxyHost and
 * http.proxyPort system properties. The submit and openScorecard helpers carry the key presses
 * shared by the tests.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

public class GlobalScorecardTest {

	private Process scoreServer;

	@After
	public void stopScoreServer() {
		if (scoreServer != null) {
			scoreServer.destroy();
		}
	}

	@Test
	public void showsTheSubmittedScoresBestFirstOnTwoPages() throws Exception {
		scoreServer = Phone.startScoreServer();
		final HouseFull2 game = Phone.startToMenu();
		submit(game, 0, "Bob");
		// Eight hits against none puts Ann's row above Bob's.
		int best = submit(game, 8, "Ann");

		openScorecard(game);
		Phone.waitFor("the scores", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return Phone.field(game.scoreScreen, "entries") != null;
			}
		});
		// A page holds ten rows, and a row with no score sent is an empty string.
		assertArrayEquals(new String[] {"1. Ann " + best, "2. Bob 0", "", "", "", "", "", "", "", ""},
				(String[]) Phone.field(game.scoreScreen, "entries"));
		Phone.press(Phone.DOWN);
		// DOWN turns to the second page, index 1.
		assertEquals(1, Phone.intField(game.scoreScreen, "pageIndex"));
		Phone.press(Phone.STAR);
		Phone.waitForState(2);
	}

	@Test
	public void withNoServerTheMenuGoesOnMovingAndRedrawing() throws Exception {
		// The port is bound and then closed, so the proxy points at a port where nothing listens
		// and the fetch fails.
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		socket.close();
		final HouseFull2 game = Phone.startToMenu();
		openScorecard(game);
		// After the failed fetch the game shows the menu canvas again.
		SubmitScoreTest.waitForCurrent(game, game.menuScreen);

		Phone.press(Phone.POUND);
		assertEquals(2, HouseFull2.state);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitForState(3);
		Phone.press(Phone.FIRE);
		// Reaching the dancer selection shows that keys still move the menu after the failure.
		Phone.waitForState(33);
		// the dancer selection counts its frames: it goes on being redrawn
		final int frame = Phone.intField(game.menuScreen, "frameCounter");
		Phone.waitFor("the menu to redraw", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return Phone.intField(game.menuScreen, "frameCounter") > frame + 3;
			}
		});
	}

	@Test
	public void theRowsAreDrawnWhileTheScoresLoadAndThoseNotSentStayBlank() throws Exception {
		// Kept open until the response is sent, so the game's request waits in accept while the
		// loading screen is checked.
		ServerSocket server = new ServerSocket(0);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
		final HouseFull2 game = Phone.startToMenu();
		openScorecard(game);
		Socket request = server.accept();
		// the second row's white bar, while the server has not answered
		assertEquals(0xFFFFFF, Phone.screen().getRGB(40, 195) & 0xFFFFFF);

		// a list of ten with one score sent
		BufferedReader in = new BufferedReader(new InputStreamReader(request.getInputStream()));
		// Reads the request's header lines up to the blank line that ends them.
		while (in.readLine().length() > 0) {
		}
		// HTTP/1.0 with no headers; closing the socket ends the body.
		request.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n1. Ann 5~~{10".getBytes("US-ASCII"));
		request.close();
		server.close();
		Phone.waitFor("the scores", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return Phone.field(game.scoreScreen, "entries") != null;
			}
		});
		// the rows' text runs along y 160, 190, ...: "1. Ann 5" shows as six blocks, the next row none
		BufferedImage screen = Phone.screen();
		assertEquals(6, Phone.charactersAt(screen, 0, 160));
		assertEquals(0, Phone.charactersAt(screen, 0, 190));
	}

	/** Plays a game to its final score card and submits it under that name; returns the score. */
	static int submit(HouseFull2 game, int hits, String name) throws Exception {
		Phone.startGame(game);
		Phone.playToScoreCard(game, hits);
		Phone.press(Phone.STAR);
		SubmitScoreTest.waitForCurrent(game, game.scoreForm);
		SubmitScoreTest.fill(game, name, name.toLowerCase() + "@example.org");
		Phone.command("OK");
		Phone.waitForState(2);
		// Waits until the server has stored the name with this game's total score.
		SubmitScoreTest.waitForStored(name + " " + game.gameScreen.totalScore);
		return game.gameScreen.totalScore;
	}

	/** From the main menu's first item down to Global Scorecard, and on past its notice with '*'. */
	static void openScorecard(HouseFull2 game) throws Exception {
		// Four DOWN presses from item 0 reach item 4, Global Scorecard.
		for (int i = 0; i < 4; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);
		assertEquals(24, HouseFull2.state);
		// '*' goes past the notice and starts the fetch.
		Phone.press(Phone.STAR);
	}
}
