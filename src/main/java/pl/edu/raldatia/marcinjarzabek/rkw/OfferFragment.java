/*
 * Lists the feed's offers in a pull-to-refresh list filtered by the spinner option, and opens an
 * offer when a row is tapped. onCreateView hands pull refreshes to the hosting activity, binds
 * mListItems to a LazyAdapter and plays sounds for the pull and refreshing states. refreshFragment
 * refills mListItems in place from the shared rss feed and then notifies the adapter.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.extras.SoundPullEventListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import pl.edu.raldatia.marcinjarzabek.rss.Item;

public class OfferFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private PullToRefreshListView pullToRefreshView;
	private List<Item> mListItems;
	private LazyAdapter mAdapter;

	public static OfferFragment newInstance() {

		return new OfferFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main, container,
				false);
		rootView.setPadding(0, 0, 0, 0);

		pullToRefreshView = (PullToRefreshListView) rootView
						.findViewById(R.id.pull_to_refresh_listview);
		// The hosting activity must implement OnRefreshListener, or this cast fails when the view
		// is created.
		pullToRefreshView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) getActivity());
		ListView actualListView = pullToRefreshView.getRefreshableView();

		mListItems = new ArrayList<Item>();
		mAdapter = new LazyAdapter(mListItems, getActivity());
		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(this);

		SoundPullEventListener<ListView> soundListener = new SoundPullEventListener<ListView>(
				rootView.getContext());
		// The refresh_new sound plays while pulling and pull_new plays once refreshing starts.
		soundListener.addSoundEvent(PullToRefreshBase.State.PULL_TO_REFRESH, R.raw.refresh_new);
		soundListener.addSoundEvent(PullToRefreshBase.State.REFRESHING, R.raw.pull_new);
		pullToRefreshView.setOnPullEventListener(soundListener);
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Clears the support Fragment's private child manager field by reflection, and a missing
		// or inaccessible field is rethrown as an unchecked exception.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void refreshCompleteOffer() {
		pullToRefreshView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions run one ahead of mListItems, so position 1 maps to index 0.
		startOfferActivity(mListItems.get(position - 1));
	}

	@Override
	public void refreshFragment(Boolean spinner) {

		// When the call does not come from the spinner, the pull refresh is ended first.
		if (!spinner) {
			pullToRefreshView.onRefreshComplete();
		}

		// In any state other than RESET the current items are left as they are.
		if (pullToRefreshView.getState() == PullToRefreshBase.State.RESET) {

			mListItems.clear();
			String kwkmw = getResources().getString(R.string.spinner_kmwkw);
			for (Item item : rss.getValue().getItems()) {
				// Uses the same filter as the map but does not require coordinates, so items
				// without a location still appear here.
				if (spinnerOption.equals(kwkmw)) {
					mListItems.add(item);
				} else {
					if (item.getType().equals(spinnerOption)
							|| item.getType().equals(kwkmw)) {
						mListItems.add(item);
					}
				}

			}
			mAdapter.notifyDataSetChanged();

		}
	}
}
