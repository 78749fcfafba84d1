// Stand-in for the marker clustering library, whose real one needs the real map: it keeps its
// items and, on a camera change, puts one marker per item not yet shown on the map through its
// renderer; nearby markers are not grouped. An info-window tap on a marker goes to the listener
// with that marker's item.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener,
		GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

	public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
		void onClusterItemInfoWindowClick(T item);
	}

	private final List<T> items = new ArrayList<T>();
	private final Map<Marker, T> shown = new HashMap<Marker, T>();
	private DefaultClusterRenderer<T> renderer;
	private OnClusterItemInfoWindowClickListener<T> onClusterItemInfoWindowClickListener;

	/**
	 * Context and map are ignored, and no default renderer is made, unlike the library, so
	 * setRenderer must come before the first camera change.
	 */
	public ClusterManager(Context context, GoogleMap map) {
	}

	public void setRenderer(DefaultClusterRenderer<T> renderer) {
		this.renderer = renderer;
	}

	public void setOnClusterItemInfoWindowClickListener(
			OnClusterItemInfoWindowClickListener<T> listener) {
		onClusterItemInfoWindowClickListener = listener;
	}

	public void addItem(T item) {
		items.add(item);
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		for (T item : items.subList(shown.size(), items.size()))
			shown.put(renderer.render(item), item);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		T item = shown.get(marker);
		if (item != null && onClusterItemInfoWindowClickListener != null)
			onClusterItemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
	}
}
