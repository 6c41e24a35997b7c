/*
 * Finishes the my-discussion screen when the back view is clicked; clicks on any other view are
 * ignored.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;

class MyDiscussionClickListener implements View.OnClickListener {

    final MyDiscussionActivity activity;

    MyDiscussionClickListener(MyDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                activity.finish();
                break;
        }
    }

}
