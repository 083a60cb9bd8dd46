import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class BitmapFontTest {

	@Test
	public void wrapBreaksAtSpacesAndNewlinesAndSplitsAWordLongerThanTheRow() throws Exception {
		// the game's normal font: 5 pixels a character and 1 between, a space 7
		BitmapFont font = Phone.start().fontNormal;
		// Words are 17 wide and two with their space 41, over 30, so each takes a row; trimming
		// ignores where the space lands.
		assertArrayEquals(new String[] {"aaa", "bbb", "ccc"}, trimmed(BitmapFont.wrap("aaa bbb ccc", font, 30)));
		assertArrayEquals(new String[] {"aaa", "bbb ccc"}, BitmapFont.wrap("aaa\nbbb ccc", font, 100));
		// Five a's fill 29 of the 30, six would take 35.
		assertArrayEquals(new String[] {"aaaaa", "aaaaa", "aa"}, BitmapFont.wrap("aaaaaaaaaaaa", font, 30));
	}

	@Test
	public void drawAnchorsTheTextByTheWidthItDrawsAndTheHeightTheFontIsLoadedWith() throws Exception {
		Phone.start();
		// 5 pixels a glyph and 1 between, drawn 3 below the line's top; the curly apostrophe is drawn as '
		BitmapFont font = BitmapFont.load("15_y_Fugu.fnt", 20);
		Image image = Image.createImage(100, 40);
		// The four glyphs and three gaps make 4 * 5 + 3 = 23; VCENTER halves the loaded height 20.
		font.draw(image.getGraphics(), "it\u2019s", 100, 20, Graphics.RIGHT | Graphics.VCENTER);
		int[] pixels = new int[100 * 40];
		image.getRGB(pixels, 0, 100, 0, 0, 100, 40);
		int first = 0;
		while ((pixels[first] & 0xFFFFFF) != 0xFF9900) {
			first++;
		}
		// the top left of the 'i': 23 pixels left of the anchor, the line 10 above it
		assertEquals(100 - 23, first % 100);
		assertEquals(20 - 10 + 3, first / 100);
	}

	static String[] trimmed(String[] rows) {
		for (int i = 0; i < rows.length; i++) {
			rows[i] = rows[i].trim();
		}
		return rows;
	}
}
