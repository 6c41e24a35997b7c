/*
 * Opens the video player for the playing record that was tapped.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.CourseInfo;

class PlayingRecordItemClickListener implements AdapterView.OnItemClickListener {
    final PlayingRecordActivity activity;

    PlayingRecordItemClickListener(PlayingRecordActivity playingRecordActivity) {
        this.activity = playingRecordActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtil.log("", "setOnItemClickListener");
        // The record is looked up by the adapter row id, not by position, so the id must equal the
        // item's index in records; e.g. id 3 opens records.get(3).
        ActivityNavigator.openPlayVideo(this.activity, (CourseInfo) this.activity.records.get((int) id));
    }
}
