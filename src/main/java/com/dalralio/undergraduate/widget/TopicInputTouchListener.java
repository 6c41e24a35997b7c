/*
 * Calls TopicInputLayout.hideInput whenever the touched view's id matches the title field or the
 * content field, skipping any field that is null.
 */
package com.dalralio.undergraduate.widget;

import android.view.MotionEvent;
import android.view.View;

class TopicInputTouchListener implements android.view.View.OnTouchListener {
    final TopicInputLayout topic;

    TopicInputTouchListener(TopicInputLayout topicinputlayout) {
        topic = topicinputlayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(topic.titleEdit != null && v.getId() == topic.titleEdit.getId()) {
            topic.hideInput();
        }
        if(topic.contentEdit != null && v.getId() == topic.contentEdit.getId()) {
            topic.hideInput();
        }
        // Returning false leaves the event unconsumed, so the text field still handles the touch
        // itself.
        return false;
    }
}
