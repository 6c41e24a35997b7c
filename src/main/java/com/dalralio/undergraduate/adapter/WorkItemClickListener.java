/*
 * Forwards a tap on a collected job row to its adapter's callback with the bind-time position,
 * reading the callback at tap time and doing nothing while it is null.
 */
package com.dalralio.undergraduate.adapter;

import android.view.View;

class WorkItemClickListener implements View.OnClickListener {
	private final CollectionWorkAdapter adapter;
	private final int position;

	WorkItemClickListener(CollectionWorkAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null){
			adapter.listener.onItemClick(v, position);
		}
	}
}
