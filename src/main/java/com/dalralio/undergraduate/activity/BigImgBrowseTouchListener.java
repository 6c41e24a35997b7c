/*
 * Turns raw touches on the ViewPager into drag and pinch-zoom calls on BigImgBrowse's current
 * ZoomImageView, using the activity's mode field as shared state. A down event starts a drag. A
 * second pointer switches to zoom once the fingers are more than 10 apart. A pointer lifting
 * returns to no mode. The return value decides whether the pager itself still sees the move.
 */
package com.dalralio.undergraduate.activity;

import android.view.MotionEvent;
import android.view.View;

class BigImgBrowseTouchListener implements View.OnTouchListener {

	final BigImgBrowse activity;

	BigImgBrowseTouchListener(BigImgBrowse activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean intercept = false;
		// Until the current view has a bitmap, every event is ignored and left for the pager.
		if (activity.zoomImageView.bitmap != null) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A new gesture: the pager listens again after a multi-touch detached it.
					activity.viewPager.setOnTouchListener(activity.touchListener);
					// The raw X at the start of a gesture is kept in oldDistance as the reference
					// for later moves.
					activity.oldDistance = event.getRawX();
					activity.zoomImageView.startDrag(event);
					activity.mode = activity.modeDrag;
					break;
				// getAction() keeps the pointer-index bits, so a second finger usually arrives as
				// ACTION_POINTER_2_DOWN rather than ACTION_POINTER_DOWN; both cases are handled
				// the same way.
				case MotionEvent.ACTION_POINTER_DOWN:
					float dis = activity.zoomImageView.startZoom(event);
					//如果连续两点距离大于10，则判定为多点模式  
					if (dis > 10f) {
						activity.mode = activity.modeZoom;
					}
					break;
				case MotionEvent.ACTION_POINTER_2_DOWN:
					// 第二个手指按下
					if (activity.zoomImageView.startZoom(event) > 10f) {
						activity.mode = activity.modeZoom;
					}
					break;
				case MotionEvent.ACTION_UP:
					// On release the view is checked against its borders for the last mode and its
					// bounds are recomputed.
					activity.zoomImageView.checkBorder(activity.mode);
					activity.zoomImageView.updateBounds();
					break;
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_POINTER_2_UP:
					activity.mode = activity.modeNone;
					break;
				case MotionEvent.ACTION_MOVE:
					if (activity.mode == activity.modeDrag) {// 单点模式
						float difference = activity.difference(activity.oldDistance, event.getRawX());
						// If getNext() holds and the difference is positive, or getBack() holds
						// and it is negative, the move is left unconsumed so the pager can page.
						// Otherwise the image is dragged and the event is consumed.
						if (!(activity.zoomImageView.getNext() && difference > 0 || activity.zoomImageView.getBack() && difference < 0)) {
							activity.zoomImageView.drag(event);
							activity.zoomImageView.updateBounds();
							intercept = true;
						}
					} else if (activity.mode == activity.modeZoom) {// 多点模式
						// Zooming needs exactly two pointers; a third finger stops zoom updates
						// until the count is back to two.
						if (event.getPointerCount() == 2) {// 同时有两个手指按下
							activity.zoomImageView.zoom(event);
							activity.zoomImageView.updateBounds();
						}
					}
					break;
			}
		}
		return intercept;
	}
}
