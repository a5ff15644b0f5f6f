/*
 * Loads a bitmap font from one resource of 6-byte glyph records followed by PNG data, then draws
 * strings by clipping a single sheet image to one glyph at a time. The constructor fills a
 * 256-entry table indexed by character code, which both drawing and measuring read. drawString
 * checks the anchor with testAnchor, measures with getWidth, shifts with getDX and getDY, then
 * calls drawSLT, which clips each glyph inside the caller's clip and restores that clip
 * afterwards. Drawing and measuring share the spacing in c_separ.
 */
package project;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FontClass {

  public static final int CHAR_LEFT = 0;
  public static final int CHAR_TOP = 1;
  public static final int CHAR_WIDTH = 2;
  public static final int CHAR_HEIGHT = 3;
  public static final int CHAR_Y_OFFSET = 4;
  
	private Image img_font;
	/**
	 * A row stays null for any code with no record; callers catch the resulting
	 * NullPointerException to skip or estimate that character.
	 */
	private int[][] location;
	private int c_separ = 1;
	private int height;	

	public static FontClass factory(String FileName, int size) throws IOException {
		return new FontClass(FileName, size);
	}
	
  private FontClass(String FileName, int size) throws IOException {
    height = size;
		InputStream is = getClass().getResourceAsStream(FileName);
		if (is == null) {
		  throw new IOException();
		}
		// The bytes are read until the end of the resource, however many each read call gives.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try { for (int n; (n = is.read(buffer)) != -1; ) bytes.write(buffer, 0, n); } catch (IOException e) { e.printStackTrace(); }
		byte[] data = bytes.toByteArray();
		int len = data.length;
		try { is.close(); } catch (IOException e) { e.printStackTrace(); }
		// Records hold code, left, top, width, height and Y offset, and a later record for a code
		// replaces an earlier one. The signature is only tested at 6-byte boundaries, so the
		// records must end exactly where the PNG data begins.
		location = new int[256][];
		int i = 0;
		// glyph records of 6 bytes each, up to the PNG signature
		while((data[i] & 0xFF) != 0x89 || (data[i+1] & 0xFF) != 0x50 || (data[i+2] & 0xFF) != 0x4E || (data[i+3] & 0xFF) != 0x47 ) {
      int num = data[i] & 0xFF;
			location[num] = new int[5];
			location[num][CHAR_LEFT] = data[i+1] & 0xFF;
			location[num][CHAR_TOP] = data[i+2] & 0xFF;
			location[num][CHAR_WIDTH] = data[i+3] & 0xFF;
			location[num][CHAR_HEIGHT] = data[i+4] & 0xFF;
			location[num][CHAR_Y_OFFSET] = data[i+5] & 0xFF;
			i = i + 6;
		}
		byte[] PNGbyte = new byte[len-i];
		System.arraycopy(data, i, PNGbyte, 0, len-i);
		img_font = Image.createImage(PNGbyte, 0, PNGbyte.length);
	}
	public void drawString(Graphics g, String string, int x, int y, int Anchor) {
		drawString(g, string, x, y, Anchor, c_separ);
	}
	public void drawString(Graphics g, String string, int x, int y, int Anchor, int separ) {
		// A rejected anchor or a null argument returns without drawing anything.
		try {
			testAnchor(Anchor);
			// getWidth counts c_separ per gap, so the width is corrected to separ: c_separ 1,
			// separ 3 and three characters add 2 × 2 = 4 pixels.
			int dx = getDX(getWidth(string) + (separ - c_separ) * (string.length() - 1), Anchor);
			int dy = getDY(height, Anchor);			
			drawSLT (g, string, x + dx, y + dy, separ);
		} catch (IllegalArgumentException e) {
		} catch (NullPointerException e) {
		}
	}
	private void drawSLT(Graphics g, String string, int x, int y, int separ) throws NullPointerException {
		int c;
		int[] oc = new int[4];
		oc[0] = g.getClipX();
		oc[1] = g.getClipY();
		oc[2] = g.getClipWidth();			
		oc[3] = g.getClipHeight();
		int stringW = 0;
		for (int i = 0; i < string.length(); i++) {
		  c = string.charAt(i);
		  try {
  			// Codes above 255 would overrun the table, so four of them are remapped to 39, 45 or
  			// 34 and the rest are skipped without moving the pen.
  			if ( c > 255 ) {
  			  if ( c == 8217 ) c = 39; 
  			  else if ( c == 8211) c = 45;
  			  else if ( c == 8220) c = 34;
  			  else if ( c == 8221) c = 34;
  			  else {
  			    continue;
  			  }
  			}			
  			setClip(g, getAnd(oc[0], oc[1], oc[2], oc[3], x + stringW, y  + location[c][CHAR_Y_OFFSET], location[c][CHAR_WIDTH], location[c][CHAR_HEIGHT]));
  			// The sheet is shifted so the glyph corner (left, top) meets the clip's top-left: left
  			// 10, top 20, Y offset 2 and pen (50, 30) put the sheet at (40, 12).
  			g.drawImage(img_font, x + stringW - location[c][CHAR_LEFT], y - location[c][CHAR_TOP] + location[c][CHAR_Y_OFFSET], Graphics.LEFT | Graphics.TOP);
  			stringW += location[c][CHAR_WIDTH] + separ;
  			if(c == 32) { stringW += 3; } /*Фикс для пробела*/
		  } catch(NullPointerException e) {
		    System.out.println("'" + string.charAt(i) + "'(" + i + ")" + " cannot be found in the font." );
		  }		
		}
		g.setClip(oc[0], oc[1], oc[2], oc[3]);	
	}
	/**
	 * Intersects two rectangles into {x, y, width, height}: (0, 0, 10, 10) and (5, 5, 10, 10) give
	 * (5, 5, 5, 5).
	 */
	public int[] getAnd(int x1, int y1, int w1, int h1,	int x2, int y2, int w2,	int h2) {
		int[] res = new int[4];
		res[0] = (x1 > x2) ? x1 : x2;
		res[1] = (y1 > y2) ? y1 : y2;
		int i = x1 + w1;
		int j = x2 + w2;
		res[2] = ((i < j) ? i : j) - res[0];
		i = y1 + h1;
		j = y2 + h2;
		res[3] = ((i < j) ? i : j) - res[1];
		return res;
	}
	public void setClip(Graphics g, int[] a) {
		g.setClip(a[0], a[1], a[2], a[3]);
	}
	/**
	 * RIGHT shifts by the full width, HCENTER by half rounded down (41 gives -20), and anything
	 * else by 0; getDY mirrors this with BOTTOM and VCENTER.
	 */
	public int getDX(int x2, int Anchor) {
		int dx = 0;
		if ((Anchor & Graphics.RIGHT) != 0) {
			dx = -x2;
		}
		else if ((Anchor & Graphics.HCENTER) != 0) {
			dx = -(x2 >> 1);
		} 
		return dx;
	}
	public int getDY(int y2, int Anchor) {
		int dy = 0;
		if ((Anchor & Graphics.BOTTOM) != 0) {
			dy = -y2;
		}
		else if ((Anchor & Graphics.VCENTER) != 0) {
			dy = -(y2 >> 1);
		} 	  
		return dy;
	}
	public int getCharWidth(char c) {
		try {
			if (c == ' ') return location[c][CHAR_WIDTH] + c_separ + 3; /*Фикс для пробела, см. "Фикс для пробела" выше*/  
			else return location[c][CHAR_WIDTH] + c_separ;
		} catch(Exception e) {
			// A missing record falls back to half the font height.
			return height/2;
		}
	}
	public int getWidth(String s) {
		int width = 0;
		for (int i = 0; i < s.length(); i++) {
			try {
			  // Any character above 127 makes the whole string measure as the font height.
			  if (s.charAt(i) > 127) {
  				return height; // оценка, берем стандартный размер
  			}
			  if (s.charAt(i) == ' ') width += (location[' '][CHAR_WIDTH] + 3 + c_separ);
			  else  width += (location[s.charAt(i)][CHAR_WIDTH] + c_separ);
			} catch(NullPointerException e) {}
		}
		return width - c_separ; /*без последнего интервала*/
	}
	public int getHeight() {
		return height;
	}
	public void setSepar(int	sp) {
		c_separ = sp;
	}
	public int getSepar() {
		return c_separ;
	}
	/**
	 * Exactly one horizontal bit (HCENTER 1, LEFT 4, RIGHT 8) and exactly one vertical bit
	 * (VCENTER 2, TOP 16, BOTTOM 32) must be set; zero, BASELINE or two bits on one axis, such as
	 * LEFT|RIGHT giving 12, throw IllegalArgumentException.
	 */
	public void testAnchor(int Anchor) {
		int temp;
		temp = Anchor & Graphics.RIGHT | Anchor & Graphics.LEFT | Anchor & Graphics.HCENTER;
		switch(temp) {
		case 1:
		case 4:
		case 8:
			temp = Anchor & Graphics.TOP | Anchor & Graphics.BOTTOM | Anchor & Graphics.VCENTER;
			switch(temp) {
			case 2:
			case 16:
			case 32:
				break;
			default:
				throw new IllegalArgumentException();
			}
			break;
		default:
			throw new IllegalArgumentException();
		}
	}
}
