/*
 * Handler for the playing-record screen; message 1 ends the list's pull-to-refresh animation and
 * any other message is ignored.
 */
package com.dalralio.undergraduate.activity;

import android.os.Handler;
import android.os.Message;

class PlayingRecordHandler extends Handler {
    final PlayingRecordActivity activity;

    PlayingRecordHandler(PlayingRecordActivity playingRecordActivity) {
        this.activity = playingRecordActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            this.activity.listView.onRefreshComplete();
        }
    }
}
