package com.dalralio.undergraduate.activity;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

class PlayVideoHandler extends Handler {
    final PlayVideoActivity activity;

    PlayVideoHandler(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message 1 is handled. It marks the first orientation change before requesting
        // the orientation of the activity behind.
        if (msg.what == 1) {
            this.activity.firstOrientation = true;
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        }
    }
}
