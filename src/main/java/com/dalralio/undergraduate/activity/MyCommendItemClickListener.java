/*
 * Opens the discussion content screen for a tapped commented thread and clears its unread mark.
 * The row id is used as the index into topics and is checked against the list size, so ids beyond
 * the data are ignored.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.DiscussionItem;

class MyCommendItemClickListener implements AdapterView.OnItemClickListener {

    final MyCommendFragment fragment;

    MyCommendItemClickListener(MyCommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ((int) id < fragment.topics.size()) {
            DiscussionItem item = fragment.topics.get((int) id);
            ActivityNavigator.openDiscussionContent(fragment.getActivity(), item, item.getGroupId());
            // Only an unread item triggers a redraw, which removes its unread marker once the
            // thread is opened.
            if (item.isUnread()) {
                item.setUnread(false);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

}
