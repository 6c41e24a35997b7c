/*
 * Handles taps on chapter rows: it uses the row id as the index into the fragment's chapter list,
 * asks the fragment to play that chapter, and on success makes it the selected row with its saved
 * seek reset to zero.
 */
package com.dalralio.undergraduate.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.activity.PlayVideoActivity;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final ChapterFragment chapterFragment;

    ChapterItemClickListener(ChapterFragment chapterFragment) {
        this.chapterFragment = chapterFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        boolean videoLoading = ((PlayVideoActivity) this.chapterFragment.getActivity()).videoLoading;
        // A second tap on the chapter that is already loading is ignored.
        if (((int) id == this.chapterFragment.chapterAdapter.selectedPosition) && (videoLoading)) {
            return;
        }

        if (this.chapterFragment.playChapter((int) id)) {
            this.chapterFragment.chapterAdapter.selectedPosition = (int) id;
            this.chapterFragment.saveCurrentSeek(0L);
            this.chapterFragment.chapterAdapter.notifyDataSetChanged();
        }
    }
}
