/*
 * Starts an in-process HTTPS server from the JDK's com.sun.net.httpserver on a free loopback port,
 * using the key in the test resource localhost.p12 both as its own key and as trust material. It
 * then points HttpsURLConnection's default socket factory at that SSL context, so HttpFetcher's
 * connection trusts the server. The handler echoes the query string, the X-Key header and a
 * non-ASCII character, so one response checks parameters, headers and UTF-8 decoding. The other
 * tests cover buildUrl and an http URL.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import http.HttpResult;
import org.junit.Test;

public class HttpFetcherTest {

	@Test
	public void getsOverHttpsWithParamsAndHeaders() throws Exception {
		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = getClass().getResourceAsStream("/localhost.p12")) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		// Port 0 lets the system choose a free port, which is read back from getAddress when the
		// URL is built.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/api", ex -> {
			byte[] body = (ex.getRequestURI().getQuery() + " " + ex.getRequestHeaders().getFirst("X-Key") + " \u00e9").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		// The default socket factory is process-wide, so the previous one is kept here and
		// restored in finally for the tests that run later.
		SSLSocketFactory oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		try {
			// A LinkedHashMap keeps insertion order, so the query comes out as a then b.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("a", "1");
			params.put("b", null);
			HttpFetcher fetcher = new HttpFetcher("https://localhost:" + server.getAddress().getPort() + "/api", params);
			fetcher.headers.put("X-Key", "k");
			HttpResult result = fetcher.fetch();
			assertEquals(200, result.code);
			// The echoed body is the query "a=1&b=", then " k", then " é". So the null value for b
			// is sent as an empty value, and the é survives UTF-8 decoding.
			assertEquals("a=1&b= k \u00e9", result.body);
		} finally {
			HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
			server.stop(0);
		}
	}

	@Test
	public void buildUrlJoinsOrKeepsTheQuery() {
		HttpFetcher f = new HttpFetcher("https://h/p", Collections.emptyMap());
		assertEquals("https://h/p", f.buildUrl("https://h/p", Collections.emptyMap()));
		// When the URL already has a query, the new parameter is joined to it with &, not with a
		// second ?.
		assertEquals("https://h/p?x=1&y=2", f.buildUrl("https://h/p?x=1", Collections.singletonMap("y", "2")));
	}

	@Test(expected = ClassCastException.class)
	public void refusesPlainHttp() throws Exception {
		// An http URL must make fetch throw ClassCastException, and no server is started for this
		// case.
		new HttpFetcher("http://localhost:9/x", Collections.emptyMap()).fetch();
	}
}
