/*
 * Click handler for FundRuleActivity that closes the screen when the top bar's left icon is tapped
 * and ignores every other view.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

class FundRuleClickListener implements android.view.View.OnClickListener {
    final FundRuleActivity activity;

    FundRuleClickListener(FundRuleActivity fundruleactivity) {
        activity = fundruleactivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == activity.topBar.getIv_left().getId())
            activity.closeActivity();
    }
}
