/*
 * Click handler for the course header: a click on the course layout view shows or hides the course
 * detail, and clicks on any other view are ignored.
 */
package com.dalralio.undergraduate.fragment;

import android.view.View;

import com.dalralio.undergraduate.R;

class ChapterLayoutClickListener implements View.OnClickListener {
    final ChapterFragment chapterFragment;

    ChapterLayoutClickListener(ChapterFragment chapterFragment) {
        this.chapterFragment = chapterFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.course_layout:
                this.chapterFragment.toggleDetail();
        }
    }
}
