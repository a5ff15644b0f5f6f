/*
 * Drives the game canvas through keyPressed and hit, then reads the 6x6 board of levels in
 * sumoArr, the tries, the focus fx and fy, complete and the shot state. Each test enters play
 * through Start Game on the main menu after filling the board with 9s, so a board with levels 0 to
 * 4 shows it was dealt again. freeze sets currentScreen to 5 so the game's own loop stops
 * repainting; after that each frame the test paints moves the animation and the shots on, and
 * runShots repeats frames until no shot moves. Pixel checks read a board cell's colour through
 * cell, which maps the cell to a screen point.
 */
package project;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

public class PlayTest {
	static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, STAR = -6, HASH = -7;
	BeachBall game;
	BeachBall.Games play;
	BeachBall.Introcanvas menu;

	/** each test begins with Start Game from the main menu */
	@Before
	public void startGame() {
		game = Host.start();
		play = game.objGame;
		menu = game.objIntro;
		game.display.setCurrent(menu);
		Host.await("the menu canvas", () -> game.display.getCurrent() == menu);
		game.currentScreen = 1;
		BeachBall.mode = 1;
		game.menuSelectIndex = 0;
		fill(9);
		menu.keyPressed(FIRE);
		Host.await("the game canvas", () -> game.currentScreen == 2 && game.display.getCurrent() == play);
	}

	void fill(int level) {
		for (int[] row : game.sumoArr)
			java.util.Arrays.fill(row, level);
	}

	/** the game's own loop stops repainting; the test paints each frame */
	void freeze() throws InterruptedException {
		// After the 200 ms wait, complete and pause are cleared so the frames the test paints run
		// as ordinary play.
		game.currentScreen = 5;
		Thread.sleep(200);
		game.complete = 0;
		game.pause = false;
	}

	int[] frame() {
		return Host.screen(play::paint);
	}

	/** paints frames until a frame finds no shot moving */
	void runShots() {
		int frames = 0;
		do
			frame();
		while (game.shotsMoving && ++frames < 100);
		assertFalse("the shots are gone", game.shotsMoving);
	}

	/** the colour near the top left of a cell's piece */
	int cell(int[] screen, int row, int col) {
		// Cells lie 28 units apart and are scaled by 240/176 to the screen; for row 1, column 2
		// this gives y = 1*28*240/176 + 8 = 46 and x = (1 + 56)*240/176 + 9 = 86, using integer
		// division.
		return screen[(row * 28 * 240 / 176 + 8) * 240 + (1 + col * 28) * 240 / 176 + 9] & 0xFFFFFF;
	}

	@Test
	public void startGameDealsABoardAndWalksInWithTheTip() {
		assertEquals(15, play.tries);
		assertEquals(1, play.lv);
		for (int[] row : game.sumoArr)
			for (int level : row)
				assertTrue("a new board", level >= 0 && level <= 4);
		assertEquals("Too shy to make", game.textLines[0]);
		Host.await("the man", () -> game.progress >= 54);
		Host.await("the tip box", () -> "Too shy to make".equals(play.textStrArr[2]));
		// Once the man has walked in and the tip box shows, FIRE leaves the tip, setting complete
		// to 0 and progress to 70.
		play.keyPressed(FIRE);
		assertEquals(0, game.complete);
		assertEquals(70, game.progress);
	}

	@Test
	public void fireRaisesTheCellAndAPopSendsFourShots() {
		// This first FIRE only leaves the tip, so the next FIRE acts on the board.
		play.keyPressed(FIRE);
		fill(0);
		game.sumoArr[0][0] = 4;
		// Worked through: the 4 at (0, 0) pops and sends shots right and down, and the first
		// non-empty cell each one meets, (0, 3) at 1 and (3, 0) at 2, rises by one.
		game.sumoArr[0][3] = 1;
		game.sumoArr[3][0] = 2;
		play.fx = 0;
		play.fy = 0;
		play.keyPressed(FIRE);
		assertEquals(14, play.tries);
		assertEquals(0, game.sumoArr[0][0]);
		// Here the shots run on the game's own loop, so the test waits for both cells to change
		// and for shotsMoving to clear.
		Host.await("the shots", () -> game.sumoArr[0][3] == 2 && game.sumoArr[3][0] == 3 && !game.shotsMoving);
		play.fx = 3;
		play.keyPressed(FIRE);
		assertEquals(3, game.sumoArr[0][3]);
		assertEquals(13, play.tries);
	}

