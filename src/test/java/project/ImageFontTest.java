/*
 * Tests ImageFont.drawMenuString against a 160x24 atlas painted in flat colours, so the colour of
 * each drawn pixel shows which atlas row a glyph was cut from. Glyphs are 5x7 cells drawn from the
 * top left of the screen, and the counts sum pixels of one colour over those cells.
 */
package project;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ImageFontTest {
	static final int RED = 0xFF0000, BLUE = 0x0000FF;
	/** a menu font atlas: red rows 0-15, blue rows 16-23 */
	static Image atlas;

	@BeforeClass
	public static void start() {
		Host.start();
		ImageFont.initFontPool();
		atlas = Image.createImage(160, 24);
		Graphics g = atlas.getGraphics();
		g.setColor(RED);
		g.fillRect(0, 0, 160, 16);
		g.setColor(BLUE);
		g.fillRect(0, 16, 160, 8);
	}

	static int[] menuString(String text, int row) {
		return Host.screen(g -> {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, 240, 320);
			ImageFont.drawMenuString(g, text, 0, 0, ImageFont.FONT_ALIGN_RIGHT, row, atlas);
		});
	}

	@Test
	public void punctuationIsDrawnFromTheAtlas() {
		int[] screen = menuString(".+-?!", 0);
		assertEquals("five 5x7 glyphs", 5 * 35, Host.count(screen, 0, 0, 30, 7, RED));
	}

	@Test
	public void aDigitKeepsTheCallersRowForWhatFollows() {
		int[] screen = menuString("1A", 16);
		assertEquals("the digit from its own row", 7, Host.count(screen, 0, 0, 1, 7, RED));
		// The digit is cut from the red rows, but the letter after it still comes from row 16, the
		// blue rows: six columns by seven rows gives the 42 blue pixels.
		assertEquals("the letter from the caller's row", 42, Host.count(screen, 2, 0, 6, 7, BLUE));
	}
}
