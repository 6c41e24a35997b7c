/*
 * Main-thread handler for MainActivity that calls requestFund on message 1, the delayed message
 * MainCallback posts to poll points again; other messages are ignored.
 */
package com.dalralio.undergraduate.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1)
            activity.requestFund();
    }
}
