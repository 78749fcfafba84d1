/*
 * Runs the main activity under Robolectric against FeedServer and reads the map page's GoogleMap
 * to check the markers and camera the app sets. The map helper finds that map inside the
 * activity's fragments. One test checks each marker's title and icon, the zoom, and that an
 * info-window tap starts an activity carrying the tapped Item. The other turns location off,
 * serves an empty feed and expects no markers.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pl.edu.raldatia.marcinjarzabek.rss.Item;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

	/**
	 * Runs after every test, whatever its outcome, so that FeedServer is stopped between tests.
	 */
	@After
	public void stopServer() {
		FeedServer.stop();
	}


	/**
	 * Takes the first MapFragment among the activity's fragments and returns the map of its child
	 * SupportMapFragment with id map; if there is no MapFragment, it throws AssertionError, which
	 * fails the test.
	 */
	static GoogleMap map(MainActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (fragment instanceof MapFragment)
				return ((SupportMapFragment) fragment.getChildFragmentManager()
						.findFragmentById(R.id.map)).getMap();
		throw new AssertionError("no map page");
	}

	@Test
	public void showsALocatedOfferOfTheChosenCardPerMarker() throws Exception {
		MainActivity activity = FeedServer.openMain(null);
		activity.onNavigationItemSelected(1, 0);
		GoogleMap map = map(activity);

		List<String> markers = new ArrayList<String>();
		for (Marker marker : map.getMarkers()) {
			MarkerOptions options = marker.getOptions();
			// Pairs each title with its icon's drawable id, so one string checks labels, icons and
			// the order in which markers were added.
			markers.add(options.getTitle() + " " + options.getIcon().getResourceId());
		}
		assertEquals("[- 15% " + R.drawable.green_marker + ", - 30% " + R.drawable.gb_marker
				+ ", - \"null\" " + R.drawable.gb_marker + "]", markers.toString());
		// The map's camera starts at zoom 2, so reading 10 shows that the app moved it.
		assertEquals(10, map.getCameraPosition().zoom, 0);

		// Taps the info window of the second marker, which must start a detail activity whose item
		// extra belongs to that offer.
		map.clickInfoWindow(map.getMarkers().get(1));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("Cinema Star", ((Item) detail.getSerializableExtra("item")).getAuthor());
	}

	@Test
	public void opensWithTheLocationOffAndNoOfferToShow() throws Exception {
		// Location is switched off before the activity opens, so the app sees it off from the
		// start.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		MainActivity activity = FeedServer.openMain("{\"count\": 0, \"value\": {\"items\": []}}");
		assertEquals(0, map(activity).getMarkers().size());
	}
}
