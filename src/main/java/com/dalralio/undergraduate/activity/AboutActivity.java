/*
 * Shows the about screen: a top bar with a title and a back icon, the app name, and a version
 * label built from ToastUtil.getVersionName.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.widget.TopBarView;

public class AboutActivity extends BaseActivity {

	/**
	 * Handler given to the top bar's left icon in initViews.
	 */
	private View.OnClickListener backClickListener = new AboutActivityClickListener(this);

	TopBarView topBar;

	private TextView titleText;
	
	private TextView versionText;

	private void initViews() {
		topBar = (TopBarView)this.findViewById(R.id.top_view);
		topBar.setTitle("关于我们");
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(backClickListener);
		
		titleText = (TextView) findViewById(R.id.tv_title);
		versionText =(TextView) findViewById(R.id.tv_version);
		titleText.setText(getString(R.string.app_name));
		versionText.setText("版本 :" + ToastUtil.getVersionName(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initViews looks its views up in this layout, so setContentView must run first or
		// findViewById would return null.
		setContentView(R.layout.about_layout);
		initViews();
	}

}
