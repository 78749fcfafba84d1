// Stand-in for the marker clustering library, whose real one needs the real map: it adds a
// marker for an item, after onBeforeClusterItemRendered has set its options.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

public class DefaultClusterRenderer<T extends ClusterItem> {

	private final GoogleMap map;

	public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
		this.map = map;
	}

	protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
	}

	/**
	 * Adds and returns the marker at once, unlike the library, which renders changes later from a
	 * queue.
	 */
	public Marker render(T item) {
		MarkerOptions markerOptions = new MarkerOptions().position(item.getPosition());
		onBeforeClusterItemRendered(item, markerOptions);
		return map.addMarker(markerOptions);
	}
}
