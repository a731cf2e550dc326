// Stand-in for the two video APIs of the link downloader, whose servers cannot be had, and for the media
// hosts they point at: a small HTTP server on this machine serving the videos of one folder, each video a
// sub-folder named by its id that holds its MP4 streams.
// - POST /v2/index.php with id=<link> (the Twitter media API): a JSON list with one entry per stream of the
//   video named by the link's last path segment: url, resolution (the video track's height), size (bytes)
//   and thumbnailUrl.
// - GET /json/video/<id> (the Dailymotion API): title, stream_h264_sd_url (the stream of least height)
//   and thumbnail_url.
// - GET /media/<id>/<file>: the stream itself.
// start(folder) points the app at it through the "media.api.url" and "dailymotion.api.url" settings.
package mediaapi;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.google.gson.Gson;
import com.googlecode.mp4parser.util.Path;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaApi {
	private final File folder;
	private String base;

	private MediaApi(File folder) {
		this.folder = folder;
	}

	public static HttpServer start(File folder) throws IOException {
		MediaApi api = new MediaApi(folder);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		api.base = "http://localhost:" + server.getAddress().getPort();
		server.createContext("/v2/index.php", api::twitter);
		server.createContext("/json/video/", api::dailymotion);
		server.createContext("/media/", api::media);
		server.start();
		System.setProperty("media.api.url", api.base + "/v2/index.php");
		System.setProperty("dailymotion.api.url", api.base);
		return server;
	}

	private void twitter(HttpExchange exchange) throws IOException {
		String id = "";
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			if (pair.startsWith("id=")) {
				id = URLDecoder.decode(pair.substring(3), "UTF-8");
			}
		}
		String name = id.replaceAll("[?#].*", "").replaceAll("/+$", "");
		List<Map<String, String>> items = new ArrayList<>();
		for (File stream : streams(name.substring(name.lastIndexOf('/') + 1))) {
			Map<String, String> item = new LinkedHashMap<>();
			item.put("url", url(stream));
			item.put("resolution", String.valueOf(height(stream)));
			item.put("size", String.valueOf(stream.length()));
			item.put("thumbnailUrl", url(stream));
			items.add(item);
		}
		send(exchange, 200, new Gson().toJson(items).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	private void dailymotion(HttpExchange exchange) throws IOException {
		String id = exchange.getRequestURI().getPath().substring("/json/video/".length());
		List<File> streams = streams(id);
		if (streams.isEmpty()) {
			send(exchange, 404, "{\"error\":\"no such video\"}".getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
			return;
		}
		streams.sort(Comparator.comparingLong(MediaApi::height));
		Map<String, String> video = new LinkedHashMap<>();
		video.put("title", id);
		video.put("stream_h264_sd_url", url(streams.get(0)));
		video.put("thumbnail_url", url(streams.get(0)));
		send(exchange, 200, new Gson().toJson(video).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	private void media(HttpExchange exchange) throws IOException {
		File file = new File(folder, exchange.getRequestURI().getPath().substring("/media/".length()));
		if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
			send(exchange, 404, new byte[0], "text/plain");
			return;
		}
		send(exchange, 200, Files.readAllBytes(file.toPath()), "video/mp4");
	}

	private List<File> streams(String id) {
		File[] files = id.isEmpty() ? null : new File(folder, id).listFiles((dir, n) -> n.endsWith(".mp4"));
		List<File> list = new ArrayList<>(files == null ? List.of() : Arrays.asList(files));
		list.sort(Comparator.comparing(File::getName));
		return list;
	}

	private String url(File stream) {
		return base + "/media/" + stream.getParentFile().getName() + "/" + stream.getName();
	}

	private static long height(File stream) {
		try (IsoFile iso = new IsoFile(stream.getAbsolutePath())) {
			for (TrackHeaderBox track : Path.<TrackHeaderBox>getPaths(iso, "moov/trak/tkhd")) {
				if (track.getHeight() > 0) {
					return (long) track.getHeight();
				}
			}
		} catch (Exception e) {
			// not a readable MP4: no height
		}
		return 0;
	}

	private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().add("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
