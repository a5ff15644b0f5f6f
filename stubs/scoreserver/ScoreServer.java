/*
 * Stand-in for the game's score server (www.game-scores.example), which is not rebuilt here: a
 * small HTTP server on 127.0.0.1. It keeps each score that /backend/scoresubmission.asp receives
 * and answers /backend/globalhighscore1.asp with the kept entries, best first, joined by "~~".
 * The game keeps its URLs; the JVM settings http.proxyHost=127.0.0.1 and http.proxyPort=PORT send
 * its requests here.
 */
package scoreserver;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer {
	/** starts the server on 127.0.0.1 at port (0 picks a free one) */
	public static HttpServer start(int port) throws IOException {
		final List<Map<String, String>> scores = new ArrayList<Map<String, String>>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/backend/scoresubmission.asp", exchange -> {
			Map<String, String> entry = query(exchange);
			synchronized (scores) {
				scores.add(entry);
			}
			answer(exchange, "OK");
		});
		server.createContext("/backend/globalhighscore1.asp", exchange -> {
			List<Map<String, String>> best;
			synchronized (scores) {
				best = new ArrayList<Map<String, String>>(scores);
			}
			Collections.sort(best, (a, b) -> Integer.parseInt(b.get("score")) - Integer.parseInt(a.get("score")));
			StringBuilder list = new StringBuilder();
			for (Map<String, String> entry : best)
				list.append(list.length() == 0 ? "" : "~~").append(entry.get("name")).append(' ').append(entry.get("score"));
			answer(exchange, list.toString());
		});
		server.start();
		return server;
	}

	private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
		Map<String, String> fields = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return fields;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("score server on 127.0.0.1:" + server.getAddress().getPort());
	}
}
