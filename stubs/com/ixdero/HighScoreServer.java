/* Stand-in for the game's high-score server: a small in-memory table served over HTTP on 127.0.0.1 with the JDK's built-in HttpServer. */
package com.ixdero;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HighScoreServer {
	private static final List<String> DIGITS = List.of("idj", "agi", "jze", "pgi", "rsz", "kvp", "wfb", "ldc", "jct", "qgz");
	private static final Map<Integer, HighScoreServer> running = new HashMap<>();

	private static class Row {
		String name;
		long score = -1;
		String date;
		long order; // when the row was last set, so ties list the earlier one first
	}

	private final HttpServer server;
	private final int port;
	private final List<Row> rows = new ArrayList<>(); // only touched on the server's single dispatcher thread
	private long counter = 0;

	private HighScoreServer(int port) throws IOException {
		this.port = port;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/highscore", this::handle);
		server.start();
	}

	public static synchronized HighScoreServer start(int port) {
		if (!running.containsKey(port)) {
			try {
				running.put(port, new HighScoreServer(port));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return running.get(port);
	}

	public void stop() {
		synchronized (HighScoreServer.class) {
			running.remove(port);
		}
		server.stop(0);
	}

	/** Letter groups back to a number (at most 18 digits), or -1 when malformed. */
	static long decode(String letters) {
		if (letters.isEmpty() || letters.length() % 3 != 0 || letters.length() > 54) {
			return -1;
		}
		long value = 0;
		for (int i = 0; i < letters.length(); i += 3) {
			int digit = DIGITS.indexOf(letters.substring(i, i + 3));
			if (digit < 0) {
				return -1;
			}
			value = value * 10 + digit;
		}
		return value;
	}

	/** Adds a row for the name, or raises its score; never lowers it. */
	private void submit(String name, long score) {
		Row row = rows.stream().filter(r -> r.name.equals(name)).findFirst().orElse(null);
		if (row == null) {
			row = new Row();
			row.name = name;
			rows.add(row);
		}
		if (score > row.score) {
			row.score = score;
			row.date = LocalDate.now().toString();
			row.order = counter++;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		boolean get = ex.getRequestMethod().equals("GET");
		if (!get || !ex.getRequestURI().getPath().equals("/highscore")) {
			ex.sendResponseHeaders(get ? 404 : 405, -1);
			ex.close();
			return;
		}
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			Map<String, String> params = new HashMap<>();
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
			String name = params.get("name");
			long score = decode(params.getOrDefault("score", ""));
			if (name != null && !name.isEmpty() && score >= 0) {
				submit(name, score);
			}
		}
		rows.sort(Comparator.comparingLong((Row r) -> -r.score).thenComparingLong(r -> r.order));
		StringBuilder body = new StringBuilder("[HighScore]");
		for (int i = 0; i < rows.size(); i++) {
			Row r = rows.get(i);
			body.append(i == 0 ? "" : "|").append(r.score).append(':').append(r.date).append(':').append(r.name);
		}
		byte[] out = body.append("[EndHighScore]").toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port); // the server's dispatcher thread keeps the JVM running
		System.out.println("HighScoreServer on http://127.0.0.1:" + port + "/highscore");
	}
}
