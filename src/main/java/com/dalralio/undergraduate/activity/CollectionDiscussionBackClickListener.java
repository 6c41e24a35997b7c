/*
 * Closes the collected-discussions screen when the click came from the top bar's left icon; clicks
 * from any other view do nothing.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class CollectionDiscussionBackClickListener implements View.OnClickListener {

    final Collection_DiscussionActivity activity;

    CollectionDiscussionBackClickListener(Collection_DiscussionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == activity.topBar.getIv_left().getId()) {
            activity.closeActivity();
        }
    }
}
