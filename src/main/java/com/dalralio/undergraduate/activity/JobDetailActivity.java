/*
 * Shows one job's details and lets the user apply, favourite or unfavourite it, or accept an
 * invitation opened from a message. onCreate reads the "from" mode, the "workInfo" JobInfo and, in
 * mode 2, the message status. initViews then chooses the bottom buttons, and requestJobDetail
 * fetches the full details. Each request goes through ApiClient with its own numeric tag and
 * shares requestCallback, a JobDetailCallback built with this activity. On back, finishWithResult
 * returns the message status and changeStatus to the caller in mode 2.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.JobInfo;
import com.dalralio.undergraduate.model.UserInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.widget.TopBarView;

public class JobDetailActivity extends BaseActivity {
	TopBarView topBar;
	private ImageView headImage;
	private ImageView headImage2;
	private TextView workName;
	private TextView companyName;
	private TextView workPay;
	private TextView workProperty;
	private TextView workArea;
	private TextView workAreaText;
	private TextView needNumber;
	private TextView workRequirement;
	private TextView workDuty;
	private TextView companyName2;
	private TextView companyDetail;
	private Button sendButton;
	Button collectionButton;
	private Button receiveButton;
	ScrollView scrollView;
	LinearLayout bottomLayout;

	private UserInfo userInfo;
	private DisplayImageOptions displayOptions;
	/**
	 * Mode 1 (the default) shows the send and favourite buttons; mode 2 is the message mode. Any
	 * other value leaves button visibility as the layout defines it.
	 */
	private int fromType = 1;
	/**
	 * Stays empty in mode 1; in mode 2 it holds the status string from the intent that initViews
	 * and finishWithResult use.
	 */
	private String messageStatus = "";

	/**
	 * Stays -1 unless changed from outside this class; it is returned to the caller in
	 * finishWithResult.
	 */
	int changeStatus = -1;

	JobInfo jobInfo = null;
	/**
	 * These pixel sizes are read from dimension resources in onCreate and used to request images
	 * scaled to each ImageView.
	 */
	private int headWidth = 0;
	private int head2Width = 0;

	private int headHeight = 0;
	private int head2Height = 0;

	private View.OnClickListener clickListener = new JobDetailClickListener(
			this);

	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle(getString(R.string.job_detail));
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.setLeftImgVListener(clickListener);

		sendButton = (Button) findViewById(R.id.btn_send);
		collectionButton = (Button) findViewById(R.id.btn_collection);
		receiveButton = (Button) findViewById(R.id.btn_receive);
		sendButton.setOnClickListener(clickListener);
		collectionButton.setOnClickListener(clickListener);
		receiveButton.setOnClickListener(clickListener);

		headImage = (ImageView) findViewById(R.id.iv_head);
		headImage2 = (ImageView) findViewById(R.id.iv_head2);
		workName = (TextView) findViewById(R.id.work_name);
		companyName = (TextView) findViewById(R.id.company_name);
		workPay = (TextView) findViewById(R.id.work_pay);
		workProperty = (TextView) findViewById(R.id.work_property);
		workArea = (TextView) findViewById(R.id.work_area);
		workAreaText = (TextView) findViewById(R.id.tv_work_area);
		needNumber = (TextView) findViewById(R.id.tv_need_number);
		workRequirement = (TextView) findViewById(R.id.tv_work_requirement);
		workDuty = (TextView) findViewById(R.id.tv_work_duty);
		companyName2 = (TextView) findViewById(R.id.company_name2);
		companyDetail = (TextView) findViewById(R.id.company_detail);
		scrollView = (ScrollView) findViewById(R.id.my_scrollview);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		if (fromType == 1) {
			sendButton.setVisibility(View.VISIBLE);
			collectionButton.setVisibility(View.VISIBLE);
			receiveButton.setVisibility(View.GONE);
		} else if (fromType == 2) {
			sendButton.setVisibility(View.GONE);
			collectionButton.setVisibility(View.GONE);
			// Unconfirmed and overdue messages show only the receive button; confirmed or any
			// other status hides the whole bottom bar.
			if (messageStatus.equals("tag_unconfirmed")) {
				receiveButton.setVisibility(View.VISIBLE);
			} else if (messageStatus.equals("tag_confirmed")) {
				bottomLayout.setVisibility(View.GONE);
			} else if (messageStatus.equals("tag_overdue")) {
				receiveButton.setVisibility(View.VISIBLE);
			} else {
				bottomLayout.setVisibility(View.GONE);
			}

		}

	}

	private void requestJobDetail() {
		// Content and buttons are hidden but keep their space (INVISIBLE) until the detail
		// response arrives and the views are filled in.
		scrollView.setVisibility(View.INVISIBLE);
		bottomLayout.setVisibility(View.INVISIBLE);
		LoadingDialog.show(this,
				getResources().getString(R.string.wait));
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("uid", userInfo.getUid());
		params.put("jobsid", jobInfo.getJobId());
		ApiClient.request(ApiClient.getUrl("getJobsDetail"),
				57, params, requestCallback);
	}

	final void acceptInvitation() {
		LoadingDialog.show(this,
				getResources().getString(R.string.wait));
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("id", jobInfo.getMessageId());
		// Status "3" with tag 60 accepts the invitation; markMessageRead below uses status "2"
		// with tag 61 on a different endpoint.
		params.put("status", "3");
		ApiClient.request(ApiClient.getUrl("updateMessageStatus_jieshou"),
				60, params, requestCallback);
	}

	private void markMessageRead() {
		LoadingDialog.show(this,
				getResources().getString(R.string.wait));
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("id", jobInfo.getMessageId());
		params.put("status", "2");
		ApiClient.request(ApiClient.getUrl("updateMessageStatus_yidu"),
				61, params, requestCallback);
	}

	/**
	 * Although it is declared after the request methods, this field is set during construction,
	 * before any of them can run.
	 */
	private ResponseCallback requestCallback = new JobDetailCallback(
			this);

	final void bindJobData() {
		ToastUtil.setTextOrDefault(workName, jobInfo.getTitle(), "");
		ToastUtil.setTextOrDefault(workPay, jobInfo.getPay(), "");
		ToastUtil.setTextOrDefault(companyName, jobInfo.getCompanyName(), "");
		ToastUtil.setTextOrDefault(workArea, jobInfo.getArea(), "");
		ToastUtil.setTextOrDefault(workAreaText, "工作地点：" + jobInfo.getArea(), "");
		ToastUtil.setTextOrDefault(companyName2, jobInfo.getCompanyName(), "");
		ToastUtil.setTextOrDefault(workProperty, jobInfo.getProperty(), "不限");
		ToastUtil
				.setTextOrDefault(needNumber, "招聘人数：" + jobInfo.getNeedNumber(), "");
		ToastUtil.setTextOrDefault(workRequirement, jobInfo.getRequirement(), "");
		ToastUtil.setTextOrDefault(companyDetail, jobInfo.getCompanyDetail(), "");
		ToastUtil.log("invitation", "222 description:" + jobInfo.getRequirement());
		// The same source image is requested twice, each time at the size of the view that shows
		// it.
		String headUrl = ImageUtil.getImageUrl(
				jobInfo.getImageUrl(), headWidth, headHeight, 2);
		ImageLoader.getInstance().displayImage(headUrl, headImage,
				displayOptions);
		String head2Url = ImageUtil.getImageUrl(
				jobInfo.getImageUrl(), head2Width, head2Height, 2);
		ImageLoader.getInstance().displayImage(head2Url,
				headImage2, displayOptions);
		// A delivered job gets the same greyed, unclickable send button that onActivityResult
		// applies after a successful send.
		if (jobInfo.isDelivered()) {
			sendButton.setClickable(false);
			sendButton.setText("已投递");
			sendButton.setBackgroundResource(R.drawable.btn_shape_grey);
		}
		// The favourite button shows the opposite action: "cancel favourite" in red when already
		// favourited, "favourite" in blue otherwise.
		if (jobInfo.isFavourite()) {
			collectionButton.setText("取消收藏");
			collectionButton.setBackgroundResource(R.drawable.btn_shape_red_selector);
		} else {
			collectionButton.setText("收藏职位");
			collectionButton
					.setBackgroundResource(R.drawable.btn_shape_blue_selector);
		}
	}

	// 收藏职位
	final void addFavourite() {
		LoadingDialog.show(this,
				getResources().getString(R.string.wait));
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("uid", userInfo.getUid());
		params.put("jobsid", jobInfo.getJobId());
		ApiClient.request(ApiClient.getUrl("addFavouriteJob"),
				69, params, requestCallback);
	}

	// 取消收藏
	final void removeFavourite() {
		LoadingDialog.show(this,
				getResources().getString(R.string.wait));
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("uid", userInfo.getUid());
		params.put("jobsid", jobInfo.getJobId());
		params.put("is_delete", "1");
		// Tag 71 for deleting and tag 69 for adding let the shared callback tell the two results
		// apart.
		ApiClient.request(ApiClient.getUrl("deleteFavouriteJob"),
				71, params, requestCallback);
	}

	final void finishWithResult() {
		// Only mode 2 returns result 100 with the status data; mode 1 closes without setting a
		// result.
		if (fromType == 2) {
			Intent data = new Intent();
			data.putExtra("messageStatus", messageStatus);
			data.putExtra("changeStatus", changeStatus);
			setResult(100, data);
		}
		closeActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the screen launched with request code 30 returns 100, the job counts as applied and
		// the send button is locked.
		if (requestCode == 30 && resultCode == 100) {
			ToastUtil.log("AA:", "投递成功回调------");
			sendButton.setClickable(false);
			sendButton.setText("已投递");
			sendButton.setBackgroundResource(R.drawable.btn_shape_grey);
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.job_detail_activity);
		// The company drawable fills the view while loading and when the URL is empty; images are
		// cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.company)
				.showImageForEmptyUri(R.drawable.company)
				.cacheInMemory(true).cacheOnDisk(true)
				.build();
		headWidth = getResources().getDimensionPixelOffset(
				R.dimen.work_item_img_wh);
		headHeight = getResources().getDimensionPixelOffset(
				R.dimen.work_item_img_wh);
		head2Width = getResources().getDimensionPixelOffset(
				R.dimen.work_item_img_wh2);
		head2Height = getResources().getDimensionPixelOffset(
				R.dimen.work_item_img_wh2);
		// The logged-in user's uid is sent with the detail and favourite requests.
		userInfo = MyApplication.getInstance().getUserInfo();
		fromType = getIntent().getIntExtra("from", 1);
		jobInfo = (JobInfo) getIntent().getSerializableExtra(
				"workInfo");
		if (fromType == 2) {
			messageStatus = getIntent().getStringExtra("messageStatus");

			if (messageStatus.equals("tag_unconfirmed")) {// 未查看，设置为已查看
				// This request starts before requestJobDetail, so two requests run at once and
				// both open the loading dialog.
				markMessageRead();
			}
		}
		// initViews needs fromType and messageStatus already read, and requestJobDetail needs the
		// views initViews finds, so this order is required.
		initViews();
		requestJobDetail();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result is set before the back key is passed on to the default handling below.
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}
}
