import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;

import org.junit.rules.ExternalResource;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.device.ui.CommandUI;

/**
 * Starts HouseFull2 in MicroEmulator's headless host, on the project's device and an empty
 * record store, and works its keys and touch screen as a player does.
 */
final class Phone {

	/**
	 * Key codes are the keypad characters; 2, 4, 6 and 8 move and 5 fires.
	 */
	static final int STAR = '*';
	static final int POUND = '#';
	static final int UP = '2';
	static final int LEFT = '4';
	static final int FIRE = '5';
	static final int RIGHT = '6';
	static final int DOWN = '8';

	static HouseFull2 start() throws Exception {
		// With the system class loader the game runs on the test's own classes, so
		// HouseFull2.state and SaveData's fields read here are the game's.
		Headless.main(new String[] {"--appclassloader", "system", "--device", "device/device.xml", "HouseFull2"});
		return (HouseFull2) MIDletBridge.getCurrentMIDlet();
	}

	/** Ends the running game and starts it again in the same host, on the same record stores. */
	static HouseFull2 restart() throws Exception {
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		return (HouseFull2) MIDletBridge.getCurrentMIDlet();
	}

	/** Starts the game and takes it to the main menu with the music off. */
	static HouseFull2 startToMenu() throws Exception {
		return startToMenu(POUND);
	}

	/** Starts the game and takes it to the main menu, answering the sound prompt with '*' (on) or '#' (off). */
	static HouseFull2 startToMenu(int soundAnswer) throws Exception {
		HouseFull2 game = start();
		toMenu(soundAnswer);
		return game;
	}

	/** Takes the starting game through the loading bars, the sound prompt and the intro to the main menu. */
	static void toMenu(int soundAnswer) throws Exception {
		waitForState(11111);
		press(soundAnswer);
		waitForState(1);
		press(FIRE);
		waitForState(2);
	}

	/** From the main menu: the first track, the first two dancers, START; returns when the notes start to scroll. */
	static void startGame(HouseFull2 game) throws Exception {
		press(FIRE);
		waitForState(3);
		chooseAndStart(game);
	}

