/*
 * Checks the state after Host.start: startApp opened on the loading bar, mode 111, and the menu
 * canvas then paints the sound prompt, its picture filling a 120x120 square, with white Yes(*) and
 * No(#) labels in the bottom corners.
 */
package project;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void loadingBarRunsIntoTheSoundPrompt() {
		BeachBall game = Host.start();
		assertEquals("startApp opens on the loading bar", 111, Host.modeAtStart);
		assertEquals(0, game.progress);
		assertSame(game.objIntro, game.display.getCurrent());
		assertNotNull(game.soundIntro);
		int[] prompt = Host.screen(game.objIntro::paint);
		assertEquals("the picture", 120 * 120, Host.count(prompt, 60, 100, 120, 120, 0x3080C0));
		assertTrue("Yes(*) in white", Host.count(prompt, 0, 290, 60, 30, 0xFFFFFF) > 20);
		assertTrue("No(#) in white", Host.count(prompt, 180, 290, 60, 30, 0xFFFFFF) > 20);
	}
}
