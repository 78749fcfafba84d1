/*
 * A map fragment that, once its view exists, puts one marker titled with the offer's author at the
 * offer's coordinates and zooms to level 15 on it. The offer is read from the static field, so
 * setItem must run before the fragment creates its view.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import pl.edu.raldatia.marcinjarzabek.rss.Item;

/**
 * A small map with the offer's marker. DetailActivity hands the offer in through setItem.
 */
public class LocationFragment extends SupportMapFragment {

	private static Item item;

	public static void setItem(Item item) {
		LocationFragment.item = item;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The feed carries coordinates as strings, and both must parse as numbers, for example
		// "50.0412".
		LatLng latLng = new LatLng(Double.parseDouble(item.getAddress().getLat()),
				Double.parseDouble(item.getAddress().getLng()));
		getMap().addMarker(new MarkerOptions().position(latLng).title(item.getAuthor()));
		getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
		return view;
	}
}