	@Test
	public void aHitRaisesAndFlashesAFourPops() throws Exception {
		freeze();
		fill(0);
		game.sumoArr[1][2] = 2;
		// hit takes x first and then y, so this raises sumoArr[1][2].
		play.hit(2, 1);
		assertEquals(3, game.sumoArr[1][2]);
		// A cell that has just been raised is painted in the flash colour, and after eight more
		// frames in the colour of its level.
		assertEquals("flashes", 0xFF5070, cell(frame(), 1, 2));
		for (int i = 0; i < 8; i++)
			frame();
		assertEquals("then shows its level", 0xD02050, cell(frame(), 1, 2));

		BeachBall.mode = 0;
		game.sumoArr[1][2] = 4;
		play.hit(2, 1);
		assertEquals(0, game.sumoArr[1][2]);
		// Hitting a 4 pops it: the cell empties, its timer becomes -1 for the burst picture, and
		// mode counts the pop, going from 0 to 1.
		assertEquals("bursts", -1, game.cellTimer[1 * 6 + 2]);
		assertEquals(1, BeachBall.mode);
		for (int way = 0; way < 4; way++) {
			assertEquals(way, play.patch[way].way);
			// All four shots start at the popped cell, 10 + 28 per column and 10 + 28 per row,
			// which is (66, 38) for cell (2, 1).
			assertEquals(10 + 2 * 28, play.patch[way].x);
			assertEquals(10 + 1 * 28, play.patch[way].y);
		}
		assertEquals("burst picture", 0xFFFFFF, cell(frame(), 1, 2));
		runShots();
	}

	@Test
	public void shotsRaiseOrPopTheFirstCellTheyReach() throws Exception {
		freeze();
		fill(0);
		game.sumoArr[2][2] = 4;
		game.sumoArr[2][5] = 1;
		game.sumoArr[2][0] = 3;
		game.sumoArr[0][2] = 4;
		BeachBall.mode = 0;
		play.hit(2, 2);
		runShots();
		// The right shot passes the empty columns 3 and 4 and raises column 5, the up shot pops
		// the 4, and the down shot finds no piece to hit.
		assertEquals("right, past the empty cells", 2, game.sumoArr[2][5]);
		assertEquals("left", 4, game.sumoArr[2][0]);
		assertEquals("up, popped", 0, game.sumoArr[0][2]);
		assertEquals("two pops", 2, BeachBall.mode);
		assertEquals("nothing below", 0, game.sumoArr[5][2]);
	}

	@Test
	public void theFourthPopOfOneFireGivesATryBack() throws Exception {
		freeze();
		fill(0);
		for (int col = 0; col < 4; col++)
			game.sumoArr[0][col] = 4;
		game.sound = 0;
		play.tries = 10;
		play.fx = 0;
		play.fy = 0;
		play.keyPressed(FIRE);
		for (int i = 0; i < 100 && game.combo == 0; i++)
			frame();
		// FIRE spends one try and the fourth pop of that FIRE gives it back, so the count stays at
		// 10.
		assertEquals(10, play.tries);
		assertEquals(0, BeachBall.mode);
		assertTrue("combo picture", Host.count(frame(), 60, 130, 120, 40, 0xFF00FF) > 0);
		assertEquals("bonus tune", Player.STARTED, game.soundBonus.getState());
		runShots();
		assertEquals("four pops", 0, game.sumoArr[0][3]);
	}

	@Test
	public void noShotWhileShotsMove() throws Exception {
		freeze();
		fill(0);
		game.sumoArr[3][3] = 4;
		play.hit(3, 3);
		frame();
		game.sumoArr[0][0] = 1;
		play.fx = 0;
		play.fy = 0;
		int tries = play.tries;
		// While the shots from the pop are still moving, FIRE neither spends a try nor raises the
		// focused cell.
		play.keyPressed(FIRE);
		assertEquals(tries, play.tries);
		assertEquals(1, game.sumoArr[0][0]);
		runShots();
	}

	@Test
	public void winIsCheckedAfterLoss() throws Exception {
		freeze();
		fill(0);
		frame();
		assertEquals("empty board: level clear", 1, game.complete);

		game.complete = 0;
		game.sumoArr[4][4] = 1;
		play.tries = 0;
		frame();
		assertEquals("no tries: game over", 2, game.complete);

		game.complete = 0;
		game.sumoArr[4][4] = 4;
		play.hit(4, 4);
		frame();
		// Tries are still 0 here, yet no verdict is given while shots are moving.
		assertEquals("shots still moving", 0, game.complete);
		runShots();
		// With tries still at 0, the board empties as the shots finish, and the frame reports a
		// clear, 1, rather than game over.
		assertEquals("the last try cleared the board", 1, game.complete);
	}

	@Test
	public void focusWrapsOnlyInPlay() {
		play.fx = 0;
		play.fy = 0;
		// Arrow keys do nothing until FIRE has left the tip; after that LEFT from 0 wraps to 5,
		// and '6' moves right and wraps back to 0.
		play.keyPressed(LEFT);
		assertEquals("not before play", 0, play.fx);
		play.keyPressed(FIRE);
		play.keyPressed(LEFT);
		assertEquals(5, play.fx);
		play.keyPressed('6');
		assertEquals(0, play.fx);
		play.keyPressed(UP);
		assertEquals(5, play.fy);
		play.keyPressed(DOWN);
		assertEquals(0, play.fy);
	}

