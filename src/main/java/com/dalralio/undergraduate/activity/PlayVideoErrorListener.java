/*
 * Reacts to a player error by logging what and extra, showing a toast, and turning the loading
 * overlay into an error notice: overlay shown, spinner hidden, failure text set.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.city.ToastUtil;

import io.vov.vitamio.MediaPlayer;

class PlayVideoErrorListener implements MediaPlayer.OnErrorListener {
    final PlayVideoActivity activity;

    PlayVideoErrorListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtil.log("mVideoView", "Error what = " + what + "  extra=" + extra);
        ToastUtil.showToast(this.activity, "抱歉，视频播放失败");
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.loadingProgress.setVisibility(View.GONE);
        this.activity.loadingTip.setText("抱歉，视频加载失败");
        // Returning false reports the error to the player as not handled.
        return false;
    }
}
