import java.util.concurrent.Callable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts HouseFull2 in MicroEmulator's headless host, on the project's device and an empty
 * record store, and works its keys and touch screen as a player does.
 */
final class Phone {

	static final int STAR = '*';
	static final int POUND = '#';
	static final int UP = '2';
	static final int LEFT = '4';
	static final int FIRE = '5';
	static final int RIGHT = '6';
	static final int DOWN = '8';

	static HouseFull2 start() throws Exception {
		Headless.main(new String[] {"--appclassloader", "system", "--device", "device/device.xml", "HouseFull2"});
		return (HouseFull2) MIDletBridge.getCurrentMIDlet();
	}

	/** Starts the game and takes it through the loading bars, the sound prompt and the intro to the main menu. */
	static HouseFull2 startToMenu() throws Exception {
		HouseFull2 game = start();
		waitForState(11111);
		press(POUND);
		waitForState(1);
		press(FIRE);
		waitForState(2);
		return game;
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void press(int keyCode) throws Exception {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		settle();
	}

	static void tap(int x, int y) throws Exception {
		display().pointerPressed(x, y);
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
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + " (game state " + HouseFull2.state + ")");
			}
			Thread.sleep(50);
		}
	}
}
