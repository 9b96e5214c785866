/*
 * Wraps the LocationManager fetched once in the constructor. getLatitude and getLongitude each
 * call lastLocation on their own, so the two values can come from different fixes if a new one
 * arrives between the calls. isLocationEnabled and askToEnableLocation let a screen check location
 * and prompt for it before asking for coordinates.
 */
package com.obrolor.org.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device location for one screen: coordinates from the last known GPS (else network) fix,
 * whether location is turned on, and a prompt to turn it on.
 */
public class ContextHelper {
	private final Context context;
	private final LocationManager locationManager;

	public ContextHelper(Context context) {
		this.context = context;
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** The last known position, GPS first then network; null when there is none. */
	private Location lastLocation() {
		try {
			// GPS wins whenever it has any fix; its age is never compared with the network fix.
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			return location;
		} catch (SecurityException e) {
			// getLastKnownLocation throws SecurityException when location permission is missing.
			// That case is treated as no fix, so the getters return 0.0.
			return null;
		}
	}

	/** Latitude of the last known position, 0.0 when unknown. */
	public double getLatitude() {
		Location location = lastLocation();
		// 0.0 is also a real coordinate, so a caller cannot tell an unknown position from one on
		// the equator or the prime meridian by the value alone.
		return location == null ? 0.0 : location.getLatitude();
	}

	/** Longitude of the last known position, 0.0 when unknown. */
	public double getLongitude() {
		Location location = lastLocation();
		return location == null ? 0.0 : location.getLongitude();
	}

	/** True when location is turned on (the GPS or the network provider is enabled). */
	public boolean isLocationEnabled() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/** Asks the user to turn location on, leading to the location settings. */
	public void askToEnableLocation() {
		new AlertDialog.Builder(context)
				.setMessage("Location is turned off. Please turn it on to find the stores around you.")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Opens the system screen where location is switched on; nothing here
						// checks the result when the user comes back.
						context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
