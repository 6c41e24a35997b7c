package com.dalralio.undergraduate.activity;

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
        // orientation 3.
        if (msg.what == 1) {
            this.activity.firstOrientation = true;
            this.activity.setRequestedOrientation(3);
        }
    }
}
