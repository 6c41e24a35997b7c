/*
 * Watches the comment input and removes the reply prefix as a whole once an edit leaves the cursor
 * inside it, keeping only the text from the cursor onward.
 */
package com.dalralio.undergraduate.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CourseCommentTextWatcher implements TextWatcher {
    final CourseCommentListActivity activity;

    CourseCommentTextWatcher(CourseCommentListActivity courseCommentListActivity) {
        activity = courseCommentListActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!activity.replyPrefix.equals("")) {
            int selectionStart = activity.commentInput.getSelectionStart();
            // Editing inside the reply prefix drops the prefix
            if (selectionStart < activity.replyPrefix.length()) {
                String currentText = activity.commentInput.getText().toString().trim();
                // Example with a 6-character prefix: deleting its last character leaves the cursor
                // at 5, which is less than 6, so substring(5) keeps only the text typed after the
                // prefix.
                String remainingText = currentText.substring(selectionStart, currentText.length());
                // The prefix is cleared before setText because setText runs this watcher again;
                // with an empty prefix, that second pass stops at once.
                activity.replyPrefix = "";
                activity.commentInput.setText(remainingText);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
    }
}
