/*
 * Shows one discussion topic as a list header (author, avatar, text, time, images) above a
 * pull-to-refresh list of replies, and lets the user reply with an optional picked or camera
 * picture, report the topic or a reply, favourite it or share it. onCreate reads the topic from
 * the intent, builds the views, fills the header and then requests the first page of replies.
 * Clicks, scrolling, long presses, pull refreshes, report popup results and server responses are
 * handled by separate listener objects, each built with this activity, that call back into its
 * package-private methods and fields. Every network call passes the same ResponseCallback together
 * with its own integer code: 7 for reports, 8 for a reply page and 9 for favouriting.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.DiscussionContentAdapter;
import com.dalralio.undergraduate.city.DateUtil;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.city.ShareManager;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.listener.ListItemClickListener;
import com.dalralio.undergraduate.listener.ResultCallback;
import com.dalralio.undergraduate.model.DiscussionItem;
import com.dalralio.undergraduate.model.ReplyItem;
import com.dalralio.undergraduate.model.ShareContent;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.ReplyLayout;
import com.dalralio.undergraduate.widget.ReportPopup;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含主题内容的消息列表
 */
public class DiscussionContentActivity extends BaseActivity {

	TopBarView topBar;

	PopupWindow morePopup;
	private View morePopupView;
	private LinearLayout shareLayout;
	private LinearLayout collectLayout;
	
	/**
	 * Created on the first share and reused for later shares.
	 */
	private ShareManager shareHelper;
	
	private LinearLayout replyEntryLayout;
	PullToRefreshListView refreshListView;
	private ListView listView;
	private View headerView;
	private ImageView userImage;
	private TextView usernameView;
	private TextView descriptionView;
	private TextView timeView;
	private TextView titleView;
	TextView totalView;
	private LinearLayout imagesLayout;
	private TextView reportView;

	private ReportPopup menuPopup;

	DiscussionItem discussionModel;
	private String groupName;

	/**
	 * Last picture decoded from a gallery or camera result; it is given to the reply form as a
	 * preview and recycled in onDestroy.
	 */
	public Bitmap pickedBitmap;

	DiscussionContentAdapter adapter;
	/**
	 * Passed by reference to the adapter in initViews, so whatever fills this list must notify the
	 * adapter afterwards for the rows to change.
	 */
	List<ReplyItem> messages = new ArrayList();
	ReplyLayout replyForm;

	boolean hasMore = true;
	/**
	 * Offset of the next reply page, sent as "start" with "limit" = pageSize by loadTopicMessages;
	 * this class only reads it.
	 */
	int start = 0;
	private int pageSize = 10;

	public String commentCount = "0";
	
	/**
	 * These helpers are created when the activity object is built, before onCreate has run, so at
	 * that point they hold the activity but no views exist yet.
	 */
	private PullToRefreshBase.OnRefreshListener2 refreshListener = new DiscussionContentRefreshListener(this);
	
	/**
	 * The same instance is registered on the reply entry, both top-bar icons, the report text and
	 * both entries of the "more" popup.
	 */
	private View.OnClickListener clickListener = new DiscussionContentClickListener(this);

	private ResultCallback itemListener = new DiscussionContentInputListener(this);

