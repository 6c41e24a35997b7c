/*
 * Opens the discussion list for the tapped group. The group is found in the fragment's items by
 * row id, not by position, and getActivity() supplies the context.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.GroupInfo;

class HotDiscussionItemClickListener implements AdapterView.OnItemClickListener {
    final HotDiscussionFragment fragment;

    HotDiscussionItemClickListener(HotDiscussionFragment hotdiscussionfragment) {
        fragment = hotdiscussionfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long id) {
        GroupInfo group = (GroupInfo)fragment.items.get((int)id);
        ActivityNavigator.openDiscussionList(fragment.getActivity(), group);
    }
}
