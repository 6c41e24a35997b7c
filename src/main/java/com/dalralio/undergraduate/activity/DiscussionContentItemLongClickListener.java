/*
 * On a long press of a reply row, opens the floor report popup (type 2) for that row's index in
 * activity.messages.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

class DiscussionContentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DiscussionContentActivity activity;

    DiscussionContentItemLongClickListener(DiscussionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        // Header rows (id -1) and ids at or past messages.size() get no report popup.
        if ((int) id >= 0 && (int) id < activity.messages.size()) {

            activity.showPopup(2, (int) id);

        }

        // Returning false reports the long press as not consumed.
        return false;
    }
}
