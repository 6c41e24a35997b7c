/*
 * Closes the About screen when the clicked view has the same id as the top bar's left image; every
 * other click is ignored.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class AboutActivityClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutActivityClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == activity.topBar.getIv_left().getId()) {
            activity.closeActivity();
        }
    }

}
