/*
 * Tests the score form against a local HTTP score server that the JVM proxy settings send the
 * game's requests to. Each test makes the form as the pause menu's Save Score does, with 6 tries,
 * and sets the player's stored name, email and country. submit sends a score and also keeps it in
 * Gscore; getSeverData fetches the list and splits it on "~~"; getListFormURL does the same for a
 * given URL and separator. listFrom puts a bare socket in place of the server to control the exact
 * response bytes and to capture the request line.
 */
package project;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import scoreserver.ScoreServer;

public class SaveFormTest {
	static final String LIST = "http://www.game-scores.example/backend/globalhighscore1.asp?game=BeachBall";
	static HttpServer server;
	BeachBall game;
	SaveForm form;

	@BeforeClass
	public static void scoreServer() throws Exception {
		// Port 0 gives the server a free port, which then becomes http.proxyPort so the game's
		// requests reach it.
		server = ScoreServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	/** the form as the pause menu's Save Score & Quit makes it, with 6 tries left */
	@Before
	public void form() {
		game = Host.start();
		game.Gscore = new int[5];
		form = new SaveForm(6, game);
		// Mode 1 is set so the tests can see whether OK moved on to Score Saved, mode 101.
		BeachBall.mode = 1;
		game.newlyname = "Ann Lee";
		game.newlyemail = "ann@example.org";
		game.newlycountry = "NZ";
	}

	@Test
	public void okNeedsANameAndAnEmail() {
		form.email.setString("ann@example.org");
		// The name is empty on this first try and the email on the second; each brings up an error
		// alert and leaves the mode as it was.
		form.commandAction(form.cmOK, form);
		Host.await("the error alert", () -> game.display.getCurrent() instanceof Alert);
		assertEquals(AlertType.ERROR, ((Alert) game.display.getCurrent()).getType());
		assertEquals("nothing saved", 1, BeachBall.mode);

		form.name.setString("Bo");
		form.email.setString("");
		// The form is made current again before the second try, because the first alert took the
		// display.
		game.display.setCurrent(form);
		form.commandAction(form.cmOK, form);
		Host.await("the error alert", () -> game.display.getCurrent() instanceof Alert);
	}

	@Test
	public void okWithBothSavesTheScore() {
		form.name.setString("Bo");
		form.email.setString("bo@example.org");
		form.score = 9;
		form.commandAction(form.cmOK, form);
		assertEquals("Score Saved", 101, BeachBall.mode);
		// The 6 from the constructor and the 9 saved on OK are both in Gscore, best first.
		assertArrayEquals(new int[] {9, 6, 0, 0, 0}, game.Gscore);
		SaveForm.getRecords();
		// The saved record holds the five scores, then the name and email typed in, and the
		// country from newlycountry.
		assertEquals("1@9/2*6~3^0(4)0!5#0%Bo&bo@example.org$NZ+", SaveForm.gameData);
	}

	@Test
	public void cancelGoesBackToTheMenu() {
		BeachBall.mode = 101;
		game.display.setCurrent(form);
		form.commandAction(form.cmCancel, form);
		assertEquals(1, BeachBall.mode);
		Host.await("the menu", () -> game.display.getCurrent() == game.objIntro);
	}

	@Test
	public void submittedScoresComeBackBestFirst() {
		form.score = 4;
		form.submit();
		// rc holds the HTTP status that the submission got back.
		assertEquals(200, form.rc);
		assertArrayEquals("saved here too", new int[] {6, 4, 0, 0, 0}, game.Gscore);
		game.newlyname = "Cy";
		form.score = 8;
		form.submit();

		// getSeverData returns ten slots, filled best first and null past the last entry the
		// server sent.
		String[] list = form.getSeverData();
		assertEquals(10, list.length);
		assertEquals("Cy 8", list[0]);
		// The space in newlyname reaches the server as an underscore.
		assertEquals("Ann_Lee 4", list[1]);
		assertNull(list[2]);
		assertArrayEquals(new String[] {"Cy 8", "Ann_Lee 4"}, SaveForm.getListFormURL(LIST, "~~"));

		for (int score = 10; score < 20; score++) {
			form.score = score;
			form.submit();
		}
		list = form.getSeverData();
		// With twelve scores on the server, getSeverData keeps only the top ten, while
		// getListFormURL returns all 12.
		assertEquals("at most ten", "Cy 19", list[0]);
		assertEquals("Cy 10", list[9]);
		assertEquals(12, SaveForm.getListFormURL(LIST, "~~").length);
	}

	/** form.getSeverData() answered by a proxy here that sends the parts 100 ms apart; request[0] gets the request line */
	String[] listFrom(String[] request, String... parts) throws Exception {
		// A bare socket on a free port answers one request; http.proxyPort points at it for this
		// one call and goes back to the score server's port in finally, so the other tests still
		// reach the server.
		final ServerSocket proxy = new ServerSocket(0);
		Thread answer = new Thread(() -> {
			try (Socket socket = proxy.accept()) {
				// Only the first line is read, the request line, which for a request through a
				// proxy carries the full URL.
				request[0] = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
				for (String part : parts) {
					socket.getOutputStream().write(part.getBytes());
					socket.getOutputStream().flush();
					Thread.sleep(100);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		answer.start();
		System.setProperty("http.proxyPort", "" + proxy.getLocalPort());
		try {
			String[] list = form.getSeverData();
			answer.join();
			return list;
		} finally {
			proxy.close();
			System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		}
	}

	@Test
	public void theListRequestCarriesTheWholeNameAndTheEmail() throws Exception {
		String[] request = new String[1];
		assertEquals("Ann_Lee 4", listFrom(request, "HTTP/1.0 200 OK\r\n\r\nAnn_Lee 4")[0]);
		// The list request adds name and email as query fields, with the space in the name turned
		// into an underscore.
		assertEquals("GET http://www.game-scores.example/backend/globalhighscore1.asp?game=BeachBall&name=Ann_Lee&email=ann@example.org HTTP/1.1", request[0]);
	}

	@Test
	public void aListOfGivenLengthIsReadWholeWhenItComesInParts() throws Exception {
		// Content-Length 15 covers both parts, 11 bytes and then 4 sent 100 ms later, so the
		// reader must keep reading past the first write.
		String[] list = listFrom(new String[1], "HTTP/1.0 200 OK\r\nContent-Length: 15\r\n\r\nAnn_Lee 4~~", "Bo 2");
		assertArrayEquals(new String[] {"Ann_Lee 4", "Bo 2"}, java.util.Arrays.copyOf(list, 2));
	}

	@Test
	public void withoutTheServerTheScoreIsStillSavedHere() throws Exception {
		// Binding a socket and closing it gives a port with no listener, so every request in this
		// test fails to connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		try {
			form.score = 3;
			form.submit();
			// rc stays 0 because no response came, yet the score is still kept in Gscore and both
			// list calls come back empty.
			assertEquals("no response", 0, form.rc);
			assertArrayEquals(new int[] {6, 3, 0, 0, 0}, game.Gscore);
			assertArrayEquals(new String[10], form.getSeverData());
			assertEquals(0, SaveForm.getListFormURL(LIST, "~~").length);
		} finally {
			System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		}
	}
}
