package project;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** This class help draw string over image**/
class strGraphics {
	/**
	 * Static and shared by every instance, so each new strGraphics replaces and reinitializes the
	 * font pool.
	 */
	static ImageFont myFont;
	Image colorImage;
	int size; // indicate use which size of font
	int H = myInterface.H;
	final static int small = 1;
	final static int big = 2;
	
	strGraphics() {
		myFont = new ImageFont();
		myFont.initFontPool();
	}
	
	void setSize_Color(Image colorImage,int size) {
		this.colorImage = colorImage;
		this.size = size;
	}
	
	void drawString(Graphics g,String str,int x,int y) {
		// Strings starting at y -8 or higher and below H are drawn; anything else, or a missing
		// colour image, is skipped.
		if(y>-8 && y<H && colorImage != null) { //left draw area, don't over screen
			switch(size) {
			case small :
				myFont.drawMenuString(g,str,x,y,ImageFont.FONT_ALIGN_CENTER,0,colorImage);
				break;
			case big :
				myFont.drawHelpString(g,str,x,y,ImageFont.FONT_ALIGN_CENTER,colorImage);
				break;
			default :
				break;
				
		}
		}
	}
}
