/*
 * Placeholder layout that shows one of four states over a paired content view: loading, plain tip,
 * tip with image, or load failure with an optional retry row. Each show method makes this view
 * visible and sets its spinner, image and retry row for that state. hideTip hides this view again.
 * The paired view is always hidden during loading. In the tip and fail states it stays visible or
 * becomes invisible depending on emptyCanPullRefresh. Setters configure the retry option, the
 * pull-refresh behaviour, the callback and the paired view, and each should be called before the
 * show methods that read them.
 */
package com.dalralio.undergraduate.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.listener.SimpleCallback;

public class LoadTipView extends RelativeLayout {
	private boolean canLoadAgain = false;
	/**
	 * True by default, so the paired view stays on screen in empty and failure states. INVISIBLE
	 * is used when it is false, which keeps the paired view's layout space.
	 */
	private boolean emptyCanPullRefresh = true;
	private Context context;
	private TextView tipText;
	private ProgressBar loadingBar;
	private ImageView noDataImage;
	private LinearLayout loadAgainView;
	private TextView loadAgainText;
	SimpleCallback callback;
	private View relevanceView;

	public LoadTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.loading_layout, this, true);
		tipText = (TextView) findViewById(R.id.tv_tip);
		loadingBar = (ProgressBar) findViewById(R.id.iv_loading);
		noDataImage = (ImageView) findViewById(R.id.iv_nodata);
		loadAgainView = (LinearLayout) findViewById(R.id.load_again_view);
		loadAgainView.setVisibility(View.GONE);
		loadAgainText = (TextView) findViewById(R.id.tv_load_again);
		loadAgainText.setTextColor(getResources().getColor(R.color.app_maincolor));
		loadAgainText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 设置字体下划线
	}

	public void hideTip() {
		setVisibility(View.GONE);
		// The paired view is only changed here when it is not already visible.
		if (relevanceView != null && relevanceView.getVisibility() != View.VISIBLE) {
			relevanceView.setVisibility(View.VISIBLE);
		}
	}

	public void showTip(String str) {
		setVisibility(View.VISIBLE);
		if (relevanceView != null) {
			if (emptyCanPullRefresh) {
				relevanceView.setVisibility(View.VISIBLE);
			} else {
				relevanceView.setVisibility(View.INVISIBLE);
			}
		}
		noDataImage.setVisibility(View.GONE);
		loadAgainView.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		tipText.setText(str);
	}

	public void showTipWithImage(String str, int img) {
		setVisibility(View.VISIBLE);
		if (relevanceView != null) {
			if (emptyCanPullRefresh) {
				relevanceView.setVisibility(View.VISIBLE);
			} else {
				relevanceView.setVisibility(View.INVISIBLE);
			}
		}
		// An image id of 0 means no image, and the image view is hidden.
		if (img != 0) {
			noDataImage.setVisibility(View.VISIBLE);
			noDataImage.setBackgroundResource(img);
		} else {
			noDataImage.setVisibility(View.GONE);
		}
		loadAgainView.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		tipText.setText(str);
	}

	public void showLoading() {
		setVisibility(View.VISIBLE);
		if (relevanceView != null) {
			relevanceView.setVisibility(View.INVISIBLE);
		}
		noDataImage.setVisibility(View.GONE);
		loadAgainView.setVisibility(View.GONE);
		loadingBar.setVisibility(View.VISIBLE);
		tipText.setText(context.getString(R.string.loading));
	}

	public void showLoadFail() {
		setVisibility(View.VISIBLE);
		if (relevanceView != null) {
			if (emptyCanPullRefresh) {
				relevanceView.setVisibility(View.VISIBLE);
			} else {
				relevanceView.setVisibility(View.INVISIBLE);
			}
		}
		// When retry is not allowed, the retry row is left as it was. Every other show method sets
		// it GONE.
		if (canLoadAgain) {
			loadAgainView.setVisibility(View.VISIBLE);
		}
		noDataImage.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		tipText.setText(context.getString(R.string.get_data_fail));
	}

	/**
	 * Only the spinner is hidden; the loading text and the visibility of this view stay as they
	 * were.
	 */
	public void hideLoading() {
		loadingBar.setVisibility(View.GONE);
	}

	public void setCanLoadAgain(boolean canLoadAgain) {
		this.canLoadAgain = canLoadAgain;
	}

	public void setEmptyCanPullRefresh(boolean emptyCanPullRefresh) {
		this.emptyCanPullRefresh = emptyCanPullRefresh;
	}

	public void setLoadViewCallback(SimpleCallback callback) {
		this.callback = callback;
		// No click listener is attached to the retry row until a callback is set, so taps on it do
		// nothing before that.
		loadAgainView.setOnClickListener(new LoadTipClickListener(this));
	}

	public void setRelevanceView(View view) {
		this.relevanceView = view;
	}

}
