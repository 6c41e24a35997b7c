package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

/**
 * Stand-in for Baidu location's BDLocation: one position, or the failure to get one, with
 * Baidu's result types.
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	private double latitude;
	private double longitude;
	private int locType = TypeCriteriaException;

	BDLocation() {
	}

	BDLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocType() {
		return locType;
	}
}
