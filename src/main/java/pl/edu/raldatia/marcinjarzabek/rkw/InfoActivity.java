/*
 * Presents a three-page swipeable info screen. A ViewPager asks SectionsPagerAdapter for pages,
 * and each page is a PlaceholderFragment built for section 1, 2 or 3. Every page inflates the same
 * layout and shows or hides its labels, sticker images, swipe arrow and OK button by section
 * number. Label text comes from string resources rendered as HTML, with tappable links. The OK
 * button on the last page either starts MainActivity or goes back to it.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Silences lint's copy-paste check, which flags the same view ids being looked up again in each
 * page branch.
 */
@SuppressLint("CutPasteId")
public class InfoActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);

		getActionBar().setIcon(R.drawable.ic_launcher);
		getActionBar().setDisplayShowTitleEnabled(true);
		
		// The font tag makes Html.fromHtml render the app name in grey in the action bar.
		final String appName = "<font color=\"grey\">" + getString(R.string.app_name) + "</font>";
		getActionBar().setTitle(Html.fromHtml(appName));

		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.info, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the about entry is handled here, and every item then goes to super.
		switch (item.getItemId()) {
		case R.id.action_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * FragmentPagerAdapter keeps the pages it creates in the fragment manager, so getItem runs
	 * only for a page not yet made. Positions 0 to 2 map to sections 1 to 3.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return PlaceholderFragment.newInstance(position + 1);
		}

		@Override
		public int getCount() {
			// Must stay in step with the three section branches and the "/3" page label.
			return 3;
		}

	}

	/**
	 * Static, so the system can rebuild it through the no-argument constructor without an outer
	 * activity instance.
	 */
	public static class PlaceholderFragment extends Fragment {

		private static final String ARG_SECTION_NUMBER = "section_number";
		/**
		 * Overwritten from the arguments in onCreateView, so the constructor value is only a first
		 * value.
		 */
		private int sectionNumber;
		
		/**
		 * onCreateView reads the argument bundle set in newInstance, which the system keeps when it
		 * recreates the page through the empty constructor.
		 */
		public PlaceholderFragment(int sectionNumber) {
			this.sectionNumber = sectionNumber;
		}

		public PlaceholderFragment() {
		}

		/**
		 * Stores the number both in the field and in the arguments bundle. Only the bundle
		 * survives recreation.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			PlaceholderFragment fragment = new PlaceholderFragment(sectionNumber);
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// getArguments is non-null only for fragments built with newInstance. Any other
			// instance would fail here.
			sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
			View rootView = inflater.inflate(R.layout.fragment_info, container,
					false);
			
			TextView tv_page = ((TextView) rootView.findViewById(R.id.section_number));
			// For example, section 2 shows "2/3".
			tv_page.setText(sectionNumber + "/3");
			
			// Page 1 shows the swipe arrow and the three labels with info1 to info3, and hides all
			// stickers.
			if (sectionNumber == 1) {
				rootView.findViewById(R.id.swipe_arrow).setVisibility(View.VISIBLE);
				
				TextView tv1 = ((TextView) rootView.findViewById(R.id.section_label1));
				// LinkMovementMethod makes the links inside the HTML text respond to taps.
				tv1.setMovementMethod(LinkMovementMethod.getInstance());
				tv1.setText(Html.fromHtml(getPageText(1)));
				tv1.setVisibility(View.VISIBLE);

				TextView tv2 = ((TextView) rootView.findViewById(R.id.section_label2));
				tv2.setMovementMethod(LinkMovementMethod.getInstance());
				tv2.setText(Html.fromHtml(getPageText(2)));
				tv2.setVisibility(View.VISIBLE);
				
				TextView tv3 = ((TextView) rootView.findViewById(R.id.section_label3));
				tv3.setMovementMethod(LinkMovementMethod.getInstance());
				tv3.setText(Html.fromHtml(getPageText(3)));
				tv3.setVisibility(View.VISIBLE);
			
				ImageView stick1 = ((ImageView) rootView.findViewById(R.id.sticker1));
				stick1.setVisibility(View.GONE);
				ImageView stick2 = ((ImageView) rootView.findViewById(R.id.sticker2));
				stick2.setVisibility(View.GONE);
				ImageView stick3 = ((ImageView) rootView.findViewById(R.id.sticker3));
				stick3.setVisibility(View.GONE);
			}

			// Page 2 shows one label with info4 and the three sticker images, and hides the other
			// two labels.
			if (sectionNumber == 2) {
				TextView tv1 = ((TextView) rootView.findViewById(R.id.section_label1));
				tv1.setMovementMethod(LinkMovementMethod.getInstance());
				tv1.setText(Html.fromHtml(getPageText(4)));
				tv1.setVisibility(View.VISIBLE);

				ImageView stick1 = ((ImageView) rootView.findViewById(R.id.sticker1));
				stick1.setImageDrawable(getResources().getDrawable(R.drawable.sticker_info1));
				stick1.setVisibility(View.VISIBLE);
				
				ImageView stick2 = ((ImageView) rootView.findViewById(R.id.sticker2));
				stick2.setImageDrawable(getResources().getDrawable(R.drawable.sticker_info2));
				stick2.setVisibility(View.VISIBLE);
				
				ImageView stick3 = ((ImageView) rootView.findViewById(R.id.sticker3));
				stick3.setImageDrawable(getResources().getDrawable(R.drawable.sticker_info3));
				stick3.setVisibility(View.VISIBLE);
				
				rootView.findViewById(R.id.section_label2).setVisibility(View.GONE);
				rootView.findViewById(R.id.section_label3).setVisibility(View.GONE);
			}

			// Page 3 shows two labels with info5 and info6, hides the stickers and reveals the OK
			// button.
			if (sectionNumber == 3) {
				TextView tv1 = ((TextView) rootView.findViewById(R.id.section_label1));
				tv1.setMovementMethod(LinkMovementMethod.getInstance());
				tv1.setText(Html.fromHtml(getPageText(5)));
				tv1.setVisibility(View.VISIBLE);

				TextView tv2 = ((TextView) rootView.findViewById(R.id.section_label2));
				tv2.setMovementMethod(LinkMovementMethod.getInstance());
				tv2.setText(Html.fromHtml(getPageText(6)));
				tv2.setVisibility(View.VISIBLE);
			
				ImageView stick1 = ((ImageView) rootView.findViewById(R.id.sticker1));
				stick1.setVisibility(View.GONE);
				ImageView stick2 = ((ImageView) rootView.findViewById(R.id.sticker2));
				stick2.setVisibility(View.GONE);
				ImageView stick3 = ((ImageView) rootView.findViewById(R.id.sticker3));
				stick3.setVisibility(View.GONE);
			
				Button btn = ((Button) rootView.findViewById(R.id.ok_btn));
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// When MainActivity.active is false, a new MainActivity is started.
						// Otherwise back closes this screen.
						if (!MainActivity.active) {
							Intent intent = new Intent(getActivity(),
									MainActivity.class);
							startActivity(intent);
						} else
							getActivity().onBackPressed();
					}
				});
			}

			return rootView;
		}

		/**
		 * Positions 1 to 6 map to the info1 to info6 strings. Any other position returns null.
		 */
		public String getPageText(int position) {
			String text = null;
			switch (position) {
			case 1:
				text = getString(R.string.info1);
				break;
				
			case 2:
				text = getString(R.string.info2);
				break;
				
			case 3:
				text = getString(R.string.info3);
				break;
			case 4:
				text = getString(R.string.info4);
				break;
			case 5:
				text = getString(R.string.info5);
				break;
			case 6:
				text = getString(R.string.info6);
				break;
			}
			return text;
		}
	}

	SectionsPagerAdapter mSectionsPagerAdapter;
	ViewPager mViewPager;

}
