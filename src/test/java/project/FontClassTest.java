/*
 * Tests the bitmap font by drawing strings into an offscreen 240x320 image and measuring the box
 * of non-white pixels they leave. drawn paints the image white, draws the text at pen (120, 160)
 * with a given anchor and separator, then scans every pixel. The tests compare these boxes with
 * each other and with getWidth, getCharWidth and getHeight. All tests share the one font that load
 * reads after Host.start has brought up the emulator.
 */
package project;

import static org.junit.Assert.*;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

public class FontClassTest {
	static final int BLACK = 0x000000;
	static FontClass font;

	@BeforeClass
	public static void load() throws IOException {
		Host.start();
		font = FontClass.factory("/16Black.fnt", 16);
	}

	/** the box of black pixels that drawString leaves at (120, 160) on white: x, y, right, bottom */
	static int[] drawn(String text, int anchor) {
		return drawn(text, anchor, font.getSepar());
	}

	static int[] drawn(String text, int anchor, int separ) {
		int[] rgb = Host.screen(g -> {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, 240, 320);
			font.drawString(g, text, 120, 160, anchor, separ);
		});
		// The box starts inverted, with the minimums at the screen size and the maximums at -1, so
		// a screen with no black pixel returns {240, 320, -1, -1}, the value
		// aRefusedAnchorDrawsNothing expects.
		int[] box = {240, 320, -1, -1};
		for (int y = 0; y < 320; y++)
			for (int x = 0; x < 240; x++)
				if ((rgb[y * 240 + x] & 0xFFFFFF) != 0xFFFFFF) {
					box[0] = Math.min(box[0], x);
					box[1] = Math.min(box[1], y);
					// Right and bottom are exclusive: a single dark pixel at (120, 160) gives the
					// box {120, 160, 121, 161}.
					box[2] = Math.max(box[2], x + 1);
					box[3] = Math.max(box[3], y + 1);
				}
		return box;
	}

	@Test
	public void loadsTheFontAndDrawsAString() {
		assertEquals(16, font.getHeight());
		int[] box = drawn("Hello", Graphics.LEFT | Graphics.TOP);
		assertTrue("drawn from the pen", box[0] >= 120 && box[0] < 123);
		assertTrue("within its width", box[2] <= 120 + font.getWidth("Hello"));
		assertTrue(box[1] >= 160 && box[3] <= 176);
	}

	@Test
	public void eachAnchorPlacesTheString() {
		int width = font.getWidth("Hi");
		int[] left = drawn("Hi", Graphics.LEFT | Graphics.TOP);
		// Each row holds an anchor and the dx, dy by which its box must shift from the LEFT|TOP
		// box: HCENTER shifts left by half the width, RIGHT by the whole width, VCENTER up by 8
		// and BOTTOM up by the full 16-pixel height.
		int[][] moved = {
			{Graphics.HCENTER | Graphics.TOP, -(width >> 1), 0},
			{Graphics.RIGHT | Graphics.TOP, -width, 0},
			{Graphics.LEFT | Graphics.VCENTER, 0, -8},
			{Graphics.RIGHT | Graphics.BOTTOM, -width, -16},
		};
		for (int[] anchor : moved) {
			int[] box = drawn("Hi", anchor[0]);
			assertArrayEquals("anchor " + anchor[0], new int[] {left[0] + anchor[1], left[1] + anchor[2], left[2] + anchor[1], left[3] + anchor[2]}, box);
		}
		// With separator 5 the RIGHT box must sit width + 4 pixels left of the LEFT box, so the
		// anchor uses the width measured with the separator actually drawn.
		int[] wide = drawn("Hi", Graphics.LEFT | Graphics.TOP, 5);
		int wider = width + 4;
		assertArrayEquals("measured with the separator it is drawn with", new int[] {wide[0] - wider, wide[1], wide[2] - wider, wide[3]}, drawn("Hi", Graphics.RIGHT | Graphics.TOP, 5));
	}

	@Test
	public void aRefusedAnchorDrawsNothing() {
		assertArrayEquals(new int[] {240, 320, -1, -1}, drawn("Hi", Graphics.BASELINE | Graphics.LEFT));
		assertArrayEquals(new int[] {240, 320, -1, -1}, drawn("Hi", Graphics.LEFT | Graphics.RIGHT | Graphics.TOP));
		assertArrayEquals(new int[] {240, 320, -1, -1}, drawn("Hi", Graphics.LEFT));
	}

	@Test
	public void eachGlyphIsClippedAndTheClipRestored() {
		int[] rgb = Host.screen(g -> {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, 240, 320);
			// The clip is set before drawing and read back inside the painter, so the check sees
			// whether drawString left the caller's clip as it was.
			g.setClip(10, 20, 200, 100);
			font.drawString(g, "i", 120, 60, Graphics.LEFT | Graphics.TOP);
			assertArrayEquals(new int[] {10, 20, 200, 100}, new int[] {g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()});
		});
		int glyph = font.getCharWidth('i') - font.getSepar();
		// The 40x16 strips right of the glyph and left of the pen must hold no black, so pixels of
		// the glyphs beside 'i' in the font image are clipped away.
		assertEquals("nothing of the neighbours", 0, Host.count(rgb, 120 + glyph, 60, 40, 16, BLACK) + Host.count(rgb, 80, 60, 40, 16, BLACK));
		assertTrue(Host.count(rgb, 120, 60, glyph, 16, BLACK) > 0);
	}

	@Test
	public void widthsAreMeasuredAsCoded() {
		int a = font.getCharWidth('A');
		// Worked through: "A A" is two A widths plus 4 for the space, less 1 because the last
		// separator is not counted, the same -1 that the empty string gives.
		assertEquals("a space counts 3 and the separator", a + 4 + a - 1, font.getWidth("A A"));
		assertEquals("without the last separator", -1, font.getWidth(""));
		// Any character above 127 makes the whole string measure as the line height, 16, not a sum
		// of glyph widths.
		assertEquals("above 127: the line height", 16, font.getWidth("A\u00e9"));
		assertEquals("the space: its glyph, the separator and 3", 4, font.getCharWidth(' '));
		assertEquals("no glyph: half the height", 8, font.getCharWidth('\u00e9'));
	}

	@Test
	public void typographicMarksDrawAsAscii() {
		int[] box = drawn("\u2019\u2013\u201c\u201d", Graphics.LEFT | Graphics.TOP);
		int[] ascii = drawn("'-\"\"", Graphics.LEFT | Graphics.TOP);
		assertArrayEquals(ascii, box);
		// A code point with no mapping, such as the CJK character here, leaves exactly the box of
		// the string without it.
		assertArrayEquals("other code points are skipped", drawn("AB", Graphics.LEFT | Graphics.TOP), drawn("A\u4e2dB", Graphics.LEFT | Graphics.TOP));
	}

	@Test(expected = IOException.class)
	public void aMissingResourceThrows() throws IOException {
		FontClass.factory("/missing.fnt", 16);
	}
}
