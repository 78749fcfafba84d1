/*
 * Shows offers from the shared rss feed as clustered markers on a Google map and keeps the camera
 * on the device's location. onCreateView checks Play Services, then obtains the map, centers it on
 * the last known fix and subscribes this fragment to location updates, which onDestroyView
 * cancels. refreshFragment clears the map and calls setUpClusterer, which wires a new cluster
 * manager into the map's listeners and hands it to addMarkers. Each marker carries its item's
 * index in the feed, so a click on its info window can open that offer. The status field gates
 * refreshing, because googleMap is set only when Play Services report success.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import android.app.Dialog;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterManager;

import pl.edu.raldatia.marcinjarzabek.cluster.ClusterMarker;
import pl.edu.raldatia.marcinjarzabek.cluster.MapClusterRenderer;
import pl.edu.raldatia.marcinjarzabek.rss.Item;

public class MapFragment extends BaseFragment implements
		LocationListener,
		ClusterManager.OnClusterItemInfoWindowClickListener<ClusterMarker> {

	/**
	 * Set only in the success branch of onCreateView and stays null otherwise.
	 */
	private GoogleMap googleMap;
	/**
	 * Play Services result from onCreateView, read by refreshFragment to tell whether googleMap
	 * exists.
	 */
	int status;

	public static MapFragment newInstance() {
		return new MapFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        Context context = getActivity().getBaseContext();
		View rootView = inflater.inflate(R.layout.fragment_map, container,
				false);

        status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        if (status != ConnectionResult.SUCCESS) {
            // On failure the library's error dialog for this status is shown over the activity
            // with request code 10, and the map is never obtained.
            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
                    getActivity(), requestCode);
            dialog.show();
            
        } else {
			SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
					.findFragmentById(R.id.map);
			googleMap = mapFragment.getMap();

			// Turns on the map's own location layer, which works apart from the updates requested
			// below.
			googleMap.setMyLocationEnabled(true);

			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

			Criteria criteria = new Criteria();

			// Null when every provider is disabled; the map then does not follow the location.
			String provider = locationManager.getBestProvider(criteria, true);
			if (provider == null)
				return rootView;

			// The cached fix may be null, and then the camera waits for the first update instead.
			Location location = locationManager.getLastKnownLocation(provider);

			if (location != null) {
				onLocationChanged(location);
			}
			// Requests updates at most every 20000 ms (20 s), with a 0 m minimum distance. Each
			// update recenters the camera. onDestroyView removes them.
			locationManager.requestLocationUpdates(provider, 20000, 0, this,
					null);

		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((LocationManager) getActivity().getBaseContext()
				.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	@Override
	public void refreshFragment() {

		// Nothing happens while refreshing is set or when Play Services were unavailable, since
		// googleMap stays null then.
		if (!refreshing && status == ConnectionResult.SUCCESS) {
			this.googleMap.clear();
			setUpClusterer();
		}
	}

	// Location

	@Override
	public void onLocationChanged(Location location) {

		double latitude = location.getLatitude();

		double longitude = location.getLongitude();

		LatLng latLng = new LatLng(latitude, longitude);

		// Jumps to the fix at once, then animates the zoom to level 15, so each update both
		// recenters and zooms in.
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
		googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Adds one marker for each located item that passes the spinner filter and centers the camera
	 * on them. With the combined option selected every item gets a marker. With a single type
	 * selected, items of that type and of the combined type get one, and items of the other single
	 * type do not.
	 */
	private void addMarkers(ClusterManager<ClusterMarker> cluster) {

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		boolean located = false;

		String kwkmw = getResources().getString(R.string.spinner_kmwkw);

		for (Item item : rss.getValue().getItems()) {

			// Items whose latitude and longitude are both empty strings get no marker and leave
			// the bounds unchanged.
			if (item.getAddress().getLat().equals("")
					&& item.getAddress().getLng().equals("")) {

			} else {

				float lat = Float.parseFloat(item.getAddress().getLat());
				float lng = Float.parseFloat(item.getAddress().getLng());

				LatLng latlng = new LatLng(lat, lng);

				if (spinnerOption.equals(kwkmw)) {

					// The title is the discount prefixed with "- ". The snippet is the source cut
					// to 40 characters plus "...", so a 55-character source shows its first 40
					// characters and the ellipsis. The last argument is the item's position in the
					// feed list, from indexOf, which gives the first equal item.
					cluster.addItem(new ClusterMarker(
							latlng,
							"- " + item.getDiscount(),
							item.getSource().length() > 40 ? item.getSource()
									.substring(0, 40) + "..." : item
									.getSource(), markerType(item.getType()),
							rss.getValue().getItems().indexOf(item)));

				} else {

					if (item.getType().equals(spinnerOption)
							|| item.getType().equals(kwkmw)) {

						cluster.addItem(new ClusterMarker(
								latlng,
								"- " + item.getDiscount(),
								item.getSource().length() > 40 ? item
										.getSource().substring(0, 40) + "..."
										: item.getSource(), markerType(item
										.getType()), rss.getValue().getItems()
										.indexOf(item)));
					}
				}
				// Runs for every located item, including one the filter skipped, so the bounds
				// span all coordinates in the feed.
				builder.include(latlng);
				located = true;
			}
		}

		// build() needs at least one included point, so with no located item the camera stays.
		if (!located)
			return;
		LatLngBounds bounds = builder.build();

		// Only the center of the bounds is used, and the zoom is fixed at 10 rather than fitted to
		// them.
		CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(bounds.getCenter(),
				10.0f);
		googleMap.animateCamera(cu);
	}

	/**
	 * Picks the marker drawable by comparing the type with the spinner strings, and any other type
	 * yields 0.
	 */
	private int markerType(String type) {

		if (type.equals(getResources().getString(R.string.spinner_kw))) {
			return R.drawable.blue_marker;
		} else if (type.equals(getResources().getString(R.string.spinner_kmw))) {
			return R.drawable.green_marker;
		} else if (type.equals(getResources().getString(R.string.spinner_kmwkw))) {
			return R.drawable.gb_marker;
		}

		return 0;
	}

	// Cluster

	private void setUpClusterer() {

		// Initialize the manager with the context and the map.
		ClusterManager<ClusterMarker> clusterManager = new ClusterManager<ClusterMarker>(
				getActivity(), googleMap);

		// Each refresh builds a new manager. The custom renderer draws its items, and this
		// fragment receives clicks on single items' info windows.
		clusterManager.setRenderer(new MapClusterRenderer(getActivity(),
				googleMap, clusterManager));
		clusterManager.setOnClusterItemInfoWindowClickListener(this);

		// Point the map's listeners at the listeners implemented by the cluster
		// manager.
		googleMap.setOnInfoWindowClickListener(clusterManager);
		googleMap.setOnCameraChangeListener(clusterManager);
		googleMap.setOnMarkerClickListener(clusterManager);

		// Zooms in one step before addMarkers, whose own camera animation follows when any item is
		// located.
		googleMap.animateCamera(CameraUpdateFactory.zoomIn());
		addMarkers(clusterManager);
	}

	@Override
	public void onClusterItemInfoWindowClick(ClusterMarker item) {
		// Looks the item up by the index stored when its marker was built, so the feed list must
		// still hold that item at that position.
		startOfferActivity(rss.getValue().getItems().get(item.getIndexOfRss()));
	}
}
