import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartGameTest {

	@Test
	public void theChosenTrackAndDancersTakeTheStage() throws Exception {
		// '*' turns the sound on, so the track's player starts.
		HouseFull2 game = Phone.startToMenu(Phone.STAR);
		Phone.press(Phone.FIRE);
		Phone.waitForState(3);
		// DOWN picks the second track, music2.mid.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.waitForState(33);

		Phone.press(Phone.FIRE); // picks the top left dancer
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.FIRE); // and the top right one
		Phone.press(Phone.FIRE); // drops it again
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE); // picks the bottom right one
		// Two dancers a row: top left 0, top right 1, bottom right 3.
		assertArrayEquals(new int[] {1, 0, 0, 1, 0, 0, 0, 0}, game.menuScreen.toggles);
		Phone.press(Phone.DOWN); // START
		Phone.press(Phone.FIRE);

		Phone.waitForPlayState(game, 0);
		assertSame(game.gameScreen, game.display.getCurrent());
		assertEquals(0, game.gameScreen.leftCharacter);
		assertEquals(3, game.gameScreen.rightCharacter);
		// the second track plays, with the sound on; no sound device here, so its file is left unread
		Phone.settle();
		assertEquals(Player.STARTED, game.sfxPlayer.getState());
		assertArrayEquals(bytes(StartGameTest.class.getResourceAsStream("/music2.mid")), bytes(game.sfxStream));
	}

	/**
	 * Reads to the end and leaves the stream open.
	 */
	static byte[] bytes(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;) {
			out.write(b);
		}
		return out.toByteArray();
	}
}
