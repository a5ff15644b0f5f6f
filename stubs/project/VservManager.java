/*
 * Stand-in for the Vserv ad SDK's VservManager, which no package registry serves. It shows no ad:
 * the start call hands on to the game at once and the end call closes the MIDlet.
 */
package project;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {
	/** false until the start screen is done; BeachBall then starts and pauses the game itself */
	public static boolean startMainApp = false;

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		BeachBall game = (BeachBall) midlet;
		game.constructorMainApp();
		game.startMainApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
