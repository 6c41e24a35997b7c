package com.dalralio.undergraduate.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class WorkEditorListener implements TextView.OnEditorActionListener {
    final WorkFragment fragment;

    WorkEditorListener(WorkFragment workFragment) {
        fragment = workFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // IME_ACTION_SEARCH is the keyboard's search key. Returning false leaves the default
        // handling of the action in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.search();
        }
        return false;
    }
}
