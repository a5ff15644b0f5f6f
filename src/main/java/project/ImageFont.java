/*
 * Draws text from bitmap font sheets by clipping to one character cell, drawing the whole sheet
 * shifted so that cell lands at the pen, and then advancing the pen. The menu font takes
 * per-character widths and columns from MenuFontW and MenuFontX, while the help font uses fixed
 * 6-pixel columns in three rows for letters, digits and punctuation. drawMenuString and getLength
 * read the static iWidth, iHeight and iSpacing, which stay 0 until initFontPool runs, so it must
 * be called first. Both drawing methods upper-case their input and finish by setting the clip to
 * 0, 0, 240, 320 rather than restoring the caller's clip.
 */
package project;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageFont
{

    /**
     * Passed to drawImage as the anchor in drawHelpString; MIDP treats anchor 0 as TOP | LEFT.
     */
    static final int FONT_ALIGN_RIGHT = 0;
    /**
     * Equal to Graphics.TOP | Graphics.LEFT (16 | 4), so drawMenuString can use it to request
     * centering and still pass it on to drawImage as a valid anchor.
     */
    static final int FONT_ALIGN_CENTER = 20;
    static final int HELPFONT_CHAR_WIDTH = 6;
    static final int HELPFONT_HEIGHT_0_9 = 5;
    static final int HELPFONT_HEIGHT_SPL_CHAR = 5;
    static final int MENUFONT_CHAR_WIDTH = 6;
    static final int MENUFONT_CHAR_HEIGHT = 7;  //height of alphanumeric characters
    static final int MENUFONT_CHAR_HEIGHT_1 = 8;//height of 0-9
    static final int MENUFONT_CHAR_HEIGHT_2 = 12;//height of all other characters
    static final int MENU_CHAR_SPACING = 3;
    static final int SPACING = 2;
    static final int HELPFONT_CHAR_HEIGHT = 5;
    
    /**
     * Shared pen settings: iWidth is the advance for characters without a menu glyph, iHeight the
     * clip height of every menu glyph, and iSpacing the gap added after each character.
     */
    static int      iWidth;
    static int      iHeight;
    static int      iSpacing;

    /**
     * The drawing methods take their sheet as a parameter, and in drawMenuString and
     * drawHelpString that parameter hides the field of the same name.
     */
    public static Image HelpFont;
    public static Image HelpFont1;
    public static Image MenuFont1;
    public static Image MenuFont;

    static void initFontPool()
    {
        iWidth  = MENUFONT_CHAR_WIDTH;// 6
        iHeight = MENUFONT_CHAR_HEIGHT;// 7
        iSpacing = 1;
    }


    //widths of characters in bitmap
    static final int[] MenuFontW = { 6, 6, 6, 6,
									 6, 6, 6, 6,
									 5, 3, 5, 5,
									 7, 5, 6, 6,
									 6, 6, 6, 5,
									 6, 6, 7, 7,
									 7, 7, 5, 1,
									 5, 5, 5, 5,
									 5, 5, 5, 5,
									 5, 5, 5, 5,
									 5, 5, 5
									};

    //xPos of characters in bitmap
    static final int[] MenuFontX = { 0, 6, 12, 18,
									24, 30, 36, 42,
									48, 53, 56, 61,
									66, 73, 78, 84,
									90, 96, 102, 108,
									113, 119, 125, 132,
									139, 146,
									0, 5, 6, 11,
									16, 21, 26, 31,
									36, 41,
									84, 78,
									// '.', '+', '-', '?' and '!' (38-42) take their columns in the
									// help font's punctuation row, as '%' and '/' do
									0, 102, 42, 12, 18
								  };

    //Draw a string using the menu Font
    //x, y is the left, top coordinate
    static void drawMenuString(Graphics g, String str, int x, int y, int align, int FontYPos, Image MenuFont)
    {
        // Centering subtracts half the measured length: after initFontPool, "AB" measures 6 + 6 +
        // 1 = 13, so x moves left by 6.
        if(align == FONT_ALIGN_CENTER)
        {
            int iLengthOfString = ImageFont.getLength(str);
            x -= iLengthOfString / 2;
        }
        int w = iWidth;
        int h = iHeight;
        char c;
		// Upper-casing lets lower-case letters use the A-Z glyphs, which fill the first 26 table
		// entries.
		str = str.toUpperCase();
        for (int i = 0; i < str.length(); i++)
        {
            c = str.charAt(i);
            int index = -1;
            if(c >= 'A' && c <= 'Z')
            {
                index = c - 'A';
                // Letters come from the row at FontYPos, so the caller chooses the row; the clip
                // is the letter's own width wide and iHeight tall.
                g.setClip(x, y, MenuFontW[index], h);
                // align is also the drawImage anchor; with 0 or FONT_ALIGN_CENTER the sheet's
                // top-left lands at the given point, so subtracting the column puts the glyph at
                // the pen.
                g.drawImage(MenuFont, x - MenuFontX[index], y - FontYPos, align);
                // The pen moves by the glyph width plus iSpacing: 'J' (index 9, width 3, column
                // 53) moves it by 4.
                x = x + MenuFontW[index] + iSpacing;
            } else if(c > 47 && c < 58)
            {
                // '0' (48) to '9' (57) minus 22 give indexes 26 to 35; for example '1' gets index
                // 27, width 1 and column 5.
                index = c - 22;
                g.setClip(x, y, MenuFontW[index], h);
                // Digits always come from the row at MENUFONT_CHAR_HEIGHT_1 (8), whatever FontYPos
                // is passed.
                g.drawImage(MenuFont, x - MenuFontX[index], y - MENUFONT_CHAR_HEIGHT_1, align);
                x = x + MenuFontW[index] + iSpacing;
            } else if(c == '%')
            {
                // Index 36 gives column 84 and width 5.
                index = 36;
                g.setClip(x, y, MenuFontW[index], h);
                g.drawImage(MenuFont, x - MenuFontX[index], y - FontYPos, align);
                x = x + MenuFontW[index] + iSpacing;
            } else if(c == '.')
            {
                index = 38;
                g.setClip(x, y, MenuFontW[index], h);
                g.drawImage(MenuFont, x - MenuFontX[index], y - FontYPos, align);
                x = x + MenuFontW[index] + iSpacing;
            } else if(c == '+')
            {
                index = 39;
                g.setClip(x, y, MenuFontW[index], h);
                g.drawImage(MenuFont, x - MenuFontX[index], y - FontYPos, align);
                x = x + MenuFontW[index] + iSpacing;
            } else if(c == '-')
            {
                index = 40;
                g.setClip(x, y, MenuFontW[index], h);
                g.drawImage(MenuFont, x - MenuFontX[index], y - FontYPos, align);
                x = x + MenuFontW[index] + iSpacing;
            } else if(c == '?')
            {
                index = 41;
                g.setClip(x, y, MenuFontW[index], h);
                g.drawImage(MenuFont, x - MenuFontX[index], y - FontYPos, align);
                x = x + MenuFontW[index] + iSpacing;
            } else if(c == '!')
            {
                index = 42;
                g.setClip(x, y, MenuFontW[index], h);
                g.drawImage(MenuFont, x - MenuFontX[index], y - FontYPos, align);
                x = x + MenuFontW[index] + iSpacing;
            } else
            {
                // Unmatched characters draw nothing; only the pen advances by w + iSpacing.
                x = x + w + iSpacing;
            }
        }

        // The clip ends as the whole 240 × 320 area, whatever the caller had set before.
        g.setClip(0, 0, 240, 320);
    }

    //get length of a string
    static int getLength(String str)
    {
        int length = 0;
		str = str.toUpperCase();
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            // Only letters are measured by their table widths; digits, punctuation and all other
            // characters count as iWidth, which can differ from what drawMenuString advances for
            // them.
            if(c >= 'A' && c <= 'Z')
            {
                int index = c - 'A';
                length = length + MenuFontW[index];
            }
            else
            {
                length = length + iWidth;
            }
        }
        // One iSpacing is added per gap: "A1" gives 6 + 6 + 1 = 13, and an empty string gives
        // -iSpacing.
        length = length + (str.length() - 1) * iSpacing;
        return length;
    }
    //string drawing method for help files
    static void drawHelpString(Graphics g, String str, int x, int y, int alignMent, Image HelpFont)
    {
		str = str.toUpperCase();
        if(alignMent == FONT_ALIGN_CENTER)
        {
            // Centering assumes every character is HELPFONT_CHAR_WIDTH wide, although apostrophes
            // and full stops advance only 2 pixels and unmatched characters 5.
            int iLengthOfString = str.length() * HELPFONT_CHAR_WIDTH;
            x -= iLengthOfString / 2;
        }
        for (int i = 0; i < str.length(); i++)
        {
            int value = str.charAt(i);
            if(value < 58 && value > 47)
            {
                //numbers
                int m_iYcor = 5;
                g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
                // Digits sit in the row at y 5 with column (value - 48) × 6, so '5' draws the
                // sheet at x - 30, y - 5.
                g.drawImage(HelpFont, x - (value - 48) * HELPFONT_CHAR_WIDTH, y - m_iYcor, FONT_ALIGN_RIGHT);
                x = x + HELPFONT_CHAR_WIDTH;
            } else if(value > 64 && value < 91)
            {
                //letters
                int m_iYcor = 0;
                g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_CHAR_HEIGHT);
                // Letters sit in row 0 with column (value - 65) × 6, so 'C' draws the sheet at x -
                // 12, y.
                g.drawImage(HelpFont, x - (value - 65) * HELPFONT_CHAR_WIDTH, y - m_iYcor, FONT_ALIGN_RIGHT);
                x = x + HELPFONT_CHAR_WIDTH;

            } else
            {
                int m_iXcor;
                // Punctuation sits in the row at y 10, and each case supplies its own column.
                int m_iYcor = 10;
                switch(value)
                {
                case 33: // '!'
                    m_iXcor = 18;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 35: // '#' 
                    m_iXcor = 96;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 36: // '$' 
                    m_iXcor = 132;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 37: // '%' 
                    m_iXcor = 84;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 38: // '&' 
                    m_iXcor = 138;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 39: // '\'' 
                    m_iXcor = 36;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    // The apostrophe moves the pen by only 2 pixels although its clip is 6 wide.
                    x = x + 2;
                    break;

                case 40: // '(' 
                    m_iXcor = 53;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 41: // ')' 
                    m_iXcor = 58;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 42: // '*' 
                    m_iXcor = 90;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 43: // '+' 
                    m_iXcor = 102;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 44: // ',' 
                    m_iXcor = 6;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 45: // '-' 
                    m_iXcor = 42;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 46: // '.' 
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    // The full stop uses column 0, so the sheet is drawn at x with no horizontal
                    // shift, and like the apostrophe it advances by only 2.
                    g.drawImage(HelpFont, x, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + 2;
                    break;

                case 47: // '/' 
                    m_iXcor = 78;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 58: // ':' 
                    m_iXcor = 66;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 59: // ';' 
                    m_iXcor = 72;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 60: // '<' 
                    m_iXcor = 108;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 61: // '=' 
                    m_iXcor = 114;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 62: // '>' 
                    m_iXcor = 120;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 63: // '?' 
                    m_iXcor = 12;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 64: // '@' 
                    m_iXcor = 24;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 95: // '_' 
                    // '_' reuses the column of '-'.
                    m_iXcor = 42;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                // '{' and '}' share column 149 with an 8-pixel-wide clip; '}' is taken from the
                // row at 5 instead of 10, though the pen still advances by 6.
                case 123: // '{' 
                    m_iXcor = 149;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH + 2, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 124: // '|' 
                    m_iXcor = 144;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                case 125: // '}' 
                    m_iYcor = 5;
                    m_iXcor = 149;
                    g.setClip(x, y, HELPFONT_CHAR_WIDTH + 2, HELPFONT_HEIGHT_SPL_CHAR);
                    g.drawImage(HelpFont, x - m_iXcor, y - m_iYcor, FONT_ALIGN_RIGHT);
                    x = x + HELPFONT_CHAR_WIDTH;
                    break;

                // Space and any character without a case draw nothing and advance by 5, one less
                // than a glyph cell.
                default:
                    x = x + (HELPFONT_CHAR_WIDTH - 1);
                    break;
                }
            }
        }

        // The same whole-screen clip as at the end of drawMenuString.
        g.setClip(0, 0, 240, 320);
    }
}
