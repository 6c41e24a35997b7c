/*
 * Exit button of the course dialog: closes the dialog, finishes the screen and plays the
 * in-from-right, out-to-left transition.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;

class PlayVideoExitClickListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    PlayVideoExitClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.courseDialog.dismiss();
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
