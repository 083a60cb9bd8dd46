/*
 * Drives a freshly started game with Phone's key presses, checking that STAR leads to state 1 with
 * "Sound On" listed and the MIDI player started, and FIRE then reaches the menu screen in state 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {

	@Test
	public void soundPromptThenIntroThenMainMenu() throws Exception {
		HouseFull2 game = Phone.start();
		Phone.waitForState(11111);

		Phone.press(Phone.STAR);
		assertEquals(1, HouseFull2.state);
		assertEquals("Sound On", game.menuScreen.menuItems[2]);
		assertEquals(Player.STARTED, game.midiPlayer.getState());

		Phone.press(Phone.FIRE);
		Phone.waitForState(2);
		assertSame(game.menuScreen, game.display.getCurrent());
	}
}
