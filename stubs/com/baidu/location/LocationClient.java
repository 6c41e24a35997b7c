package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Baidu location's LocationClient (the phone's position). start hands on the newest
 * last known position of Android's LocationManager, once, to the listener on the main thread; with
 * none (or no location permission) the result is TypeCriteriaException.
 */
public class LocationClient {
	private Context context;
	private BDLocationListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable locate = new Runnable() {
		public void run() {
			BDLocation result = new BDLocation();
			try {
				LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				Location newest = null;
				for (String provider : manager.getProviders(true)) {
					Location last = manager.getLastKnownLocation(provider);
					if (last != null && (newest == null || last.getTime() > newest.getTime())) {
						newest = last;
					}
				}
				if (newest != null) {
					result = new BDLocation(newest);
				}
			} catch (SecurityException e) {
			}
			if (listener != null) {
				listener.onReceiveLocation(result);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void start() {
		handler.post(locate);
	}

	public void stop() {
		handler.removeCallbacks(locate);
	}
}
