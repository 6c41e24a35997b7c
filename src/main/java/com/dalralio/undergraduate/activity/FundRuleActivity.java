/*
 * Shows a fixed points-rules page: it sets the layout, titles the top bar and sends back-image
 * clicks to a FundRuleClickListener built with this activity.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.widget.TopBarView;

public class FundRuleActivity extends BaseActivity {
	TopBarView topBar;
	private View.OnClickListener clickListener = new FundRuleClickListener(
			this);

	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle("积分规则");
		topBar.getIv_left().setVisibility(View.VISIBLE);
		// Only the left image gets a listener; the top bar's other parts stay inactive.
		topBar.getIv_left().setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fund_rule);
		initViews();
	}

}
