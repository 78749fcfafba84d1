// Stand-in for the marker clustering library, whose real one needs the real map: an item to show.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {

	LatLng getPosition();
}
