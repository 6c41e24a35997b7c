/*
 * Returns the tapped circle's id and name as the "groupid" and "groupname" extras with result code
 * 100, then closes the screen.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalralio.undergraduate.model.GroupInfo;

class SelectCircleItemClickListener implements OnItemClickListener{

	final SelectCircle activity;

	SelectCircleItemClickListener(SelectCircle activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int idx,
			long itemId) {
		GroupInfo group = (GroupInfo) activity.circleList.get((int)itemId);
		Intent intent = new Intent();
		intent.putExtra("groupid", group.getGroupId());
		intent.putExtra("groupname", group.getName());
		// The result must be set before the activity finishes for the caller to receive it.
		activity.setResult(100, intent);
		activity.closeActivity();
		
	}

}
