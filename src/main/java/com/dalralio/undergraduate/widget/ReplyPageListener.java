package com.dalralio.undergraduate.widget;

import android.support.v4.view.cq;

import com.dalralio.undergraduate.city.ToastUtil;

class ReplyPageListener implements cq{
	final ReplyLayout owner;

	ReplyPageListener(ReplyLayout owner){
		this.owner = owner;
	}

	/**
	 * Moves the dot indicator and stores the index, which ReplyItemClickListener uses to pick the
	 * page.
	 */
	@Override
	public void a(int index) {
		ToastUtil.selectPoint(index,
				owner.pointImages);
		owner.pendingIndex = index;
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {

	}

	@Override
	public void b(int state) {

	}
}
