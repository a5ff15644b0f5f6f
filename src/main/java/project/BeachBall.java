/*
 * Runs a 6x6 board game as a MIDlet. Firing at a cell raises its level, and a level-4 cell bursts
 * into four projectiles that can hit further cells. One thread repaints either the menu canvas or
 * the game canvas, chosen by currentScreen, and each canvas advances its own state machine inside
 * paint and keyPressed. The static mode field picks the menu screens in Introcanvas, while
 * complete picks the game phases in Games. Both canvases read and write this object's shared
 * fields, such as sumoArr, cellTimer, progress, combo, sound and pause. Startup goes through
 * VservManager, which gates startMainApp, and startMainApp shows objIntro, which
 * constructorMainApp creates.
 */
package project;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Implements Runnable so this same object is the body of the repaint thread; run() loops for as
 * long as thread is non-null.
 */
public class BeachBall extends MIDlet implements Runnable 
{
	 Introcanvas objIntro;
	/**
	 * Static; startApp and exitGame each replace it with a new table before passing it to
	 * VservManager.
	 */
	static Hashtable configHashTable;
	 Games	objGame;
	 Display	display;
	
	 /**
	  * Highlighted row of whichever list paintmenu draws: the six-entry main menu in mode 1 or the
	  * five-entry pause menu in mode 99. The same index serves both lists, and it is reset to 0
	  * when the game starts or the main menu is chosen from the pause menu.
	  */
	 int	 menuSelectIndex;	
	 int	 w;							
	 int	 h;		
	 /**
	  * Flag passed from hideNotify to showNotify; 0 means there is nothing to resume.
	  */
	 int resumeMusic ;
	
	 Thread	thread;

	 FontClass fnt12;
	 FontClass fnt16;
	 FontClass fnt16b;
	 FontClass fnt16Black;
	 
	 javax.microedition.lcdui.Font	 pSmall;
	 javax.microedition.lcdui.Font bSmall;
	 javax.microedition.lcdui.Font	 pMedium;
	 javax.microedition.lcdui.Font	 bMedium;

	 /**
	  * Shared by both canvases. Introcanvas.paint and keyFire switch on it to pick the menu
	  * screen. During play, Games.hit counts bursts in it, and each fire press resets it to 0, so
	  * four bursts set off by one shot trigger the combo bonus.
	  */
	 public static int		 mode;				// 当前动作模式

	 byte					sound;				// 声音标志（0开启 1关闭）
	 Player soundIntro;
	 Player soundBonus;
	 
	 /**
	  * First visible line for paintText. keyPressed keeps it between 0 and textLines.length - 3,
	  * and keyFire resets it to 0 whenever a main menu entry is chosen.
	  */
	 int textIndex;
	 
	 /**
	  * Top five names and scores, filled by scoreinit from SaveForm.gameData. If no record is
	  * stored, the names stay null and the scores stay 0, and the top score screen draws those
	  * zeros.
	  */
	 String[] Gname;
	 int[] Gscore;
	 String[] Globalscore;

	 /**
	  * Player details read from the tail of the same record string, after the five score pairs.
	  */
	 String	 newlyname ;
	 String	 newlyemail ;
	 String	 newlycountry;
	 
	 String infostr;
	 String store;
	 int		 score;
	 
	 /**
	  * Game phase read by Games.paint and Games.keyPressed: -1 shows the level text with the
	  * sliding figure, 0 is play, 1 is level cleared and 2 is lost. keyPressed saves on 3, and
	  * paint draws a Yes/No prompt for 4.
	  */
	 int			 complete;	
	 /**
	  * Results of the latest play frame. piecesLeft is true while any cell is nonzero, and
	  * shotsMoving is true while any projectile slot was in use. The fire key ignores presses
	  * while shotsMoving is true.
	  */
	 boolean piecesLeft;
	 boolean shotsMoving;
	 boolean state;
	 /**
	  * Set by showNotify, pauseGame and the switch into the game, cleared by hideNotify and
	  * toggled by '#'. While it is true and complete is 0, Games.paint draws only the PAUSED
	  * label, with no board.
	  */
	 boolean pause;
	 boolean interrupt;
	 boolean continueSelected;
	 
	 int currentPage;	
	 int strPages;
	 /**
	  * Selects which canvas the run loop repaints: -1, 0 and 1 repaint the menu canvas, 2 repaints
	  * the game canvas, and other values repaint nothing.
	  */
	 int currentScreen;
	 /**
	  * Frame counter reused by several animations. It sets the loading bar width in mode 111,
	  * drives the figure's slide and the text scroll offset while complete is -1, and drives the
	  * figure's exit slide once play starts.
	  */
	 int progress ;
	 /**
	  * Frames left to show the combo banner; hit sets it to 10 and paintCombo subtracts one per
	  * frame.
	  */
	 int combo;
	 
	 int height;
	 int width;
	 int highScoreX;
	 /**
	  * Top score rows start at y 130 and sit 20 pixels apart, so the fifth row (index 4) is drawn
	  * at y 210.
	  */
	 int highScoreY;
	 int highScoreSpacing;
	 
	 /**
	  * Board levels indexed [row][column]; cellTimer addresses the same cell as row*6 + column.
	  */
	 int[][] sumoArr;
	 /**
	  * Per-cell animation counter: positive values count down a hit highlight, negative values
	  * count through a burst, and 0 is idle.
	  */
	 int[] cellTimer;
	 Random random;
	 
	 /**
	  * Lines shared by the instructions and about screens (paintText) and the in-game text box
	  * (paintTextBox). keyFire, paint case 14 and randomtext each replace it.
	  */
	 String[] textLines;
			
	 /**
	  * Seven frames loaded from sumo1 to sumo7. Indices 0-3 draw levels 1-4, and indices 4-6 draw
	  * the highlighted levels 2-4.
	  */
	 Image[] img_sumo;
	 Image img_menubg;
	 Image img_sound;
	 /**
	  * Projectile images indexed by direction: 0 left, 1 up, 2 right, 3 down.
	  */
	 Image[] img_patch;
	 Image img_introsumo;
	 Image img_gamebg;
	 Image img_focuspane;
	 Image img_man;
	 Image img_man2;
	 Image img_textbox;
	 Image[] img_burst;
	 Image img_box;
	 Image img_combo_bonus;
	 Image img_savescore;
	 Image img_gameover_LOSE;
	 Image img_loading;
	 Image img_intro_bg;
	 Image img_save;
	 Image arrowd, arrowu;
	 /**
	  * Digit images 0-9; two-digit counters are drawn as value/10 followed by value%10.
	  */
	 Image[] img_numArr;
	 Image img_x;
	 Image img_menu_title;
	 Image img_menu1,img_menu2,img_help1,img_help2;
	 Image[] img_l;
	 Image img_scTxtbox;
	 Image img_scbg;
	 Image img_levelup;
	 Image img_btnG;
	 Image img_btnB;
	strGraphics sG;
	/**
	 * Makes startApp build and show the start sequence only once, even if the platform calls
	 * startApp again before VservManager.startMainApp becomes true.
	 */
	static boolean isStartInstanceRunning = false;

	// 启动函数
	public void startMainApp()
	{
		// Resets to the loading screen. Mode 111 paints the progress bar, currentScreen -1 makes
		// the run loop repaint the menu canvas, and complete -1 makes the next game open with its
		// text intro.
		progress = 0;			// 进度
		mode = 111;				// 进入logo
		currentScreen = -1;	// 闪屏
		complete=-1;
		// display is null only until the first call, because constructorMainApp sets it to null.
		// Later calls reset the modes but do not switch the displayed canvas.
		if (display == null)
		{
			display=Display.getDisplay(this);
			display.setCurrent(objIntro);		
		}
	}			
	
	// 暂停应用程序
	public void pauseMainApp()
	{
	}			
	
	// 退出应用程序
	public void destroyApp(boolean unconditional)
	{
	}		


	// 返回主菜单
	public void pauseToMmenu()
	{
		pauseGame();			// 进入暂停
		// Mode 999 makes the next menu paint move on to the pause menu (mode 99).
		mode = 999;				// 模式 暂停到主菜单 
		display.setCurrent(objIntro);
	}	

	// 退出游戏
	public void exitGame()
	{
		// Clearing thread ends the run loop after its current sleep. The config table is then
		// rebuilt for the end sequence that VservManager.showAtEnd shows.
		thread=null;
		destroyApp(true);
		configHashTable = new Hashtable();
				configHashTable.put("staticAdOnlyOnFailure", "false");					
	    	    configHashTable.put("zoneId", "YOUR_ZONE_ID");
			configHashTable.put("viewMandatory", "true");
			configHashTable.put("staticAdResource","Your_Resource_Name.Extention") ;
			configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
			configHashTable.put("staticAdPosition", "0");
			configHashTable.put("staticAdTemplate", "staticAd_end.txt");	//Provide the End Ad Name
			configHashTable.put("showAds", "true");
				
				new VservManager(this, configHashTable).showAtEnd();
	}


