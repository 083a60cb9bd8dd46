import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bitmap font loaded from a .fnt resource: a table of 6-byte glyph
 * records followed by the PNG image that holds the glyphs.
 */
public final class BitmapFont {

	
	/**
	 * Indexed by character code 0 to 255, each entry holds {x, y, width, height, yOffset} in the
	 * image; a null entry means the font has no glyph for that code.
	 */
	private int             glyphs[][];  // glyphs for each character
	private int         spacing = 1; // spacing between characters
	private int         lineHeight;  // the height of a single line

	private Image           image;       // the image containing all the chars

	BitmapFont() {
	}
	
	/**
	 * Creates a new font from an fnt file and sets the size
	 *
	 * @param fnt     file to load
	 * @param height  val of the font height
	 */
	private BitmapFont(String fnt, int height) throws IOException {
		this.lineHeight = height;


		// read font data
		InputStream in = getClass().getResourceAsStream(fnt);

		if (in == null)
			throw new IOException();

		int fileSize = 0;
		try {
			fileSize = in.available();
		} catch (IOException e) {
			e.printStackTrace();
		}

		byte[] buffer = new byte[fileSize];
		try {
			in.read(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// create glyphs; the glyph table ends where the PNG data starts
		glyphs = new int[256][];

		int i = 0;
		
		// Each record is 6 bytes (code, x, y, width, height, yOffset), and records are read until
		// one starts with the PNG signature bytes, so the image must follow the table.
		for (;; i += 6) {
			// 0 = char, 1 = x, 2 = y, 3 = width, 4 = height, 5 = yOffset

			if (
				(buffer[i] & 0xFF) == 137 && 
				(buffer[i + 1] & 0xFF) == 80 && 
				(buffer[i + 2] & 0xFF) == 78 && 
				(buffer[i + 3] & 0xFF) == 71 
			)
				break;
			else {
				int c = buffer[i] & 0xFF;

				// A repeated code replaces the earlier record.
				glyphs[c] = new int[5];
				
				glyphs[c][0] = buffer[i + 1] & 0xFF; // x
				glyphs[c][1] = buffer[i + 2] & 0xFF; // y
				glyphs[c][2] = buffer[i + 3] & 0xFF; // width
				glyphs[c][3] = buffer[i + 4] & 0xFF; // height
				glyphs[c][4] = buffer[i + 5] & 0xFF; // yOffset
			}
		}

		// Everything from the signature to the end is the image. For example, 10 records in a
		// 2000-byte file leave 60 bytes of table and a 1940-byte PNG.
		byte[] imageBuffer = new byte[fileSize - i];
		System.arraycopy(buffer, i, imageBuffer, 0, (fileSize - i));

		image = Image.createImage(imageBuffer, 0, imageBuffer.length);
	}

	public static BitmapFont load(String fnt, int height) throws IOException {
		return new BitmapFont(fnt, height);
	}

	/**
	 * Draw a string at position x and y
	 *
	 * @param g       Graphics context
	 * @param string  Text to draw
	 * @param x       Position x
	 * @param y       Position y
	 * @param align   Graphics anchor flags
	 */
	public final void draw(Graphics g, String string, int x, int y, int align) {
	
		try {
			// Exactly one horizontal anchor must be set; none, or two combined, throws
			// IllegalArgumentException, which is caught below so nothing is drawn.
			switch (align & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT)) {
			case Graphics.LEFT:
				break;
			case Graphics.RIGHT:
				x -= stringWidth(string);
				break;
			case Graphics.HCENTER:
				x -= stringWidth(string) >> 1;
				break;
			default:
				throw new IllegalArgumentException();
			}

			// The same applies vertically, and BASELINE alone counts as none.
			switch (align & (Graphics.TOP | Graphics.BOTTOM | Graphics.VCENTER)) {
			case Graphics.TOP:
				break;
			case Graphics.BOTTOM:
				y -= lineHeight;
				break;
			case Graphics.VCENTER:
				y -= lineHeight >> 1;
				break;
			default:
				throw new IllegalArgumentException();
			}

			// A null string or context also ends up in the empty catches, so draw never throws.
			drawGlyphs(g, string, x, y, spacing);
		} catch (IllegalArgumentException e) {
			
		} catch (NullPointerException e) {
			
		}
	}

	/**
	 * Draws the string in the graphics context.
	 *
	 * @param g       Graphics context
	 * @param string  Text to draw
	 * @param x       Position x
	 * @param y       Position y
	 */
	private void drawGlyphs(Graphics g, String string, int x, int y, int spacing) {
		// Saved so each glyph's clip can be intersected with it, and restored after the loop.
		int[] currentClip = new int[4];
		currentClip[0] = g.getClipX();
		currentClip[1] = g.getClipY();
		currentClip[2] = g.getClipWidth();
		currentClip[3] = g.getClipHeight();
	
		int objectX = 0;
		
		for (int i = 0; i < string.length(); i++) {
			int c = string.charAt(i) & 0X7FFFFFFF;
			
			try {
				// Codes above 255 have no table slot; four are mapped onto table codes, and all
				// others are skipped without moving the pen.
				if (c > 255) {
					if (c == 8217)
						c = 39;
					else if (c == 8211)
						c = 45;
					else if (c == 8220)
						c = 34;
					else if (c == 8221)		
						c = 34;
					else
						continue;
				}
				
					int clipX = currentClip[0];
					int clipY = currentClip[1];
					int clipWidth = currentClip[2];
					int clipHeight = currentClip[3];

					int drawY = y + glyphs[c][4] ;
					int sourceOffsetX, sourceWidth, sourceHeight;

					sourceWidth = glyphs[c][2];
					sourceHeight = glyphs[c][3];
					sourceOffsetX = x + objectX;

					/* 
					 * Intersect the glyph rectangle with the current clip
					 * so that only this glyph's part of the image is drawn.
					 */
					int[] finalClip =  new int[4];
					// The clip is the intersection of the saved clip and the glyph cell. For
					// example, a clip spanning x 0 to 100 and a glyph at x 95 with width 10 give x
					// 95, width 5.
					finalClip[0] = (clipX > sourceOffsetX) ? clipX : sourceOffsetX;
					finalClip[1] = (clipY > drawY) ? clipY : drawY;

					int clipRight = clipX + clipWidth;
					int glyphRight = sourceOffsetX + sourceWidth;
					finalClip[2] = (clipRight < glyphRight ? clipRight : glyphRight) - finalClip[0];

					int clipBottom = clipY + clipHeight;
					int glyphBottom = drawY + sourceHeight;
					finalClip[3] = (clipBottom < glyphBottom ? clipBottom : glyphBottom) - finalClip[1];
					
					g.setClip(finalClip[0], finalClip[1], finalClip[2], finalClip[3]);
					// The whole font image is drawn, offset so this glyph's (x, y) source point
					// lands at the pen position; the clip set above hides every other glyph.
					g.drawImage(image, x + objectX - glyphs[c][0], y - glyphs[c][1] + glyphs[c][4], Graphics.LEFT | Graphics.TOP);
					
					objectX += glyphs[c][2] + spacing;
					
					// A space advances 3 pixels more than its glyph width.
					if (c == 32)
						objectX += 3;
					
				} catch (NullPointerException e) {
				  // A code with a null glyph entry lands here, and the pen does not move.
				  System.out.println("'" + string.charAt(i) + "'"  + "(" + i + ")" + " cannot be found in the font.");
			}
		}
		// Restore the original clip.
		g.setClip(currentClip[0], currentClip[1], currentClip[2], currentClip[3]);
	}

	/**
	 * Returns the width of the transmitted character
	 * 
	 * @param c       the character
	 * @return width
	 */
	private int charWidth(char c) {
		try {
			if (c == 32)
				return glyphs[c][2] + spacing + 3;
			else
				return glyphs[c][2] + spacing;
		} catch (Exception e) {
		}

		// Codes without a glyph, including all above 255, fall back to half the line height, e.g.
		// 7 for height 15.
		return lineHeight / 2;
	}

	/**
	 * Returns the width of the transmitted string
	 * 
	 * @param s       the string
	 * @return width
	 */
	private int stringWidth(String s) {
		int w = 0;

		for (int i = 0; i < s.length(); i++) {
			try {

				int c = s.charAt(i) & 0X7FFFFFFF;

				// measured as drawGlyphs draws it
				if (c > 255) {
					if (c == 8217)
						c = 39;
					else if (c == 8211)
						c = 45;
					else if (c == 8220 || c == 8221)
						c = 34;
					else
						continue;
				}

				if (c == 32)
					w += 3 + spacing;
				else
					w += glyphs[c][2] + spacing;
			} catch (NullPointerException e) {
			}
		}

		// The spacing after the last glyph is taken back. For example, widths 5 and 6 with spacing
		// 1 give 5+1+6+1-1 = 12.
		return w - spacing;
	}
	
	/*
	 * Wraps a text according to the given width.
	 *
	 * @param string                text to wrap
	 * @param font                  font to use
	 * @param maximumRowWidth       maximum width of the row
	 * @return wrapped string array
	 */
	public static String[] wrap(String string, BitmapFont font, int maximumRowWidth) {
		// Widths come from charWidth, and a row closes at a newline or once its width reaches
		// maximumRowWidth.
		int rowWidth = 0;       // current row width
		int totalStringSize = string.length();
		int previousBreakIndex = -1;
		int rowStartIndex = 0;  // the previous row start index
		int stringCount = -1;
		int wordBreakIndex = -1; // the beginning of a new word
		Vector vector = new Vector();

		while (++stringCount < totalStringSize) {
			char c = string.charAt(stringCount);

			if (c == '\n') {
				wordBreakIndex = stringCount + 1;
			} else {
				rowWidth += font.charWidth(c);
				if (c == ' ')                                              // Note a space as a possible wrap point.
					previousBreakIndex = stringCount;
			}

			if (wordBreakIndex == -1) {
				if (rowWidth >= maximumRowWidth) {                         // If row runs too far,
					// The row goes back to the last space only when the next character continues a
					// word; otherwise it ends at the current character.
					if (stringCount < totalStringSize - 1 && string.charAt(stringCount + 1) != ' '
							&& string.charAt(stringCount + 1) != '\n'
							&& previousBreakIndex > -1) {
						wordBreakIndex = previousBreakIndex + 1;
						// The loop resumes after the space, so those characters are measured again
						// for the next row.
						stringCount = previousBreakIndex;
					} else
						wordBreakIndex = stringCount + 1; // Set wrap index to this character
				}
			}

			if (wordBreakIndex > 0) {                                      // If row has to be wrapped,
				int stoppingPoint = wordBreakIndex;
				if (c == '\n')
					stoppingPoint--;

				// Empty rows, such as those from two newlines in a row, are not added.
				if (rowStartIndex < stoppingPoint) {
					// A single leading space left by a break is dropped.
					if (string.charAt(rowStartIndex) == ' ')
						vector.addElement(string.substring(rowStartIndex + 1, stoppingPoint)); // mark wrap
					else
						vector.addElement(string.substring(rowStartIndex, stoppingPoint)); // mark wrap
				}

				rowStartIndex = wordBreakIndex;    // wrap
				wordBreakIndex = -1;
				previousBreakIndex = -1;                                       // Reset lengths for next row
				rowWidth = 0;
			}
		}

		if (rowStartIndex < totalStringSize) {
			if (string.charAt(rowStartIndex) == ' ')
				vector.addElement(string.substring(rowStartIndex + 1, totalStringSize));
			else
				vector.addElement(string.substring(rowStartIndex, totalStringSize));
		}

		String[] wrappedText = new String[vector.size()];
		vector.copyInto(wrappedText);

		return wrappedText;
	}
}
