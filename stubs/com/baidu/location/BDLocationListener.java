package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocationListener: receives the result of a location request.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
