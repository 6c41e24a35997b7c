/*
 * Refreshes the unconfirmed message list when a new-message broadcast arrives, provided that
 * fragment exists.
 */
package com.dalralio.undergraduate.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessagesReceiver extends BroadcastReceiver {

    final MessagesActivity messagesActivity;

    MessagesReceiver(MessagesActivity messagesActivity) {
        this.messagesActivity = messagesActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the new-message action is handled, and only the unconfirmed tab is refreshed.
        if (intent.getAction().equals("update_newmessage_action")) {
            if (messagesActivity.unconfirmedFragment != null) {
                messagesActivity.unconfirmedFragment.refresh();
            }
        }
    }

}
