/*
 * Switches FamiliarPlatformActivity between its domestic and overseas panels when the radio group
 * changes, and records the choice in selectedTab as 1 for domestic or 2 for overseas.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.dalralio.undergraduate.R;

class PlatformModeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final FamiliarPlatformActivity activity;

    PlatformModeListener(FamiliarPlatformActivity familiarplatformactivity) {
        activity = familiarplatformactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rb_in or rb_out leaves everything unchanged.
        switch(checkedId) {
        case R.id.rb_in: 
            // The guard skips the work when the same tab is reported again. After either branch
            // exactly one content panel is visible.
            if (activity.selectedTab != 1) {
                activity.selectedTab = 1;
                // The active tab's text takes postbg and the other takes postbg2.
                activity.inContent.setVisibility(View.VISIBLE);
                activity.outContent.setVisibility(View.GONE);
                activity.inRadioButton.setTextColor(activity.getResources().getColor(R.color.postbg));
                activity.outRadioButton.setTextColor(activity.getResources().getColor(R.color.postbg2));
            }
            break;
        case R.id.rb_out: 
            if (activity.selectedTab != 2) {
                activity.selectedTab = 2;
                activity.outContent.setVisibility(View.VISIBLE);
                activity.inContent.setVisibility(View.GONE);
                activity.inRadioButton.setTextColor(activity.getResources().getColor(R.color.postbg2));
                activity.outRadioButton.setTextColor(activity.getResources().getColor(R.color.postbg));
            }
            break;
        }
    }
}
