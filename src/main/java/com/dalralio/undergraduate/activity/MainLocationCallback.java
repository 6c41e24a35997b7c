/*
 * Takes one result from MainActivity's locationChecker. A failure only logs. A BDLocation fix logs
 * latitude and longitude to five decimals, stores both values on MyApplication and stops the
 * checker.
 */
package com.dalralio.undergraduate.activity;

import com.baidu.location.BDLocation;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.city.location.LocationListener;

import java.text.DecimalFormat;

class MainLocationCallback implements LocationListener {
    final MainActivity activity;

    MainLocationCallback(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onLocationFailed() {
        ToastUtil.log("", "baidu:\u5B9A\u4F4D\u5931\u8D25");
        // Failure and success both stop and clear locationChecker, so only one result is taken.
        activity.locationChecker.stop();
        activity.locationChecker = null;
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // The five-decimal format affects only the log lines; the stored values keep full double
        // precision.
        DecimalFormat format = new DecimalFormat("0.00000");
        ToastUtil.log("", "baidu:lat:" + format.format(latitude));
        ToastUtil.log("", "baidu:lng:" + format.format(longitude));
        activity.locationChecker.stop();
        activity.locationChecker = null;
        MyApplication.getInstance().setLongitude(longitude);
        MyApplication.getInstance().setLatitude(latitude);
    }
}
