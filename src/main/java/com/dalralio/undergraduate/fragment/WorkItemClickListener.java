package com.dalralio.undergraduate.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.model.JobInfo;

class WorkItemClickListener implements AdapterView.OnItemClickListener {
    final WorkFragment fragment;

    WorkItemClickListener(WorkFragment workFragment) {
        fragment = workFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Job detail needs login. Logged-out taps open login with request code -1.
        if (MyApplication.getInstance().isLoggedIn()) {
            // Looked up by row id, because the position also counts the header view added in
            // WorkFragment.initViews.
            ActivityNavigator.openJobDetail(fragment.context, (JobInfo) fragment.workList.get((int) id));
        } else {
            ActivityNavigator.startLoginForResult(fragment.context, -1);
        }
    }
}
