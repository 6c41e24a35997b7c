/*
 * Delete callback for the discussion collection list. On a click it calls listView.TohiddenRight
 * and stores the position in selectedIndex, then passes items.get(position) to deleteTopic, so
 * selectedIndex already holds this row while deleteTopic runs.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.listener.ItemClickCallback;

class CollectionDiscussionDeleteClickListener implements ItemClickCallback {

    final Collection_DiscussionActivity activity;

    CollectionDiscussionDeleteClickListener(Collection_DiscussionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(View view, int position) {
        activity.listView.TohiddenRight();
        activity.selectedIndex = position;
        activity.deleteTopic(activity.items.get(position));
    }
}
