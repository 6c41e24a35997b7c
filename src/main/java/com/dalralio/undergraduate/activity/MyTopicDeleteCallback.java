/*
 * Handles the adapter's delete tap on a collected topic: it hides the list's right view, saves the
 * position for the delete reply, then requests deletion of that topic.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.listener.ItemClickCallback;

class MyTopicDeleteCallback implements ItemClickCallback {

    final MyTopicFragment fragment;

    MyTopicDeleteCallback(MyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.listView.TohiddenRight();
        fragment.selectedPosition = position;
        fragment.deleteTopic(fragment.topics.get(position));
    }

}
