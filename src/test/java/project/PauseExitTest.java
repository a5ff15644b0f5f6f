/*
 * Checks that pause-menu item 4, chosen with key code -5 in mode 99, destroys the MIDlet.
 */
package project;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseExitTest {
	@Test
	public void exitFromThePauseMenuClosesTheMidlet() {
		BeachBall game = Host.start();
		BeachBall.mode = 99;
		game.menuSelectIndex = 4;
		game.objIntro.keyPressed(-5);
		assertNull("destroyed", MIDletBridge.getMIDletContext(game));
	}
}