	private Handler handler = new DiscussionContentReportHandler(this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new DiscussionContentItemLongClickListener(this);

	private AbsListView.OnScrollListener scrollListener = new DiscussionContentScrollListener(this);

	private ResponseCallback responseCallback = new DiscussionContentCallback(this);

	/**
	 * The popup is created once with the report handler, and the type and id are set again before
	 * every show, so the reused popup always reports the latest target.
	 */
	final void showPopup(final int reportType, final int reportId) {
		if(menuPopup==null){
			menuPopup = new ReportPopup(this,handler,1);		
		}
		menuPopup.setReportType(reportType);
		menuPopup.setReportId(reportId);
		menuPopup.showAtBottom(topBar);
	}
	
	
	/**
	 * Sends the current user's uid, the topic, its group, the reason, the type and the reported
	 * user's uid to the "report" endpoint, with a progress dialog.
	 */
	final void reportTopic(final String itemId, final String itemGroup,
			final String reason, final String objectUid, final int type) {
		RequestParams params = new RequestParams();
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		params.put("topicid", itemId);
		params.put("groupid", itemGroup);
		params.put("reason", reason);
		params.put("type", type);
		params.put("object_uid", objectUid);
		ApiClient.requestWithDialog(ApiClient.getUrl("report"), 7, params, responseCallback, this);
	}

	/**
	 * Sends the same fields as reportTopic plus "commentid", to the same endpoint with the same
	 * code 7.
	 */
	final void reportComment(final String itemId, final String itemGroup,
			final String reason, final String objectUid, final int type,
			final String commentId) {
		RequestParams params = new RequestParams();
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		params.put("topicid", itemId);
		params.put("groupid", itemGroup);
		params.put("reason", reason);
		params.put("type", type);
		params.put("object_uid", objectUid);
		params.put("commentid", commentId);
		ApiClient.requestWithDialog(ApiClient.getUrl("report"), 7, params, responseCallback, this);
	}
	
	/**
	 * Builds image views inside imagesLayout: a single image gets one wide view, and two or more
	 * get a three-column grid of square thumbnails. Each view's click listener receives its index
	 * and the whole list. Views are appended and the layout is never cleared first, so the method
	 * relies on being called once.
	 */
	private void showImages(ArrayList sourceList){
		if(sourceList != null && sourceList.size() > 0){
			//根据手机屏幕大小等比例压缩
			int width = DisplayHelper.getScreenWidth(this) - ToastUtil.dipToPx(this, 85.0F);
			int height = (int) (width * 0.6);
			int itemWidth = (width / 3) - ToastUtil.dipToPx(this, 6.0F);
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.mr_picture)
			.showImageForEmptyUri(R.drawable.mr_picture)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
			// A lone image keeps a 5:3 box and FIT_START, so it is shown whole and aligned to the
			// start; grid cells use CENTER_CROP to fill their squares.
			if(sourceList.size() == 1){
				ImageView imgView = new ImageView(this);
				LinearLayout.LayoutParams imgViewParam = new LinearLayout.LayoutParams(width, height);
				imgView.setScaleType(ImageView.ScaleType.FIT_START);
				imgView.setLayoutParams(imgViewParam);
				
				String imagePath = ImageUtil.getImageUrl((String)sourceList.get(0), width, height, 0);
				ImageLoader.getInstance().displayImage(imagePath, imgView, options);
				
				imgView.setOnClickListener(new ListItemClickListener(this,0,sourceList));
				
				imagesLayout.addView(imgView);
			}else{
				// Row count is size/3, rounded up by one when there is a remainder. For 7 images
				// that is 2 + 1 = 3 rows of 3, 3 and 1, and for 9 images it is exactly 3.
				int rows = sourceList.size()/3;	
				if(rows == 0){
					rows = 1;
				}
				if(sourceList.size()%3 != 0){
					rows += 1;
				}
				int margin = ToastUtil.dipToPx(this, 2.0F);
				for(int i = 0; i < rows; i++){
					LinearLayout rowLayout = new LinearLayout(this);
					for(int j = 0; j < 3; j++){
						int index = i * 3 + j;
						if(index < sourceList.size()){
							ImageView imgView = new ImageView(this);
							LinearLayout.LayoutParams imgViewParam = new LinearLayout.LayoutParams(itemWidth, itemWidth);
							imgViewParam.setMargins(margin, margin, margin, margin);
							imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							imgView.setLayoutParams(imgViewParam);
							
							String filePath = ImageUtil.getImageUrl((String)sourceList.get(index), itemWidth, itemWidth, 2);
							ImageLoader.getInstance().displayImage(filePath, imgView, options);
							
							imgView.setOnClickListener(new ListItemClickListener(this,index,sourceList));
							
							rowLayout.addView(imgView);
						}else{
							// Stops filling the current row once the list runs out, so the last
							// row may hold fewer than three images.
							break;
						}
					}
					imagesLayout.addView(rowLayout);
				}
			}
		}
	}

	/**
	 * Uses the "groupname" and "discussionmodel" extras; groupName is only stored here.
	 */
	private void readIntentExtras(){
		Intent i = getIntent();
		groupName = i.getStringExtra("groupname");
		discussionModel = (DiscussionItem) i.getSerializableExtra("discussionmodel");
	}
	
