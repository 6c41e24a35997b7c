package com.dalralio.undergraduate.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class TopicLabelItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TopicInputLayout topic;

    TopicLabelItemClickListener(TopicInputLayout topicinputlayout) {
        topic = topicinputlayout;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long index) {
        // position is relative to page labelPageIndex. labelLists must therefore hold one list of
        // strings per page, in pager order.
        String label = ((String) ((List) topic.labelLists.get(topic.labelPageIndex)).get(position)).toString();
        topic.setTableName(label);
    }
}
