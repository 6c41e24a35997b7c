/*
 * When the player is ready it seeks to the current chapter's saved position, sets buffer size and
 * layout, starts playback unless prepared is already true, and hides the loading overlay.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.city.ToastUtil;

import io.vov.vitamio.MediaPlayer;

class PlayVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayVideoActivity activity;

    PlayVideoPreparedListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        ToastUtil.log("mVideoView", "onPreparedListener");
        long seekTo = 0;
        if (this.activity.chapterFragment != null) {
            seekTo = this.activity.chapterFragment.getCurrentSeek();
        }
        // A saved position of 0, or no chapterFragment, plays from the beginning without a seek.
        if (seekTo != 0) {
            ToastUtil.log("mVideoView", "onPreparedListener  seekTo:" + seekTo);
            mp.seekTo(seekTo);
        }
        mp.setBufferSize(3145728);
        this.activity.videoView.setVideoLayout(1, 0.0f);
        // prepared is set true by the completion listener, so a finished video is not restarted
        // here.
        if (!this.activity.prepared) {
            ToastUtil.log("mVideoView", "onPreparedListener mediaPlayer.start()");
            mp.start();
        }
        this.activity.loadingLayout.setVisibility(View.GONE);
    }
}
