/*
 * Lets the user pick up to three expected positions, each shown as a coloured tag in a row, while
 * a fragment placed in the container offers the choices and reports them through selectPosition.
 * Names from the intent seed the tags, each tag is removed by its own RemoveViewClickListener, and
 * the top bar's back and save controls go to one shared click listener.
 */
package com.dalralio.undergraduate.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class ExpectedPositionActivity extends FragmentActivity implements PositionSelectListener {

	TopBarView topBar;

	LinearLayout positionLayout;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	/**
	 * Tag views in the order they were added; their count is what selectPosition checks against
	 * maxPositions.
	 */
	List<TextView> positionViews = new ArrayList();

	ArrayList positions = new ArrayList();

	private int maxPositions = 3;

	private View.OnClickListener clickListener = new ExpectedPositionClickListener(this);

	/**
	 * Inserts the tag just before the layout's last child, so that fixed last child always stays
	 * at the end.
	 */
	private void addPositionView(String positionName) {
		ToastUtil.log("", "添加职位");
		TextView btn = new TextView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, ToastUtil.dipToPx(this, 7.0F), 0);
		btn.setLayoutParams(lp);
		// Padding is in raw pixels, while the right margin is converted from 7dp.
		btn.setPadding(10, 5, 10, 5);
		btn.setText(positionName);
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundResource(R.color.app_maincolor);
		btn.setOnClickListener(new RemoveViewClickListener(
				ExpectedPositionActivity.this, btn));
		positionViews.add(btn);
		positionLayout.addView(btn, positionLayout.getChildCount() - 1);
	}

	private void initViews(){
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle(getString(R.string.expected_position));
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.setLeftImgVListener(clickListener);

		topBar.getTv_right().setVisibility(View.VISIBLE);
		topBar.getTv_right().setText("保存");
		topBar.setRightTxtVListener(clickListener);
		positionLayout = (LinearLayout) findViewById(R.id.position_layout);

		// Tags from the intent are all added with no cap; only selectPosition enforces the limit
		// of three.
		if (positions != null && positions.size() > 0) {
			for (int i = 0; i < positions.size(); i++) {
				addPositionView((String) positions.get(i));
			}
		}
	}

	@Override
	public void selectPosition(String positionName) {
		// The limit counts the tags, not the layout's fixed tip after them.
		if (positionViews.size() < maxPositions) {
			addPositionView(positionName);
		} else {
			ToastUtil.showToast(this, "最多只能添加三个职位");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expected_position_activity);

		ArrayList<String> incoming = this.getIntent().getStringArrayListExtra("expectedPositionlist");
		positions.addAll(incoming);

		initViews();

		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}

		// A recreated screen gets its fragments back from the saved state.
		if (savedInstanceState == null) {
			ExpectedPositionOneFragment fragment = new ExpectedPositionOneFragment();

			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.container, fragment).commit();
		}
	}
}
