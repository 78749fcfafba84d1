/*
 * Extends the clustering library's default renderer so that single items are drawn with their own
 * marker options, while clusters keep the library's default look.
 */
package pl.edu.raldatia.marcinjarzabek.cluster;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Gives each marker its item's icon, title and snippet.
 */
public class MapClusterRenderer extends DefaultClusterRenderer<ClusterMarker> {

	public MapClusterRenderer(Context context, GoogleMap map,
			ClusterManager<ClusterMarker> clusterManager) {
		super(context, map, clusterManager);
	}

	@Override
	protected void onBeforeClusterItemRendered(ClusterMarker item, MarkerOptions markerOptions) {
		// The library calls this before it creates each item's marker, so these options become the
		// marker's icon and info window text; getIcon must name a drawable resource.
		markerOptions.icon(BitmapDescriptorFactory.fromResource(item.getIcon()))
				.title(item.getTitle()).snippet(item.getSnippet());
	}
}
