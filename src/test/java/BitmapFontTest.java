import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class BitmapFontTest {

	@Test
	public void wrapBreaksAtSpacesAndNewlinesAndSplitsAWordLongerThanTheRow() throws Exception {
		// the game's normal font: 5 pixels a character and 1 between, a space 7
		BitmapFont font = Phone.start().fontNormal;
		assertArrayEquals(new String[] {"aaa", "bbb", "ccc"}, trimmed(BitmapFont.wrap("aaa bbb ccc", font, 30)));
		assertArrayEquals(new String[] {"aaa", "bbb ccc"}, BitmapFont.wrap("aaa\nbbb ccc", font, 100));
		assertArrayEquals(new String[] {"aaaaa", "aaaaa", "aa"}, BitmapFont.wrap("aaaaaaaaaaaa", font, 30));
	}

	static String[] trimmed(String[] rows) {
		for (int i = 0; i < rows.length; i++) {
			rows[i] = rows[i].trim();
		}
		return rows;
	}
}
