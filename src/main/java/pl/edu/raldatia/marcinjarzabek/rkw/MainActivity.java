/*
 * Hosts the offer list and the map in a ViewPager, with a card filter in the action bar's list
 * navigation. The feed download starts after the first layout and again on every pull.
 * onPostExecute either stores the new feed in BaseFragment.rss and under "rss", or shows an error
 * toast and ends the pages' pull animation. Either way, refresh then redraws every page that has a
 * view.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import android.app.ActionBar;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import pl.edu.raldatia.marcinjarzabek.rss.Rss;

/**
 * The offer list and the map as two pages, filtered by the card chosen in the action bar's list.
 * The feed is downloaded when the screen opens and on each pull, and saved under "rss".
 */
public class MainActivity extends ActionBarActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, ActionBar.OnNavigationListener {

	/**
	 * Set in onCreate and cleared in onDestroy. InfoActivity's OK button finishes back to this
	 * screen when the flag is set and opens a new one when it is not.
	 */
	public static boolean active = false;

	/**
	 * Index 0 is the list page and 1 the map. The pager's adapter hands these entries out and
	 * overwrites them with the instances the fragment manager restores.
	 */
	private final BaseFragment[] fragments = { OfferFragment.newInstance(),
			MapFragment.newInstance() };
	private ArrayAdapter<String> spinnerAdapter;
	/**
	 * The running task, kept so that tests can wait on its result; each download replaces it.
	 */
	AsyncTask<String, Void, Rss> download;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		active = true;

		ViewPager pager = new ViewPager(this);
		pager.setId(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public int getCount() {
				return fragments.length;
			}

			// After a restart the pager hands back the pages that the fragment manager kept.
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Without this overwrite, the array would keep fresh instances that were never
				// attached, and refresh would skip them because their getView is null.
				fragments[position] = (BaseFragment) super.instantiateItem(container, position);
				return fragments[position];
			}
		});
		setContentView(pager);

		spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, new String[] {
						getString(R.string.spinner_kw), getString(R.string.spinner_kmw),
						getString(R.string.spinner_kmwkw) });
		ActionBar actionBar = getActionBar();
		actionBar.setIcon(R.drawable.ic_launcher);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(spinnerAdapter, this);

		// Started once the pager has laid out its pages, so that the result finds their views.
		pager.post(new Runnable() {
			public void run() {
				download();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		active = false;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// The chosen label itself, not its position, becomes the filter the pages read. The pages
		// then redraw with the spinner flag set.
		BaseFragment.spinnerOption = spinnerAdapter.getItem(itemPosition);
		refresh(true);
		return true;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		download();
	}

	private void download() {
		// Raised before the task starts and lowered in onPostExecute on both outcomes.
		BaseFragment.refreshing = true;
		download = new AsyncTask<String, Void, Rss>() {
			@Override
			protected Rss doInBackground(String... url) {
				try {
					// Any failure here, whether network, encoding or JSON, yields null, which
					// onPostExecute treats like a feed without a value.
					Reader reader = new InputStreamReader(new URL(url[0]).openStream(), "UTF-8");
					try {
						return new Gson().fromJson(reader, Rss.class);
					} finally {
						reader.close();
					}
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Rss result) {
				BaseFragment.refreshing = false;
				// A null result or a feed with no value leaves BaseFragment.rss and the saved copy
				// untouched, so the previous list stays on screen; in the test served "not a
				// feed", 4 offers are still listed.
				if (result == null || result.getValue() == null) {
					Toast.makeText(MainActivity.this, R.string.download_error, Toast.LENGTH_LONG)
							.show();
					for (BaseFragment fragment : fragments)
						if (fragment.getView() != null)
							fragment.refreshCompleteOffer();
				} else {
					BaseFragment.rss = result;
					result.save("rss");
				}
				// Runs on both outcomes; refresh does nothing while no feed with a value has been
				// loaded.
				refresh(false);
			}
		}.execute(getString(R.string.feed_url));
	}

	/**
	 * Refreshes the pages that have their views, once there is a feed to show.
	 */
	private void refresh(Boolean spinner) {
		// Each page is refreshed twice, first through the overload that takes the spinner flag and
		// then through the plain one. Pages whose views do not exist yet are skipped.
		for (BaseFragment fragment : fragments)
			if (fragment.getView() != null && BaseFragment.rss.getValue() != null) {
				fragment.refreshFragment(spinner);
				fragment.refreshFragment();
			}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_favorites:
			startActivity(new Intent(this, FavouriteActivity.class));
			break;
		case R.id.action_info:
			startActivity(new Intent(this, InfoActivity.class));
			break;
		case R.id.action_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
