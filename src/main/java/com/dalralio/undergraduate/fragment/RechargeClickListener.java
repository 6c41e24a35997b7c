/*
 * Confirm button of the insufficient-points dialog: it closes the fragment's current dialog, then
 * opens the fund screen through ActivityNavigator.
 */
package com.dalralio.undergraduate.fragment;

import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;

class RechargeClickListener implements View.OnClickListener {
    final ChapterFragment chapterFragment;

    RechargeClickListener(ChapterFragment chapterFragment) {
        this.chapterFragment = chapterFragment;
    }

    @Override
    public void onClick(View view) {
        this.chapterFragment.dialog.dismiss();
        ActivityNavigator.openMyFund(this.chapterFragment.getActivity());
    }
}
