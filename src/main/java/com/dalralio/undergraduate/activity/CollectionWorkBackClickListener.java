/*
 * Closes the saved-jobs screen when the click came from the top bar's left icon; clicks from any
 * other view do nothing.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class CollectionWorkBackClickListener implements View.OnClickListener {

    final CollectionWorkActivity activity;

    CollectionWorkBackClickListener(CollectionWorkActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == activity.topBar.getIv_left().getId()) {
            activity.closeActivity();
        }
    }
}
