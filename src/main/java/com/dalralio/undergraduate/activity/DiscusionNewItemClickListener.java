/*
 * Opens the content screen for a tapped post from fragment.dataList, passing an empty string as
 * the group id.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.DiscussionItem;

class DiscusionNewItemClickListener implements AdapterView.OnItemClickListener {
    final DiscusionNewFragment fragment;

    DiscusionNewItemClickListener(DiscusionNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter row id, not the position, is used as the index into dataList.
        DiscussionItem item = fragment.dataList.get((int) id);
        ActivityNavigator.openDiscussionContent(fragment.getActivity(), item, "");
    }
}
