package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.listener.ResultCallback;

/**
 * Receives the name of the comment being answered and rewrites the input box so that it starts
 * with a matching reply prefix.
 */
class CourseCommentReplyListener implements ResultCallback {
    final CourseCommentListActivity activity;

    CourseCommentReplyListener(CourseCommentListActivity courseCommentListActivity) {
        activity = courseCommentListActivity;
    }

    // Swaps the current reply prefix for one naming the new target, or prepends it
    @Override
    public void onResult(String commentId, String replyName, int position) {
        String currentText = activity.commentInput.getText().toString().trim();
        String oldPrefix = activity.replyPrefix;
        String newPrefix = (new StringBuilder("\u56DE\u590D ")).append(replyName).append("\uFF1A").toString();
        // Cleared before setText so the text watcher returns early and does not strip the prefix
        // mid-rewrite.
        activity.replyPrefix = "";
        if (!oldPrefix.equals("")) {
            // String.replace swaps every occurrence of the old prefix, not just the leading one.
            String replacedText = currentText.replace(oldPrefix, newPrefix);
            activity.commentInput.setText(replacedText);
        } else {
            activity.commentInput.setText(newPrefix + currentText);
        }
        // setText puts the cursor at the start, inside the prefix; typing goes on at the end.
        activity.commentInput.setSelection(activity.commentInput.length());
        // Stored only after setText, once the box already holds the new prefix.
        activity.replyPrefix = newPrefix;
    }
}
