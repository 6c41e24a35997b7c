package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.listener.ItemClickCallback;

class CollectionDiscussionItemClickListener implements ItemClickCallback {

    final Collection_DiscussionActivity activity;

    CollectionDiscussionItemClickListener(Collection_DiscussionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(View view, int position) {
        activity.listView.TohiddenRight();
        activity.selectedIndex = position;
        activity.deleteTopic(activity.items.get(position));
    }
}
