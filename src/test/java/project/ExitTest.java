/*
 * Checks that choosing main-menu item 5 with key code -5 destroys the MIDlet and takes it off
 * MicroEmulator's current MIDlet.
 */
package project;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitFromTheMenuClosesTheMidlet() {
		BeachBall game = Host.start();
		BeachBall.mode = 1;
		game.menuSelectIndex = 5;
		game.objIntro.keyPressed(-5);
		assertNull("destroyed", MIDletBridge.getMIDletContext(game));
		assertNotSame(game, MIDletBridge.getCurrentMIDlet());
	}
}
