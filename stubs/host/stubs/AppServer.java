/*
 * Stand-in (stubs/) for the app server and the stats server, which can't be had: a small HTTP
 * server on 127.0.0.1 (the JDK's com.sun.net.httpserver), on the port its caller picks (0: any).
 * - POST /gact: the form field "" holds one filler character and the Base64 of the request's
 *   JSON; msgid 1003 is answered with one filler character and the Base64 of stubs/host/applist.json
 *   (its icons pointed at this server); an unknown msgid or a body that does not decode gets 400.
 * - GET /icons/NAME.png: the small PNG files in stubs/host/icons.
 * - POST /gact.aspx: the device report, gact=120 and p = "0" + the Base64 of the device info; the
 *   decoded info is kept in reports; a missing or undecodable p gets 400.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AppServer {
	public final List<String> reports = new CopyOnWriteArrayList<>();
	private final File dir = new File(System.getProperty("stubs.dir", "stubs"), "host");
	private final HttpServer server;

	public AppServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/gact", this::appRequest);
		server.createContext("/gact.aspx", this::deviceReport);
		server.createContext("/icons/", this::icon);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	private void appRequest(HttpExchange exchange) throws IOException {
		String json = decode(form(exchange).get(""));
		Matcher msgid = Pattern.compile("\"msgid\"\\s*:\\s*(\\d+)").matcher(json == null ? "" : json);
		if (!msgid.find() || !"1003".equals(msgid.group(1))) {
			answer(exchange, 400, new byte[0]);
			return;
		}
		String list = new String(Files.readAllBytes(new File(dir, "applist.json").toPath()), UTF_8);
		String reply = "0" + Base64.getEncoder().encodeToString(list.replace("{base}", url("")).getBytes(UTF_8));
		answer(exchange, 200, reply.getBytes(UTF_8));
	}

	private void deviceReport(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		String info = decode(form.get("p"));
		if (!"120".equals(form.get("gact")) || info == null) {
			answer(exchange, 400, new byte[0]);
			return;
		}
		reports.add(info);
		answer(exchange, 200, "OK".getBytes(UTF_8));
	}

	private void icon(HttpExchange exchange) throws IOException {
		File file = new File(dir, exchange.getRequestURI().getPath());
		if (file.isFile()) {
			answer(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			answer(exchange, 404, new byte[0]);
		}
	}

	/** The text after one filler character, Base64-decoded; null when there is none or it does not decode. */
	private static String decode(String value) {
		try {
			return value == null || value.isEmpty() ? null : new String(Base64.getDecoder().decode(value.substring(1)), UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			int equals = pair.indexOf('=');
			if (equals >= 0) {
				fields.put(URLDecoder.decode(pair.substring(0, equals), UTF_8), URLDecoder.decode(pair.substring(equals + 1), UTF_8));
			}
		}
		return fields;
	}

	private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
