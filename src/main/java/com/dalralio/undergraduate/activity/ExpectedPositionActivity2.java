/*
 * Hosts an expected-position picker whose fragments make the actual choice. onCreate sets the
 * layout, configures the top bar with a back image and a cancel text, and adds the first picker
 * fragment only on a fresh start. A fragment reports the chosen position through selectPosition,
 * which hands the string back to the launching screen and closes this one.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class ExpectedPositionActivity2 extends android.support.v4.app.FragmentActivity
		implements PositionSelectListener {
	private android.support.v4.app.FragmentManager fragmentManager;
	private android.support.v4.app.FragmentTransaction fragmentTransaction;
	private LinearLayout positionLayout;
	TopBarView topBarView;
	private TextView tipText;
	private List expectedPositions = new ArrayList();
	private int mode = 1;
	/**
	 * A single TitleBarClickListener, given this activity, serves both the left image and the
	 * right cancel text, so it has to tell the two views apart itself.
	 */
	private View.OnClickListener clickListener = new TitleBarClickListener(this);

	private void initViews() {
		topBarView = (TopBarView) findViewById(R.id.top_view);
		topBarView.setTitle(getString(R.string.expected_position));
		topBarView.getIv_left().setVisibility(View.VISIBLE);
		topBarView.setLeftImgVListener(clickListener);
		topBarView.getTv_right().setVisibility(View.VISIBLE);
		topBarView.getTv_right().setText("取消");
		topBarView.setRightTxtVListener(clickListener);
		
		positionLayout = (LinearLayout) findViewById(R.id.position_layout);
		tipText = (TextView) findViewById(R.id.tv_tip);
		tipText.setVisibility(View.GONE);
	}

	@Override
	public void selectPosition(String item) {
		Intent data = new Intent();
		data.putExtra("Occupation", item);
		// Result code 100 plus the "Occupation" extra is how the choice travels back to the
		// launching screen; finish() then closes the picker right away.
		setResult(100, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expected_position_activity);
		getIntent().getStringArrayListExtra(
				"expectedPositionlist");
		initViews();
		if (fragmentManager == null) {
			// The support manager is kept in a field so the transaction below and any later
			// fragment swaps share the same instance.
			fragmentManager = getSupportFragmentManager();
		}
		// A new first fragment is added to the container; a recreated screen gets its fragments
		// back from the saved state.
		if (savedInstanceState == null) {
			ExpectedPositionOneFragment firstFragment = new ExpectedPositionOneFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			// The fragment is committed into R.id.container, so the layout must contain that view
			// or the add fails.
			fragmentTransaction.add(R.id.container, firstFragment).commit();
		}
	}

}