	private void save()
	{
		new SaveForm(objGame.tries, this);	
	}		

	private void scoreinit()
	{
		// SaveForm.getRecords fills SaveForm.gameData. The record is one string holding five
		// name/score pairs followed by name, email and country, each field closed by its own
		// delimiter in the order @ / * ~ ^ ( ) ! # % & $ +. For example, a record starting
		// "P1@12/" gives Gname[0] "P1" and Gscore[0] 12.
		SaveForm.getRecords();
		if(SaveForm.gameData==null||SaveForm.gameData.equals(""))
		{
						
		}
		else
		{
		// A missing delimiter makes indexOf return -1 and substring throw, and a non-numeric score
		// makes parseInt throw. Either one stops parsing: the fields already set keep their new
		// values, and the rest keep their previous ones.
		try
		{
			Gname[0]=SaveForm.gameData.substring(0, SaveForm.gameData.indexOf('@'));
			Gscore[0]=Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf('@')+1, SaveForm.gameData.indexOf('/')));
			Gname[1]=SaveForm.gameData.substring(SaveForm.gameData.indexOf('/')+1, SaveForm.gameData.indexOf('*'));
			Gscore[1]=Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf('*')+1, SaveForm.gameData.indexOf('~')));
			Gname[2]=SaveForm.gameData.substring(SaveForm.gameData.indexOf('~')+1, SaveForm.gameData.indexOf('^'));
			Gscore[2]=Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf('^')+1, SaveForm.gameData.indexOf('(')));
			Gname[3]=SaveForm.gameData.substring(SaveForm.gameData.indexOf('(')+1, SaveForm.gameData.indexOf(')'));
			Gscore[3]=Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf(')')+1, SaveForm.gameData.indexOf('!')));
			Gname[4]=SaveForm.gameData.substring(SaveForm.gameData.indexOf('!')+1, SaveForm.gameData.indexOf('#'));
			Gscore[4]=Integer.parseInt(SaveForm.gameData.substring(SaveForm.gameData.indexOf('#')+1, SaveForm.gameData.indexOf('%')));
			newlyname  = SaveForm.gameData.substring(SaveForm.gameData.indexOf('%') +1  , SaveForm.gameData.indexOf('&'));
			newlyemail=	SaveForm.gameData.substring(SaveForm.gameData.indexOf('&') +1  , SaveForm.gameData.indexOf('$'));
			newlycountry= SaveForm.gameData.substring(SaveForm.gameData.indexOf('$') +1   , SaveForm.gameData.indexOf('+'));
			
			
			System.out.println("Gname[0] = "+Gname[0]);
		}catch (Exception e) {
			System.out.println(e);
			System.out.println("xxxxxxxxxxxx");
		}
		}
	}

	/**
	 * A projectile launched from a burst cell. x and y are positions in the 28-pixel board grid,
	 * and way is its direction; paintPatch moves it 5 units per frame and ishit tests it against
	 * the board.
	 */
	public class sumoPatch
	{
		int x,y;
		int way;//0 left 1 up 2 right 3 down
		int n;

		public sumoPatch(int x, int y, int way)
		{
			// Cell indices become grid positions 28 apart plus 10, so column 2, row 1 gives x 66,
			// y 38.
			this.x=10+x*28;
			this.y=10+y*28;
			this.way=way;
			
			// n indexes the 6x6 grid as 6*x + y, whereas cellTimer uses row*6 + col; with x as column
			// these differ, for example x=1, y=0 gives n=6 but cellTimer index 1.
			n=6*x + y;
		}
	}

	// 绘制加载
	public void drawloading(Graphics g)
	{
		// Draws a 20-pixel white band at y 188 with LOADING anchored at its left edge on the
		// horizontal centre, so the text sits right of centre.
		g.setColor(255, 255, 255);
		g.fillRect(0, 188, w, 20);
		g.setColor(0, 0, 0);
		fnt16b.drawString(g, "LOADING", w / 2, 200, Graphics.TOP | Graphics.LEFT);
	}
	
	void paintText(Graphics g,String[] lines,int index)
	{
		// Shows up to ten lines starting at index, 14 pixels apart from y 100. Indices outside the
		// array are skipped, so an index near the end leaves blank rows.
		for (int i = 0; i < 10; i++)
		{
			if (i+index < 0  || i+index >= lines.length)
				continue;
			g.setColor(255, 255, 255);
			fnt16Black.drawString(g, lines[i+index], w >> 1, 100 + i * 14, Graphics.TOP | Graphics.HCENTER);	
			
		}
		// Scroll arrows appear only for lists of ten or more lines. There is a down arrow alone at
		// the top of a list longer than ten, an up arrow alone once index reaches length - 7, and
		// both in between. With the 13 instruction lines, index 0 shows down, 1 to 5 show both,
		// and 6 or more show up.
		if(lines.length>=10)
		{
			if(index==0 && lines.length>10)
				g.drawImage(arrowd,w>>1,264,Graphics.TOP | Graphics.LEFT);
			else if(index>=lines.length-7)
				g.drawImage(arrowu,w>>1,257,Graphics.TOP | Graphics.LEFT);
			else
			{
				g.drawImage(arrowu,w>>1,257,Graphics.TOP | Graphics.LEFT);
				g.drawImage(arrowd,w>>1,264,Graphics.TOP | Graphics.LEFT);
			}
		}
	}
	void paintbutton(Graphics g,int x,int y)
	{
		// Draws a rounded bar 114 pixels wide: two 10-pixel circles joined by a filled rectangle,
		// then white half-arcs and top and bottom lines as the outline.
		g.setColor(0x990033);
		g.fillArc(x, y+1, 10, 10, 0, 360);
		g.fillArc(x+104, y+1, 10, 10, 0, 360);
		g.fillRect(x+5, y+1, 104, 10);
		g.setColor(0xFFFFFF);
		g.drawArc(x, y+1, 10, 10,  90, 180);
		g.drawArc(x+104, y+1, 10, 10, -90, 180);
		g.drawLine(x+5, y, x+109, y);
		g.drawLine(x+5, y+11, x+109, y+11);
		
	}
	
	
	// 刷新屏幕
	public void run() 
	{
		// Each pass only requests a repaint; the game logic itself runs in the canvases' paint and
		// keyPressed methods.
		while(thread != null) 
		{
			switch(currentScreen) 
			{
			//闪屏
			case (-1):
			case (0):
			case (1):
				objIntro.repaint();
				break;
			case 2:
			//游戏canvas
				objGame.repaint();
				break;
			default:
			}
			
			try 
			{
			    // Screens are redrawn about every 80 ms until exitGame clears thread.
			    Thread.sleep(myInterface.TimerTime);
			} 
			catch (Exception e) 
			{
			    e.printStackTrace();
			}
		}
	}
	
	public void pauseGame()
    {
    	// Only sets the flag; Games.paint acts on it.
    	pause = true;
    }
	
	public void randomSumo()
    {
    	// Fills every cell with a level from 0 to 4. With p in 0..12, levels 0, 1 and 2 each get a
    	// 3-in-13 chance, and levels 3 and 4 each get a 2-in-13 chance.
    	for(int i=0;i<6;i++)
        {
        	for(int j=0;j<6;j++)
            {
        		int p=Math.abs(random.nextInt())%13;
        		switch(p)
                {
        			case 0:case 1:case 2:
        				sumoArr[i][j]=0;
                    break;
        			case 3:case 4:case 5:
        				sumoArr[i][j]=1;
                    break;
        			case 6:case 7:case 8:
        				sumoArr[i][j]=2;
                    break;
        			case 9:case 10:
        				sumoArr[i][j]=3;
                    break;
        			case 11:case 12:
        				sumoArr[i][j]=4;
                    break;

        		}
            }
        }	    	
    }

	public void pauseApp() {
		// Does nothing until VservManager.startMainApp is true, and pauseMainApp itself is empty.
		if(VservManager.startMainApp==false) return;
		 pauseMainApp();
	}

	public void constructorMainApp()
	{
					// 字体
		display	= null;
		pSmall	= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		bSmall	= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		pMedium	= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		bMedium	= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
			// 音效
		sound	= 1;
		
		// soundBonus is created later by the menu canvas's mode 888, the first time a game starts.
		soundBonus = null;

			// 文本
		textIndex = 0;
		// 分数和标记
		score	= 0;						// 当前得分		
		
		pause = false;
		continueSelected = true;
		
		combo=0;
		
		height=95;
		width=140;
		highScoreX =0;
		highScoreY =130;
		highScoreSpacing= 20;
		sumoArr = new int[6][6];//0 is no sumo
		//       1 is 1 blood
		//       2 is 2 blood
		//       3 is 3 blood
		//       4 is 4 blood
		cellTimer = new int[36];
		random=new Random();
		sG = new strGraphics();
		interrupt =false;
							// 屏幕尺寸
		w		= myInterface.W;
		h		= myInterface.H;	

		// cellTimer must already be allocated here, because the Games constructor clears it and
		// sets complete and progress on this object.
		objIntro = new Introcanvas(this);
		objGame	= new Games(this);
		objIntro.setFullScreenMode(true);
		objGame.setFullScreenMode(true);

		// The repaint thread starts here, before the sounds and images below are loaded.
		thread = new Thread(this);
		thread.start();
			
		// Five slots, matching the five score pairs that scoreinit parses.
		Gname = new String[5];
		Gscore = new int[5];
		
		img_sumo=new Image[7];
		img_patch=new Image[4];
		img_numArr=new Image[10];

				// 加载声音
		try
		{
			// An IOException or MediaException anywhere in this block skips every load after it,
			// leaving those fonts and images null.
			soundIntro = Manager.createPlayer(this.getClass().getResourceAsStream(
							"/intro.mid" ), "audio/midi");
			soundIntro.prefetch();
			soundIntro.realize();

					// 加载字体
			fnt12 = FontClass.factory("/12.fnt", 12);	
			fnt16 = FontClass.factory("/16White.fnt", 16);
			fnt16b = FontClass.factory("/16bWhite.fnt", 16);	
			fnt16Black = FontClass.factory("/16Black.fnt", 16);
			
			img_menu1 = Image.createImage("/text/menu1.png");
			img_menu2 = Image.createImage("/text/menu2.png");
			img_help1 = Image.createImage("/text/help1.png");
			img_help2 = Image.createImage("/text/help2.png");
				
			
			// fire1 to fire4 become img_patch[0..3], in the same order as the projectile
			// directions.
			for (int i=0; i < 4; i++)
				img_patch[i]=Image.createImage("/fire"+(i+1)+".png");
				
			for (int i=0; i < 7; i++)
				img_sumo[i]=Image.createImage("/sumo"+(i+1)+".png");
		
			for (int i=0; i < 10; i++)
				img_numArr[i]=Image.createImage("/numbers/"+i+".png");
			
  					// 加载图片
			img_menubg=Image.createImage("/menubg.png");
			img_sound=Image.createImage("/sound.png");
			arrowd=Image.createImage("/arrowd.png");
			arrowu=Image.createImage("/arrowu.png");
			img_x= Image.createImage("/numbers/x.png");
			img_btnB= Image.createImage("/btn1.png");
			img_btnG= Image.createImage("/btn.png");
			img_l=new Image[10];
			for (int i=0; i < 10; i++)
				img_l[i]=Image.createImage("/numbers/l"+i+".png");
			img_scTxtbox = Image.createImage("/numbers/sc_textbox.png");
			img_scbg = Image.createImage("/numbers/scbg.png");
			img_levelup = Image.createImage("/numbers/txt_levelup.png");
				
			img_loading=Image.createImage("/loading.png");
				
			img_gamebg=Image.createImage("/bg.png");
			img_focuspane=Image.createImage("/focuspane.png");
			img_man=Image.createImage("/man.png");
			img_man2=Image.createImage("/man2.png");
			img_textbox=Image.createImage("/textbox.png");
			img_burst=new Image[2];
			img_burst[0]=Image.createImage("/burst0.png");
			img_burst[1]=Image.createImage("/burst1.png");
			img_box=Image.createImage("/box.png");
			img_combo_bonus=Image.createImage("/combo_bonus.png");
			img_savescore=Image.createImage("/savescore.png");
			
			
			img_gameover_LOSE=Image.createImage("/gameover_LOSE.png");
			img_intro_bg=Image.createImage("/intro_bg.png");
			img_menu_title=Image.createImage("/menu_title.png");

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (MediaException e) 
		{
			e.printStackTrace();
		}
		// Scores are read and a first board is dealt after the canvases exist; randomSumo runs
		// again on each new game and each new level.
		scoreinit();
		randomSumo();
				
	}
	protected void startApp() {
		// Once VservManager has set startMainApp, startApp goes straight to the loading screen;
		// before that, it shows the start sequence once.
		if(VservManager.startMainApp==true) {
			startMainApp();
			return;
		}
		if(isStartInstanceRunning) return;
		isStartInstanceRunning = true;
		configHashTable = new Hashtable();
			configHashTable.put("staticAdOnlyOnFailure", "false");					
            configHashTable.put("staticAdTemplate", "staticAd_start.txt");
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
			configHashTable.put("viewMandatory", "true");
			configHashTable.put("staticAdPosition", "0");
			configHashTable.put("staticAdResource","Your_Resource_Name.Extention") ;
			configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
			configHashTable.put("showAds", "true");

			new VservManager(this, configHashTable).showAtStart();

	}
	/**
	 * Menu canvas: paint draws the screen chosen by mode, keyPressed moves selections or scrolls
	 * text, and keyFire acts on the selection by changing mode and sometimes game state.
	 */
	public class Introcanvas extends Canvas
	{
		String[] menu;
		String[] pausemenu;
		
		/**
		 * menu[2] is rewritten to offer the sound toggle's next action: "Sound On" while sound is
		 * 1 (off) and "Sound Off" while sound is 0 (on).
		 */
		public Introcanvas(BeachBall beachBall)
		{
							// 菜单文本
				menu = new String[]{
										"Start Game",
										"Instructions",
										"Sound Off",
										"Top Score",
										"About",
										"Exit",
									};
												
				// The order matters, because keyFire's case 99 maps index 0 to save, 1 to
				// continue, 2 to new game, 3 to main menu and 4 to exit.
				pausemenu = new String[]{
										"Save Score & Quit",
										"Continue",
										"New Game",
										"Main Menu",
										"Exit",
										
									};
		}
		
		public void showNotify()
		{
			
			// resumeMusic is set to 1 only when the intro music was playing and got stopped with sound
			// flag 0 (on), so playback resumes only in that case, once.
			try {
					if(resumeMusic!=0)
					{
						resumeMusic=0;
						soundIntro.start();
						
					}
				
			} catch (MediaException e) {
				e.printStackTrace();
			}
          	 pause = true;
  	    }  
  	    
  	    public void hideNotify()
  	    {
  	    	if(soundIntro!=null)
  	    	{
  	    		if(soundIntro.getState()==Player.STARTED)
  	    		{
  				 try 
  				 {
  					 soundIntro.stop();
  					 // resumeMusic is set only when sound is 0, the on setting, so showNotify plays it again.
  					 if(sound==0)
  					 {
    					 resumeMusic=1;
    					 
    				 }
  				} 
  				 catch (MediaException e) 
  				 {
  					e.printStackTrace();
  				}
  	    		}
          	// pause is cleared only inside the soundIntro null check, so without an intro player,
          	// hiding the menu canvas leaves pause as it was.
          	pause = false;
  	    	}
  	    }
  	    
        
       
		// 绘图-1
		public void paint(Graphics g)
		{
			
			System.out.println("mode ="+mode);
			
			switch(mode)
			{
				// 开始画面
				//闪屏
				case (111):
				{
					g.setColor(0xFFFFFF);
					g.fillRect(0, 0, w, h);
					g.drawImage(img_loading, w / 2, h - 194, Graphics.HCENTER | Graphics.VCENTER);
					//画下载进度条
					g.setColor(0x0);
					// The bar frame is 122 wide and progress grows by 6 per frame. After width 120
					// is drawn, progress becomes 126 and passes 120, so the screen moves to the
					// sound prompt (mode 1111) and currentScreen becomes 0.
					g.drawRect(w - 180, h - 71, 122, 9);
					g.setColor(0xFF0000);
					g.fillRect(w - 179, h - 70, progress, 8);
					progress += 6;
					
					if(progress > 120)
					{
						currentScreen = 0;
						mode = 1111;
						progress = 0;
					}
				}
				break;
				
				
				case (0):
				{
					// With sound on, start is called on every repaint of the intro screen; a fire
					// press in keyFire leaves this screen for the menu (mode 1).
					if(sound == 0)
					{
						try
						{
							soundIntro.start();
						}
						catch(Exception ex)
						{
						}
					}
					g.setColor(0,0,0);
					g.fillRect(0,0,w,h);
					g.drawImage(img_intro_bg, 0, 0, Graphics.TOP | Graphics.LEFT);
					break;
				}
				//菜单STATE0
				case (1):
				{
					
					paintBg(g);
					g.drawImage(img_menu_title, w / 2, 0, Graphics.TOP | Graphics.HCENTER);
					paintmenu(g,menu,menuSelectIndex);
					break;
				}
				
				case (888):
				{
					try
					{
						// Mode 888 is entered from the start, continue and new game choices, and
						// this paint, not the key handler, performs the switch. The bonus player
						// is created once, currentScreen 2 makes the run loop repaint the game
						// canvas, and mode 0 also serves as the cleared burst counter for
						// Games.hit.
						if(soundBonus == null)
						{
							InputStream is = this.getClass().getResourceAsStream("/bonus.mid");
							soundBonus = Manager.createPlayer(is, "audio/midi");
							soundBonus.prefetch();
							soundBonus.realize();
						}	
					}
					catch (Exception e) 
					{}
					
					pause = true;										
					currentScreen = 2;								
					menuSelectIndex = 0;
					System.out.println("menu to game"+interrupt);
						mode=0;
					display.setCurrent(objGame);
					
					
				break;
				}
				
				
			 	
				// 帮助画面
				case (11):
									
					paintBg(g);
					
					g.drawImage(img_menu_title, w>>1, 0, Graphics.HCENTER | Graphics.TOP);
					//instruction
					g.setColor(0xFFFFFF);
					fnt16Black.drawString(g, "Instruction", w>>1, 85, Graphics.HCENTER | Graphics.TOP);
					
					
					//instruction scroll
					paintText(g, textLines, textIndex);
					
					
					 g.drawImage(img_btnB, w>>1, h-40, Graphics.HCENTER | Graphics.TOP);
					 fnt16Black.drawString(g, "Back", w>>1, h-40, Graphics.HCENTER | Graphics.TOP);
					break;

				// 排名画面
				case 13:
					g.drawImage(img_menubg, 0, 0,Graphics.TOP | Graphics.LEFT  );
					g.drawImage(img_menu_title, w>>1, 0, Graphics.HCENTER | Graphics.TOP);
					for (int i = 0; i < 5; i++)
					{
						if(i%2==0)
						{
							g.setColor(0x3DA000);
							g.fillRect(20, highScoreY+highScoreSpacing*i, w-40 , 20);
						}
						else
						{
							g.setColor(0xA0CE02);
							g.fillRect(20, highScoreY+highScoreSpacing*i, w-40 , 20);
						
							
						}
						// Only the scores are drawn, one per band with alternating colours; the
						// names are not shown.
						fnt16.drawString(g, Gscore[i]+"", w>>1, highScoreY+highScoreSpacing*i, Graphics.HCENTER | Graphics.TOP);
					}
					fnt16Black.drawString(g, "Top Score", w/2-30, 86, Graphics.LEFT | Graphics.TOP);
					
					g.drawImage(img_btnB, w>>1, h-40, Graphics.HCENTER | Graphics.TOP);
					fnt16Black.drawString(g, "Back", w>>1, h-40, Graphics.HCENTER | Graphics.TOP);
					break;

				// 全球排名画面
				case 102:
					g.drawImage(img_menubg, 0, 0,Graphics.TOP | Graphics.LEFT  );
					g.drawImage(img_menu_title, w>>1, 0, Graphics.HCENTER | Graphics.TOP);
					for (int i = 0; i < 5; i++)
					{
						if(i%2==0)
						{
							g.setColor(0x3DA000);
							g.fillRect(20, highScoreY+highScoreSpacing*i, w-40 , 20);
						}
						else
						{
							g.setColor(0xA0CE02);
							g.fillRect(20, highScoreY+highScoreSpacing*i, w-40 , 20);
						}
						fnt16.drawString(g, Globalscore[i], w>>1, highScoreY+highScoreSpacing*i, Graphics.HCENTER | Graphics.TOP);
					}
					fnt16Black.drawString(g, "Global Scorecard", w>>1, 80, Graphics.HCENTER | Graphics.TOP);
					
					g.drawImage(img_btnB, w>>1, h-40, Graphics.HCENTER | Graphics.TOP);
					fnt16Black.drawString(g, "Back", w>>1, h-40, Graphics.HCENTER | Graphics.TOP);
					break;

				// 关于画面
				case 14:
					// The about text is rebuilt on every repaint and scrolls through textIndex,
					// like the instructions.
					textLines = new String[] {
					"Did you know that Fugu",
					"is a fatal delicacy?",
					"Now experience the",
					"same heart pounding",
					"but yet deliciously",
					"prepared menu of games",
                    "@ www.gamestudio.example.",
                     "What are you waiting",
                     "for? Get Hooked!",
					};

					if(sound == 0)
					{
						try
						{
							soundIntro.start();
						}
						catch (Exception ex)
						{
						}
					}
					paintBg(g);
					g.drawImage(img_menu_title, w>>1, 0, Graphics.TOP | Graphics.HCENTER);
					
					// menu[4] is the About entry, so the heading matches the menu label.
					fnt16Black.drawString(g, menu[4], w>>1, 80, Graphics.HCENTER | Graphics.TOP);	
					paintText(g, textLines, textIndex);
					g.drawImage(img_btnB, w>>1, h-40, Graphics.HCENTER | Graphics.TOP);
					fnt16Black.drawString(g, "Back", w>>1, h-40, Graphics.HCENTER | Graphics.TOP);
					break;
				
				// 暂停画面
				case (99):
					paintBg(g);
					g.drawImage(img_menu_title, w>>1 , 0, Graphics.HCENTER | Graphics.TOP);
					paintmenu(g,pausemenu,menuSelectIndex);
					break;
				case (100):
					// Mode 100 hands the score to save(); a fire press moves on to mode 101, the
					// saved notice.
					save();	
					break;
				case(101):
					paintBg(g);
					fnt16Black.drawString(g, "Score Saved", w/2-10, (h/2)-10, Graphics.VCENTER | Graphics.HCENTER);
					fnt16Black.drawString(g, "Press Joystick/5 to continiue", w/2, h-5, Graphics.BOTTOM | Graphics.HCENTER);
					break;
					//global score
					case 103:
						g.drawImage(img_menubg, 0, 0,Graphics.TOP | Graphics.LEFT  );
						g.drawImage(img_menu_title, w>>1, 0, Graphics.HCENTER | Graphics.TOP);
						fnt16Black.drawString(g, "Submit to Global Scorecard", w>>1, h>>1, Graphics.HCENTER | Graphics.VCENTER);
						
						// The selected button gets img_btnB, as in paintmenu: Continue while
						// continueSelected is true, Back otherwise.
						if(continueSelected)
						{
							g.drawImage(img_btnB, w>>1, h-70, Graphics.HCENTER | Graphics.TOP);
							g.drawImage(img_btnG, w>>1, h-40, Graphics.HCENTER | Graphics.TOP);
						}
						else
						{
							g.drawImage(img_btnG, w>>1, h-70, Graphics.HCENTER | Graphics.TOP);
							g.drawImage(img_btnB, w>>1, h-40, Graphics.HCENTER | Graphics.TOP);
							
						}
						fnt16Black.drawString(g, "Continue", w>>1, h-70, Graphics.HCENTER | Graphics.TOP);
						fnt16Black.drawString(g, "Back", w>>1, h-40, Graphics.HCENTER | Graphics.TOP);
						
				// 返回暂停菜单
				case (999):
					// Transit state set when leaving the game or by pauseToMmenu; its paint only
					// switches to the pause menu, which is drawn from the next repaint.
					mode = 99;
					break;
					
				case(1111):
					// Sound prompt: '*' or -6 sets sound on and '#' or -7 sets it off in
					// keyPressed, and both lead to mode 0.
					g.setColor(0xFFFFFF);							
					g.fillRect(0, 0, w, h);							
					g.drawImage(img_sound, w / 2, h / 2, Graphics.HCENTER | Graphics.VCENTER);
					
					g.setColor(0);
					g.fillRect(0, h-30, w, 30);
					
					fnt16b.drawString(g, "No(#)", w-5, h-20-8, Graphics.TOP | Graphics.RIGHT);
					fnt16b.drawString(g, "Yes(*)", 5, h-20-8, Graphics.TOP | Graphics.LEFT);
					break;
			}
						
		}
		
		public void keyPressed(int keyCode)
		{
			// Each action accepts either a negative key code or a keypad character, so -5 and '5'
			// both fire. Every press, handled or not, ends with a repaint.
			switch(keyCode)
			{
				case -7:
				case '#':
					if(mode == 1111)// 如果当前模式为声音界面
					{
						sound = 1;
						menu[2] = "Sound On";
						mode = 0;
					}
					break;
			
				case -6:
				case '*':
					if(mode == 1111)// 如果当前模式为声音界面
					{
						sound = 0;
						menu[2] = "Sound Off";
						mode = 0;
					}
					
					break;
				case -5:
				case '5':
				{
					keyFire();
					break;
				}
				
				case -2:
				case '8':
					// Down wraps a menu to its first entry after the last one, scrolls text by one
					// line, and in mode 14 toggles continueSelected.
					switch(mode)
					{
						case 1:
						{
							menuSelectIndex++;
							if (menuSelectIndex >= menu.length)
								
							{
								menuSelectIndex = 0;
							}
							break;
						}
						
						case 11:
						case 100:
							// Scrolling stops three lines before the end, so with the 13
							// instruction lines textIndex ranges from 0 to 10.
							if (textIndex < textLines.length - 3)
							{
								textIndex++;
							}
							break;
						
						case 99:
							menuSelectIndex++;
							if (menuSelectIndex >= pausemenu.length)
								
							{
								menuSelectIndex = 0;
							}
							break;
						case 14:
							continueSelected = !continueSelected;
							break;
						}
					break;
	
				case -1:
				case '2':
					switch(mode)
					{
						case 1:
						{
							if (menuSelectIndex <= 0)
							{
								// At the top, up wraps to the last entry: 0 + (6 - 1) = 5 for the
								// main menu.
								menuSelectIndex = menuSelectIndex+(menu.length - 1);
							}
							else
							{
								menuSelectIndex--;
							}
							break;
						}
						
						case 99:
							if (menuSelectIndex <= 0)
							{
								menuSelectIndex = menuSelectIndex+(pausemenu.length - 1);
							}
							else
							{
								menuSelectIndex--;
							}
							break;
						
						case 11:
						case 100:
							if (textIndex > 0)
								textIndex--;
							break;
						case 14:
							continueSelected = !continueSelected;
							break;
					}
					break;
			}						
			repaint();
		}
		
		public void keyFire()
		{
			switch(mode)
			{
				case 0:
					progress = 0;
					mode=1;
					break;
				case (1):
				{
					textIndex = 0;
					
					switch(menuSelectIndex)
					{
						case 0:
						// Start game: stops the intro music, clears every cell timer and
						// projectile, resets tries to 15, the level to 1 and combo to 0, deals a
						// new board and picks the level-1 text. Mode 888 then makes the next paint
						// switch canvases.
						try{
							soundIntro.stop();
						}
						catch (Exception ex) {
						}
							for(int i = 0; i<36; i++)
							{
								cellTimer[i] = 0;
								objGame.patch[i]= null;
							
							}combo=0;
							objGame.textln = 0;
							objGame.randomtext();
							objGame.tries = 15;
							objGame.lv=1;
							// complete -1 opens the game with its scrolling text before play
							// begins.
							complete = -1;//FIRST ENTRY
							randomSumo();
							interrupt =false;

							mode=888;
							break;
						case 1:
							mode = 11;
							textLines = new String[] {"You start with 15",
										  "chances to kiss.",
			                              "Kiss those luscious",
			                              "lips till they",
			                              "burst with love.",
			                              "Create combos to",
			                              "earn more kissing",
			                              "chances.",
			                              "Get 5 bonus kissing",
			                              "chances for each",
			                              "level cleared. How",
			                              "many levels can",
			                              "you clear?"};

							break;
						case 2:
							// sound 0 means on. Choosing this entry flips the flag, and the label
							// then offers the opposite action. Turning sound on closes any old
							// player and builds a fresh one from intro.mid before starting it.
							if(sound == 0)
							{	
								menu[2] = "Sound On";	
								sound =1;
								try 
								{									
									soundIntro.stop();
								}
								catch(Exception ex)
								{}	
							}
							else if(sound == 1)
							{
								menu[2] = "Sound Off";
								sound =0;
								
								try 
								{
									InputStream is = this.getClass().getResourceAsStream("/intro.mid");
									if(soundIntro!=null) soundIntro.close();
									soundIntro = Manager.createPlayer(is, "audio/midi");
									soundIntro.prefetch();
									soundIntro.realize();
									//播放音效
									soundIntro.start();
								}
								catch(Exception ex)
								{}								
							}
							break;
						case 3:
							mode=13;
							break;
						case 4:
							mode=14;
							break;

						case 5:
							exitGame();
							break;
					}
					break;
				}
				// Fire on the instructions, top score, about or global score screen returns to the
				// main menu.
				case (11):
				case (13):
				case (14):
				case (102):
					mode = 1;
					break;
					
				// 暂停菜单
				case (99):
					switch(menuSelectIndex)
					{
					    case 0:
					    mode = 100;
					    break;
						case 1:
							// Continue keeps the board, tries and timers as they were and goes
							// straight to play (complete 0), skipping the level text.
							menuSelectIndex = 0;
							complete=0;
							mode = 888;
							break;
						case 2:
							// New game resets the same state as the main menu's start, but it does
							// not stop the intro music.
							for (int i = 0; i < 36; i++)
							{
								cellTimer[i] = 0;
								objGame.patch[i]= null;
							}
							randomSumo();
							objGame.textln = 0;
							complete = -1;
							objGame.randomtext();
							objGame.tries = 15;
							combo=0;
							objGame.lv=1;
							mode = 888;
							break;
						case 3:
							// Back to the main menu: with sound on, the intro player is recreated
							// and started, and the label is set to match the current sound flag.
							menuSelectIndex = 0;
							mode = 1;
							if(sound == 0)
							{
								menu[2] = "Sound Off";
								try 
								{
									InputStream is = this.getClass().getResourceAsStream("/intro.mid");
									if(soundIntro!=null) soundIntro.close();
									soundIntro = Manager.createPlayer(is, "audio/midi");
									soundIntro.prefetch();
									soundIntro.realize();
									//播放音效
									soundIntro.start();
								}
								catch(Exception ex)
								{}										
								
							}
							else if(sound == 1)
							{
								menu[2] = "Sound On";	
							}
							break;
							case 4:
							exitGame();
							break;
					}
					break;
				case (100):
						// 100 saves, 101 shows the saved notice, and a further fire press returns
						// to the main menu.
						mode = 101;
					break;
				case (101)	:
						mode=1;	
					break;	
					
			}
		}
		
		void paintBg(Graphics g)
		{
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, w, h);
			
			g.drawImage(img_menubg,0,0,Graphics.TOP | Graphics.LEFT);
		}	
		
		void paintmenu(Graphics g,String[] stringArr,int index)
		{
			// Entries are 30 pixels apart from y 95, so index 5 of the main menu sits at y 245.
			// The selected entry gets img_btnB and the bold font, and the others get img_btnG.
			for (int i = 0; i < stringArr.length; i++)
			{
				if(i==index)
				{
					g.setColor(0x0);
					g.drawImage(img_btnB, w>>1, 95 +i*30, Graphics.HCENTER | Graphics.TOP);
					fnt16b.drawString(g, stringArr[i],w>>1, 95+i*30 , Graphics.HCENTER | Graphics.TOP);
				}
				else
				{
					g.setColor(0xFFFFFF);
					g.drawImage(img_btnG, w>>1, 95 +i*30, Graphics.HCENTER | Graphics.TOP);
					fnt16.drawString(g, stringArr[i],w>>1, 95+i*30 , Graphics.HCENTER | Graphics.TOP);
				}
				
	
			}	
				
			
		}
		
	}
	
	/**
	 * Game canvas: paint both draws and advances the board each frame according to complete, and
	 * keyPressed moves the focus, fires at the focused cell and steps between phases.
	 */
	public class Games extends Canvas
{
		int fx;//x position of current selected cell
		int fy;//y position of current selected cell
		/**
		 * Projectile slots, where null means free; newpatch fills only indices 0-31.
		 */
		sumoPatch[] patch;
		/**
		 * Remaining shots: one is spent per fire, one is gained per four-burst combo and five per
		 * cleared level. It is drawn as two digits.
		 */
		int tries;
		/**
		 * The three lines shown in the text box, oldest first; paintTextBox shifts them up.
		 */
		String[] textStrArr;
		/**
		 * Index of the next textLines entry to feed into the text box.
		 */
		int textln;
		int lv;
		private BeachBall beachBall;



public Games(BeachBall beachBall)	
 {
	// The outer object's cellTimer must already exist, because the constructor zeroes it and
	// resets complete and progress.
	this.beachBall = beachBall;
	textStrArr= new String[]{"","",""};
	textln = 0;
	lv=1;
	for (int i = 0; i < 36; i++)
		this.beachBall.cellTimer[i] = 0;
	tries = 15;
	fx = 0;
	fy = 0;
	patch = new sumoPatch[36];
	this.beachBall.complete = -1;
	this.beachBall.progress = 0;
 }

public void paint(Graphics g

		)
      {
	// Each repaint both draws and updates state. progress, cellTimer, combo and projectile
	// positions advance here, so animation speed follows the run loop's repaint rate.
	switch(beachBall.complete) 
   { 
   case (-1):
	      paintBg(g);
		  g.drawImage(beachBall.img_btnB, 80, beachBall.h + 10, Graphics.BOTTOM
					| Graphics.RIGHT);
	  	  g.drawImage(beachBall.img_btnB, beachBall.w - 80, beachBall.h + 10, Graphics.LEFT
					| Graphics.BOTTOM);
	  	  fnt16.drawString(g, "Menu(*)", 0, beachBall.h - 25, Graphics.TOP | Graphics.LEFT);
	  	  fnt16.drawString(g, "Pause(#)", beachBall.w, beachBall.h - 25, Graphics.TOP | Graphics.RIGHT);
	      // Tries are shown as two digits, so 15 draws img_numArr[1] and then img_numArr[5].
	      g.drawImage(beachBall.img_numArr[tries / 10], beachBall.w - 170 + 30, beachBall.h - 40, Graphics.TOP | Graphics.LEFT);
		  g.drawImage(beachBall.img_numArr[tries % 10], beachBall.w - 155 + 30, beachBall.h - 40, Graphics.TOP | Graphics.LEFT);
		      //draw the man
	   if (beachBall.progress <54)
	   {
		   // The figure slides in from the right by 4 pixels per frame. Progress runs 0, 4, ...
		   // 52, 56, after which the text box scrolls and progress grows by 1 per frame.
		   g.drawImage(beachBall.img_man, beachBall.w-beachBall.progress, beachBall.h, Graphics.BOTTOM | Graphics.LEFT);
		   beachBall.progress = beachBall.progress + 4;
       }
	   else
	   {
		   paintTextBox(g, beachBall.textLines);
	  	   g.drawImage(beachBall.img_man2, beachBall.w + 10, beachBall.h, Graphics.BOTTOM | Graphics.RIGHT);
	   	   beachBall.progress++;
	   }
	   break;
	
    case (0):
    	   if(beachBall.pause)
    	   {
    		   g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    		   g.setColor(0, 0, 0);
    		   g.drawImage(beachBall.img_btnB, beachBall.w >> 1, beachBall.h >> 1, Graphics.VCENTER
							| Graphics.HCENTER);
			   beachBall.fnt16Black.drawString(g, "PAUSED", beachBall.w >> 1, beachBall.h / 2 - 5, Graphics.VCENTER
									| Graphics.HCENTER);
	   }	
    	   else{	    	   	
    	   	paintBg(g);
	        g.setColor(0xA8682B);
	        g.drawImage(beachBall.img_btnB, 80, beachBall.h + 10, Graphics.BOTTOM
					| Graphics.RIGHT);
		    g.drawImage(beachBall.img_btnB, beachBall.w - 80, beachBall.h + 10, Graphics.LEFT
					| Graphics.BOTTOM);
		    fnt16.drawString(g, "Menu(*)", 0, beachBall.h - 25, Graphics.TOP | Graphics.LEFT);
 	  	    fnt16.drawString(g, "Pause(#)", beachBall.w, beachBall.h - 25, Graphics.TOP | Graphics.RIGHT);
		    g.drawImage(beachBall.img_l[lv/10], beachBall.w-37, beachBall.h-70,
					Graphics.LEFT | Graphics.TOP);
		    g.drawImage(beachBall.img_l[lv%10], beachBall.w-25, beachBall.h-70,
					Graphics.LEFT | Graphics.TOP);
			// piecesLeft and shotsMoving are recomputed on every play frame and then decide the
			// outcome below.
			beachBall.piecesLeft = paintSumoArr(g);
		     // After the text intro, fire sets progress to 70, so the figure is drawn at w-70,
		     // w-55, w-40, w-25 and w-10, then stops once progress drops to -5.
		     if(beachBall.progress>0)
		      {
		    	g.drawImage(beachBall.img_man, beachBall.w-beachBall.progress, 10,
					Graphics.LEFT | Graphics.TOP);
			    beachBall.progress-=15;
		       }
			   // 聚焦画面
			   g.drawImage(beachBall.img_focuspane, fx*27*240/170, (fy*28-2)*240/170,
				    		Graphics.LEFT | Graphics.TOP);
		            
		      // REMAINING LIVES
			g.drawImage(beachBall.img_numArr[tries / 10], beachBall.w - 170 + 30, beachBall.h - 40, Graphics.TOP | Graphics.LEFT);
			g.drawImage(beachBall.img_numArr[tries % 10], beachBall.w - 155 + 30, beachBall.h - 40, Graphics.TOP | Graphics.LEFT);
			beachBall.shotsMoving = paintPatch(g);
			paintCombo(g);
			// Both outcome checks set complete, and the win is written second, so an empty board
			// counts as a cleared level even when the last try has just been used.
			if (!beachBall.shotsMoving && tries <= 0)
			{
				beachBall.complete = 2;
			}
			if (!beachBall.piecesLeft && !beachBall.shotsMoving)// 输赢判定
			{
				beachBall.complete = 1;
			}
    	   }
    	   break;
	                
               // level up
       case (1):
	     		            paintLevelUp(g);
	     break;	
	               // 输
       case (2):
	     		           g.drawImage(beachBall.img_gameover_LOSE, beachBall.w / 2, beachBall.h / 2 - 10,
					Graphics.HCENTER | Graphics.VCENTER);
	   
	      break;	
      case 4 :
    	  	  paintBg(g);
	      g.setColor(0,0,0);
		      	      
		     beachBall.fnt16b.drawString(g, "Yes(*)", 25, beachBall.h - 130, Graphics.TOP
									| Graphics.LEFT);
		     beachBall.fnt16b.drawString(g, "No(#)", beachBall.w - 25, beachBall.h - 130, Graphics.TOP
									| Graphics.LEFT);	     		   
	      break; 
      }						            

   }

//paint the sumo shade
public boolean paintSumoArr(Graphics g)
{
	// Draws every nonzero cell, advances its timers, and returns true while any cell is nonzero.
	// Column j is placed at (1 + 28j)*240/176 + 5, so column 2 lands at 57*240/176 + 5 = 82.
	boolean b=false;
	for (int i = 0; i < 6; i++)
	{
		for (int j = 0; j < 6; j++)
		{
			if(beachBall.sumoArr[i][j] != 0)
			{
				if(beachBall.sumoArr[i][j] != 1)
				{	
					// cellTimer above 15 means a cell was hit within the last few frames; adding 3 picks
					// the highlighted frame, for example level 2 uses img_sumo[4] instead of
					// img_sumo[1], so img_sumo must hold 7 images.
					if(beachBall.cellTimer[i*6+j] >15)
					{
						g.drawImage(beachBall.img_sumo[beachBall.sumoArr[i][j] - 1+3], (1 + j * 28)*240/176 + 5, i * 28*240/176 + 4,
					Graphics.LEFT | Graphics.TOP);
					}
					else{
						g.drawImage(beachBall.img_sumo[beachBall.sumoArr[i][j] - 1], (1 + j * 28)*240/176 + 5, i * 28*240/176 + 4,
					Graphics.LEFT | Graphics.TOP);	
						// A highlight counts from 20 down to 16 on the lit frame, then from 15
						// down to 10 on the plain frame, and is zeroed once it falls below 10.
						if(beachBall.cellTimer[i*6+j]<10)beachBall.cellTimer[i*6+j]=0;
					}
					if(beachBall.cellTimer[i*6+j] !=0)
					beachBall.cellTimer[i*6+j]--;
				}
				else
				{
					// Level-1 cells never show a highlight, so their timer is cleared.
					beachBall.cellTimer[i*6+j]=0;
					g.drawImage(beachBall.img_sumo[0], (1 + j * 28)*240/176+5, i * 28*240/176 + 4,
					Graphics.LEFT | Graphics.TOP);
				}
				b = true;
			}
			// A negative cellTimer marks a burst: it counts -1, -2 ... and is reset once past -5, so
			// paintburst gets id 0 for -1 and -2, id 1 for -3 to -5, and nothing is drawn after
			// that.
			if (beachBall.cellTimer[i*6+j] < 0)
			{
				paintburst(g, -beachBall.cellTimer[i*6+j] / 3, i, j);
				beachBall.cellTimer[i*6+j]--;
				if (beachBall.cellTimer[i*6+j] < -5)
					beachBall.cellTimer[i*6+j] = 0;
		}			
		}
	}
	return b;
}

//paint burst cloud
void paintburst(Graphics g, int id, int i, int j)
{
   // An id outside 0..1 draws nothing; paintSumoArr passes -timer/3.
   if (id == 1 || id == 0)
   g.drawImage(beachBall.img_burst[id], (1 + j * 28)*240/176+5, i * 28*240/176 + 4,
   Graphics.LEFT | Graphics.TOP);
}

