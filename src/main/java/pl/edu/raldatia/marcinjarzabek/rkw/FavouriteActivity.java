/*
 * Shows the saved favourite offers in a plain ListView backed by LazyAdapter, and opens
 * DetailActivity with the tapped offer. The adapter is bound once in onCreate to the items list.
 * onResume refills that same list from BaseFragment.fav and notifies the adapter, so the list
 * object must be kept and never replaced.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pl.edu.raldatia.marcinjarzabek.rss.Item;

/**
 * The favourites saved under "fav", loaded again each time the screen shows, so that a star
 * toggled in DetailActivity is seen on return.
 */
public class FavouriteActivity extends ActionBarActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Shared with the adapter; it is cleared and refilled in place and only assigned here.
	 */
	private List<Item> items = new ArrayList<Item>();
	private LazyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setIcon(R.drawable.ic_launcher);
		ListView list = new ListView(this);
		adapter = new LazyAdapter(items, this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseFragment.fav.load("fav");
		items.clear();
		// With nothing saved under "fav", load leaves the value null and the list stays empty.
		if (BaseFragment.fav.getValue() != null)
			items.addAll(BaseFragment.fav.getValue().getItems());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, DetailActivity.class);
		intent.putExtra("item", items.get(position));
		startActivity(intent);
	}
}
