/*
 * Pauses playback when buffering starts and resumes it when buffering ends, sharing
 * pausedForBuffering, playPauseButton and the loading overlay with the activity. Every info code
 * returns true.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.city.ToastUtil;

import io.vov.vitamio.MediaPlayer;

class PlayVideoInfoListener implements MediaPlayer.OnInfoListener {
    final PlayVideoActivity activity;

    PlayVideoInfoListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // Buffering start (701): playback is halted only if it was running. pausedForBuffering
            // records that, so buffering end can resume it.
            case 701:
                ToastUtil.log("mVideoView", "onInfoListener  MediaPlayer.MEDIA_INFO_BUFFERING_START");
                if (mp.isPlaying()) {
                    ToastUtil.log("mVideoView", "onInfoListener mp.pause()");
                    mp.pause();
                    // The play/pause button is disabled while buffering, so the user cannot start
                    // playback mid-buffer; buffering end re-enables it.
                    this.activity.playPauseButton.setEnabled(false);
                    this.activity.pausedForBuffering = true;
                    this.activity.loadingLayout.setVisibility(View.VISIBLE);
                    this.activity.loadingProgress.setVisibility(View.VISIBLE);
                }
                return true;
            // Buffering end restarts only a player this listener paused that is still stopped; the
            // button and overlay are restored in every case, even when no pause happened.
            case 702:
                ToastUtil.log("mVideoView", "onInfoListener  MediaPlayer.MEDIA_INFO_BUFFERING_END");
                if (this.activity.pausedForBuffering && !mp.isPlaying()) {
                    this.activity.pausedForBuffering = false;
                    ToastUtil.log("mVideoView", "onInfoListener mp.start()");
                    mp.start();
                }
                this.activity.playPauseButton.setEnabled(true);
                this.activity.loadingLayout.setVisibility(View.GONE);
                return true;
            default:
                return true;
        }
    }
}
