/*
 * Lets a signed-in user compose a topic with a title, body, group and optional image and send it
 * to the server. The group comes from the launching intent or from a result with request code 29.
 * The image comes from a gallery result (code 2) or a camera result (code 3), and its path is kept
 * in the TopicInputLayout as its table id. Validation, image upload and topic submission are
 * package-visible methods. Both network requests report to the one shared callback, which tells
 * them apart by action 4 for the image and 10 for the topic.
 */
package com.dalralio.undergraduate.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.BitmapUtils;
import com.dalralio.undergraduate.city.ImageFileUtil;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.TopBarView;
import com.dalralio.undergraduate.widget.TopicInputLayout;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 发布话题
 */
public class PostTopicActivity extends BaseActivity {
	TopBarView topBar;
	TopicInputLayout inputLayout;

	private EditText contentInput, titleInput;
	private TextView groupSelectView;
	/**
	 * onCreate overwrites the group values with intent extras, so groupId and groupName are null
	 * when the launcher passes none.
	 */
	private String groupId = "", groupName = "", content = "", title = "";
	/**
	 * Holds the decoded preview. onDestroy recycles it and clears the field.
	 */
	public Bitmap topicImage;
	/**
	 * The trailing slash lets uploadImage append a timestamped file name directly.
	 */
	private String imageDir = DisplayHelper.imageCacheDir
			+ "/";
	String imagePath = "";
	private View.OnClickListener clickListener = new PostTopicClickListener(this);
	private ResponseCallback callback = new PostTopicResponseListener(this);

	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle(this.getString(R.string.publish_topic_string));
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_right().setVisibility(View.VISIBLE);
		topBar.getIv_right().setImageResource(R.drawable.upload);
		topBar.getIv_left().setOnClickListener(clickListener);
		topBar.getIv_right().setOnClickListener(clickListener);

		titleInput = (EditText) findViewById(R.id.ed_title);
		contentInput = (EditText) findViewById(R.id.ed_msg);
		inputLayout = (TopicInputLayout) findViewById(R.id.topicinput);
		inputLayout.setTitleEdit(titleInput);
		inputLayout.setContentEdit(contentInput);
		groupSelectView = inputLayout.getViewSelectTable();
		groupSelectView.setVisibility(View.VISIBLE);
		groupSelectView.setText("选择圈子");
		groupSelectView.setOnClickListener(clickListener);

