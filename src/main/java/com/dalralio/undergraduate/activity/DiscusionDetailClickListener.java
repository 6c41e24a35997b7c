/*
 * Closes the discussion detail screen when the top bar's left icon is clicked. Clicks on other
 * views have no effect.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class DiscusionDetailClickListener implements android.view.View.OnClickListener {
    final DiscusionAcDetail activity;

    DiscusionDetailClickListener(DiscusionAcDetail discusionacdetail) {
        activity = discusionacdetail;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == activity.topBar.getIv_left().getId()) {
            activity.closeActivity();
        }
    }
}
