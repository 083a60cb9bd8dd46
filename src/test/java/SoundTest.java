/*
 * Starts with the sound on, switches the main menu's third item off and on, and checks the music
 * player stops and starts with it. It then switches the sound off and starts a game, whose players
 * must stay stopped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.Callable;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {

	@Test
	public void soundOnOffSwitchesTheItemAndTheMusicAndTheGameFollows() throws Exception {
		final HouseFull2 game = Phone.startToMenu(Phone.STAR);
		// Two downs reach item 2, the sound item.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);

		Phone.press(Phone.FIRE);
		assertEquals("Sound Off", game.menuScreen.menuItems[2]);
		Phone.settle();
		assertFalse(game.midiPlayer.getState() == Player.STARTED);

		Phone.press(Phone.FIRE);
		assertEquals("Sound On", game.menuScreen.menuItems[2]);
		Phone.waitFor("the music", new Callable<Boolean>() {
			public Boolean call() {
				return game.midiPlayer.getState() == Player.STARTED;
			}
		});

		// with the sound off, the game's track stays silent
		Phone.press(Phone.FIRE);
		// Two ups go back to item 0, so startGame's FIRE opens the track selection.
		Phone.press(Phone.UP);
		Phone.press(Phone.UP);
		Phone.startGame(game);
		assertFalse(game.sfxPlayer.getState() == Player.STARTED);
		assertFalse(game.midiPlayer.getState() == Player.STARTED);
	}
}
