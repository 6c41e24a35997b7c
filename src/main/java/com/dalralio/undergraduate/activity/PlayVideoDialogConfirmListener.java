/*
 * Confirm button of the course dialog: it dismisses the dialog and opens the answer screen for the
 * current chapter with request code 13, the same call the completion listener makes.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.ChapterInfo;

class PlayVideoDialogConfirmListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    PlayVideoDialogConfirmListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.courseDialog.dismiss();
        if (this.activity.chapterFragment != null) {
            ChapterInfo chapter = this.activity.chapterFragment.getCurrentChapter();
            // Nothing opens when chapterFragment or its current chapter is absent.
            if (chapter != null) {
                ActivityNavigator.openAnswerActivity(this.activity, 13, this.activity.courseInfo, chapter);
            }
        }
    }
}
