/*
 * Shows the details of one activity passed in as an Advertisement under the Intent extra
 * GroupBuying: title, description, time range, address and a header image. onCreate reads the
 * extra and returns early when it is missing; otherwise it finds the views and fills them in
 * bindData. No network request is made here. All text comes from the passed object, and only the
 * image is fetched, through ImageLoader.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.Advertisement;
import com.dalralio.undergraduate.widget.TopBarView;

/**
 * 活动详情
 * 
 * 
 */
public class DiscusionAcDetail extends BaseActivity {

	// 头部
	TopBarView topBar;

	// 数据
	private Advertisement groupBuying;

	// 图片
	private ImageView image;
	// tv详片
	private TextView detailView;
	// 标题
	private TextView titleView;
	// tv时间
	private TextView timeView;
	// tv地址
	private TextView addressView;

	// 返回按钮
	private View.OnClickListener backClickListener = new DiscusionDetailClickListener(this);

	private void readIntent() {
		groupBuying = (Advertisement) getIntent().getSerializableExtra("GroupBuying");
		// Control returns to onCreate after closeActivity, so onCreate checks groupBuying again
		// before initView and bindData use it.
		if (groupBuying == null) {
			ToastUtil.showToast(this, "信息错误");
			closeActivity();
		}
	}

	private void initView() {
		topBar = (TopBarView) findViewById(R.id.top);
		topBar.setTitle("活动详情");

		topBar.getIv_left().setOnClickListener(backClickListener);

		image = (ImageView) findViewById(R.id.buying_detail_img);
		titleView = (TextView) findViewById(R.id.buying_detail_title);
		detailView = (TextView) findViewById(R.id.tv_tg_detail);

		timeView = (TextView) findViewById(R.id.tv_tg_time);
		addressView = (TextView) findViewById(R.id.tv_tg_addr);
	}

	private void bindData() {
		// Each text field falls back to "---" through setTextOrDefault.
		ToastUtil.setTextOrDefault(titleView, groupBuying.getTitle(), "---");
		ToastUtil.setTextOrDefault(detailView, groupBuying.getDescription(), "---");
		// Start and end are joined with "——". For a start of "9:00" and an end of "11:00", the
		// text is "9:00——11:00".
		String timeStr = groupBuying.getStartTime() + "——" + groupBuying.getEndTime();
		ToastUtil.setTextOrDefault(timeView, timeStr, "---");
		ToastUtil.setTextOrDefault(addressView, groupBuying.getAddress(), "---");

		// The image URL is requested at the full screen width and the fixed dimension height, with
		// 0 as the last argument to getImageUrl.
		int imageHeight = getResources().getDimensionPixelOffset(R.dimen.group_buyint_detail_imgh);
		int imageWidth = DisplayHelper.getScreenWidth(DiscusionAcDetail.this);
		String imgURL = ImageUtil.getImageUrl(groupBuying.getImage(), imageWidth, imageHeight,
				0);
		ImageLoader.getInstance().displayImage(imgURL, image,
				ImageUtil.getDisplayOptions(R.drawable.loading_4));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_buying_detail);
		readIntent();
		// readIntent may already have closed the screen; returning here keeps initView and
		// bindData from running without data.
		if (groupBuying == null) {
			return;
		}
		initView();
		bindData();
	}
}
