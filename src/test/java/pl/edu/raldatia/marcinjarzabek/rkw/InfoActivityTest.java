/*
 * Checks InfoActivity's three-page introduction: the text and stickers each page shows, the page
 * numbers after a recreate, the OK button's two outcomes depending on MainActivity.active, and the
 * About menu entry.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	private final InfoActivity activity = Robolectric.setupActivity(InfoActivity.class);

	private View page(int position) {
		return page(activity, position);
	}

	/**
	 * Moves the pager to a position and finds that page's fragment by the tag FragmentPagerAdapter
	 * gives it. Idling the main looper first lets the pager attach the page.
	 */
	static View page(InfoActivity activity, int position) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	/**
	 * Counts how many of the given views are VISIBLE; GONE and INVISIBLE both count as zero.
	 */
	private static int visible(View page, int... ids) {
		int count = 0;
		for (int id : ids)
			count += page.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		return count;
	}

	@Test
	public void thePagesShowTheirTextsAndStickers() {
		View page = page(0);
		assertEquals("1/3", ((TextView) page.findViewById(R.id.section_number)).getText().toString());
		assertEquals(3, visible(page, R.id.section_label1, R.id.section_label2, R.id.section_label3));
		assertTrue(((TextView) page.findViewById(R.id.section_label1)).getText().toString()
				.startsWith("Welcome!"));

		page = page(1);
		assertEquals(3, visible(page, R.id.sticker1, R.id.sticker2, R.id.sticker3));
		assertEquals(1, visible(page, R.id.section_label1, R.id.section_label2, R.id.section_label3));
	}

	@Test
	public void thePagesKeepTheirNumbersWhenRecreated() {
		// recreate destroys and rebuilds the activity, so the pages come back from saved state and
		// must still number themselves, for example "2/3" at position 1.
		InfoActivity recreated = Robolectric.buildActivity(InfoActivity.class).setup().recreate().get();
		assertEquals("2/3", ((TextView) page(recreated, 1).findViewById(R.id.section_number))
				.getText().toString());
	}

	@Test
	public void okOnTheLastPageOpensTheMainScreenOrGoesBackToIt() {
		// active is static and outlives each test, so it is set here and reset before the
		// assertion below.
		MainActivity.active = false;
		page(2).findViewById(R.id.ok_btn).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		MainActivity.active = true;
		page(2).findViewById(R.id.ok_btn).performClick();
		MainActivity.active = false;
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutInTheMenuOpensTheAboutScreen() {
		shadowOf(activity).clickMenuItem(R.id.action_about);
		Intent about = shadowOf(activity).getNextStartedActivity();
		AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		String text = ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content))
				.getChildAt(0)).getText().toString();
		assertTrue(text, text.startsWith("RKW\nVersion 1.0\n"));
	}
}