		// Pre-fills the label when the intent already named a group; otherwise the prompt text
		// stays.
		if (!StringUtil.isEmpty(groupId)) {
			groupSelectView.setText("圈子：" + groupName);
		} else
			groupSelectView.setText("选择圈子");
	}

	/**
	 * 检查输入
	 * 
	 * @return
	 */
	final boolean isInputValid() {
		// Checks run in a fixed order and only the first one that fails shows a toast: login, then
		// title, then content, then group. Title and content are trimmed and stored in the fields
		// that submitTopic sends, so this method must run before submitTopic.
		boolean result = false;
		title = titleInput.getText().toString().trim();
		content = contentInput.getText().toString().trim();
		if (!MyApplication.getInstance().isLoggedIn()) {
			ToastUtil.showToast(this, "请先登录");
		} else if (title.equals("")) {
			ToastUtil.showToast(this, getString(R.string.title_empty_string));
		} else if (content.equals("")) {
			ToastUtil
					.showToast(this, getString(R.string.topiccontent_empty_string));
		} else if (StringUtil.isEmpty(groupId)) {
			ToastUtil.showToast(this, "请选择圈子");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 提交话题
	 */
	final void submitTopic() {
		RequestParams params = new RequestParams();
		params.put("groupid", groupId);
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		params.put("label", "");
		params.put("topic_title", title);
		params.put("description", content);
		// The layout's table id holds the picked image path. With no path the topic is sent as
		// type 1; otherwise it is sent as type 2 with the image field.
		if (StringUtil.isEmpty(inputLayout.getTableId())) {
			params.put("type", 1);
		} else {
			params.put("type", 2);
			params.put("image", imagePath);
		}

		ApiClient.requestWithDialog(ApiClient.getUrl("topicadd"),
				10, params, callback, this);
	}

	/**
	 * 上传图片
	 */
	final void uploadImage() {
		// The table id is the gallery or camera path stored by onActivityResult.
		String filePath = inputLayout.getTableId();
		// mkdirs also creates any missing parent folders. Its result is not checked, so a failure
		// only shows up as the compressed file not existing.
		if (!new File(imageDir).exists()) {
			new File(imageDir).mkdirs();
		}
		// A millisecond timestamp gives each upload its own file name: imageDir, then the current
		// millis, then .jpg.
		String path = imageDir + System.currentTimeMillis() + ".jpg";
		File mFile = ImageFileUtil.compressImage(new File(path), filePath);
		if (mFile.exists()) {
			RequestParams params = new RequestParams();
			try {
				params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
				// Adding a File can throw FileNotFoundException. In that case the request is never
				// sent and only a stack trace is printed.
				params.put("userfile", mFile);
				params.put("type", "thumbs");
				ApiClient.requestWithDialog(ApiClient.getUrl("userImageAdd"),
						4, params, callback, this);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.showToast(this, "图片上传失败");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ToastUtil.log("PostTopic", "onActivityResult requestCode:" + requestCode
				+ "  resultCode:" + resultCode);
		if (requestCode == 29) {
			// Only result code 100 with data carries a chosen group. Any other result leaves the
			// current group untouched.
			if (resultCode == 100 && data != null) {
				groupId = data.getStringExtra("groupid");
				groupName = data.getStringExtra("groupname");
				if (!StringUtil.isEmpty(groupId)) {
					groupSelectView.setText("圈子：" + groupName);
				} else
					groupSelectView.setText("选择圈子");
			}
		} else if (requestCode == 2) { // 从相册选择照片完成
			if (resultCode == Activity.RESULT_OK && data != null) {
				Uri pickedImage = data.getData();
				// Asks the media provider for the file-system path column of the picked item.
				String[] filePath = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(pickedImage, filePath, null,
						null, null);
				// No path when the provider has no such row or column.
				String imagePath = null;
				if (cursor != null) {
					// The column index is checked because a provider may not expose that column;
					// in that case imagePath stays null.
					if (cursor.moveToFirst() && cursor.getColumnIndex(filePath[0]) >= 0) {
						imagePath = cursor.getString(cursor
								.getColumnIndex(filePath[0]));
					}
					cursor.close();
				}
				// Decodes a preview sized to 110 dp converted to pixels. If decoding returns null,
				// the layout keeps its previous image and table id.
				topicImage = BitmapUtils.decodeFile(imagePath,
						ToastUtil.dipToPx(this, 110f));
				if (topicImage != null) {
					ToastUtil.log("PostTopic", "requestCode_to_selectphoto Path = "
							+ imagePath);
					inputLayout.setInputImage(topicImage);
					inputLayout.setTableId(imagePath);
				}
			}

		} else if (requestCode == 3) { // 从相机选择完成
			if (resultCode == Activity.RESULT_OK) {
				int wh = ToastUtil.dipToPx(this, 110f);
				// The camera result is read from the path the layout already holds, so that same
				// path is decoded and then stored as the table id.
				topicImage = BitmapUtils.decodeFile(inputLayout.getImagePath(), wh);
				if (topicImage != null) {
					ToastUtil.log("PostTopic", "requestCode_to_camera Path = "
							+ inputLayout.getImagePath());
					ToastUtil.log("PostTopic", "requestCode_to_camera imgBitmap.w = "
							+ topicImage.getWidth());
					inputLayout.setInputImage(topicImage);
					inputLayout.setTableId(inputLayout.getImagePath());
				}

			}
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.uesrposttopic_activity);
		groupId = getIntent().getStringExtra("groupsId");
		groupName = getIntent().getStringExtra("groupname");
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the preview's pixel memory, and nulling the field keeps later code from
		// touching a recycled bitmap.
		if (topicImage != null) {
			topicImage.recycle();
			topicImage = null;
			System.gc();
		}

	}
}
