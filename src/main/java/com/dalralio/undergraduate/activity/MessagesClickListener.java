/*
 * Routes clicks on the messages screen: the top bar's left icon closes the activity, and the three
 * status layouts switch to the unconfirmed, overdue or confirmed fragment by tag.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;

class MessagesClickListener implements View.OnClickListener {

    final MessagesActivity messagesActivity;

    MessagesClickListener(MessagesActivity messagesActivity) {
        this.messagesActivity = messagesActivity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == messagesActivity.topBar.getIv_left().getId()) {
            messagesActivity.finish();
        }
        // Ids other than the three layouts match no case, so nothing further happens.
        switch (v.getId()) {
            case R.id.unconfirmed_layout:
                messagesActivity.switchFragment("tag_unconfirmed");
                break;
            case R.id.overdue_layout:
                messagesActivity.switchFragment("tag_overdue");
                break;
            case R.id.confirmed_layout:
                messagesActivity.switchFragment("tag_confirmed");
                break;
        }
    }

}
