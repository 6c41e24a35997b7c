/*
 * Second button of the insufficient-points dialog: closes the fragment's current dialog and does
 * nothing more.
 */
package com.dalralio.undergraduate.fragment;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ChapterFragment chapterFragment;

    DialogDismissListener(ChapterFragment chapterFragment) {
        this.chapterFragment = chapterFragment;
    }

    @Override
    public void onClick(View view) {
        this.chapterFragment.dialog.dismiss();
    }
}
