/*
 * Routes clicks on the video-play screen: the back arrow, the comment, chapter and answer tabs,
 * the play icon, and the bottom comment, favourite and share buttons. It reads and changes state
 * held on PlayVideoActivity, such as courseInfo, chapterFragment and the lazily created
 * shareManager.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.ShareContent;
import com.dalralio.undergraduate.city.ShareManager;

/**
 * 播放界面点击监听
 */
class PlayVideoClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    PlayVideoClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Back opens the course dialog when shouldShowExitDialog is true, otherwise finishes at
        // once; it does not return, so the switch still runs.
        if (v.getId() == this.activity.topBar.getIv_left().getId()) {
            if (this.activity.shouldShowExitDialog()) {
                this.activity.showCourseDialog();
            } else {
                this.activity.finish();
            }
        }
        switch (v.getId()) {
            case R.id.comment_layout:
                this.activity.switchTab("tag_comment");
                return;
            default:
                return;
            // Play does nothing until chapterFragment exists.
            case R.id.iv_play:
                if (this.activity.chapterFragment != null) {
                    this.activity.chapterFragment.playCurrentChapter();
                    return;
                }
                return;
            case R.id.chapter_layout:
                this.activity.switchTab("tag_chapter");
                return;
            case R.id.answer_layout:
                this.activity.switchTab("tag_answer");
                return;
            // Opens the course comment list with request code 14, so its result comes back to the
            // activity under 14.
            case R.id.buttom_comment:
                ActivityNavigator.openCourseCommentListForResult(this.activity, 14, this.activity.courseInfo);
                return;
            case R.id.buttom_collection:
                // Favourite toggles on the cached isCollected flag: a collected course calls
                // deleteFavourite, an uncollected one calls addFavourite; with no courseInfo
                // nothing happens.
                if (this.activity.courseInfo != null) {
                    if (this.activity.courseInfo.isCollected()) {
                        this.activity.deleteFavourite();
                        return;
                    } else {
                        this.activity.addFavourite();
                        return;
                    }
                }
                return;
            case R.id.buttom_share:
                // shareManager is created on the first share and reused after. The share text
                // embeds the course name, e.g. a course named Java gives ...【Java】课程..., and the
                // course image and name become the share image and title.
                if (this.activity.shareManager == null) {
                    this.activity.shareManager = new ShareManager(this.activity);
                }
                String sendContent = this.activity.courseInfo.getName();
                ShareContent shareContent = new ShareContent();
                shareContent.setText("我正在使用#创吧#学习【" + sendContent + "】课程，小伙伴们快来一起学习吧！");
                shareContent.setUrl("https://www.baidu.com");
                shareContent.setImageUrl(this.activity.courseInfo.getImage());
                shareContent.setTitle(this.activity.courseInfo.getName());
                shareContent.setShareImage(true);
                this.activity.shareManager.show(this.activity.topBar, shareContent);
                return;
        }
    }

}
