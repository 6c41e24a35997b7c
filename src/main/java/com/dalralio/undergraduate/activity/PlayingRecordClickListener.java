/*
 * Click listener for the playing-record screen; only the top-bar back arrow reacts, closing the
 * activity, and any other view id is ignored.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class PlayingRecordClickListener implements View.OnClickListener {
    final PlayingRecordActivity activity;

    PlayingRecordClickListener(PlayingRecordActivity playingRecordActivity) {
        this.activity = playingRecordActivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == this.activity.topBar.getIv_left().getId()) {
            this.activity.closeActivity();
        }
    }
}
