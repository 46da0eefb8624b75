/*
 * Shows office search results as markers on a Google map, paired with a ViewPager of office detail
 * pages that stays in step with the map. onCreateView builds the pager and starts the asynchronous
 * map load; onMapReady then drops a marker for each office with coordinates, stores it on the
 * office and in marker2office, fits the camera to the markers and highlights the first. A page
 * change un-highlights the previous marker, zooms to the new office and highlights it. A marker
 * tap finds the office's list index and moves the pager, which then runs the same page-change
 * path. The MapView is handed the fragment's lifecycle calls.
 */
package it.renvilio.portaleautomobilista;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import it.renvilio.portaleautomobilista.adapters.OfficeDetailsPagerAdapter;
import it.renvilio.portaleautomobilista.model.output.UfficioMotorizzazioneCivileBO;
import it.renvilio.portaleautomobilista.util.MapsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment version visualizing the result of a public office search as a map.
 */
public class FragmentMapSearchResults extends FragmentSearchResults implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
	
	/**
	 * Used both as the map's zoom cap in onMapReady and as the zoom for centring on a single
	 * office, so zoomToOffice works at the cap.
	 */
	public static final int MAX_ZOOM = 14;
	
	private ViewPager officesViewPager;
	private MapView mapView;
	private GoogleMap googleMap;
	/**
	 * Filled by dropMarkers so onMarkerClick can map a tapped marker back to its office; offices
	 * without coordinates have no entry.
	 */
	private Map<Marker, UfficioMotorizzazioneCivileBO> marker2office;
	/**
	 * Index into resultsList of the highlighted office, kept so the next page change can restore
	 * that marker's default icon.
	 */
	private int selectedOffice;

	
	public static FragmentMapSearchResults newInstance(String resultsTitle, ArrayList<? extends Parcelable> resultsList, String locationText) {
		FragmentMapSearchResults fragment = new FragmentMapSearchResults();
		fragment.setArguments(createBundle(resultsTitle, resultsList, locationText));
		return fragment;
	}

	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
        View rootView = inflater.inflate(R.layout.fragment_map_search_results, container, false);
        refreshMainView();
        createTopLayout(rootView);
        createBottomLayout(rootView);

		mapView = (MapView) rootView.findViewById(R.id.mapView);
		officesViewPager = (ViewPager) rootView.findViewById(R.id.officeDetailsViewPager);

		// Tapping a detail page opens that office's details.
		CustomEventListener eventListener = new CustomEventListener() {
			@Override
			public void onEvent(Object data) {
				goToResultDetails((UfficioMotorizzazioneCivileBO) data);
			}
		};
		// The pager shares resultsList, so a page position equals a resultsList index, which
		// zoomToOffice, getMarker and onMarkerClick rely on.
		officesViewPager.setAdapter(new OfficeDetailsPagerAdapter(getContext(), (List) resultsList, eventListener));
		officesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Deselect before overwriting selectedOffice, or the old index is lost; e.g. going
				// from page 2 to 3 resets marker 2, stores 3, then zoomToOffice highlights marker
				// 3.
				deselectMarker(selectedOffice);
				selectedOffice = position;
				zoomToOffice(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});

		// MapView needs its own onCreate with the saved state; onResume is also called here, on
		// top of the onResume override.
		mapView.onCreate(savedInstanceState);
		mapView.onResume();
		try {
			// A failed initialisation is only logged and the map is still requested.
			MapsInitializer.initialize(getActivity().getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// onMapReady arrives later; until then googleMap is null, which zoomToOffice checks.
		mapView.getMapAsync(this);
		
		// Matches the pager's first page and the marker highlighted in onMapReady.
		selectedOffice = 0;

        return rootView;
    }
	
	
	@Override
	public void onMapReady(GoogleMap googleMap) {
		
		this.googleMap = googleMap;
        // Capping zoom first keeps the bounds fit below, e.g. around a single marker, from zooming
        // past MAX_ZOOM.
        this.googleMap.setMaxZoomPreference(MAX_ZOOM);

		// drop markers
		dropMarkers();
		
		// zoom to show all markers
        Marker firstOfficeMarker = getMarker(0);
		LatLngBounds bounds = MapsUtils.getComprehensiveBounds(firstOfficeMarker, marker2office.keySet());
		// With null bounds the camera stays where it is.
		if (bounds != null) {
			// Leaves 50 pixels of padding around the outermost markers.
			this.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
		}
		
		// If the first office has no coordinates it has no marker, so nothing is highlighted.
		if (firstOfficeMarker != null) {
			selectMarker(0);
		}
		
		// set marker click listener
		this.googleMap.setOnMarkerClickListener(this);

		// Permission is requested only when neither fine nor coarse location is granted; either
		// one enables the my-location layer.
		if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
			ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			mListener.askPermissions(new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, IPatenteApp.MY_PERMISSIONS_LOCATION);
		} else {
			locationPermissionGranted();
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Each lifecycle override forwards the same call to the MapView.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	
	@Override
	public void locationPermissionGranted() {
		try {
			// A SecurityException from a missing permission is caught and only logged.
			googleMap.setMyLocationEnabled(true);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void bottomLayoutClicked() {
		// Switches to the list version of the results with the same title, list and location text.
		FragmentSearchResults fragment = FragmentSearchResults.newInstance(title, resultsList, locationText);
		mListener.showFragment(fragment);
	}

	
	private void zoomToOffice(int position) {
		
		if (googleMap == null) {
			return;
		}
		
		// position is a pager page, which equals the resultsList index.
		UfficioMotorizzazioneCivileBO office = (UfficioMotorizzazioneCivileBO) resultsList.get(position);
		if (office.getLatitude() == null || office.getLongitude() == null) {
			return;
		}
		
		CameraPosition cameraPosition = new CameraPosition.Builder()
			.target(new LatLng(office.getLatitude(), office.getLongitude()))
			.zoom(MAX_ZOOM)
			.build();

		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		// Highlighting happens only after the camera move, so an office without coordinates stays
		// unhighlighted.
		selectMarker(position);
	}
	

	private void selectMarker(int position) {
		Marker marker = getMarker(position);
		if (marker != null) {
			marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_selected));
		}
	}
	
	
	private void deselectMarker(int position) {
		Marker marker = getMarker(position);
		if (marker != null) {
			marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_default));
		}
	}

	
	/**
	 * Returns null until dropMarkers has run, or for an office without coordinates; callers
	 * null-check.
	 */
	private Marker getMarker(int position) {
		UfficioMotorizzazioneCivileBO office = (UfficioMotorizzazioneCivileBO) resultsList.get(position);
		return office.getMarker();
	}
	
	
	private void dropMarkers() {
		
		// Rebuilt on each onMapReady so entries match the markers just added.
		marker2office = new HashMap<>();
		
		// The double cast through a raw ArrayList requires every result to be an office, else a
		// ClassCastException is thrown.
		for (UfficioMotorizzazioneCivileBO searchResult : (ArrayList<UfficioMotorizzazioneCivileBO>) (ArrayList) resultsList) {

			// do not drop marker if coordinates are unknown
			if (searchResult.getLatitude() == null || searchResult.getLongitude() == null) {
				continue;
			}
			
			// drop marker
			Marker marker = googleMap.addMarker(new MarkerOptions().
				position(new LatLng(searchResult.getLatitude(), searchResult.getLongitude())).
				title(searchResult.getTitolo()).
				icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_default)));
			
			// let the office know its corresponding marker
			searchResult.setMarker(marker);
			// Each marker maps to exactly one office.
			marker2office.put(marker, searchResult);
		}		
	}

	
	@Override
	public boolean onMarkerClick(Marker marker) {
		// setCurrentItem fires onPageSelected when the page changes, which does the zoom and
		// highlight.
		int officeIndex = resultsList.indexOf(marker2office.get(marker));
		officesViewPager.setCurrentItem(officeIndex);
		// Returning true consumes the click, so the map's default marker handling does not run.
		return true;
	}
}
