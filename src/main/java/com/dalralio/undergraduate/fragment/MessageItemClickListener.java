/*
 * Opens the job detail of a clicked message with the fragment's tag, after saving the row in the
 * fragment. The row id, not the position, is used as the index into messages and is kept as
 * selectedPosition for removeSelectedItem.
 */
package com.dalralio.undergraduate.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.JobInfo;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.selectedPosition = (int) id;
        ActivityNavigator.openJobDetailWithStatus(fragment.getActivity(), (JobInfo) fragment.messages.get((int) id), fragment.tag);
    }
}
