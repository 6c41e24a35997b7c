/*
 * Hides the soft keyboard when a finger goes down outside the focused EditText, then lets the
 * touch reach the views as usual.
 */
package com.dalralio.undergraduate.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHidingActivity extends BaseActivity {

	/**
	 * 判断触摸点是否落在当前获得焦点的EditText之外
	 */
	public boolean isOutsideEditText(View view, MotionEvent event) {
		boolean isOutside = false;
		// A null or non-EditText focus returns false, so the keyboard is left alone.
		if (view != null && view instanceof EditText) {
			int[] location = new int[2];
			view.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			// The bounds are strict and use the view's position in the window: for left 0 and
			// width 100, a touch at x 100 counts as outside.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {

			} else {
				isOutside = true;
			}
		}
		return isOutside;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean isHandle = false;
		// 手指按下时，点在输入框之外则收起软键盘
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (isOutsideEditText(view, event)) {
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if(im!=null){
				    // view is non-null here, since isOutsideEditText only returns true for an
				    // EditText.
				    im.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
			isHandle = super.dispatchTouchEvent(event);
		} else {
			isHandle = getWindow().superDispatchTouchEvent(event) ? true
					: onTouchEvent(event);
		}
		return isHandle;
	}	
	
}
