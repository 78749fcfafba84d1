/*
 * Checks DetailActivity on offers from stubs/feed/feed.json, each opened through an Intent that
 * carries the offer under "item". It covers the favourite star and its link to FavouriteActivity,
 * dialing and copying the telephone, hidden empty fields, the small map, and closing when no offer
 * is given.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;

import pl.edu.raldatia.marcinjarzabek.rss.Item;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	/**
	 * Reads the sample file again on each call, so every offer is a fresh object and comparisons
	 * rely on Item.equals.
	 */
	private static Item offer(int index) throws IOException {
		return LaunchActivityTest.sampleFeed().getValue().getItems().get(index);
	}

	private static DetailActivity open(Item item) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
		return Robolectric.buildActivity(DetailActivity.class, intent.putExtra("item", item))
				.setup().get();
	}

	/**
	 * Reports which drawable resource the star shows, using Robolectric's record of the resource
	 * id the drawable was created from.
	 */
	private static int starIcon(DetailActivity activity) {
		ImageButton star = (ImageButton) activity.findViewById(R.id.btn_fav);
		return shadowOf(star.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theStarTogglesTheOfferInTheFavouritesShownByFavouriteActivity() throws IOException {
		// Opened first, while nothing is saved under "fav", so its list starts empty.
		ActivityController<FavouriteActivity> favourites = Robolectric
				.buildActivity(FavouriteActivity.class).setup();
		ListView rows = (ListView) ((ViewGroup) favourites.get().findViewById(android.R.id.content))
				.getChildAt(0);
		assertEquals(0, rows.getAdapter().getCount());
		DetailActivity detail = open(offer(2));
		View star = detail.findViewById(R.id.btn_fav);

		star.performClick();
		assertEquals(R.drawable.ic_rating_important, starIcon(detail));
		assertEquals(offer(2), LaunchActivityTest.saved("fav").getValue().getItems().get(0));
		// Pausing and resuming runs onResume again, which reloads "fav" into the list.
		favourites.pause().resume();
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		Intent opened = shadowOf(favourites.get()).getNextStartedActivity();
		assertEquals(offer(2), opened.getSerializableExtra("item"));
		// A second DetailActivity for an equal offer shows the star already on, so the starred
		// state follows the offer's content rather than the object that was tapped.
		assertEquals(R.drawable.ic_rating_important, starIcon(open(offer(2))));

		// A second tap on the first screen's star removes the offer, and an empty list is saved
		// rather than nothing.
		star.performClick();
		assertEquals(R.drawable.ic_rating_not_important, starIcon(detail));
		assertTrue(LaunchActivityTest.saved("fav").getValue().getItems().isEmpty());
	}

	@Test
	public void theTelephoneDialsOnATapAndIsCopiedOnALongPress() throws IOException {
		DetailActivity activity = open(offer(0));
		View tel = activity.findViewById(R.id.detail_tel);

		tel.performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Offer 0 has telephone 123456789. ACTION_DIAL only fills in the number in the dialer and
		// does not place a call.
		assertEquals("tel:123456789", dial.getDataString());

		// performLongClick returns true only when a long-click listener consumed the press.
		assertTrue(tel.performLongClick());
		ClipboardManager clipboard = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText());
	}

	@Test
	public void emptyAndNullFieldsAreHidden() throws IOException {
		// Offer 5 has its telephone, e-mail, website, date, description and address empty or null,
		// so only the title stays visible.
		DetailActivity activity = open(offer(5));
		int[] hidden = { R.id.detail_tel, R.id.detail_email, R.id.detail_website,
				R.id.detail_offer_date, R.id.detail_description, R.id.detail_cityZoneStreet };
		for (int id : hidden)
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_title).getVisibility());
	}

	@Test
	public void theSmallMapShowsTheOfferOrIsHiddenWithoutCoordinates() throws IOException {
		DetailActivity activity = open(offer(0));
		LocationFragment location = (LocationFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.detail_map);
		List<Marker> markers = location.getMap().getMarkers();
		assertEquals(1, markers.size());
		// A delta of 0 demands exactly the latitude parsed from the feed's string.
		assertEquals(50.0412, markers.get(0).getOptions().getPosition().latitude, 0);

		activity = open(offer(3));
		assertEquals(View.GONE, activity.findViewById(R.id.detail_map).getVisibility());
	}

	@Test
	public void closesWithoutAnOffer() {
		// Covers both a null extra and an Intent with no extras at all.
		assertTrue(open(null).isFinishing());
		assertTrue(Robolectric.setupActivity(DetailActivity.class).isFinishing());
	}
}
