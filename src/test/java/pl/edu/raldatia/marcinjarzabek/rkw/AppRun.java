/*
 * Walks the start-up path the way a user would and prints each step. It shows the screen
 * LaunchActivity opens, the screen the introduction's OK button opens, then the chosen card with
 * the listed authors and the number of map markers once the download ends.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric from LaunchActivity, on the feed that the README's run command
 * serves, goes through the introduction and prints what the main screen shows. Not a test of the
 * suite: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

	@Test
	public void run() throws Exception {
		Intent next = shadowOf(Robolectric.setupActivity(LaunchActivity.class))
				.getNextStartedActivity();
		System.out.println("LaunchActivity opened " + next.getComponent().getShortClassName());
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
		// The OK button is on the third page, index 2; page moves the pager there first.
		InfoActivityTest.page(info, 2).findViewById(R.id.ok_btn).performClick();
		next = shadowOf(info).getNextStartedActivity();
		System.out.println("OK opened " + next.getComponent().getShortClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Waits on the main screen's download from the feed URL set in the app's resources.
		FeedServer.finishDownload(main);
		System.out.println("Offers for " + BaseFragment.spinnerOption + ": "
				+ MainActivityTest.listed(main) + ", markers on the map: "
				+ MapFragmentTest.map(main).getMarkers().size());
	}
}
