// Stand-in for the more-apps service, whose server cannot be had: a small HTTP server on this machine that
// answers the app's POST to /third_party_service/app_service.php with the list in stubs/appservice/app_service.json.
// start() points the app at it through the "app.service.url" setting; without it the app keeps its own URL,
// which does not resolve, and takes its offline path.
package appservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AppService {
	public static final String PATH = "/third_party_service/app_service.php";

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(PATH, exchange -> {
			byte[] body = Files.readAllBytes(Paths.get("stubs/appservice/app_service.json"));
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.setProperty("app.service.url", "http://localhost:" + server.getAddress().getPort() + PATH);
		return server;
	}
}
