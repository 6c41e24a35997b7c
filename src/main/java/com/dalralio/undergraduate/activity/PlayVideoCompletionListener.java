/*
 * On playback end it stops the player and marks the activity as not loading and prepared. When the
 * exit dialog would apply and chapters are loaded, it switches to portrait, sets finished and
 * opens the answer screen for the current chapter with request code 13.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ChapterInfo;

import io.vov.vitamio.MediaPlayer;

class PlayVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayVideoActivity activity;

    PlayVideoCompletionListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ToastUtil.log("mVideoView", "onCompletion");
        ToastUtil.showToast(this.activity, "播放完了");
        mp.stop();
        this.activity.videoLoading = false;
        // prepared = true keeps PlayVideoPreparedListener from auto-starting the next time the
        // player prepares.
        this.activity.prepared = true;
        if (this.activity.shouldShowExitDialog() && this.activity.chapterFragment != null) {
            this.activity.setPortrait();
            this.activity.finished = true;
            ChapterInfo chapter = this.activity.chapterFragment.getCurrentChapter();
            if (chapter != null) {
                ActivityNavigator.openAnswerActivity(this.activity, 13, this.activity.courseInfo, chapter);
            }
        }
    }
}