	@Test
	public void levelClearGoesOnToTheNextLevel() {
		play.keyPressed(FIRE);
		fill(0);
		Host.await("level clear", () -> game.complete == 1);
		// The level-up screen is found by its colour in the top 80 rows; HASH there starts level 2
		// with 20 tries, complete at -1, and a new tip and board.
		Host.await("the level-up screen", () -> Host.count(frame(), 0, 0, 240, 80, 0x4090C0) > 0);
		play.keyPressed(HASH);
		assertEquals(2, play.lv);
		assertEquals(20, play.tries);
		assertEquals(-1, game.complete);
		assertNotEquals("a new tip", "Too shy to make", game.textLines[0]);
		int pieces = 0;
		for (int[] row : game.sumoArr)
			for (int level : row)
				pieces += level;
		assertTrue("a new board", pieces > 0);

		play.keyPressed(FIRE);
		fill(0);
		Host.await("level clear", () -> game.complete == 1);
		// After a later clear, STAR opens the pause menu instead.
		play.keyPressed(STAR);
		Host.await("the pause menu", () -> BeachBall.mode == 99 && game.display.getCurrent() == menu);
	}

	@Test
	public void noTriesLeftIsGameOverAndFireGoesToTheMenu() {
		play.keyPressed(FIRE);
		fill(1);
		play.tries = 0;
		Host.await("game over", () -> game.complete == 2);
		// The game-over panel must be a solid 200x100 block of its colour.
		assertEquals(100 * 200, Host.count(frame(), 20, 100, 200, 100, 0x800000));
		play.keyPressed(FIRE);
		assertEquals(1, BeachBall.mode);
		Host.await("the menu", () -> game.display.getCurrent() == menu);
	}

	@Test
	public void hashPausesAndGoesOn() {
		play.keyPressed(FIRE);
		play.keyPressed(HASH);
		assertTrue(game.pause);
		// While paused, the PAUSED button covers most of a 170x26 rectangle at y 147.
		assertTrue("PAUSED", Host.count(frame(), 35, 147, 170, 26, 0xC05010) > 3000);
		play.keyPressed(HASH);
		assertFalse(game.pause);
	}

	/**
	 * Opens the pause menu with STAR and waits for mode 99 on the menu canvas before choosing the
	 * item with FIRE.
	 */
	void pauseMenu(int item) {
		play.keyPressed(STAR);
		Host.await("the pause menu", () -> BeachBall.mode == 99 && game.display.getCurrent() == menu);
		game.menuSelectIndex = item;
		menu.keyPressed(FIRE);
	}

	@Test
	public void pauseMenuContinuesStartsAnewOrGoesToTheMenu() {
		play.keyPressed(FIRE);
		game.sumoArr[5][5] = 3;
		play.tries = 7;
		int[][] board = new int[6][];
		for (int i = 0; i < 6; i++)
			board[i] = game.sumoArr[i].clone();
		pauseMenu(1);
		Host.await("Continue", () -> game.display.getCurrent() == play);
		assertEquals(0, game.complete);
		assertEquals(7, play.tries);
		assertArrayEquals(board, game.sumoArr);

		// fill(9) before New Game lets the test see that the board was dealt again, with each
		// level at most 4.
		fill(9);
		pauseMenu(2);
		Host.await("New Game", () -> game.display.getCurrent() == play);
		assertEquals(-1, game.complete);
		assertEquals(15, play.tries);
		assertEquals(1, play.lv);
		assertTrue("a fresh board", game.sumoArr[5][5] <= 4);

		play.keyPressed(FIRE);
		pauseMenu(3);
		assertEquals("Main Menu", 1, BeachBall.mode);
	}

	@Test
	public void saveScoreKeepsTheTriesInTheTopFive() throws Exception {
		game.Gscore = new int[] {30, 20, 12, 10, 0};
		play.keyPressed(FIRE);
		play.tries = 12;
		pauseMenu(0);
		Host.await("Score Saved", () -> BeachBall.mode == 101);
		// The new 12 enters after the existing 12 and pushes the 0 out, so a tie ranks below the
		// earlier score.
		assertArrayEquals("a tie keeps the earlier entry", new int[] {30, 20, 12, 12, 10}, game.Gscore);
		menu.keyPressed(FIRE);
		assertEquals(1, BeachBall.mode);

		game.Gscore = new int[5];
		// scoreinit is private, so it is called by reflection to read Gscore back from the record
		// store.
		Method scoreinit = BeachBall.class.getDeclaredMethod("scoreinit");
		scoreinit.setAccessible(true);
		scoreinit.invoke(game);
		assertArrayEquals("read back from the record store", new int[] {30, 20, 12, 12, 10}, game.Gscore);

		SaveForm form = new SaveForm(10, game);
		// A score of 10 only ties the last entry and stays out; 11 beats it and takes its place.
		assertFalse("a tie with the last entry stays out", form.ifintop());
		form.score = 11;
		assertTrue(form.ifintop());
		assertArrayEquals(new int[] {30, 20, 12, 12, 11}, game.Gscore);
	}
}
