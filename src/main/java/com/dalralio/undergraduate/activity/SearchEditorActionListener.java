/*
 * Starts a new course search when the keyboard's search action fires, and resets paging so the
 * results replace the old list.
 */
package com.dalralio.undergraduate.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;

class SearchEditorActionListener implements OnEditorActionListener{

	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_SEARCH){
			ToastUtil.hideSoftInput(activity, activity.searchEdit);
			activity.historyListView.setVisibility(View.GONE);
			activity.hasMore = true;
			activity.offset = 0;
			activity.keyword = activity.searchEdit.getText().toString().trim();
			// An empty trimmed keyword only shows a prompt toast, and no request is sent.
			if(StringUtil.isEmpty(activity.keyword)){
				ToastUtil.showToast(activity, "请输入搜索内容");
			}else{
				activity.search(activity.keyword);
			}
		}
		// Returning true for every action id skips the editor's default handling, even for
		// non-search actions.
		return true;
	}
	
}
