package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's remote services, which can't be reached here: the configuration service,
 * the competition, match, news, poll, apps, programs and TV schedule services, the statistics
 * widgets, the debug configuration, the embedded video feed, the profile picture and the images.
 * It runs in the same JVM as the app, on 127.0.0.1 port 80 (HTTP) and 443 (HTTPS, with the
 * self-signed certificate in stubs/standin-keystore.p12). The hosts file stubs/hosts, given to the
 * JVM as jdk.net.hosts.file, points every host the app calls at this machine, and
 * stubs/standin-truststore.p12 makes the certificate trusted. Every reply is worked out from the
 * request and the data set in stubs/data (found through the standin.data system property, or
 * stubs/data under the working directory); files in stubs/data/static are served as they are.
 */
public final class StandInServer {

	private static boolean started;

	private static Data data;
	private static Results results;
	private static Content content;
	private static Widgets widgets;

	private StandInServer() {
	}

	/**
	 * Starts the server once in the JVM; later calls do nothing, also from another Robolectric sandbox,
	 * whose copy of this class the system property tells. Its threads are daemons, so the JVM can end.
	 */
	public static synchronized void start() {
		if (started || System.getProperty("standin.running") != null) {
			return;
		}
		try {
			Path dir = Paths.get(System.getProperty("standin.data", "stubs/data")).toAbsolutePath();
			data = new Data(dir);
			results = new Results(data);
			content = new Content(data);
			widgets = new Widgets(data);
			SSLContext tls = tls(dir.resolveSibling("standin-keystore.p12"));
			Exception[] failure = new Exception[1];
			// The servers' dispatcher threads take their daemon flag from the thread that starts them.
			Thread starter = new Thread(() -> {
				try {
					ExecutorService pool = Executors.newCachedThreadPool(r -> {
						Thread t = new Thread(r, "stand-in server");
						t.setDaemon(true);
						return t;
					});
					HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
					HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
					https.setHttpsConfigurator(new HttpsConfigurator(tls));
					for (HttpServer server : new HttpServer[] {http, https}) {
						server.createContext("/", StandInServer::handle);
						server.setExecutor(pool);
						server.start();
					}
				} catch (IOException e) {
					failure[0] = e;
				}
			}, "stand-in server start");
			starter.setDaemon(true);
			starter.start();
			starter.join();
			if (failure[0] != null) {
				throw failure[0];
			}
			started = true;
			System.setProperty("standin.running", "true");
		} catch (Exception e) {
			throw new IllegalStateException("The stand-in server could not start: " + e, e);
		}
	}

