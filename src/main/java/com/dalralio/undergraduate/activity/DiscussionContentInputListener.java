/*
 * Receives a selection result and points the reply form at it, storing the selected id as its
 * parent id and the text as its selected text; the type argument is not used.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.listener.ResultCallback;

class DiscussionContentInputListener implements ResultCallback {
    final DiscussionContentActivity activity;

    DiscussionContentInputListener(DiscussionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String selectedId, String selectedText, int type) {
        activity.replyForm.setParentId(selectedId);
        activity.replyForm.setSelectedText(selectedText);
    }
}
