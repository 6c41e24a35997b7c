/*
 * Opens the tapped job's details for a logged-in user; otherwise starts login for a result with
 * request code -1.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.JobInfo;

class SearchResultsItemClickListener implements OnItemClickListener {

	final SearchResultsActivity activity;

	SearchResultsItemClickListener(SearchResultsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int idx,
			long itemId) {
		if(MyApplication.getInstance().isLoggedIn()){
			// itemId is the index into resultList, so it must match the job's position there.
			ActivityNavigator.openJobDetail(activity, (JobInfo) activity.resultList.get((int) itemId));
		}else{
			ActivityNavigator.startLoginForResult(activity, -1);
		}
		
	}

}
