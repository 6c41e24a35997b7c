/*
 * Routes taps on the answer screen. The top bar's left icon closes it, previous and next step
 * through activity.questions by index, and OK passes control to checkAnswers.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;

class AnswerClickListener implements View.OnClickListener {
    final AnswerActivity activity;

    AnswerClickListener(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The top bar icon is matched by its runtime id before the switch, because it is not one
        // of the R.id cases below.
        if (v.getId() == activity.topBar.getIv_left().getId()) {
            activity.closeActivity();
        } else {
            switch (v.getId()) {
                case R.id.btn_previous:
                    // The bounds checks keep showQuestion within 0..questions.size()-1, so a tap
                    // at either end does nothing; with 5 questions and currentIndex 4, next is
                    // ignored.
                    if (activity.currentIndex > 0) {
                        activity.showQuestion(activity.currentIndex - 1);
                    }
                    break;
                case R.id.btn_next:
                    if (activity.currentIndex < activity.questions.size() - 1) {
                        activity.showQuestion(activity.currentIndex + 1);
                    }
                    break;
                case R.id.btn_ok:
                    activity.checkAnswers();
                    break;
            }

        }
    }
}
