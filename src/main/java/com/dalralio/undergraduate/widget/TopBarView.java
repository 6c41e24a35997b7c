/*
 * A title bar that inflates a layout holding a title text and left and right slots, each with an
 * image and a text view. It exposes those views so screens can set the title and attach click
 * handlers. The views are looked up only in the constructor that takes attributes, which Android
 * uses when the bar is declared in XML.
 */
package com.dalralio.undergraduate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalralio.undergraduate.R;

public class TopBarView extends RelativeLayout {

	private ImageView iv_left, iv_right;
	private TextView tv_left, tv_right, tv_tital;

	private Context context;

	public TopBarView(Context context) {
		super(context);
		this.context = context;
	}

	public TopBarView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.top_bar, this, true);
		tv_tital = (TextView) findViewById(R.id.tv_tital);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
	}

	public ImageView getIv_left() {
		return iv_left;
	}

	public ImageView getIv_right() {
		return iv_right;
	}

	/**
	 * Only swaps the stored reference; the new view is not added to this layout, and later
	 * listener calls target whichever view is stored.
	 */
	public void setIv_left(ImageView iv_left) {
		this.iv_left = iv_left;
	}

	public void setIv_right(ImageView iv_right) {
		this.iv_right = iv_right;
	}

	public void setTitle(String tagString) {
		tv_tital.setText(tagString);
	}

	public TextView getTv_left() {
		return tv_left;
	}

	public TextView getTv_right() {
		return tv_right;
	}

	public TextView getTv_tital() {
		return tv_tital;
	}

	public void setTv_left(TextView tv_left) {
		this.tv_left = tv_left;
	}

	public void setTv_right(TextView tv_right) {
		this.tv_right = tv_right;
	}

	public void setTv_tital(TextView tv_tital) {
		this.tv_tital = tv_tital;
	}

	// 设置左图片的事件监听器
	public void setLeftImgVListener(OnClickListener listener) {
		iv_left.setOnClickListener(listener);
	}

	// 设置右图片的事件监听器
	public void setRightImgVListener(OnClickListener listener) {
		iv_right.setOnClickListener(listener);
	}

	// 设置右文本的事件监听器
	public void setRightTxtVListener(OnClickListener listener) {
		tv_right.setOnClickListener(listener);
	}

}
