/*
 * Switches the my-discussion screen between the published, commented and collected fragments when
 * a radio tab is checked. Each case first compares against activity.currentTag, so checking the
 * tab already shown does not call switchFragment again.
 */
package com.dalralio.undergraduate.activity;

import android.widget.RadioGroup;

import com.dalralio.undergraduate.R;

class MyDiscussionTabListener implements RadioGroup.OnCheckedChangeListener {

    final MyDiscussionActivity activity;

    MyDiscussionTabListener(MyDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_mypublish:
                // currentTag is dereferenced, so it must be set before the first tab change.
                if (!activity.currentTag.equals("tag_mypublish")) {
                    activity.switchFragment("tag_mypublish");
                }
                break;
            case R.id.rb_mycommend:
                if (!activity.currentTag.equals("tag_mycommend")) {
                    activity.switchFragment("tag_mycommend");
                }
                break;
            case R.id.rb_mycollection:
                if (!activity.currentTag.equals("tag_mycollect")) {
                    activity.switchFragment("tag_mycollect");
                }
                break;
        }
    }

}
