/*
 * Stand-in for the app's backend servers (service.example, hairapp.example, server.example,
 * salon.example, api.example, hairstyle.example, app.example) and, through WeiboStandIn, for
 * Weibo's users/show.json. One process: http on 127.0.0.1:80 and https on 127.0.0.1:443 for every
 * host name, routed by path after repeated slashes are folded ("//api/login" is "/api/login").
 * This file is the transport: form, query and multipart parsing, JSON output, images and the log.
 * The data and the /api/ handlers are in Backend.java; the seed data is seed.txt.
 *
 * Usage: java -Djava.awt.headless=true -cp <classes> StandInServer [seed file] [work dir] [log file]
 * (defaults stubs/server/seed.txt, target/server, target/server.log). The work dir holds the
 * https key store server.p12 (password changeit, made by keytool) and img/ (placeholders made at
 * start, uploads) and the file "ready" once it listens ("failed: ..." if it cannot start).
 * Verification codes and other "SMS" go to the log as lines "SMS to ...".
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
	/** Every image URL the server hands out starts with this; the file name ends in .jpg or .png. */
	static final String IMG = "http://service.example/img/";
	static File imgDir;
	private static PrintStream logFile;
	private static int uploads;

	public static void main(String[] args) throws Exception {
		File seed = new File(args.length > 0 ? args[0] : "stubs/server/seed.txt");
		File work = new File(args.length > 1 ? args[1] : "target/server");
		File log = new File(args.length > 2 ? args[2] : "target/server.log");
		File ready = new File(work, "ready");
		try {
			start(seed, work, log);
			Files.writeString(ready.toPath(), "ready\n");
		} catch (Throwable t) {
			work.mkdirs();
			Files.writeString(ready.toPath(), "failed: " + t + "\n");
			throw t;
		}
	}

	private static void start(File seed, File work, File log) throws Exception {
		imgDir = new File(work, "img");
		imgDir.mkdirs();
		log.getAbsoluteFile().getParentFile().mkdirs();
		logFile = new PrintStream(new FileOutputStream(log, true), true, "UTF-8");
		Backend.load(Files.readAllLines(seed.toPath(), StandardCharsets.UTF_8));
		for (String name : Backend.seedImages)
			placeholder(name);

		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(new File(work, "server.p12"))) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);

		HttpServer http = null;
		HttpsServer https = null;
		// another build's stand-in may hold the ports for a while: wait for them (up to 15 minutes)
		for (int waited = 0; https == null; waited++) {
			try {
				http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
				https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
			} catch (BindException e) {
				if (http != null)
					http.stop(0);
				if (waited == 0)
					log("ports 80 and 443 are busy, waiting for them");
				if (waited == 900)
					throw e;
				Thread.sleep(1000);
			}
		}
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		for (HttpServer s : new HttpServer[] {http, https}) {
			s.createContext("/", StandInServer::handle);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
		}
		log("stand-in server ready on 127.0.0.1:80 (http) and :443 (https), seed " + seed + ", log " + log);
	}

	static synchronized void log(String line) {
		String l = LocalDateTime.now().toString().replace('T', ' ') + " " + line;
		System.out.println(l);
		logFile.println(l);
	}

	private static void handle(HttpExchange x) throws IOException {
		// the whole target: as a URI, "//api/x" would read "api" as a host name
		String target = x.getRequestURI().toString(), path = target.replaceAll("[?#].*", "").replaceAll("/{2,}", "/");
		try {
			Map<String, String> p = new LinkedHashMap<>();
			Map<String, byte[]> files = new LinkedHashMap<>();
			form(target.indexOf('?') < 0 ? null : target.substring(target.indexOf('?') + 1), p);
			byte[] body = x.getRequestBody().readAllBytes();
			String type = x.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/"))
				multipart(body, type, p, files);
			else
				form(new String(body, StandardCharsets.ISO_8859_1), p);
			log(x.getRequestMethod() + (x instanceof HttpsExchange ? " https://" : " http://") + x.getRequestHeaders().getFirst("Host") + path + " " + p.keySet()
					+ (files.isEmpty() ? "" : " files " + files.keySet()));
			if (path.startsWith("/img/")) {
				File f = new File(imgDir, new File(path.substring(5)).getName());
				if (f.isFile())
					send(x, 200, f.getName().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()));
				else
					send(x, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/2/users/show.json")) {
				sendJson(x, WeiboStandIn.show(p));
			} else if (path.startsWith("/api/")) {
				sendJson(x, Backend.call(path.substring(5), p, files));
			} else {
				// the web pages the app opens (terms, about): one plain page
				send(x, 200, "text/html; charset=UTF-8", ("<html><body><h3>" + x.getRequestHeaders().getFirst("Host")
						+ path + "</h3><p>Stand-in page.</p></body></html>").getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			log("error on " + path + ": " + e);
			sendJson(x, json(Backend.fields("message", Backend.fields("message_code", 10500, "message_content", "Server error"))));
		}
	}

	private static void sendJson(HttpExchange x, String json) throws IOException {
		send(x, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	/** application/x-www-form-urlencoded pairs (also the query string), UTF-8. */
	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/**
	 * multipart/form-data as MultipartUploader writes it. Text values lose trailing CR/LF; parts
	 * with a filename go to files.
	 */
	private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
		String s = new String(body, StandardCharsets.ISO_8859_1);
		int at = s.indexOf(boundary);
		while (at >= 0) {
			int start = at + boundary.length();
			if (s.startsWith("--", start))
				break;
			start = s.indexOf("\r\n", start) + 2;
			int end = s.indexOf("\r\n" + boundary, start);
			if (end < 0)
				end = s.length();
			int head = s.indexOf("\r\n\r\n", start);
			if (head < 0 || head > end)
				break;
			String headers = s.substring(start, head);
			String content = s.substring(head + 4, end);
			String name = attr(headers, "name");
			if (attr(headers, "filename") != null)
				files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
			else if (name != null)
				p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)
						.replaceAll("[\r\n]+$", ""));
			at = end < s.length() ? end + 2 : -1;
		}
	}

	private static String attr(String headers, String key) {
		int i = headers.indexOf("; " + key + "=\"");
		if (i < 0)
			return null;
		i += key.length() + 4;
		return headers.substring(i, headers.indexOf('"', i));
	}

	/** Stores an uploaded image under img/ and returns its file name, or null when there is none. */
	static synchronized String saveUpload(byte[] data) throws IOException {
		if (data == null || data.length == 0)
			return null;
		String name = "up" + System.currentTimeMillis() + "-" + (++uploads) + ".jpg";
		Files.write(new File(imgDir, name).toPath(), data);
		return name;
	}

	/** A placeholder picture: one solid shape in a colour taken from the name; .png has a clear ground. */
	private static void placeholder(String name) throws IOException {
		File f = new File(imgDir, name);
		if (f.isFile())
			return;
		boolean png = name.endsWith(".png");
		BufferedImage img = new BufferedImage(240, 240, png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f);
		if (!png) {
			g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.12f, 0.97f));
			g.fillRect(0, 0, 240, 240);
		}
		g.setColor(c);
		switch (Math.abs(name.hashCode()) % 3) {
			case 0: g.fillOval(40, 40, 160, 160); break;
			case 1: g.fillRoundRect(45, 45, 150, 150, 30, 30); break;
			default: g.fillPolygon(new int[] {120, 210, 30}, new int[] {30, 200, 200}, 3);
		}
		g.dispose();
		ImageIO.write(img, png ? "png" : "jpg", f);
	}

	/** One-line JSON of maps, collections, numbers and strings (null is written as ""). */
	static String json(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	private static void write(StringBuilder b, Object v) {
		if (v instanceof Map) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				b.append(sep);
				sep = ",";
				write(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (v instanceof Collection) {
			b.append('[');
			String sep = "";
			for (Object o : (Collection<?>) v) {
				b.append(sep);
				sep = ",";
				write(b, o);
			}
			b.append(']');
		} else if (v instanceof Number) {
			b.append(v);
		} else {
			b.append('"');
			for (char c : String.valueOf(v == null ? "" : v).toCharArray()) {
				if (c == '"' || c == '\\')
					b.append('\\').append(c);
				else if (c < 0x20 || c == 0x2028 || c == 0x2029)
					b.append(String.format("\\u%04x", (int) c));
				else
					b.append(c);
			}
			b.append('"');
		}
	}
}
