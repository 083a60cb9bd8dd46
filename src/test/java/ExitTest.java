import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitSavesTheSaveDataAndTheNextStartReadsItBack() throws Exception {
		HouseFull2 game = Phone.startToMenu();
		exit(game);
		assertEquals("0@0/0*0%0&1#0", savedData(null));

		// save data of a later round on the phone: the next start reads it, Exit writes it back as read
		String later = "3@2/Ann*ann@example.org%7&2#notes";
		savedData(later);
		game = restart();
		assertEquals(3, game.saveData.round);
		exit(game);
		assertEquals(later, savedData(null));
	}

	/** Chooses Exit, the main menu's last item, and waits for the game to end. */
	static void exit(HouseFull2 game) throws Exception {
		// UP from the first item wraps to the last, Exit at index 6.
		Phone.press(Phone.UP);
		assertEquals(" Exit", game.menuScreen.menuItems[6]);
		Phone.press(Phone.FIRE);
		waitForTheGameToEnd(game);
	}

	static void waitForTheGameToEnd(final HouseFull2 game) throws Exception {
		Phone.waitFor("the game to end", new Callable<Boolean>() {
			public Boolean call() {
				// The game has ended once the emulator runs another MIDlet or none.
				return MIDletBridge.getCurrentMIDlet() != game;
			}
		});
	}

	/** As on a phone, the next start is a fresh run of the game's classes: SaveData loads the store anew. */
	static HouseFull2 restart() throws Exception {
		// SaveData's static loaded flag outlives the restart in this JVM; cleared, the next start
		// reads the record written above.
		Field loaded = SaveData.class.getDeclaredField("loaded");
		loaded.setAccessible(true);
		loaded.setBoolean(null, false);
		HouseFull2 game = Phone.restart();
		Phone.toMenu(Phone.POUND);
		return game;
	}

	/** Reads the store "Enranpture"'s record, or writes it where data is given. */
	static String savedData(String data) throws Exception {
		// False: the store must exist already, and record 1 holds the save data as a single
		// writeUTF string.
		RecordStore store = RecordStore.openRecordStore("Enranpture", false);
		if (data != null) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new DataOutputStream(bytes).writeUTF(data);
			store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
		} else {
			data = new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF();
		}
		store.closeRecordStore();
		return data;
	}
}
