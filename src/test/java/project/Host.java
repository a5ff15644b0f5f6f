package project;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator's headless host, once per test JVM, and waits on its state. */
final class Host {
	static BeachBall game;
	/** BeachBall.mode as the host's startApp left it */
	static int modeAtStart;

	static synchronized BeachBall start() {
		// The MIDlet starts once per JVM. Tests share it and its static mode, so each test sets
		// the state it needs.
		if (game == null) {
			Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "project.BeachBall"});
			// This is read right after Headless.main returns, before the loading bar moves mode on
			// to 1111.
			modeAtStart = BeachBall.mode;
			game = (BeachBall) MIDletBridge.getCurrentMIDlet();
			await("the sound prompt", () -> BeachBall.mode == 1111);
		}
		return game;
	}

	static void await(String what, BooleanSupplier state) {
		// Polls every 10 ms and fails the test after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!state.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** what painter draws into a new 240x320 image, as RGB pixels */
	static int[] screen(Consumer<Graphics> painter) {
		Image image = Image.createImage(240, 320);
		painter.accept(image.getGraphics());
		int[] rgb = new int[240 * 320];
		image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
		return rgb;
	}

	/** how many pixels of rgb in the rectangle are of that colour */
	static int count(int[] rgb, int x, int y, int w, int h, int colour) {
		int n = 0;
		for (int j = y; j < y + h; j++)
			for (int i = x; i < x + w; i++)
				if ((rgb[j * 240 + i] & 0xFFFFFF) == colour)
					n++;
		return n;
	}
}
