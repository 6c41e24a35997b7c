/*
 * Cancel button of the chapter purchase dialog: closes the fragment's current dialog without
 * buying.
 */
package com.dalralio.undergraduate.fragment;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final ChapterFragment chapterFragment;

    DialogCancelListener(ChapterFragment chapterFragment) {
        this.chapterFragment = chapterFragment;
    }

    @Override
    public void onClick(View view) {
        this.chapterFragment.dialog.dismiss();
    }
}
