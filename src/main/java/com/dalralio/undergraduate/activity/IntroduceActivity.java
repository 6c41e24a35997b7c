/*
 * Runs the intro pager and its three indicator dots. MyScrollLayout reports page changes through
 * onIndexSelected, and clicks on views whose tag is an Integer page index arrive at onClick. Both
 * paths go through updatePoints, which lights one dot and records currentPage. onClick also
 * scrolls the layout to the clicked page.
 */
package com.dalralio.undergraduate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.widget.IndexSelectListener;
import com.dalralio.undergraduate.widget.MyScrollLayout;

public class IntroduceActivity extends Activity implements View.OnClickListener,
		IndexSelectListener {

	private MyScrollLayout scrollLayout;
	private int pageCount;
	private int currentPage;
	private ImageView point1;
	private ImageView point2;
	private ImageView point3;

	private void initViews() {
		scrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		pageCount = scrollLayout.getChildCount();
		currentPage = 0;
		scrollLayout.setScreenChangeListener(this);
		point1 = (ImageView) findViewById(R.id.iv_point1);
		point2 = (ImageView) findViewById(R.id.iv_point2);
		point3 = (ImageView) findViewById(R.id.iv_point3);
	}

	/**
	 * Rejects indexes outside 0..pageCount-1 and the page already shown. Example: with three child
	 * pages, index 3 or -1 returns at once. Only indexes 0 to 2 change the dots, so with more
	 * pages a higher index updates currentPage but leaves the dots unchanged.
	 */
	private void updatePoints(int index) {
		if ((index < 0 || index > pageCount - 1) || currentPage == index) {
			return;
		}
		switch (index) {
		case 0:
			point1.setImageResource(R.drawable.page_sign_1);
			point2.setImageResource(R.drawable.page_sign_2);
			point3.setImageResource(R.drawable.page_sign_2);
			break;
		case 1:
			point1.setImageResource(R.drawable.page_sign_2);
			point2.setImageResource(R.drawable.page_sign_1);
			point3.setImageResource(R.drawable.page_sign_2);
			break;
		case 2:
			point1.setImageResource(R.drawable.page_sign_2);
			point2.setImageResource(R.drawable.page_sign_2);
			point3.setImageResource(R.drawable.page_sign_1);
			break;
		}
		currentPage = index;
	}

	@Override
	public void onIndexSelected(int index) {
		updatePoints(index);
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must be an Integer, or this cast throws.
		int index = ((Integer) v.getTag()).intValue();
		updatePoints(index);
		// The dots are updated before the snap, so they already show the target page while the
		// layout scrolls.
		scrollLayout.snapToScreen(index);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.introduce);
		initViews();
		System.out.println("onCreate");
	}
}
