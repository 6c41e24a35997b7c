/*
 * Shows the delete-image popup for the long-pressed view. Returning false marks the long press as
 * not consumed, so a normal click can still follow.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class CreateResumeLongClickListener implements View.OnLongClickListener {
    final CreateResumeActivity activity;

    CreateResumeLongClickListener(CreateResumeActivity createResumeActivity) {
        activity = createResumeActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.showDeleteImagePopup(view);
        return false;
    }
}