  //paints the patch
public boolean paintPatch(Graphics g)
{
	// Moves each projectile 5 grid units per frame. A projectile is removed at the board edge (x
	// <= 3, y <= 3, x >= 133 or y >= 132) or when ishit reports a strike. Returns true if any slot
	// was in use at the start of this frame.
	boolean b=false;
	for(int i=0;i<36;i++)
	{
		if(patch[i]!=null)
			{
			b =true;
			g.drawImage(beachBall.img_patch[patch[i].way], patch[i].x*240/176+5, patch[i].y*240/176+4, Graphics.LEFT|Graphics.TOP);
			switch(patch[i].way)
			  {
				
				 case 0:
				   patch[i].x-=5;			      
				   if(patch[i].x<=3)patch[i]=null;			  
				break;
			     case 1:
				   patch[i].y-=5;
				   if(patch[i].y<=3)patch[i]=null;
				break;
			     case 2:
				   patch[i].x+=5;
				   if(patch[i].x>=133)patch[i]=null;
				break;
			     case 3:
				   patch[i].y+=5;
				   if(patch[i].y>=132)patch[i]=null;
				break;
			    }
			// The null check is needed because the edge test above may already have freed the
			// slot.
			if(patch[i]!=null&&ishit(i)){patch[i]=null;}
			}
	}
              return b;
}
  //paint background
public void paintBg(Graphics g)
{
	g.setColor(0xFFFFFF);
	g.fillRect(0, 0, beachBall.w, beachBall.h);
	g.drawImage(beachBall.img_gamebg,
				0,
				0,
				Graphics.TOP | Graphics.LEFT);
}
//paint the the COMBO PIC 
public void paintCombo(Graphics g)
{
if(beachBall.combo != 0)
  {
   g.drawImage(beachBall.img_combo_bonus,
				120,
				150,
				Graphics.HCENTER | Graphics.VCENTER);
	beachBall.combo--;
   }
}
//paint textBox MESSAGE BOX
void paintTextBox(Graphics g,String[] textLines)
{
	// Lines scroll up through 24-pixel steps. Whenever progress - 70 is a multiple of 24, the
	// three slots shift and a new line enters at the bottom. Before progress reaches 70, the Java
	// remainder is negative: progress 56 gives -14, so the text is drawn 14 pixels lower.
	g.drawImage(beachBall.img_textbox, 0, 25, Graphics.TOP | Graphics.LEFT);
	if((beachBall.progress-70)%24==0)//  24 pixels
	{
		textStrArr[0] = textStrArr[1];
		textStrArr[1] = textStrArr[2];
		if (textln < textLines.length)
			textStrArr[2] = textLines[textln];
		else
			textStrArr[2] = "";
		textln++;//next sentance

		// After the last line, three more shifts feed empty strings so the box empties out; then
		// textln wraps to 0 and the text repeats.
		if (textln == textLines.length + 3)
		{
			textln = 0;// empty 3 line
		}
	}

	// 绘制文本
	g.setColor(0xFFFFFF);
	// The clip keeps the scrolling lines inside the box; resetting it to the full screen
	// afterwards keeps later drawing from being cut off.
	g.setClip(0, 30, 162, 70);
	
	beachBall.fnt12.drawString(g, textStrArr[2], 20, 68 - (beachBall.progress - 70) % 24, Graphics.LEFT | Graphics.TOP);
	beachBall.fnt12.drawString(g, textStrArr[1], 20, 44 - (beachBall.progress - 70) % 24, Graphics.LEFT | Graphics.TOP);
	beachBall.fnt12.drawString(g, textStrArr[0], 20, 20 - (beachBall.progress - 70) % 24, Graphics.LEFT | Graphics.TOP);
	g.setClip(0, 0, beachBall.w, beachBall.h);
}

//paint text box , scbg
void paintLevelUp(Graphics g)
{
	g.setColor(0xE8E4C7);
	
	g.fillRect(0,0,beachBall.w,beachBall.h);
	g.drawImage(beachBall.img_scbg, 0, 0, Graphics.TOP | Graphics.LEFT);
	g.drawImage(beachBall.img_scTxtbox, 30, 85, Graphics.LEFT | Graphics.TOP);
	g.setColor(0xFFFFFF);
	beachBall.fnt16Black.drawString(g, "Your kissing skills", 30, 107, Graphics.LEFT | Graphics.TOP);
	beachBall.fnt16Black.drawString(g, "are improving move,", 30, 120, Graphics.LEFT | Graphics.TOP);
	beachBall.fnt16Black.drawString(g, "on to the next level", 30, 133, Graphics.LEFT | Graphics.TOP);
	beachBall.fnt16Black.drawString(g, "", 30, 116, Graphics.LEFT | Graphics.TOP);
	beachBall.fnt16Black.drawString(g, "", 30, 129, Graphics.LEFT | Graphics.TOP);
	// Tries are drawn as two digits at fixed positions on the level-cleared screen.
	g.drawImage(beachBall.img_numArr[tries / 10], 65, 232, Graphics.TOP | Graphics.LEFT);
	g.drawImage(beachBall.img_numArr[tries % 10], 80, 232, Graphics.TOP | Graphics.LEFT);
	g.drawImage(beachBall.img_savescore, 5, beachBall.h-beachBall.img_savescore.getHeight(), Graphics.LEFT | Graphics.TOP);
	g.drawImage(beachBall.img_levelup, 145, 235, Graphics.LEFT | Graphics.TOP);			  
}

