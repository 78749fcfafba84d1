// Stand-in for Google Maps (a renderer that can't be had here): a marker icon, kept as the
// drawable resource that it comes from.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
