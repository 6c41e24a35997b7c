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

class QuestionItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final AnswerFragment f;

    QuestionItemClickListener(AnswerFragment questionfragment) {
        f = questionfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Looked up by row id l, not by position i.
        ChapterInfo chapterinfo = (ChapterInfo) f.answers.get((int) l);
        // Taps on null, already answered or unavailable chapters are ignored without a message.
        if (chapterinfo == null || chapterinfo.isAnswered() || !chapterinfo.isAvailable()) {
            return;
        }
        MyApplication myapplication = MyApplication.getInstance();
        String s = chapterinfo.getId();
        // A missing quiz id and a quiz recently requested by this uid both show the same toast and
        // stop here.
        if (StringUtil.isEmpty(s) || myapplication.isRecentlyRequested(myapplication.getUserInfo().getUid(), s)) {
            ToastUtil.showToast(f.getActivity(), "5\u5206\u949F\u5185\u4E0D\u80FD\u91CD\u590D\u7B54\u9898");
            return;
        } else {
            // f.context must be a PlayVideoActivity, or this cast throws ClassCastException.
            CourseInfo courseinfo = ((PlayVideoActivity) f.context).getCourseInfo();
            ActivityNavigator.openAnswerActivity(f.context, 13, courseinfo, chapterinfo);
            return;
        }
    }
}
