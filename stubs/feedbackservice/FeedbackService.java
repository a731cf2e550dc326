// Stand-in for the feedback service, whose server cannot be had: a small HTTP server on this machine that
// takes the app's form POST to /json_data/get_email.php, keeps each one it receives in `received`, and
// answers "1". start() points the app at it through the "feedback.service.url" setting; without it the
// app keeps its own URL, which does not resolve, and the send fails silently.
package feedbackservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedbackService {
	public static final String PATH = "/json_data/get_email.php";
	public static final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(PATH, exchange -> {
			Map<String, String> form = new HashMap<>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			received.add(form);
			byte[] answer = "1".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.setProperty("feedback.service.url", "http://localhost:" + server.getAddress().getPort() + PATH);
		return server;
	}
}
