/*
 * Handles the position screen's top bar. The left icon acts as back. The right text collects the
 * text of every position view into activity.positions, returns it as the "positionArrList" extra
 * with result code 100, and finishes.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class ExpectedPositionClickListener implements View.OnClickListener {
    final ExpectedPositionActivity activity;

    ExpectedPositionClickListener(ExpectedPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == activity.topBar.getIv_left().getId()) {
            activity.onBackPressed();
        }
        if (v.getId() == activity.topBar.getTv_right().getId()) {
            // The list is cleared first, so confirming more than once does not pile up repeated
            // entries.
            activity.positions.clear();
            for (TextView tv : activity.positionViews) {
                activity.positions.add(tv.getText().toString());
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("positionArrList", activity.positions);
            activity.setResult(100, intent);
            activity.finish();
        }
    }
}
