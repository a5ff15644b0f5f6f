/*
 * Drives the menu canvas by calling keyPressed directly after setting BeachBall.mode and
 * menuSelectIndex to reach a screen, then checks the mode, the menu labels, the sound state and
 * the painted pixels. All tests share the one MIDlet from Host.start, so each sets the mode it
 * needs first, and tests that change Gscore put it back to zeros. Besides the negative key codes,
 * the digit characters '8' and '2' are pressed and move the selection like DOWN and UP. Frames are
 * checked by having Host.screen call the canvas paint into an offscreen image.
 */
package project;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
	static final int FIRE = -5, UP = -1, DOWN = -2, STAR = -6, HASH = -7;
	BeachBall game;
	BeachBall.Introcanvas menu;

	@Before
	public void start() {
		game = Host.start();
		menu = game.objIntro;
	}

	/** opens the main menu with item index chosen */
	void inMenu(int index) {
		BeachBall.mode = 1;
		game.menuSelectIndex = index;
	}

	/**
	 * STAR at the sound prompt turns the music on; FIRE is only sent once the intro Player is
	 * STARTED, so the main menu opens with the music playing.
	 */
	void musicOn() {
		BeachBall.mode = 1111;
		menu.keyPressed(STAR);
		Host.await("the intro music", () -> game.soundIntro.getState() == Player.STARTED);
		menu.keyPressed(FIRE);
	}

	@Test
	public void soundPromptSetsTheSoundAndItsMenuLabel() {
		BeachBall.mode = 1111;
		menu.keyPressed(HASH);
		assertEquals(1, game.sound);
		// menu[2] names the action the item will take, so sound 1, with the music off, shows
		// "Sound On", and sound 0 shows "Sound Off".
		assertEquals("Sound On", menu.menu[2]);
		assertEquals(0, BeachBall.mode);

		BeachBall.mode = 1111;
		menu.keyPressed(STAR);
		assertEquals(0, game.sound);
		assertEquals("Sound Off", menu.menu[2]);
		Host.await("the intro music", () -> game.soundIntro.getState() == Player.STARTED);
		int[] intro = Host.screen(menu::paint);
		assertEquals("the intro picture", 240 * 320, Host.count(intro, 0, 0, 240, 320, 0x40A0E0));
		menu.keyPressed(FIRE);
		assertEquals("the main menu", 1, BeachBall.mode);
	}

	@Test
	public void mainMenuWrapsAtBothEndsAndShowsTheChosenItem() {
		inMenu(0);
		menu.keyPressed(UP);
		// From index 0, UP wraps to the last item, 5, and '8' then wraps forward again to 0.
		assertEquals(5, game.menuSelectIndex);
		menu.keyPressed('8');
		assertEquals(0, game.menuSelectIndex);
		menu.keyPressed(DOWN);
		int[] screen = Host.screen(menu::paint);
		// Item 1 is drawn at y 125, 30 pixels below item 0 at y 95; the chosen colour must cover
		// most of its 170x26 rectangle, over 3500 of 4420 pixels, while item 0 shows none of it.
		assertTrue("chosen button", Host.count(screen, 35, 125, 170, 26, 0xC05010) > 3500);
		assertTrue("white text on it", Host.count(screen, 35, 125, 170, 26, 0xFFFFFF) > 20);
		assertEquals(0, Host.count(screen, 35, 95, 170, 26, 0xC05010));
		menu.keyPressed(FIRE);
		assertEquals("Instructions", 11, BeachBall.mode);
	}

	@Test
	public void instructionsScrollWithinTheirBounds() {
		inMenu(1);
		menu.keyPressed(FIRE);
		assertEquals(13, game.textLines.length);
		assertArrows(false, true);
		for (int i = 0; i < 12; i++)
			menu.keyPressed(DOWN);
		// Twelve DOWN presses would go past the end, but textIndex stops at 10, three short of the
		// 13 lines.
		assertEquals("stops three lines before the end", 10, game.textIndex);
		assertArrows(true, false);
		for (int i = 0; i < 5; i++)
			menu.keyPressed('2');
		assertArrows(true, true);
		for (int i = 0; i < 12; i++)
			menu.keyPressed(UP);
		assertEquals(0, game.textIndex);
		menu.keyPressed(FIRE);
		assertEquals(1, BeachBall.mode);
	}

	void assertArrows(boolean up, boolean down) {
		int[] screen = Host.screen(menu::paint);
		// Each arrow must be a fully coloured 10x6 block, 60 pixels, green for up and dark red for
		// down, so an arrow that is only partly drawn counts as absent.
		assertEquals("up arrow", up, Host.count(screen, 120, 257, 10, 6, 0x008000) == 60);
		assertEquals("down arrow", down, Host.count(screen, 120, 264, 10, 6, 0x800000) == 60);
		assertTrue("the lines", Host.count(screen, 0, 100, 240, 140, 0x000000) > 100);
	}

	@Test
	public void aboutShowsItsTextAndGoesBack() {
		inMenu(4);
		menu.keyPressed(FIRE);
		assertEquals(14, BeachBall.mode);
		int[] screen = Host.screen(menu::paint);
		assertEquals(9, game.textLines.length);
		assertTrue("the text", Host.count(screen, 0, 100, 240, 126, 0x000000) > 500);
		assertEquals("no arrows", 0, Host.count(screen, 120, 257, 10, 13, 0x008000));
		menu.keyPressed(FIRE);
		assertEquals(1, BeachBall.mode);
	}

	@Test
	public void topScoreShowsTheFiveScores() {
		SaveForm.getRecords();
		assertEquals("as loaded at the start", "1@0/2*0~3^0(4)0!5#0%&$+", SaveForm.gameData);
		assertArrayEquals(new int[5], game.Gscore);
		game.Gscore = new int[] {50, 40, 35, 7, 0};
		inMenu(3);
		menu.keyPressed(FIRE);
		assertEquals(13, BeachBall.mode);
		int[] screen = Host.screen(menu::paint);
		for (int i = 0; i < 5; i++) {
			final int row = i;
			// Each expected row is drawn on its own: a 20-pixel band from y 130 in the alternating
			// colour, with the score centred at x 120 in fnt16; the menu's row must match it pixel
			// for pixel across x 20 to 219.
			int[] expected = Host.screen(g -> {
				g.setColor(row % 2 == 0 ? 0x3DA000 : 0xA0CE02);
				g.fillRect(20, 130 + 20 * row, 200, 20);
				game.fnt16.drawString(g, game.Gscore[row] + "", 120, 130 + 20 * row, Graphics.HCENTER | Graphics.TOP);
			});
			for (int y = 130 + 20 * i; y < 150 + 20 * i; y++)
				for (int x = 20; x < 220; x++)
					assertEquals("row " + i, expected[y * 240 + x], screen[y * 240 + x]);
		}
		menu.keyPressed(FIRE);
		assertEquals(1, BeachBall.mode);
		// Gscore belongs to the one MIDlet every test uses, so it is put back to zeros here.
		game.Gscore = new int[5];
	}

	@Test
	public void soundItemFlipsItsLabelAndTheIntroMusic() {
		musicOn();
		inMenu(2);
		menu.keyPressed(FIRE);
		assertEquals("Sound On", menu.menu[2]);
		assertEquals(1, game.sound);
		assertNotEquals(Player.STARTED, game.soundIntro.getState());
		Player stopped = game.soundIntro;
		menu.keyPressed(FIRE);
		assertEquals("Sound Off", menu.menu[2]);
		assertEquals(0, game.sound);
		// Turning the music back on creates a new Player rather than restarting the one that was
		// stopped.
		assertNotSame("made anew", stopped, game.soundIntro);
		assertEquals(Player.STARTED, game.soundIntro.getState());
	}

	@Test
	public void pauseMenuMainMenuNamesTheSoundAction() {
		game.sound = 1;
		// Mode 99 is the pause menu; its item 3 goes to the main menu, and the sound label is set
		// there from the current sound value.
		BeachBall.mode = 99;
		game.menuSelectIndex = 3;
		menu.keyPressed(FIRE);
		assertEquals(1, BeachBall.mode);
		assertEquals("Sound On", menu.menu[2]);
		game.sound = 0;
		BeachBall.mode = 99;
		game.menuSelectIndex = 3;
		menu.keyPressed(FIRE);
		assertEquals("Sound Off", menu.menu[2]);
		assertEquals(Player.STARTED, game.soundIntro.getState());
	}

	/** the game canvas hides the menu, which stops the music, then the menu shows again */
	void hideAndShowTheMenu() {
		// Showing the game canvas hides the menu, seen here as pause turning false; showing the
		// menu again turns pause true.
		game.display.setCurrent(game.objGame);
		Host.await("hideNotify", () -> !game.pause);
		assertNotEquals(Player.STARTED, game.soundIntro.getState());
		game.display.setCurrent(menu);
		Host.await("showNotify", () -> game.pause);
	}

	@Test
	public void hidingTheMenuStopsTheMusicAndShowingItPauses() throws Exception {
		musicOn();
		hideAndShowTheMenu();
		assertEquals("music stopped while on comes back", Player.STARTED, game.soundIntro.getState());
		inMenu(2);
		menu.keyPressed(FIRE);
		hideAndShowTheMenu();
		assertNotEquals("sound turned off: the music stays off", Player.STARTED, game.soundIntro.getState());
	}

	@Test
	public void hostPauseKeepsTheStateAndResumeReloads() throws Exception {
		inMenu(0);
		// pauseApp and startApp are called through MIDletBridge as the host would call them: pause
		// leaves mode 1 as it was, and start restarts from the loading bar, 111, which then runs
		// on into the prompt, 1111.
		MIDletBridge.getMIDletAccess(game).pauseApp();
		assertEquals(1, BeachBall.mode);
		MIDletBridge.getMIDletAccess(game).startApp();
		assertEquals(111, BeachBall.mode);
		Host.await("the sound prompt", () -> BeachBall.mode == 1111);
	}
}