	private static SSLContext tls(Path keystore) throws Exception {
		char[] password = "standin".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore.toFile())) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	// ------------------------------------------------------------------ requests

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = new HashMap<>();
			form(exchange.getRequestURI().getRawQuery(), params);
			try (InputStream in = exchange.getRequestBody()) {
				form(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
			}
			route(exchange, host, path, params, System.currentTimeMillis());
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", "error: " + e);
		} finally {
			exchange.close();
		}
	}

	/** Adds the fields of a query string or form body; the first value of a name is kept. */
	private static void form(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.putIfAbsent(name, value);
		}
	}

	private static void route(HttpExchange exchange, String host, String path, Map<String, String> p, long now) throws IOException {
		String[] parts = path.replaceAll("^/+", "").split("/");
		String first = parts[0];
		if (first.equals("static") && parts.length == 2) {
			file(exchange, data.dir.resolve("static"), parts[1]);
			return;
		}
		// Every user id gets the same picture, and any size, type or redirect parameters are
		// ignored; the public Graph API's picture endpoint by default answers with a redirect to
		// that user's own image instead of sending the image itself.
		if (host.equals("graph.facebook.com") && parts.length == 2 && parts[1].equals("picture")) {
			file(exchange, data.dir.resolve("img"), "perfil.png");
			return;
		}
		if (path.endsWith(".png")) {
			String name = parts[parts.length - 1];
			String team = name.replaceAll("image\\.png$", "");
			file(exchange, data.dir.resolve("img"), data.teams.containsKey(team) ? team + ".png" : name);
			return;
		}
		if (first.equals("f") && parts.length == 4) {
			Map<String, Object> feed = "json".equals(p.get("form")) ? content.videoFeed(parts[3]) : null;
			json(exchange, feed);
			return;
		}
		if (parts.length >= 2 && (first.equals("es") || first.equals("pt"))) {
			String page = null;
			if (parts[1].equals("tou") || parts[1].equals("privacy")) {
				page = content.page(parts[1], first);
			} else if (parts[1].equals("posiciones") && parts.length == 3) {
				page = widgets.standings(first, parts[2], now);
			} else if (parts[1].equals("goleadores") && parts.length == 3) {
				page = widgets.leaders(first, parts[2], now);
			} else if (parts[1].equals("equipo") && parts.length == 4) {
				page = widgets.team(first, parts[2], parts[3], now);
			} else if (parts[1].equals("jugador") && parts.length == 4) {
				page = widgets.player(first, parts[2], parts[3], now);
			}
			if (page == null) {
				send(exchange, 404, "text/plain", "not found");
			} else {
				send(exchange, 200, "text/html; charset=utf-8", page);
			}
			return;
		}
		Object reply;
		switch (first) {
			case "get_config":
				reply = host.equals("debug-config.example") ? content.debugConfig(p) : content.config(p);
				break;
			case "get_competitions": reply = results.competitions(p); break;
			case "get_status_competition": reply = results.competitionStatus(p, now); break;
			case "get_teams": reply = results.teams(p); break;
			case "get_teams_detail": reply = results.teamDetail(p); break;
			case "get_status_team": reply = results.teamStatus(p, now); break;
			case "get_results": reply = results.results(p, now); break;
			case "get_play_to_play_live":
			case "get_play_to_play_post":
				reply = results.playByPlay(p, now);
				break;
			case "get_statistics_live":
			case "get_statistics_post":
				reply = results.statistics(p, now);
				break;
			case "get_formation_live":
			case "get_formation_post":
				reply = results.formation(p);
				break;
			case "get_update_favoritos": reply = results.favourites(p); break;
			case "get_news":
			case "get_news_by_tags":
				reply = content.news(p, now);
				break;
			case "get_news_by_guid": reply = content.newsByGuid(p, now); break;
			case "get_gallery_by_guid": reply = content.gallery(p, now); break;
			case "votofox_question":
				reply = parts.length == 4 ? content.pollQuestion(parts[1], parts[2], parts[3], now) : null;
				break;
			case "votofox_answers":
				reply = parts.length == 3 ? content.vote(parts[1], parts[2], now) : null;
				break;
			case "apps": reply = content.apps(p); break;
			case "programs": reply = content.programs(); break;
			case "schedule_tv": reply = content.schedule(p, now); break;
			default: reply = null;
		}
		json(exchange, reply);
	}

	// ------------------------------------------------------------------ replies

	private static void json(HttpExchange exchange, Object reply) throws IOException {
		if (reply == null) {
			send(exchange, 404, "application/json; charset=utf-8", "{\"error\":\"not found\"}");
		} else {
			send(exchange, 200, "application/json; charset=utf-8", Json.write(reply));
		}
	}

	private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
		send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			exchange.getResponseBody().write(body);
		}
	}

	/** A file of a folder of the data set, by its plain name, typed from its extension. */
	private static void file(HttpExchange exchange, Path folder, String name) throws IOException {
		Path file = folder.resolve(name).normalize();
		if (!name.contains("/") && !name.startsWith(".") && file.startsWith(folder) && Files.isRegularFile(file)) {
			send(exchange, 200, type(name), Files.readAllBytes(file));
		} else {
			send(exchange, 404, "text/plain", "not found");
		}
	}

	private static String type(String name) {
		String lower = name.toLowerCase();
		String ext = lower.substring(lower.lastIndexOf('.') + 1);
		switch (ext) {
			case "json": return "application/json; charset=utf-8";
			case "smil": return "application/smil+xml";
			case "xml": return "application/xml";
			case "mp4": return "video/mp4";
			case "m3u8": return "application/vnd.apple.mpegurl";
			default:
				String guessed = URLConnection.guessContentTypeFromName(lower);
				return guessed != null ? guessed : "application/octet-stream";
		}
	}
}
