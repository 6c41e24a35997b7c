/*
 * Handles two network replies for MainActivity. Request 55 compares the server's version with the
 * installed one and may show an update dialog. Request 74 reads available points, with tabIndexA
 * holding the value to compare against and tabIndexB counting retries. An unchanged value or an
 * error posts handler message 1 after 15 seconds, which MainHandler turns into another requestFund
 * call.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.AppConfig;
import com.dalralio.undergraduate.network.ResponseCallback;

class MainCallback implements ResponseCallback {
    final MainActivity activity;

    MainCallback(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onError(Exception exception, int i) {
        // Errors keep retrying while tabIndexB is at most 4 before the increment, so starting from
        // 0 they schedule at most five retries.
        if (74 == i && activity.tabIndexB <= 4) {
            activity.tabIndexB = 1 + activity.tabIndexB;
            activity.handler.sendEmptyMessageDelayed(1, 15000L);
        }
    }

    @Override
    public void onSuccess(String s, int i) {
        if (i == 55) {
            AppConfig appconfig = ApiResponseParser.parseSystemInfo(s);
            if (appconfig != null) {
                double localVersion;
                double latestVersion;
                // If either parse fails, both values fall to 0.0 and no dialog appears. Example: a
                // server version of "2.1" against a local 2.0 shows the dialog, while "2.0" does
                // not.
                try {
                    latestVersion = Double.parseDouble(appconfig.getVersion());
                    localVersion = ToastUtil.getVersionCode(activity.context);
                } catch (Exception exception) {
                    localVersion = 0.0D;
                    latestVersion = 0.0D;
                }
                if (latestVersion > localVersion)
                    activity.showTipDialog(appconfig.getNotice(), appconfig.getLink());
            }
        } else if (74 == i) {
            int j = ApiResponseParser.parseAvailablePoints(s);
            ToastUtil.log("PayAc", (new StringBuilder()).append("jifen = ").append(j).toString());
            if (j == activity.tabIndexA) {
                if (activity.tabIndexB < 4) {
                    activity.tabIndexB = 1 + activity.tabIndexB;
                    activity.handler.sendEmptyMessageDelayed(1, 15000L);
                }
            } else {
                // A changed value updates the stored points, refreshes the user tab if it exists
                // and broadcasts "undergraduate_update_myac_fund". No further message is
                // scheduled, so polling ends here.
                MyApplication.getInstance().getUserInfo().setPoints(j);
                if (activity.userFragment != null)
                    activity.userFragment.refreshIntegral();
                Intent intent = new Intent("undergraduate_update_myac_fund");
                activity.sendBroadcast(intent);
            }
        }
    }
}
