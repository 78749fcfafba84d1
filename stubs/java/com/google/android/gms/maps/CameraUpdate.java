// Stand-in for Google Maps (a renderer that can't be had here): a move of the camera; a null
// target or zoom keeps the camera's own.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

	private final LatLng target;
	private final Float zoom;
	private final float zoomBy;

	CameraUpdate(LatLng target, Float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}

	CameraPosition apply(CameraPosition camera) {
		// Zoom is not clamped here, whereas Google Maps keeps it within the map's zoom limits.
		return new CameraPosition(target != null ? target : camera.target,
				(zoom != null ? zoom : camera.zoom) + zoomBy);
	}
}
