/*
 * Reads an id from SharedPrefs and creates one on first use, so repeated calls and new instances
 * return the same string.
 */
package com.dalralio.undergraduate.push;

import android.content.Context;

import com.dalralio.undergraduate.city.SharedPrefs;
import com.dalralio.undergraduate.city.StringUtil;

import java.util.UUID;

/**
 * This device's id for login and push: made once and kept in SharedPrefs under "deviceid".
 */
public class DeviceIdProvider {
	private Context context;

	public DeviceIdProvider(Context context) {
		this.context = context;
	}

	public String getDeviceId() {
		SharedPrefs prefs = SharedPrefs.getInstance(context);
		String id = prefs.getString("deviceid");
		// An empty stored value counts as missing, so it too is replaced by a fresh random UUID.
		if (StringUtil.isEmpty(id)) {
			id = UUID.randomUUID().toString();
			prefs.putString("deviceid", id);
		}
		return id;
	}
}
