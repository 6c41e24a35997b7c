/*
 * Opens the discussion content screen for a tapped topic, passing ActivityNavigator the row's item
 * and the current group's id.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.DiscussionItem;

class DiscusionListItemClickListener implements AdapterView.OnItemClickListener {
    final DiscusionListActivity activity;

    DiscusionListItemClickListener(DiscusionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter row id, not the position, is used as the index into topics.
        DiscussionItem item = (DiscussionItem) activity.topics.get((int) id);
        String groupId = activity.group.getGroupId();
        ActivityNavigator.openDiscussionContent(activity, item, groupId);
    }
}
