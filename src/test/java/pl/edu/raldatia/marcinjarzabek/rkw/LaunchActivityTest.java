/*
 * Checks LaunchActivity's choice of first screen. With nothing saved it opens the introduction;
 * with a saved feed it opens the main screen with the feed and favourites loaded into
 * BaseFragment. sampleFeed and saved are shared with other tests to read the sample file and the
 * stored copies.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.io.IOException;

import pl.edu.raldatia.marcinjarzabek.rss.Rss;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	static Rss sampleFeed() throws IOException {
		// The path is relative to the working directory, so the tests must run from the module
		// root where stubs/feed lives.
		try (FileReader reader = new FileReader("stubs/feed/feed.json")) {
			return new Gson().fromJson(reader, Rss.class);
		}
	}

	static Rss saved(String key) {
		Rss rss = new Rss();
		rss.load(key);
		return rss;
	}

	private static Intent launch() {
		LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensTheIntroductionWhenNoFeedWasSaved() {
		assertEquals(InfoActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void opensTheMainScreenWithTheSavedFeedAndFavourites() throws IOException {
		Rss feed = sampleFeed();
		feed.save("rss");
		// Nothing saved under "fav" yet, so it loads as an Rss with a null count.
		assertNull(saved("fav").getCount());
		Rss fav = sampleFeed();
		// Dropping the first offer makes the favourites differ from the feed, so each assertion
		// below passes only for the right key.
		fav.getValue().getItems().remove(0);
		fav.save("fav");

		assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
		assertEquals(feed.getValue().getItems(), BaseFragment.rss.getValue().getItems());
		assertEquals(fav.getValue().getItems(), BaseFragment.fav.getValue().getItems());
		assertEquals(feed.getCount(), BaseFragment.rss.getCount());
	}
}
