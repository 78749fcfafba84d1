// Stand-in for Google Maps (a renderer that can't be had here): it draws nothing, but keeps the
// markers added to it and the camera it was moved to, tells its camera-change listener of each
// move and hands a marker's info-window tap to its listener, so that a run can read and drive it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	private OnCameraChangeListener onCameraChangeListener;
	private OnInfoWindowClickListener onInfoWindowClickListener;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera);
		if (onCameraChangeListener != null)
			onCameraChangeListener.onCameraChange(camera);
	}

	public void animateCamera(CameraUpdate update) {
		// Moves at once and tells the listener at once, unlike Google Maps, which animates over
		// time.
		moveCamera(update);
	}

	/**
	 * Does nothing here, whereas Google Maps shows the my-location layer.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		onCameraChangeListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	/**
	 * The listener is dropped here, unlike Google Maps, which calls it on a marker tap.
	 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/** What a tap on the marker's info window does. */
	public void clickInfoWindow(Marker marker) {
		if (onInfoWindowClickListener != null)
			onInfoWindowClickListener.onInfoWindowClick(marker);
	}
}
