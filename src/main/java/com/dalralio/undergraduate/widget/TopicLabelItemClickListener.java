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
        // position is relative to page gapX. pathList must therefore hold one list of strings per
        // page, in pager order.
        String label = ((String) ((List) topic.pathList.get(topic.gapX)).get(position)).toString();
        topic.setTableName(label);
    }
}
