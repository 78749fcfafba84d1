/*
 * Runs before any activity starts, so Rss.load and save find their "rss" preferences file set.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import android.app.Application;

import pl.edu.raldatia.marcinjarzabek.rss.Rss;

/**
 * Hands Rss the storage that its load and save, called with no Context, keep the feeds in.
 */
public class RkwApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Rss.setPreferences(getSharedPreferences("rss", MODE_PRIVATE));
	}
}
