/*
 * Shows a caller-supplied view in a full-width popup anchored to the bottom of the screen. The
 * constructor configures the window once. showPopup displays it and dims the activity background
 * through ToastUtil. dismiss restores the background before closing, so each dim made on show has
 * a matching restore on close.
 */
package com.dalralio.undergraduate.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;

public class BottomPopupWindow extends PopupWindow{

	private Context context;
	private View anchor;
	private View contentView;
	
	public BottomPopupWindow(Context context,View anchor,View contentView){
		super(context);
		
		this.context = context;
		this.anchor = anchor;
		this.contentView = contentView;
		initWindow();
	}

	/**
	 * 初始化弹出窗口
	 */
	private void initWindow(){
		// The empty background drawable goes with setOutsideTouchable below, so that a touch
		// outside the content can close the window.
		setBackgroundDrawable(new BitmapDrawable());  
	    setFocusable(true);  
	    setTouchable(true);  
	    setOutsideTouchable(true);
	    setWidth(WindowManager.LayoutParams.MATCH_PARENT);  
	    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

	    this.setAnimationStyle(R.style.popuStyle);
	    setContentView(contentView);
	}
	
	/**
	 * 显示popupwindow
	 */
	public void showPopup(){
		// Checking isShowing first keeps a second call from dimming the background a second time.
		if(!isShowing()){
			this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
			ToastUtil.dimBackground(context);
		}
	}
	
	@Override
	public void dismiss() {
		// Because dismiss is overridden, every close that goes through this method restores the
		// background.
		ToastUtil.restoreBackground(context);
		super.dismiss();
	}
}
