/*
 * Stand-in for the internet the app reaches: one listener on this machine that the JVM's https
 * proxy setting names (pom.xml, surefire: https.proxyHost/https.proxyPort, an empty
 * http.nonProxyHosts so that localhost goes there too, and javax.net.ssl.trustStore). It accepts
 * "CONNECT host:port" for the hosts below, ends TLS itself with the key of that trust store (made by
 * the build; its certificate names these hosts), and hands the request inside to ProviderServer,
 * SignInServer or ReceiptServer; another host is refused and an unknown path gets 404, so nothing
 * reaches a real host. start() also installs the key-store stand-in; the start command and the
 * tests call it.
 */
package servers;

import com.tortera.kboard.AndroidKeyStoreStandIn;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandIns {

	/** The hosts answered here; localhost is where a custom provider can be pointed. */
	static final List<String> HOSTS = List.of("openrouter.ai", "api.openai.com", "api.anthropic.com",
			"generativelanguage.googleapis.com", "www.otrust.eu", "localhost");

	private StandIns() {
	}


	/**
	 * Installs the key store and starts the listener once per JVM: the mark is a system property,
	 * as a run may load this class in more than one class loader.
	 */
	public static void start() throws IOException, GeneralSecurityException {
		AndroidKeyStoreStandIn.install();
		synchronized (System.getProperties()) {
			if (System.getProperty("standins.started") != null) {
				return;
			}
			char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
			KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
			try (InputStream file = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
				store.load(file, password);
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, password);
			// The first provider's TLS: under Robolectric that is Conscrypt, while the JDK's own
			// (SunJSSE) cannot set up its named groups with Conscrypt's EC parameters first.
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keys.getKeyManagers(), null, null);
			ServerSocket listener = new ServerSocket(Integer.parseInt(System.getProperty("https.proxyPort")), 50, InetAddress.getLoopbackAddress());
			Thread acceptor = new Thread(() -> {
				while (true) {
					try {
						Socket socket = listener.accept();
						Thread connection = new Thread(() -> serve(socket, tls));
						connection.setDaemon(true);
						connection.start();
					} catch (IOException e) {
						return;
					}
				}
			}, "stand-in servers");
			acceptor.setDaemon(true);
			acceptor.start();
			System.setProperty("standins.started", "true");
		}
	}


	/** One connection: a tunnel (CONNECT, then TLS) or a plain request; one answer, then closed. */
	private static void serve(Socket socket, SSLContext tls) {
		try (Socket plain = socket) {
			Request request = Request.read(plain.getInputStream(), null);
			if (!request.method.equals("CONNECT")) {
				write(plain.getOutputStream(), answer(request));
				return;
			}
			String host = request.path.substring(0, request.path.lastIndexOf(':'));
			if (!HOSTS.contains(host)) {
				write(plain.getOutputStream(), Response.error(404, "No stand-in for " + host));
				return;
			}
			plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, host, plain.getPort(), true);
			secure.setUseClientMode(false);
			write(secure.getOutputStream(), answer(Request.read(secure.getInputStream(), host)));
			secure.close();
		} catch (IOException e) {
			// The client went away or refused the certificate; nothing to answer.
		}
	}


	static Response answer(Request request) {
		try {
			if (request.host.equals("www.otrust.eu")) {
				return ReceiptServer.answer(request);
			}
			if (request.host.equals("openrouter.ai") && (request.path.equals("/auth") || request.path.equals("/api/v1/auth/keys"))) {
				return SignInServer.answer(request);
			}
			return ProviderServer.answer(request);
		} catch (Exception e) {
			return Response.error(400, "Bad request: " + e);
		}
	}


	private static void write(OutputStream out, Response response) throws IOException {
		byte[] body = response.body.getBytes(StandardCharsets.UTF_8);
		String head = "HTTP/1.1 " + response.status + " Stand-in\r\nContent-Type: application/json\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n" + (response.location == null ? "" : "Location: " + response.location + "\r\n") + "\r\n";
		out.write(head.getBytes(StandardCharsets.UTF_8));
		out.write(body);
		out.flush();
	}


	/** One HTTP request: method, host (without port), path, query parameters, headers (lower-case names), body. */
	public static final class Request {
		public final String method;
		public final String host;
		public final String path;
		public final Map<String, String> query = new HashMap<>();
		public final Map<String, String> headers = new HashMap<>();
		public final String body;

		private Request(String method, String host, String target, InputStream in) throws IOException {
			this.method = method;
			String line;
			while (!(line = readLine(in)).isEmpty()) {
				int colon = line.indexOf(':');
				headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
			}
			String hostHeader = headers.getOrDefault("host", "");
			this.host = host != null ? host : hostHeader.replaceFirst(":\\d+$", "");
			int mark = target.indexOf('?');
			this.path = mark < 0 ? target : target.substring(0, mark);
			if (mark >= 0) {
				for (String pair : target.substring(mark + 1).split("&")) {
					String[] parts = pair.split("=", 2);
					query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
				}
			}
			byte[] bytes = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
			this.body = new String(bytes, StandardCharsets.UTF_8);
		}

		static Request read(InputStream in, String host) throws IOException {
			String[] start = readLine(in).split(" ");
			if (start.length < 3) {
				throw new IOException("Not an HTTP request");
			}
			return new Request(start[0], host, start[1], in);
		}

		/** One CRLF-ended line, read byte by byte so that nothing after it is taken. */
		private static String readLine(InputStream in) throws IOException {
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != '\n') {
				if (b < 0) {
					throw new IOException("Connection closed");
				}
				if (b != '\r') {
					line.write(b);
				}
			}
			return line.toString(StandardCharsets.UTF_8);
		}

		public JSONObject json() throws JSONException {
			return new JSONObject(body);
		}
	}


	/** A JSON answer, with a Location for a redirect. */
	public static final class Response {
		final int status;
		final String body;
		final String location;

		Response(int status, String body, String location) {
			this.status = status;
			this.body = body;
			this.location = location;
		}

		static Response json(int status, JSONObject body) {
			return new Response(status, body.toString(), null);
		}

		static Response error(int status, String message) {
			try {
				return json(status, new JSONObject().put("error", new JSONObject().put("code", status).put("message", message)));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
