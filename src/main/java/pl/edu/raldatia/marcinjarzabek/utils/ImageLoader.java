/*
 * Sets an image from a URL on an ImageView. A URL found in the shared bitmap cache is shown at
 * once; any other is downloaded on one of three pooled threads and posted back to the main thread.
 * The per-instance waiting map records the latest URL asked for each view, so a late download
 * lands only on a view still waiting for that URL.
 */
package pl.edu.raldatia.marcinjarzabek.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL into an ImageView off the main thread and keeps what it loaded. A URL that
 * fails leaves the view empty.
 */
public class ImageLoader {

	private static final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	// The URL that each view waits for; a recycled row drops the image of its previous URL.
	private final Map<ImageView, String> waiting = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		waiting.put(imageView, url);
		// On a miss, get returns null, which clears the view while its download runs, so a reused
		// row does not keep its previous image.
		imageView.setImageBitmap(cache.get(url));
		if (cache.containsKey(url))
			return;
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = download(url);
				handler.post(new Runnable() {
					public void run() {
						if (url.equals(waiting.get(imageView)))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap download(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null)
					cache.put(url, bitmap);
				return bitmap;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