	private void initViews(){
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle(discussionModel.getTitle());
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_right().setVisibility(View.VISIBLE);
		topBar.getIv_right().setImageResource(R.drawable.bar_more);
		refreshListView = (PullToRefreshListView) findViewById(R.id.content_lv);
		// BOTH enables pull-down and pull-up, and both reach refreshListener.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(refreshListener);
		headerView = LayoutInflater.from(this).inflate(R.layout.discussioncontent_top2, null);
		userImage = (ImageView) headerView.findViewById(R.id.iv_img);
		usernameView = (TextView) headerView.findViewById(R.id.tv_username);
		descriptionView = (TextView) headerView.findViewById(R.id.tv_description);
		timeView = (TextView) headerView.findViewById(R.id.tv_time);
		titleView = (TextView) headerView.findViewById(R.id.content_title);
		totalView = (TextView) headerView.findViewById(R.id.content_total);
		reportView = (TextView) headerView.findViewById(R.id.topic_report);
		imagesLayout = (LinearLayout) headerView.findViewById(R.id.layout_imgs);
		
		replyEntryLayout = (LinearLayout) headerView.findViewById(R.id.view_huifu);
		replyEntryLayout.setOnClickListener(clickListener);
		listView = refreshListView.getRefreshableView();
		// The header is added before setAdapter, which older Android versions require for list
		// headers.
		listView.addHeaderView(headerView);
		adapter = new DiscussionContentAdapter(this, messages,itemListener);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		topBar.getIv_left().setOnClickListener(clickListener);
		topBar.getIv_right().setOnClickListener(clickListener);
		reportView.setOnClickListener(clickListener);
		
		// The reply form is told which screen hosts it and which topic and form name its replies
		// belong to.
		replyForm = (ReplyLayout) findViewById(R.id.replylayout);
		replyForm.setFormWho("DiscussionContentActivity");
		replyForm.setTopicId(discussionModel.getTopicId());
		replyForm.setFormName(discussionModel.getFormName());
		
		initMorePopup();
	}
	