  //result boolean if the patch hit,hit one time and left
public boolean ishit(int i)
{
	// Finds the board cell ahead of a projectile in 28-unit grid steps. If that cell holds a
	// level, it hits the cell and returns true so the projectile is removed. Right and down probes
	// look 33 units ahead: a projectile from column 2 (x 66) moving right is first checked at x
	// 71, which is column (71 - 1 + 33)/28 = 3. Left and up probes use the projectile's own
	// position.
	boolean bhit=false;
	switch(patch[i].way)
			{
				case 0:
				case 1:
					        	
					        if(this.beachBall.sumoArr[patch[i].y/28][(patch[i].x-1)/28]!=0)
					        {bhit=true;
					        hit((patch[i].x-1)/28,patch[i].y/28);
					         }
					        else bhit=false;
				                        break;
				case 2:
					        if(this.beachBall.sumoArr[patch[i].y/28][(patch[i].x-1+33)/28]!=0)
					        {bhit=true;
					        hit((patch[i].x-1+33)/28,patch[i].y/28);
					         }
					        else bhit=false;
				                        break;
				case 3: 
					        if(this.beachBall.sumoArr[(patch[i].y+33)/28][(patch[i].x-1)/28]!=0)
					        {bhit=true;
					         hit((patch[i].x-1)/28,(patch[i].y+33)/28);
					         }
					        else bhit=false;
				break;
			}
	return bhit;
}				

public void keyPressed(int keyCode)
{
	switch(keyCode)
	{
    case -6:
    case '*':
         switch(beachBall.complete)
         {
         // While playing and not paused, '*' goes to the menu canvas through mode 999, which leads
         // to the pause menu. When paused, execution continues into the next case, which does the
         // same.
         case(0):
        	if(!beachBall.pause){
        		beachBall.currentScreen = 1;
				beachBall.mode = 999;
				 beachBall.display.setCurrent(beachBall.objIntro);
			    break;}
			 
		 case(1):
			  // Menu
			   beachBall.currentScreen = 1;
			   beachBall.mode = 999;
			   beachBall.display.setCurrent(beachBall.objIntro);
		 	break;
		 case(3):
		 	
		 	beachBall.save();
		 	break;
	  	 }
	  break;
    case -7:
    case '#':
          // pause
        	  switch(beachBall.complete)
        	  {
        	// During play, '#' toggles pause.
        	case(0):  
        		if(beachBall.pause)
        		{
        			beachBall.pause =false;
        		}
        		else
        		{
        			beachBall.pause=true;
        		}
        		System.out.println("pause     "+(beachBall.pause==false));
        		break;
        	case (1):
   			    	// On the level-cleared screen, '#' starts the next level with 5 more tries,
   			    	// new text and a new board, and shows the text intro again (complete -1).
   			    	// progress keeps its play value, normally -5, so the figure starts just past
   			    	// the right edge.
   			    	lv++;
   				    randomtext();
        		    tries+=5;

        		    combo=0;
        		    beachBall.randomSumo();
        		   
        		    textln = 0;
        		    beachBall.complete=-1;
        		    break;
		  case(3):
		  	beachBall.save();
		  	break;
		  	}
	 break;			
      case -5:
      case '5':
           switch(beachBall.complete)
           {
	       case(-1):
	    	   // Fire skips the text intro: progress 70 sets up the figure's exit slide, and
	    	   // complete 0 starts play.
	    	   beachBall.progress = 70;
	    		beachBall.complete=0;
	    		break;
	       case(0):
	    	  // A shot is allowed only while no projectile is moving. It costs one try, resets the
	    	  // burst counter in mode, and hits the focused cell, with fx as the column and fy as
	    	  // the row.
	    	  if(!beachBall.shotsMoving){
	           tries--;
	           beachBall.mode=0;
	           hit(fx,fy);
		      }
	    	  break;
	       case(2):
        	                // On the lost screen, fire returns to the main menu.
        	                beachBall.currentScreen = 1;
        		            beachBall.mode = 1;
        		            beachBall.display.setCurrent(beachBall.objIntro);
        	  break;
           }
        break;
 
            
          	    }
	    // Focus moves only during play. Fire and the soft keys also reach movefocus, but they
	    // match none of its cases.
	    if(beachBall.complete==0)
	    movefocus(keyCode);
	    }
	       //get hit
        	       public void hit(int x,int y)
        	       {
        	            // A level-4 cell bursts: it empties, its timer starts the burst animation
        	            // at -1, and four projectiles leave it. Lower levels go up by one and get
        	            // a 20-frame highlight timer. x is the column and y the row.
        	            if(beachBall.sumoArr[y][x]==4)// 4 level of sumo ring
        	            {
        	              beachBall.sumoArr[y][x]=0;
        	              beachBall.cellTimer[y*6+x]=-1;
        	              newpatch(x,y);
        	              // mode counts bursts since the last fire press. The fourth burst plays
        	              // the bonus sound when sound is on (or stops it when off), adds a try,
        	              // shows the combo banner for 10 frames and restarts the count.
        	              mode++;
        	              if(mode==4)
        	              {
        	            	  if(beachBall.sound==0)
        	            	  {
        	            		  try
        	            		  {
        	            			  	if(soundBonus!=null)
        	            			  	{
        	            				soundBonus.start();
        	            			  	}
        	            		  }
        	            		  catch(Exception ex)
        	            		  {}
        	            	  }
        	            	  else if(beachBall.sound==1)
        	            	  {
        	            		  try
        	            		  {
        	            			  	if(soundBonus!=null)
        	            			  	{
        	            			  		soundBonus.stop();
        	            			  	}
        	            			  	
        	            		  }
        	            		  catch(Exception ex)
        	            		  {}
        	            	  }
        	            	tries++;
        	            	
        	            	beachBall.combo=10;
        				    mode=0;
        			      }
        	            }
        	            else {
        	              beachBall.sumoArr[y][x]++;
        	              beachBall.cellTimer[y*6+x]=20;
        	            }
        	       }

  
        	       