	/** From the track selection: the track chosen, the first two dancers, START. */
	static void chooseAndStart(final HouseFull2 game) throws Exception {
		press(FIRE);
		waitForState(33);
		// UP and LEFT first put the cursor on the top left dancer; the two DOWNs after the picks
		// reach START.
		press(UP);
		press(LEFT);
		press(FIRE);
		press(RIGHT);
		press(FIRE);
		press(DOWN);
		press(DOWN);
		press(FIRE);
		waitFor("the notes to scroll", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Play state 0 and phase 2: in play, with the notes scrolling.
				return game.gameScreen.state == 0 && intField(game.gameScreen, "phase") == 2;
			}
		});
	}

	/**
	 * Plays the stage on, hitting the first notes on time and letting the rest pass until the energy
	 * bar empties, then takes fire through the game over and the grades to the final score card.
	 */
	static void playToScoreCard(final HouseFull2 game, int hits) throws Exception {
		hitNotes(game, hits);
		waitFor("game over", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return intField(game.gameScreen, "phase") == 4;
			}
		});
		press(FIRE);
		waitForPlayState(game, 2);
		press(FIRE);
		waitForPlayState(game, 12);
	}

	/** Plays each of the first notes on time. */
	static void hitNotes(HouseFull2 game, int hits) throws Exception {
		for (int i = 0; i < hits; i++) {
			hitNote(game, i);
		}
	}

	/**
	 * Presses note i's key as the note reaches its target and lets go at once, or for a hold note
	 * as the end of its tail does. Both are graded perfect while the stage has scrolled up to 5
	 * short of them or past them: a head 304 past its y, a tail's end (type % 10 + 1) * 8 nearer.
	 */
	static void hitNote(HouseFull2 game, int i) throws Exception {
		int noteY = ((int[]) field(game.gameScreen, "noteY"))[i];
		int type = ((int[]) field(game.gameScreen, "noteType"))[i];
		// The tens digit is the key and the units digit the kind: 1 is tapped, others are held;
		// for 86, '8' goes down at noteY + 299 and up at noteY + 285 + 7 * 8 = noteY + 341.
		int key = '0' + type / 10;
		// 299 is 5 short of 304, the earliest perfect for the head.
		waitForScroll(game, noteY + 299);
		if (type % 10 == 1) {
			hold(key);
		} else {
			display().keyPressed(key);
			waitForScroll(game, noteY + 285 + ((type % 10 + 1) << 3));
			display().keyReleased(key);
		}
	}

	/** Presses a key and lets go of it a frame and a half later, as a finger does. */
	static void hold(int keyCode) throws Exception {
		display().keyPressed(keyCode);
		Thread.sleep(150);
		display().keyReleased(keyCode);
	}

	static void waitForScroll(final HouseFull2 game, final int scrollOffset) throws Exception {
		waitFor("the stage to scroll to " + scrollOffset, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return intField(game.gameScreen, "scrollOffset") >= scrollOffset;
			}
		});
	}

	static void waitForPlayState(final HouseFull2 game, final int state) throws Exception {
		waitFor("play state " + state, new Callable<Boolean>() {
			public Boolean call() {
				return game.gameScreen.state == state;
			}
		});
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField sees only the owner's own class, not its superclasses; setAccessible
		// opens private fields.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static int intField(Object owner, String name) throws Exception {
		// Field.get boxes an int as Integer; a field of another type throws ClassCastException.
		return ((Integer) field(owner, name)).intValue();
	}

	/** Chooses the current screen's command with that label, as its soft key does. */
	static void command(String label) throws Exception {
		Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			if (command.getLabel().equals(label)) {
				// Sent straight to the display's command handling, as the soft key would; the
				// label must match exactly.
				display().commandAction(command, display().getCurrent());
				settle();
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + display().getCurrent());
	}

	/** Starts the score server stand-in on a free port of this machine and makes it the game's HTTP proxy. */
	static Process startScoreServer() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		// The tests' own Java runtime, launching the score server's source file directly.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process server = new ProcessBuilder(java, "stubs/ScoreServer.java", String.valueOf(port)).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/score-server.log"))).start();
		// These properties hold for the whole JVM, so the game's HTTP connections go to the score
		// server as well.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(port));
		// Polls for up to 30 seconds: an IOException means the server is not listening yet; on
		// timeout it is destroyed.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			try {
				globalScores();
				return server;
			} catch (IOException notYet) {
				if (System.currentTimeMillis() > end) {
					server.destroy();
					throw notYet;
				}
				Thread.sleep(200);
			}
		}
	}

	/** The score server stand-in, running for a test class. */
	static final class ScoreServer extends ExternalResource {
		private Process process;

		protected void before() throws Exception {
			process = startScoreServer();
		}

		protected void after() {
			process.destroy();
		}
	}

	/** The high-score list as the score server sends it to the game. */
	static String globalScores() throws Exception {
		// This host is never reached itself: the request goes to the proxy set above.
		InputStream in = new URL("http://www.highscores.example/backend/globalhighscore1.asp?game=PollDance2012&series=N240_320").openStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;) {
			body.write(b);
		}
		in.close();
		// Collected whole first, so the UTF-8 decoding never splits a character.
		return body.toString("UTF-8");
	}

	/** What the phone's display shows now. */
	static BufferedImage screen() throws InterruptedException {
		settle();
		J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
		return (BufferedImage) ((J2SEMutableImage) display.getDisplayImage()).getImage();
	}

	/** Counts the characters drawn in the highlight font along the row y from x on: each shows as a block. */
	static int charactersAt(BufferedImage screen, int x, int y) {
		int count = 0;
		boolean inBlock = false;
		for (; x < screen.getWidth(); x++) {
			// Alpha masked off; a block is counted where a run of the highlight colour starts.
			boolean highlight = (screen.getRGB(x, y) & 0xFFFFFF) == 0xFF9900;
			if (highlight && !inBlock) {
				count++;
			}
			inBlock = highlight;
		}
		return count;
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void press(int keyCode) throws Exception {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		settle();
	}

	/** Touches the screen there for a frame and a half. */
	static void tap(int x, int y) throws Exception {
		display().pointerPressed(x, y);
		Thread.sleep(150);
		display().pointerReleased(x, y);
		settle();
	}

	/** Lets the event queue and a few repaints run. */
	static void settle() throws InterruptedException {
		Thread.sleep(300);
	}

	static void waitForState(final int state) throws Exception {
		waitFor("game state " + state, new Callable<Boolean>() {
			public Boolean call() {
				return HouseFull2.state == state;
			}
		});
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Sixty seconds, polled every 5 ms; the timeout's message names the game state it was
		// stuck in.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + " (game state " + HouseFull2.state + ")");
			}
			Thread.sleep(5);
		}
	}
}
