/*
 * A callback pair; exactly one of the two is called for each fix that LocationChecker receives.
 */
package com.dalralio.undergraduate.city.location;

import com.baidu.location.BDLocation;

/**
 * The result of one location request of LocationChecker.
 */
public interface LocationListener {

	void onLocationReceived(BDLocation location);

	void onLocationFailed();
}
