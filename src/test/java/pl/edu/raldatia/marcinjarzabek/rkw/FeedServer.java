/*
 * Runs a JDK HttpServer on the host and port of the app's feed_url resource. It serves files under
 * stubs/feed by request path, or a given body in place of feed.json. openMain starts the server,
 * clears the in-memory feed and opens MainActivity. finishDownload idles the main looper so the
 * posted download starts, blocks on the task, then idles again so onPostExecute runs.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import pl.edu.raldatia.marcinjarzabek.rss.Rss;

/**
 * The feed stand-in for the tests: stubs/feed served on the port of the feed URL setting, or the
 * given body in place of feed.json; and the main screen opened on it.
 */
class FeedServer {

	private static HttpServer server;

	static void start(final String feed) throws IOException {
		// Stopping first frees the port, so a test can swap the served body on the same address,
		// as the failed-download test does.
		stop();
		URI url = URI.create(RuntimeEnvironment.getApplication().getString(R.string.feed_url));
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext("/", exchange -> {
			Path file = Paths.get("stubs/feed" + exchange.getRequestURI().getPath());
			// A request for feed.json with a given body gets that body. Any other path is read
			// from disk, and a missing file becomes a 404 with no body (length -1).
			byte[] body = feed != null && file.endsWith("feed.json") ? feed.getBytes("UTF-8")
					: Files.exists(file) ? Files.readAllBytes(file) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null)
					out.write(body);
			}
		});
		server.start();
	}

	static void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	/** Opens the main screen with the feed served as given (null: stubs/feed) and waits for it. */
	static MainActivity openMain(String feed) throws Exception {
		start(feed);
		// A fresh Rss has a null value, so refresh draws nothing until this download's result
		// arrives.
		BaseFragment.rss = new Rss();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		finishDownload(activity);
		return activity;
	}

	static void finishDownload(MainActivity activity) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		activity.download.get(5, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