        	       public void randomtext()
        	       {
        	    	   
        	    	   // Clears the text box and picks the level text. Level 1 always gets the
        	    	   // opening text; later levels get one of ten entries chosen by random % 10.
        	    	   textStrArr = new String[]{"","",""};
        	    	if (1==lv)
        	    	{
        	        beachBall.textLines = new String[] {
  	                               "Too shy to make",
      	    	   					"a move? Run out",
      	                        "of cool pick up",
      	                           "lines? Sometimes",
      	                           "the best way to",
      	        	                    "break the ice",
      	        	                    "with someone you",
      	                     "like is to draw",
      	                          "them into a", 
      	                          "kissing game.",
            "TryKiss Kiss",
          "Superkiss ",};
        	    		
        	    	}

        	        	else
        	            {
        	                int i = Math.abs(beachBall.random.nextInt()) % 10;
        	           switch(i)
        	              {
        	        	                                               
        	        	                               case(0):
        	        	                         	   //Cheek Kiss
        	                            beachBall.textLines = new String[] {
        	                        		"Cheek Kiss -",
        	                                    "A friendly, 'I",
        	                                    "really like you'",
        	                                    "kiss. Often the",
        	                                    "preferred", 
        	                                   "kissing method",
        	                                   "of a first", 
        	                                    "date. With your", 
        	                                    "hands on your",
        	                               "partner's", 
        	                               "shoulders, gently",
        	                               "brush your lips",
        	                               "across her cheek.",
        	                                            };
        	                        		
        	                        		
        	                        break;
        	                                    
        	                             case(1):
        	                            //Earlobe Kiss
                        	                    beachBall.textLines = new String[] {
            	                        		"Earlobe Kiss -",
            	                                    "Gently sip and",
            	                                    "suck the earlobe.",
            	                                    "Avoid louder", 
            	                                    "sucking noises", 
            	                                   "as ears are",
            	                                   "sensitized noise", 
            	                                    "detectors.",
            	                                            };
        	                           break;                         
        	        	                             
        	                         case(2):
        	                         //Eskimo Kiss
        	                        	beachBall.textLines = new String[] {
                	                        		"Eskimo Kiss -",
                	                                    "With your faces",
                	                                    "less than a",
                	                                    "breath apart,", 
                	                                   "gently rub your",
                	                        "noses together",
                	                                            };
        	        	                           break;                      
        	        	                                           

        	        	                case(3):
        	        	                  //forehead kiss
        	        	                	beachBall.textLines = new String[] {
                    	                        		"Forehead Kiss -",
                    	                                    "The 'motherly'",
                    	                                    "kiss or 'just",
                    	                                    "friends' kiss.", 
                    	                                   "The forehead",
                    	                        "kiss can be a",
                    	                        "comforting kiss", 
                    	                        "to anyone. Simply", 
                    	                        "brush your lips",
                    	                        "lightly across",
                    	                        "the crown of",
                    	                        "their head.",
                    	                                            };
        	        	                	 break;

          	                                    case(4):
          	                                  //	French Kiss
                	                                  beachBall.textLines = new String[] {
                  		                                    "French Kiss -",
                        	                                    "The kiss involving",
                        	                                    "the tongue. Some",
                        	                                    "call this the", 
                        	                                   "'Soul Kiss' because",
                        	                        "the life and soul",
                        	                        "are thought to pass", 
                        	                        "through the mouth's",
                        	                        "breath in the",
                        	                        "exchange across",
                        	                        "tongues.",
                        	                        "Surprisingly, the",
                        	                        "French call this",
                        	                        "'The English Kiss'.",
                        	                                    };
          	                                	break;

        	                                             
        	        	             case(5):
        	        	           //hand kiss
        	        	                               	beachBall.textLines = new String[] {
                   	                        		"Hand Kiss -",
                   	                                    "Gently raise her",
                   	                                    "hand to your lips.",
                   	                                    "Lightly brush your", 
                   	                                   "lips across the",
                   	                        "top of her hand.",
                   	                        "Historically this", 
                   	                        "kiss was performed", 
                   	                        "with a bow, which",
                   	                        "showed deference",
                   	                        "to a lady.",
                   	                                    };
        	        	                               	break;
        	        	        	                                       
        	        	                case(6):
        	        	                	
        	        	                	// Letter Kiss
        	        	                	beachBall.textLines = new String[] {
                    	                        		"Letter Kiss -",
                    	                                    "Send your lover",
                    	                                    "a kiss in a love",
                    	                                    "letter by writing", 
                    	                                   "the letter x",
                    	                        "several times in",
                    	                        "a row at the bottom", 
                    	                        "of a letter such", 
                    	                        "as XXXXX.",
                    	                        
                    	                                    };
        	        	                	break;
        	        	                            

        	                            case(7):
        	                             
        	        	                          //Sip Kiss

                                            beachBall.textLines = new String[] {
                   	                        		"Sip Kiss -",
                   	                                    "Take a small sip",
                   	                                    "of your favorite",
                   	                                    "drink. Leaving a", 
                   	                                   "little bit of it",
                   	                        "on your lips,",
                   	                        "kiss your partner.", 
                   	                        "It is a unique way", 
                   	                        "to create a sensual",
                   	                        "feeling and your",
                   	                        "partner will",
                   	                        "enjoy it. ",
                   	                                    };

        	                                                               break;
        	        	                                               
        	        	                   case(8):
        	        	                   //virtual kiss
                                            beachBall.textLines = new String[] {
                   	                        		"Virtual Kiss -",
                   	                                    "For Internet",
                   	                                    "lovers. Send an",
                   	                                    "e-card or a kiss", 
                   	                                   "via email with",
                   	                        "this symbol: :-* ",
                  
                   	                                    };
                         	                           break;
        	        	                                                      
        	        	                   case(9):
        	           
        	        	                  //  Mistletoe Kiss 
                                  	                    beachBall.textLines = new String[] {
                      	                        		"Mistletoe Kiss -",
                      	                                    "Surprise your",
                      	                                    "lover by capturing",
                      	                                    "them with a gentle", 
                      	                                   "holiday kiss under",
                      	                        "the mistletoe.",
                      	                        "This is also a", 
                      	                        "good method for", 
                      	                        "shyer individuals",
                      	                        "to steal a kiss",
                      	                        "from a potential",
                      	                        "lover.",
                      	                                    };
        	        	               }
        	        	            }
        	        	       }
        	        	        
        	       
        	        public void newpatch(int x,int y)
        	        {
        	            // Puts projectiles with directions 0 to 3 into the first four free slots
        	            // among indices 0-31. Setting i to 100 ends the loop once four are placed,
        	            // and with fewer free slots, fewer projectiles are launched.
        	            int j=0;
        	            for(int i=0;i<32;i++)
        	            {
        	              if(patch[i]==null)
        	              {
        	            	  patch[i]=beachBall.new sumoPatch(x,y,j);
        	              j++;
        	              }
        	              if(j==4) i=100;
        	            }
        	        }
        	        
	        	        public void movefocus(int keyCode)
	        	         {
	        	            // Focus wraps around the 6x6 board: left from column 0 goes to 5 (0 +
	        	            // 5), and right from column 5 goes to 0. Up and down wrap the rows the
	        	            // same way.
	        	            switch(keyCode)
	        	            {
        	                case -3:
        	                case '4':
        	                     if(fx<=0)fx+=5;
        	                     else fx--;
        	                break;
        	        	    case -4:
        	        	    case '6':
        	        		     if(fx>=5)fx=0;
        	        		     else fx++;
        	        	    break;
        	                case -1:
        	                case '2':
        	                     if(fy<=0)fy+=5;
        	                     else fy--;
        	                break;
        	                case -2:
        	                case '8':
        	        	         if(fy>=5)fy=0;
        	        	         else fy++;
        	                break;
            }
        }
	}

}
