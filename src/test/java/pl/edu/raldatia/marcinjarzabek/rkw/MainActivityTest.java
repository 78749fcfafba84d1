/*
 * Checks MainActivity against the local feed server: filtering by card, row contents and taps, a
 * failed download, and a restart. Each test stops the server afterwards so the next one can bind
 * the same port.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import pl.edu.raldatia.marcinjarzabek.rss.Item;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void stopServer() {
		FeedServer.stop();
	}

	/**
	 * The pull-to-refresh widget wraps the real ListView, which is the one holding the adapter.
	 */
	private static ListView list(MainActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_listview))
				.getRefreshableView();
	}

	static List<String> listed(MainActivity activity) {
		// The list adds header views, so its adapter is a HeaderViewListAdapter around the offers'
		// adapter. Unwrapping it counts offers only.
		ListAdapter rows = ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter();
		List<String> authors = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++)
			authors.add(((TextView) rows.getView(i, null, null).findViewById(R.id.companyName))
					.getText().toString());
		return authors;
	}

	@Test
	public void listsTheOffersOfTheChosenCard() throws Exception {
		MainActivity activity = FeedServer.openMain(null);
		assertEquals(6, LaunchActivityTest.saved("rss").getValue().getItems().size());

		// With the six-offer sample, positions 0 and 1 each list four offers, two of them shared
		// by both cards, and position 2 lists all six.
		activity.onNavigationItemSelected(0, 0);
		assertEquals("[City Pool, Book Corner, Cinema Star, Green Cafe]", listed(activity).toString());
		activity.onNavigationItemSelected(1, 0);
		assertEquals("[Bike Service, Music School, Cinema Star, Green Cafe]", listed(activity).toString());
		activity.onNavigationItemSelected(2, 0);
		assertEquals(6, listed(activity).size());
	}

	@Test
	public void rowsShowTheirOfferAndATapOpensIt() throws Exception {
		MainActivity activity = FeedServer.openMain(null);
		ListView list = list(activity);
		ImageView thumbnail = (ImageView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.list_image);
		// The thumbnail loads off the main thread. This loop waits up to 50 rounds of 100 ms,
		// idling the main looper each time so the posted bitmap can be set.
		for (int i = 0; i < 50 && thumbnail.getDrawable() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(thumbnail.getDrawable());

		// performItemClick takes ListView positions, which count the header rows before the
		// offers.
		list.performItemClick(null, 2, 2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Book Corner", ((Item) detail.getSerializableExtra("item")).getAuthor());
	}

	@Test
	public void aFailedDownloadKeepsTheSavedListAndEndsThePull() throws Exception {
		MainActivity activity = FeedServer.openMain(null);
		// Restarting the server with a body that is not JSON makes the next download fail, while
		// the saved feed stays in place.
		FeedServer.start("not a feed");
		PullToRefreshListView pull = (PullToRefreshListView) activity
				.findViewById(R.id.pull_to_refresh_listview);
		// The pull is put into its refreshing state first, so the assertion below shows that the
		// error path ended it.
		pull.setRefreshing(false);
		activity.onRefresh(pull);
		FeedServer.finishDownload(activity);

		assertFalse(pull.isRefreshing());
		assertEquals(activity.getString(R.string.download_error), ShadowToast.getTextOfLatestToast());
		// Four rows remain: the earlier feed, filtered by the default card.
		assertEquals(4, listed(activity).size());
		assertEquals(6, LaunchActivityTest.saved("rss").getValue().getItems().size());
	}

	@Test
	public void thePagesKeptAcrossARestartAreRefreshed() throws Exception {
		FeedServer.start(null);
		// recreate rebuilds the activity while the fragment manager restores the pages, which goes
		// through the instantiateItem override.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		FeedServer.finishDownload(main);
		assertEquals(4, listed(main).size());
		assertEquals(1, shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
				.getLocationUpdateListeners().size());
	}
}
