/*
 * Delete callback for the work collection list, with the same flow as the video one:
 * listView.TohiddenRight, then selectedIndex set to the position before deleteFavourite receives
 * items.get(position).
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.listener.ItemClickCallback;

class CollectionWorkDeleteClickListener implements ItemClickCallback {

    final CollectionWorkActivity activity;

    CollectionWorkDeleteClickListener(CollectionWorkActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(View view, int position) {
        activity.listView.TohiddenRight();
        activity.selectedIndex = position;
        activity.deleteFavourite(activity.items.get(position));
    }
}
