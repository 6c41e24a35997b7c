/*
 * Confirm button of the chapter purchase dialog: it closes the dialog, stores which chapter and
 * how many points the purchase is for in the fragment's pending fields, and then starts the
 * payment request, whose response handler reads those fields back.
 */
package com.dalralio.undergraduate.fragment;

import android.view.View;

class BuyChapterClickListener implements View.OnClickListener {
    final ChapterFragment chapterFragment;
    private final int chapterIndex;
    private final int points;
    private final String chapterId;

    BuyChapterClickListener(ChapterFragment chapterFragment, int chapterIndex, int points, String chapterId) {
        this.chapterFragment = chapterFragment;
        this.chapterIndex = chapterIndex;
        this.points = points;
        this.chapterId = chapterId;
    }

    @Override
    public void onClick(View view) {
        this.chapterFragment.dialog.dismiss();
        this.chapterFragment.pendingBuyIndex = this.chapterIndex;
        this.chapterFragment.pendingBuyPoints = this.points;
        this.chapterFragment.payForChapter(this.chapterId, this.points);
    }
}