	private void initMorePopup(){
		morePopupView = LayoutInflater.from(this).inflate(R.layout.more_item, null);
		shareLayout = (LinearLayout) morePopupView.findViewById(R.id.more_share);
		collectLayout = (LinearLayout) morePopupView.findViewById(R.id.more_collect);
		shareLayout.setOnClickListener(clickListener);
		collectLayout.setOnClickListener(clickListener);
		
		morePopup = new PopupWindow(morePopupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
		// An empty BitmapDrawable background gives the PopupWindow a background, which older
		// Android versions need before outside touches and the back key dismiss it.
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		morePopup.setFocusable(true);
		morePopup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		morePopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		morePopup.setOutsideTouchable(true);
		morePopup.setContentView(morePopupView);
	}
	
	/**
	 * Requests one page of replies (topicid, uid, start, limit) without a progress dialog. With no
	 * topic it shows a toast and closes the screen instead.
	 */
	final void loadTopicMessages() {
		if(discussionModel != null){
			RequestParams params = new RequestParams();
			// 传递参数
			params.put("topicid", discussionModel.getTopicId());
			params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
			params.put("start", start);
			params.put("limit", pageSize);
			// 发起请求
			ApiClient.request(ApiClient.getUrl("topic_getmessage"), 8, params, responseCallback);
		}else{
			ToastUtil.showToast(this, "获取数据失败");
			finish();
		}
	}
	
	/**
	 * Fills the header from discussionModel. The time is shown relative to the current clock, and
	 * the avatar is loaded at the size of the discusion_userimg_wh dimension.
	 */
	private void bindTopicData(){
		if(discussionModel != null){
			titleView.setText(discussionModel.getTitle());
			totalView.setText(discussionModel.getTotal()+"");
			ToastUtil.setTextOrDefault(usernameView, discussionModel.getUserName(), "---");
			descriptionView.setText(ToastUtil.formatText(this, discussionModel.getContent()));
			timeView.setText(DateUtil.formatTime(System.currentTimeMillis(), discussionModel.getTime()));
			
			int imgWidth = getResources().getDimensionPixelOffset(R.dimen.discusion_userimg_wh);
			
			// The second argument is one eighth of the avatar size, so a 96px avatar passes 12.
			DisplayImageOptions options = ImageUtil.getDisplayOptions(R.drawable.head_pic, imgWidth/8);//头像圆角
			String filePath = ImageUtil.getImageUrl(discussionModel.getUserImg(), imgWidth, imgWidth, 2);
			ImageLoader.getInstance().displayImage(filePath,
					userImage,
					options);
			
			showImages(discussionModel.getImages());
		}else{
			ToastUtil.showToast(this, "获取数据失败");
			DiscussionContentActivity.this.finish();
		}
	}
	//收藏帖子
	final void favouriteTopic(){
		// Does nothing when there is no topic or when the uid or topic id is empty; otherwise it
		// posts both to "favourite_topic" with a progress dialog.
		if(discussionModel != null){
			String uid = MyApplication.getInstance().getUserInfo().getUid();
			String topicId = discussionModel.getTopicId();
			if(!StringUtil.isEmpty(uid)&&!StringUtil.isEmpty(topicId)){
				RequestParams params = new RequestParams();
				params.put("uid", uid);
				params.put("topicid", topicId);
				ApiClient.requestWithDialog(ApiClient.getUrl("favourite_topic"), 9, params, responseCallback, this);
			}
		}
	}
	
	//分享
	final void shareTopic(){
		// An empty title or description falls back to the app name, so the share sheet never gets
		// empty text.
		if(shareHelper == null){
			shareHelper = new ShareManager(DiscussionContentActivity.this);
		}
		
		String dataTitle = discussionModel.getTitle();
		if(StringUtil.isEmpty(dataTitle)){
			dataTitle = getResources().getString(R.string.app_name);
		}
		String dataDes = discussionModel.getContent();
		if(StringUtil.isEmpty(dataDes)){
			//设置默认分享的文字内容
			dataDes = getResources().getString(R.string.app_name);
		}
		
		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(dataTitle);
		shareContent.setUrl("https://www.baidu.com");
		shareContent.setText(dataDes);
		shareContent.setLinkEnabled(true);
		
		shareHelper.show(topBar, shareContent);
	}

	/**
	 * 刷新回复列表
	 */
	public void refreshReplies() {
		ToastUtil.log("RelpyeTest","RelpyRefresh");
		// Puts the list into its refreshing state, which runs the same refresh listener as a user
		// pull instead of calling loadTopicMessages directly.
		refreshListView.setRefreshing();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 2 handles a picture chosen from a content provider: its file path is read from the
		// MediaStore DATA column.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri imageUri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(
							imageUri, proj, null, null, null);
					// 图片文件路径; none when the provider has no such row or column
					String imgPath = null;
					if (cursor != null) {
						// Guards against an empty cursor or a provider without that column, which
						// leaves imgPath null.
						if (cursor.moveToFirst() && cursor.getColumnIndex(proj[0]) >= 0) {
							imgPath = cursor.getString(
									cursor.getColumnIndex(proj[0]));
						}
						cursor.close();
					}
					// A failed decode clears the form's image path and resets its image button, so
					// the form keeps no stale picture.
					pickedBitmap = BitmapFactory.decodeFile(imgPath);
					if (pickedBitmap == null) {
						ToastUtil.showToast(this, "图片打开失败");
						replyForm.setImagePath("");
						replyForm.resetImageButton();
					} else {
						replyForm.setPreviewBitmap(pickedBitmap);		
						// 保存图片地址
						replyForm.setImagePath(imgPath);
					}
				}
			}
		} else if (requestCode == 3) {
			// 拍照得到的图片保存在预先设定的路径中
			if (resultCode == RESULT_OK) {
				// Code 3 handles a camera shot: the image is read back from the path the form
				// chose before the camera started.
				pickedBitmap = BitmapFactory.decodeFile(
						replyForm.getCameraPath());
				if (pickedBitmap == null) {
					replyForm.setCameraPath("");
				} else {
					replyForm.setPreviewBitmap(pickedBitmap);
					// 保存图片地址
					replyForm.setImagePath(replyForm.getCameraPath());
				}
			} else {
				// A cancelled shot clears the camera path just like a failed decode does.
				replyForm.setCameraPath("");
			}
		}
	}

	/**
	 * Order matters: the intent extras must be read before initViews and bindTopicData use
	 * discussionModel, and the views must exist before the first reply page can be shown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discussioncontent_activity);

		readIntentExtras();

		initViews();

		bindTopicData();
		
		loadTopicMessages();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pixel memory of the last picked bitmap when the screen goes away.
		if (pickedBitmap != null) {
			pickedBitmap.recycle();
			pickedBitmap = null;
			System.gc();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed on ACTION_DOWN and routed to closeActivity; all other keys keep
		// their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				closeActivity();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
