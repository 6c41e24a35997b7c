/*
 * Closes the delete-image popup without removing anything; removal is done by
 * ImageDeleteClickListener.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class CreateResumeCloseListener implements android.view.View.OnClickListener {
    final CreateResumeActivity activity;

    CreateResumeCloseListener(CreateResumeActivity createResumeActivity) {
        activity = createResumeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissDeleteImagePopup();
    }
}
