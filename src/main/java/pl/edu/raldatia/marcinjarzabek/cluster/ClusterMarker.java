/*
 * Holds one offer as a map cluster item: its position, the title and snippet for its marker, the
 * drawable resource id MapClusterRenderer draws it with, and its index in the feed list. All of
 * these are fixed at construction.
 */
package pl.edu.raldatia.marcinjarzabek.cluster;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A feed item on the map, with its index in the feed so that a tap finds it again.
 */
public class ClusterMarker implements ClusterItem {

	private final LatLng position;
	private final String title;
	private final String snippet;
	private final int icon;
	private final int indexOfRss;

	public ClusterMarker(LatLng position, String title, String snippet, int icon, int indexOfRss) {
		this.position = position;
		this.title = title;
		this.snippet = snippet;
		this.icon = icon;
		this.indexOfRss = indexOfRss;
	}

	@Override
	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public int getIcon() {
		return icon;
	}

	public int getIndexOfRss() {
		return indexOfRss;
	}
}
