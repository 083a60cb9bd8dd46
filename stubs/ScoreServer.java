/*
 * Stand-in for HouseFull2's score servers, www.games.example (score submission) and
 * www.highscores.example (global high scores), which are the game maker's servers and can't be had.
 * The game reaches it as its HTTP proxy: start the game's JVM with -Dhttp.proxyHost=localhost and
 * -Dhttp.proxyPort=<port>. It keeps every score submitted while it runs and serves each game's ten
 * best, best first, in the form GlobalScoreCanvas.parseScores reads: entries ending in "~~", then
 * '{' and the number of entries. Runs with the JDK alone:
 *
 *     java stubs/ScoreServer.java [port]      (port 8642 when none is given)
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer {

	static final int ENTRIES = 10;

	/** Every score submitted: game, name and score. */
	static final List<Object[]> scores = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/backend/scoresubmission.asp", ScoreServer::submit);
		server.createContext("/backend/globalhighscore1.asp", ScoreServer::highScores);
		server.start();
		System.out.println("score server stand-in listening on port " + port);
	}

	static void submit(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange);
		String game = query.get("game");
		String name = query.get("name");
		int score;
		try {
			score = Integer.parseInt(query.get("score"));
		} catch (NumberFormatException e) {
			answer(exchange, 400, "score missing or not a number");
			return;
		}
		if (game == null || name == null) {
			answer(exchange, 400, "game or name missing");
			return;
		}
		synchronized (scores) {
			scores.add(new Object[] {game, name, score});
		}
		System.out.println("stored game=" + game + " name=" + name + " score=" + score);
		answer(exchange, 200, "OK");
	}

	static void highScores(HttpExchange exchange) throws IOException {
		String game = query(exchange).get("game");
		List<Object[]> best = new ArrayList<>();
		synchronized (scores) {
			for (Object[] entry : scores) {
				if (entry[0].equals(game)) {
					best.add(entry);
				}
			}
		}
		best.sort((a, b) -> (Integer) b[2] - (Integer) a[2]);
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < ENTRIES; i++) {
			if (i < best.size()) {
				body.append(i + 1).append(". ").append(best.get(i)[1]).append(' ').append(best.get(i)[2]);
			}
			body.append("~~");
		}
		body.append('{').append(ENTRIES);
		System.out.println("served game=" + game + " " + Math.min(best.size(), ENTRIES) + " scores: " + body);
		answer(exchange, 200, body.toString());
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> values = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return values;
	}

	static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
