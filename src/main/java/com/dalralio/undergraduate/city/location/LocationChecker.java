/*
 * Wraps one Baidu LocationClient whose results come back through this object's own callback. That
 * callback sorts each fix into success or failure for the caller's LocationListener. The
 * constructor registers the callback before check calls start, so no result arrives unheard.
 */
package com.dalralio.undergraduate.city.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * MainActivity's location client: check asks Baidu location for the phone's position and tells
 * the listener the result; stop ends the request.
 */
public class LocationChecker implements BDLocationListener {
	private LocationClient client;
	private LocationListener listener;

	public LocationChecker(Context context, LocationListener listener) {
		this.listener = listener;
		client = new LocationClient(context);
		client.registerLocationListener(this);
	}

	public void check() {
		// Only starts the client; the result arrives later through onReceiveLocation, not from
		// this call.
		client.start();
	}

	public void stop() {
		client.stop();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Only GPS and network fixes are positions; every other type is a failure.
		if (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation) {
			listener.onLocationReceived(location);
		} else {
			listener.onLocationFailed();
		}
	}
}
