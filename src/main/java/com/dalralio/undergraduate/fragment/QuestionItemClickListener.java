package com.dalralio.undergraduate.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.activity.PlayVideoActivity;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ChapterInfo;
import com.dalralio.undergraduate.model.CourseInfo;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {

    final AnswerFragment fragment;

    QuestionItemClickListener(AnswerFragment answerFragment) {
        fragment = answerFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Looked up by row id, not by position.
        ChapterInfo chapter = (ChapterInfo) fragment.answers.get((int) id);
        // Taps on null, already answered or unavailable chapters are ignored without a message.
        if (chapter == null || chapter.isAnswered() || !chapter.isAvailable()) {
            return;
        }
        MyApplication application = MyApplication.getInstance();
        String quizId = chapter.getId();
        // A missing quiz id and a quiz recently requested by this uid both show the same toast and
        // stop here.
        if (StringUtil.isEmpty(quizId) || application.isRecentlyRequested(application.getUserInfo().getUid(), quizId)) {
            ToastUtil.showToast(fragment.getActivity(), "5\u5206\u949F\u5185\u4E0D\u80FD\u91CD\u590D\u7B54\u9898");
            return;
        } else {
            // fragment.context must be a PlayVideoActivity, or this cast throws ClassCastException.
            CourseInfo courseInfo = ((PlayVideoActivity) fragment.context).getCourseInfo();
            ActivityNavigator.openAnswerActivity(fragment.context, 13, courseInfo, chapter);
            return;
        }
    }
}
