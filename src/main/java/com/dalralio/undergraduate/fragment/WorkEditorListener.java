package com.dalralio.undergraduate.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class WorkEditorListener implements android.widget.TextView.OnEditorActionListener {
    final WorkFragment f;

    WorkEditorListener(WorkFragment workfragment) {
        f = workfragment;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH, the keyboard's search key. Returning false leaves the
        // default handling of the action in place.
        if (i == 3) {
            f.search();
        }
        return false;
    }
}
