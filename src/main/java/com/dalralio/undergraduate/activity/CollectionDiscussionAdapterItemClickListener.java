/*
 * Turns a tap on a row of the collected-discussions list into a DiscussionItem copied from the
 * matching Topic in the activity's items list. It then opens the discussion screen through
 * ActivityNavigator, passing the topic's group name alongside. The list is read at click time, so
 * it reflects whatever the response listener last loaded.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.DiscussionItem;
import com.dalralio.undergraduate.model.Topic;

class CollectionDiscussionAdapterItemClickListener implements AdapterView.OnItemClickListener {

    final Collection_DiscussionActivity activity;

    CollectionDiscussionAdapterItemClickListener(Collection_DiscussionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Indexes items by the adapter row id cast to int, not by position, so the adapter's
        // getItemId must return the index into items.
        Topic info = activity.items.get((int) id);
        // A null entry opens nothing.
        if (info != null) {
            DiscussionItem item = new DiscussionItem();
            item.setTopicId(info.getTopicId());
            item.setTitle(info.getTitle());
            item.setGroupId(info.getGroupId());
            item.setDescription(info.getContent());
            ActivityNavigator.openDiscussionContent(
                    activity, item, info.getGroupName());
        }
    }
}
