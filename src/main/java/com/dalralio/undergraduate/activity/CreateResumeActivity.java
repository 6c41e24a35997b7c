/*
 * Lets the user build a new resume or edit an existing one. It collects up to five photos, a work
 * type, wanted positions, a city, skills, a self-evaluation and lists of work and education
 * experience, then sends them to the server. Editing starts when the launching intent carries a
 * Resume, which fillResumeData copies into the views and lists. Saving runs a chain of requests
 * one at a time: each ApiClient.request call reports back through onSuccess or onError with its
 * action code, and onSuccess starts the next step. Local photos go first under imgGroupId, then
 * the resume is created (action 33) or updated (action 63), and only a new resume goes on to add
 * each work experience (64) and education experience (65).
 */
package com.dalralio.undergraduate.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.EducationAdapter;
import com.dalralio.undergraduate.adapter.WorkEducationAdapter;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.BitmapUtils;
import com.dalralio.undergraduate.city.DateUtil;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.EducationExperience;
import com.dalralio.undergraduate.model.Resume;
import com.dalralio.undergraduate.model.UserInfo;
import com.dalralio.undergraduate.model.WorkExperience;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.BottomPopupWindow;
import com.dalralio.undergraduate.widget.MyListView;
import com.dalralio.undergraduate.widget.TopBarView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建简历
 */
public class CreateResumeActivity extends BaseActivity implements
		ResponseCallback {
	/**
	 * Copied into maxImageCount, which addImageView and the delete handler compare with the
	 * imgsLayout child count minus one, since that layout also holds the add control.
	 */
	final static int MAX_IMAGE_COUNT = 5;// 允许上传的最大图片数
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. That method treats
	 * 100 as success for the child screens, but RESULT_OK for the gallery and camera requests.
	 */
	final static int REQUEST_CODE_GET_CITY = 11;// 城市搜索列表
	final static int REQUEST_CODE_GET_PHOTO = 2;// 从相册获取图片
	final static int REQUEST_CODE_TAKE_PHOTO = 3;// 拍照
	final static int REQUEST_CODE_GET_PLATFORM = 20;// 熟悉的平台
	final static int REQUEST_CODE_GET_POSITION = 25;// 期望的位置
	final static int REQUEST_CODE_GET_EVALUATION = 26;// 个人评价
	final static int REQUEST_CODE_ADD_WORK_EXPERIENCE = 21;// 添加工作经验
	final static int REQUEST_CODE_ADD_EDUCATION_EXPERIENCE = 23;// 添加教育经验
	final static int REQUEST_CODE_EDIT_WORK_EXPERIENCE = 22;// 修改工作经验
	final static int REQUEST_CODE_EDIT_EDUCATION_EXPERIENCE = 24;// 修改教育经验
	/**
	 * Folder for the camera output files and for the re-encoded copies that uploadNextImage writes
	 * before each upload.
	 */
	private final String imgDirectory = DisplayHelper.externalStorageRoot + "/"
			+ "UndergraduateSyb";
	private String photoFileName = "";
	private String cityName;
	/**
	 * Values of the imgtype key in imgUrlList entries. Local images are files on the device that
	 * still have to be uploaded; remote ones already belong to the saved resume's group and are
	 * only shown.
	 */
	private final String imgTypeLocal = "1";
	private final String imgTypeRemote = "2";
	/**
	 * Supplies the uid for every request; onCreate reads it from MyApplication.
	 */
	private UserInfo userInfo = null;

	/**
	 * Raw lists of WorkExperience and EducationExperience objects. The adapters are built over
	 * these same list objects, so changing a list and then calling notifyDataSetChanged updates
	 * the screen.
	 */
	List workExperienceList = new ArrayList();
	List educationExperienceList = new ArrayList();
	TopBarView topBar;
	ImageView addImageView;
	LinearLayout imgsLayout;
	private RelativeLayout workPropertyLayout, expectedPositionLayout,
			cityLayout, familiarPlatformLayout, evaluationLayout,
			workExperienceLayout, educationExperienceLayout;
	TextView tvWorkProperty;
	private TextView tvExpectedPosition, tvCity, tvFamiliarPlatform;
	TextView evaluationView;
	private LinearLayout workExperienceLayout2, workExperienceLayout3,
			educationExperienceLayout2, educationExperienceLayout3;
	MyListView workExperienceListView, educationExperienceListView;
	private WorkEducationAdapter workExperienceAdapter;
	private EducationAdapter educationExperienceAdapter;

	/**
	 * Group key sent with each image upload and with the create or update request, which ties the
	 * photos to the resume. When generated it is twelve digits from the yyMMddHHmmss clock format
	 * plus one random digit 0 to 9, 13 characters in all.
	 */
	private String imgGroupId = "";// 图片的所属组

	/**
	 * Selected skills and positions, sent to the server comma-joined through joinList. The
	 * builders are only scratch space for the '、'-joined display text and are emptied after each
	 * use.
	 */
	ArrayList skillList = new ArrayList();
	private StringBuilder skillBuilder = new StringBuilder();
	ArrayList positionList = new ArrayList();
	private StringBuilder positionBuilder = new StringBuilder();

	private BottomPopupWindow workPropertyPopup;
	private BottomPopupWindow photoPopup;
	private BottomPopupWindow deleteImagePopup;

	/**
	 * Taken from the loaded Resume in edit mode, or from the create response; the experience
	 * requests send it so each entry attaches to that resume.
	 */
	String resumeId = "";
	/**
	 * Index of the list entry handed to an edit screen. onActivityResult removes or replaces the
	 * entry at this index, so the index must still point to that entry when the result arrives.
	 */
	int workExperiencePosition, educationExperiencePosition;// 修改经历时的位置
	/**
	 * Target file for the camera, chosen anew by showPhotoPopup; onActivityResult reads the path
	 * from here, not from the result intent.
	 */
	Uri photoUri;
	private int editMode = 0;// 编辑模式 0新建 1修改模式
	private Resume resumeModel = null;
	
	/**
	 * One Map per shown photo with keys fileid, imgstr and imgtype, kept in the same order as the
	 * photo views in imgsLayout so that one index can remove both.
	 */
	List imgUrlList = new ArrayList();// 存储图片地址
	
	private AdapterView.OnItemClickListener itemClickListener = new CreateResumeItemClickListener(this);
	private View.OnClickListener clickListener =new CreateResumeClickListener(this);
	private View.OnLongClickListener longClickListener =new CreateResumeLongClickListener(this);
	/**
	 * -1 means no delete is waiting for its reply; deleteImage sets it and the action 68 reply
	 * reads it.
	 */
	private int deleteImageIndex = -1;// 删除图片索引
	/**
	 * Position in imgUrlList of the next image to examine. uploadNextImage advances it before each
	 * request, so the next success picks up the following entry.
	 */
	private int uploadImageIndex = 0;// 图片上传索引
	/**
	 * Positions of the next work and education entries to send; each add method advances its
	 * counter right after it issues the request.
	 */
	private int workUploadIndex = 0;// 工作经历上传索引
	private int educationUploadIndex = 0;// 教育经历上传索引
	int maxImageCount = CreateResumeActivity.MAX_IMAGE_COUNT;

	/**
	 * Joins with commas for the request body, with no trailing comma: ["a","b","c"] gives "a,b,c",
	 * one item gives that item alone, and an empty list gives an empty string.
	 */
	private String joinList(ArrayList list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i < list.size() - 1) {
				sb.append((String) list.get(i) + ",");
			} else {
				sb.append((String) list.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * Builds a new confirm popup on each call, reusing the logout layout with its text changed.
	 * The confirm listener receives the long-pressed view and cancel closes the popup; like the
	 * other popups it is anchored to the top bar's left icon.
	 */
	void showDeleteImagePopup(final View view) {
		LinearLayout popupView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.popup_outlogin, null);
		TextView txInfo = (TextView) popupView.findViewById(R.id.tv_outlogin);
		txInfo.setText("删除此图片");
		TextView txCancel = (TextView) popupView.findViewById(R.id.tv_cancel);

		txInfo.setOnClickListener(new ImageDeleteClickListener(this, view));
		txCancel.setOnClickListener(new CreateResumeCloseListener(this));

		deleteImagePopup = new BottomPopupWindow(this, topBar.getIv_left(),
				popupView);
		deleteImagePopup.showPopup();
	}

	/**
	 * Sends one image file as the multipart field userfile, with type thumbs, under the current
	 * group id. Action 4 routes the reply to onSuccess, which continues with uploadNextImage. If
	 * the file cannot be attached, the exception is printed and the request is still sent.
	 */
	private void uploadImage(File file) {
		ToastUtil.log("AA:UserImageAdd_num", "imggrpid:" + imgGroupId);
		RequestParams params = new RequestParams();
		params.put("uid", userInfo.getUid());
		try {
			params.put("userfile", file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		params.put("type", "thumbs");
		params.put("imggrpid", imgGroupId);

		String url = ApiClient.getUrl("userImageAdd");
		ApiClient.request(url, 4, params, this);
	}

	/**
	 * Edit-mode counterpart of createResume: it sends the same fields plus resumeid, with the
	 * group id passed in. Positions and skills go comma-joined from the lists, not as the '、'
	 * display text. No experiences are sent on this path; they are only sent after a create.
	 */
	private void updateResume(String urlId) {
		RequestParams params = new RequestParams();
		params.put("uid", userInfo.getUid());
		params.put("resumeid", resumeModel.getId());
		params.put("exp_work", tvWorkProperty.getText().toString());
		params.put("exp_position", joinList(positionList));
		params.put("exp_city", tvCity.getText().toString());
		params.put("skills", joinList(skillList));
		params.put("description", evaluationView.getText().toString());
		params.put("imggrpid", urlId);

		String url = ApiClient.getUrl("updateResume");
		ApiClient.request(url, 63, params, this);
	}

	/**
	 * Creates a square thumbnail sized from work_item_img_wh and inserts it just before the last
	 * child of imgsLayout, so the add control stays at the end. The view's tag holds the path or
	 * URL, and a long press goes to the shared long-click listener. A local path is decoded to fit
	 * that size and is also recorded in imgUrlList; if decoding fails, nothing is added. A remote
	 * image is loaded through ImageLoader and is not recorded here, because initImageGroup records
	 * it first.
	 */
	private void addImageView(String url, String imgType, String fileId) {
		int imgsize = getResources().getDimensionPixelOffset(
				R.dimen.work_item_img_wh);
		ImageView view = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgsize,
				imgsize);
		lp.setMargins(0, 0, ToastUtil.dipToPx(this, 7.0F), 0);
		view.setLayoutParams(lp);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setTag(url);
		view.setOnLongClickListener(longClickListener);

		if (imgType.equals(imgTypeLocal)) {
			Bitmap bitmap = BitmapUtils.decodeFile(url, imgsize);
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
				Map imgItem = new HashMap();
				imgItem.put("fileid", "");
				imgItem.put("imgstr", url);
				imgItem.put("imgtype", imgType);
				imgUrlList.add(imgItem);
				imgsLayout.addView(view, imgsLayout.getChildCount() - 1);
			}
		} else if (imgType.equals(imgTypeRemote)) {
			String imgurl = ImageUtil.getImageUrl(url, imgsize, imgsize, 2);
			ImageLoader.getInstance().displayImage(imgurl, view,
					ImageUtil.getDisplayOptions(R.drawable.loading_03));
			imgsLayout.addView(view, imgsLayout.getChildCount() - 1);
		}
		// With five allowed, the layout reaches six children once five photos sit before the add
		// control, and at that point the add control is hidden.
		if (imgsLayout.getChildCount() >= maxImageCount + 1) {
			addImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies a loaded resume into the screen. initImageGroup runs first so that the group id and
	 * the existing photos are set up before anything else. Positions and skills are appended to
	 * their lists and shown joined by '、', so ["A","B"] shows as "A、B".
	 */
	private void fillResumeData() {
		initImageGroup();
		tvWorkProperty.setText(resumeModel.getWorkProperty());
		tvCity.setText(resumeModel.getCity());
		evaluationView.setText(resumeModel.getEvaluation());

		positionList.addAll(resumeModel.getPositions());
		for (int i = 0; i < positionList.size(); i++) {
			if (i < positionList.size() - 1) {
				positionBuilder.append((String) positionList.get(i)
						+ "、");
			} else {
				positionBuilder.append((String) positionList.get(i));
			}
		}
		tvExpectedPosition.setText(positionBuilder.toString());
		// Cleared so the shared builder starts empty when onActivityResult builds the next display
		// text.
		positionBuilder.delete(0, positionBuilder.length());

		skillList.addAll(resumeModel.getSkills());
		for (int i = 0; i < skillList.size(); i++) {
			if (i < skillList.size() - 1) {
				skillBuilder.append((String) skillList.get(i)
						+ "、");
			} else {
				skillBuilder.append((String) skillList.get(i));
			}
		}
		tvFamiliarPlatform.setText(skillBuilder.toString());
		skillBuilder.delete(0, skillBuilder.length());

		// Swaps the empty placeholder row for the list layout only when there is at least one
		// entry.
		if (resumeModel.getWorkExperiences() != null
				&& resumeModel.getWorkExperiences().size() > 0) {
			workExperienceList.addAll(resumeModel.getWorkExperiences());
			workExperienceAdapter.notifyDataSetChanged();
			if (workExperienceList != null && workExperienceList.size() > 0) {
				workExperienceLayout.setVisibility(View.GONE);
				workExperienceLayout2.setVisibility(View.VISIBLE);
			}

		}
		if (resumeModel.getEducationExperiences() != null
				&& resumeModel.getEducationExperiences().size() > 0) {
			educationExperienceList.addAll(resumeModel
					.getEducationExperiences());
			educationExperienceAdapter.notifyDataSetChanged();
			if (educationExperienceList != null
					&& educationExperienceList.size() > 0) {
				educationExperienceLayout.setVisibility(View.GONE);
				educationExperienceLayout2.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Asks the server to mark a file as deleted. The index is stored because the reply (action 68)
	 * arrives later, and only then are the entry at that index in imgUrlList and the view at the
	 * same position in imgsLayout removed.
	 */
	final void deleteImage(String fileId, int imgIndex) {
		deleteImageIndex = imgIndex;
		LoadingDialog.show(this, getString(R.string.wait));
		RequestParams params = new RequestParams();
		params.put("fileid", fileId);
		params.put("is_delete", "1");
		String url = ApiClient.getUrl("updateImage");
		ApiClient.request(url, 68, params, this);
	}

	/**
	 * With no saved group id, a new one is generated. With one, each saved URL is paired with the
	 * file id at the same index, up to the shorter list, so 3 URLs and 2 ids give 2 photos. Each
	 * pair is recorded as remote before its view is added, which keeps imgUrlList and imgsLayout
	 * in step.
	 */
	private void initImageGroup() {
		String savedGroupId = resumeModel.getImgGroupId();
		if (StringUtil.isEmpty(savedGroupId)) {
			Random random = new Random();
			this.imgGroupId = DateUtil.getCurrentTime("yyMMddHHmmss")
					+ random.nextInt(10);
		} else {
			imgGroupId = savedGroupId;
			List urlList = resumeModel.getImgUrls();
			List fileIdList = resumeModel.getFileIds();
			if (!StringUtil.isEmpty(resumeModel.getImgGroupId())
					&& fileIdList != null && urlList != null) {
				String url;
				String fileId;
				int size = Math.min(urlList.size(), fileIdList.size());
				for (int i = 0; i < size; i++) {
					url = (String) urlList.get(i);
					fileId = (String) fileIdList.get(i);

					Map imgItem = new HashMap();
					imgItem.put("fileid", fileId);
					imgItem.put("imgstr", url);
					imgItem.put("imgtype", imgTypeRemote);
					imgUrlList.add(imgItem);

					addImageView(url, imgTypeRemote, fileId);
				}
			}
		}
	}

	/**
	 * Looks up the views and wires them to the three shared listener objects. It must run before
	 * fillResumeData, which uses the adapters and text views set up here.
	 */
	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle(getString(R.string.editor_resume));
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(clickListener);
		topBar.getTv_right().setVisibility(View.VISIBLE);
		topBar.getTv_right().setText("保存");
		topBar.setRightTxtVListener(clickListener);

		imgsLayout = (LinearLayout) findViewById(R.id.imgs_layout);
		addImageView = (ImageView) findViewById(R.id.iv_add);
		addImageView.setOnClickListener(clickListener);

		workPropertyLayout = (RelativeLayout) findViewById(R.id.work_property_layout);
		expectedPositionLayout = (RelativeLayout) findViewById(R.id.expected_position_layout);
		cityLayout = (RelativeLayout) findViewById(R.id.city_layout);
		familiarPlatformLayout = (RelativeLayout) findViewById(R.id.familiar_platform_layout);
		evaluationLayout = (RelativeLayout) findViewById(R.id.evaluation_layout);
		workExperienceLayout = (RelativeLayout) findViewById(R.id.work_experience_layout);
		educationExperienceLayout = (RelativeLayout) findViewById(R.id.education_experience_layout);

		workPropertyLayout.setOnClickListener(clickListener);
		expectedPositionLayout.setOnClickListener(clickListener);
		cityLayout.setOnClickListener(clickListener);
		familiarPlatformLayout.setOnClickListener(clickListener);
		evaluationLayout.setOnClickListener(clickListener);
		workExperienceLayout.setOnClickListener(clickListener);
		educationExperienceLayout.setOnClickListener(clickListener);

		tvWorkProperty = (TextView) findViewById(R.id.tv_work_property);
		tvExpectedPosition = (TextView) findViewById(R.id.tv_expected_position);
		tvCity = (TextView) findViewById(R.id.tv_city);
		tvFamiliarPlatform = (TextView) findViewById(R.id.tv_familiar_platform);
		evaluationView = (TextView) findViewById(R.id.tv_evaluation);
		workExperienceLayout2 = (LinearLayout) findViewById(R.id.work_experience_layout2);
		workExperienceLayout3 = (LinearLayout) findViewById(R.id.work_experience_layout3);
		workExperienceLayout3.setOnClickListener(clickListener);

		workExperienceListView = (MyListView) findViewById(R.id.work_experience_listview);
		workExperienceListView.setOnItemClickListener(itemClickListener);
		workExperienceAdapter = new WorkEducationAdapter(this,
				workExperienceList);
		workExperienceListView.setAdapter(workExperienceAdapter);

		educationExperienceLayout2 = (LinearLayout) findViewById(R.id.education_experience_layout2);
		educationExperienceLayout3 = (LinearLayout) findViewById(R.id.education_experience_layout3);
		educationExperienceLayout3.setOnClickListener(clickListener);

		educationExperienceListView = (MyListView) findViewById(R.id.education_experience_listview);
		educationExperienceListView.setOnItemClickListener(itemClickListener);
		educationExperienceAdapter = new EducationAdapter(this,
				educationExperienceList);
		educationExperienceListView.setAdapter(educationExperienceAdapter);
	}

	/**
	 * Inflates the four work-type choices on the first call and reuses the same popup afterwards.
	 * Each choice reports to the shared clickListener.
	 */
	final void showWorkPropertyPopup() {
		if (workPropertyPopup == null) {
			LinearLayout popupView = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.popup_work_property, null);
			TextView quanzhi = (TextView) popupView
					.findViewById(R.id.tv_quanzhi);
			TextView shixi = (TextView) popupView.findViewById(R.id.tv_shixi);
			TextView jianzhi = (TextView) popupView
					.findViewById(R.id.tv_jianzhi);
			TextView buxian = (TextView) popupView.findViewById(R.id.tv_buxian);

			quanzhi.setOnClickListener(clickListener);
			shixi.setOnClickListener(clickListener);
			jianzhi.setOnClickListener(clickListener);
			buxian.setOnClickListener(clickListener);

			workPropertyPopup = new BottomPopupWindow(this, topBar.getIv_left(),
					popupView);
		}
		workPropertyPopup.showPopup();
	}

	final void dismissWorkPropertyPopup() {
		if (workPropertyPopup != null) {
			workPropertyPopup.dismiss();
		}
	}

	/**
	 * Picks a new camera file name on every call, before the popup shows, so each capture gets its
	 * own file in imgDirectory. The name uses MMddHHmmss, so two captures in the same second get
	 * the same name. The popup itself is built once and reused.
	 */
	final void showPhotoPopup() {
		photoFileName = "publish_select"
				+ DateUtil.getCurrentTime("MMddHHmmss") + ".jpg";
		photoUri = Uri.parse("file://" + imgDirectory + "/" + photoFileName);

		if (photoPopup == null) {
			LinearLayout popupView = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.popup_photo, null);
			TextView toCamera = (TextView) popupView
					.findViewById(R.id.tv_toCamera);
			TextView toPhoto = (TextView) popupView
					.findViewById(R.id.tv_toPhoto);
			TextView cancel = (TextView) popupView
					.findViewById(R.id.tv_cancel);

			toCamera.setOnClickListener(clickListener);
			toPhoto.setOnClickListener(clickListener);
			cancel.setOnClickListener(clickListener);

			photoPopup = new BottomPopupWindow(this, topBar.getIv_left(),
					popupView);
		}
		photoPopup.showPopup();
	}

	/**
	 * The gallery returns a content Uri; onActivityResult turns it into a file path that can be
	 * decoded.
	 */
	final void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, CreateResumeActivity.REQUEST_CODE_GET_PHOTO);
	}

	final void dismissPhotoPopup() {
		if (photoPopup != null) {
			photoPopup.dismiss();
		}
	}

	final void dismissDeleteImagePopup() {
		if (deleteImagePopup != null) {
			deleteImagePopup.dismiss();
		}
	}

	/**
	 * A new resume gets a fresh group id here, and the chain starts again from the first image and
	 * experience, so a save tried again after a failure sends them all under the new id. Edit mode
	 * keeps the id set by initImageGroup, so uploaded images join the existing group.
	 */
	final void submitResume() {
		if (editMode != 1) {
			Random random = new Random();
			this.imgGroupId = DateUtil.getCurrentTime("yyMMddHHmmss")
					+ random.nextInt(10);
			uploadImageIndex = 0;
			workUploadIndex = 0;
			educationUploadIndex = 0;
		}

		// At least one photo is needed. Remote photos count too, since the check counts every
		// imgUrlList entry.
		if (imgUrlList.size() > 0) {
			LoadingDialog.show(this, getString(R.string.wait));
			uploadNextImage();
		}else {
			ToastUtil.showToast(this, "请至少上传一张照片");
		}
	}

	/**
	 * Walks imgUrlList one entry per call. A local entry is decoded, written to a new file and
	 * uploaded; a remote entry is skipped by calling this method again at once. With [remote,
	 * local, local], entry 0 is skipped, entry 1 is sent with the index now 2, its success sends
	 * entry 2 with the index now 3, and that success finds 3 >= 3 and sends the resume.
	 */
	private void uploadNextImage() {
		ToastUtil.log("AA:", "imgUrlList.size()=" +imgUrlList.size());
		if (uploadImageIndex >= imgUrlList.size()) {
			ToastUtil.log("AA:", "图片上传完成");
			if (editMode == 1) {
				updateResume(imgGroupId);
			} else {
				createResume();
			}
		} else {
			Map map = (Map) imgUrlList.get(uploadImageIndex);
			String url = "";
			if (((String) map.get("imgtype")).equals(imgTypeLocal)) {
				url = (String) map.get("imgstr");
			}
			if (!StringUtil.isEmpty(url)) {
				Bitmap bitmap = BitmapUtils.decodeFile(url);
				String fileName = "publish_file"
						+ DateUtil.getCurrentTime("MMddHHmmss") + ".jpg";
				File file = BitmapUtils.saveBitmapToFile(bitmap, imgDirectory,
						fileName);
				// Advanced before the request so that the reply in onSuccess continues from the
				// following entry.
				uploadImageIndex++;
				uploadImage(file);
			} else {
				uploadImageIndex++;
				uploadNextImage();
			}

		}
	}

	/**
	 * Sends the resume fields under the current group id. The reply (action 33) must contain
	 * resumeid, which the experience requests need.
	 */
	private void createResume() {
		RequestParams params = new RequestParams();
		params.put("uid", userInfo.getUid());
		params.put("exp_work", tvWorkProperty.getText().toString());
		params.put("exp_position", joinList(positionList));
		params.put("exp_city", tvCity.getText().toString());
		params.put("skills", joinList(skillList));
		params.put("description", evaluationView.getText().toString());

		params.put("imggrpid", imgGroupId);
		String url = ApiClient.getUrl("CreateResume");
		ApiClient.request(url, 33, params, this);
	}

	/**
	 * Sends the work entry at workUploadIndex, reading each field from that entry. Its reply
	 * (action 64) calls this method again until the index passes the end, and then the education
	 * entries follow. An empty list goes straight to education.
	 */
	private void addNextWorkExperience() {
		if (workUploadIndex >= workExperienceList.size()) {
			addNextEducationExperience();
		} else {
			RequestParams params = new RequestParams();
			params.put("uid", userInfo.getUid());
			params.put("resumeid", resumeId);
			params.put("position",
					((WorkExperience) workExperienceList.get(workUploadIndex))
							.getPosition());
			params.put("company",
					((WorkExperience) workExperienceList.get(workUploadIndex))
							.getCompany());
			params.put(
					"department",
					((WorkExperience) workExperienceList.get(workUploadIndex))
							.getDepartment());
			params.put(
					"supervisor",
					((WorkExperience) workExperienceList.get(workUploadIndex))
							.getSupervisor());
			params.put(
					"sup_contact",
					((WorkExperience) workExperienceList.get(workUploadIndex))
							.getSupContact());
			params.put(
					"description",
					((WorkExperience) workExperienceList.get(workUploadIndex))
							.getDescription());

			params.put(
					"starttime",
					((WorkExperience) workExperienceList.get(workUploadIndex))
							.getStartTime());
			params.put(
					"endtime",
					((WorkExperience) workExperienceList.get(workUploadIndex))
							.getEndTime());

			String url = ApiClient.getUrl("addWorkExperience");
			ApiClient.request(url, 64, params,
					this);
			workUploadIndex++;
		}
	}

	/**
	 * Same pattern for education entries (action 65). Passing the end is the success exit of the
	 * create chain: it reports success, hides the loading dialog and closes the screen with result
	 * 100.
	 */
	private void addNextEducationExperience() {
		if (educationUploadIndex >= educationExperienceList.size()) {
			ToastUtil.log("", "创建成功");
			ToastUtil.showToast(this, "创建成功");
			LoadingDialog.dismiss();
			finishWithResult();
		} else {
			RequestParams params = new RequestParams();
			params.put("uid", userInfo.getUid());
			params.put("resumeid", resumeId);
			params.put(
					"school",
					((EducationExperience) educationExperienceList
							.get(educationUploadIndex)).getSchool());
			params.put(
					"profession",
					((EducationExperience) educationExperienceList
							.get(educationUploadIndex)).getProfession());

			params.put("starttime",
					((EducationExperience) educationExperienceList
							.get(educationUploadIndex)).getStartTime());
			params.put("endtime",
					((EducationExperience) educationExperienceList
							.get(educationUploadIndex)).getEndTime());
			params.put("qualification",
					((EducationExperience) educationExperienceList
							.get(educationUploadIndex)).getQualification());

			String url = ApiClient.getUrl("addEducationExperience");
			ApiClient.request(url, 65,
					params, this);
			educationUploadIndex++;
		}
	}

	/**
	 * Result 100 is set on each path that ends a save after the resume request, whether the update
	 * or an education entry succeeded or failed; then the screen closes.
	 */
	private void finishWithResult() {
		this.setResult(100);
		closeActivity();
	}

	/**
	 * EXTRA_OUTPUT makes the camera write the full picture to photoUri, so the result handler
	 * reads that path rather than the returned intent.
	 */
	public void takePhoto(Uri photoUri) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent,
				CreateResumeActivity.REQUEST_CODE_TAKE_PHOTO);
	}

	@Override
	public void onError(Exception e, int action) {
		// Any failure stops the chain where it is. The counters keep their positions until the
		// next save: a new resume starts them again, an edit goes on from the next image.
		LoadingDialog.dismiss();
		if (e instanceof NetworkException) {
			ToastUtil.showToast(this, getString(R.string.not_network));
		} else {
			ToastUtil.showToast(this, getString(R.string.link_fall));
		}
	}

	/**
	 * Dispatches on the action code that was passed to ApiClient.request. A success moves the save
	 * chain forward, and most failures end it with a toast. The exceptions are a failed work
	 * entry, which skips the remaining work entries and goes on to education, and a failed
	 * education entry or update, which still closes the screen.
	 */
	@Override
	public void onSuccess(String response, int action) {
		if (action == 4) {
			ToastUtil.log("AA:UserImageAdd_num", "reponse:" + response);
			// The upload reply is checked against the plain text FAIL rather than parsed with
			// ApiResponseParser.
			if (!response.equalsIgnoreCase("FAIL")) {
				uploadNextImage();
			} else {
				ToastUtil.showToast(this, "上传图片失败");
				LoadingDialog.dismiss();
			}
		} else if (action == 33) {
			ToastUtil.log("AA:CreateResume_num", "reponse:" + response);
			if (ApiResponseParser.parseResult(response).isSuccess()) {
				JSONObject object;
				try {
					object = new JSONObject(response);
					// The experience requests read resumeId, so it must be set before
					// addNextWorkExperience is called.
					resumeId = object.optString("resumeid");
					addNextWorkExperience();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.showToast(this, "创建失败");
				LoadingDialog.dismiss();
			}
		} else if (action == 64) {
			if (ApiResponseParser.parseResult(response).isSuccess()) {
				addNextWorkExperience();
			} else {
				ToastUtil.showToast(this, "添加工作经历失败");
				addNextEducationExperience();
			}
		} else if (action == 65) {
			if (ApiResponseParser.parseResult(response).isSuccess()) {
				addNextEducationExperience();
			} else {
				ToastUtil.showToast(this, "添加教育经历失败");
				LoadingDialog.dismiss();
				finishWithResult();
			}
		} else if (action == 63) {
			// The update reply is compared with the plain text SUCCESS after trimming.
			if (response.trim().equals("SUCCESS")) {
				ToastUtil.showToast(this, "修改成功");
				finishWithResult();
			} else {
				ToastUtil.showToast(this, "修改失败");
				finishWithResult();
			}
		} else if (action == 68) {
			LoadingDialog.dismiss();
			ToastUtil.log("UpdateImage_num", "reponse:" + response);
			if (ApiResponseParser.parseResult(response).isSuccess()) {
				ToastUtil.showToast(this, "删除成功");
				// Skips the removal when the stored index no longer fits the list. The view at the
				// same index in imgsLayout is the matching one, because both are kept in the same
				// order.
				if (deleteImageIndex != -1
						&& deleteImageIndex < imgUrlList.size()) {
					imgUrlList.remove(deleteImageIndex);
					imgsLayout.removeViewAt(deleteImageIndex);
					// Shows the add control again once fewer than maxImageCount photos remain.
					if (imgsLayout.getChildCount() < maxImageCount + 1) {
						addImageView.setVisibility(View.VISIBLE);
					}
				}
			} else {
				ToastUtil.showToast(this, "删除失败");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ToastUtil.log("PublishGoods", "resultCode=" + resultCode
				+ "  requestCode=" + requestCode);
		if (requestCode == CreateResumeActivity.REQUEST_CODE_GET_CITY) {
			if (resultCode == 100) {
				cityName = data.getStringExtra("cityName");
				tvCity.setText(cityName);
			}
		} else if (requestCode == CreateResumeActivity.REQUEST_CODE_GET_EVALUATION) {
			if (resultCode == 100) {
				String text = data.getStringExtra("evaluation");
				evaluationView.setText(text);
			}
		} else if (requestCode == CreateResumeActivity.REQUEST_CODE_GET_POSITION) {
			if (resultCode == 100) {
				// The returned list replaces the old one, so it must hold the whole new selection,
				// not only additions.
				positionList = data.getStringArrayListExtra("positionArrList");
				if (positionList != null) {
					for (int i = 0; i < positionList.size(); i++) {
						if (i < positionList.size() - 1) {
							positionBuilder.append((String) positionList.get(i)
									+ "、");
						} else {
							positionBuilder.append((String) positionList.get(i));
						}
					}
					ToastUtil.log("",
							"expectedPosition_sb="
									+ positionBuilder.toString());
					tvExpectedPosition.setText(positionBuilder.toString());
					positionBuilder.delete(0, positionBuilder.length());
				}

			}

		} else if (requestCode == CreateResumeActivity.REQUEST_CODE_GET_PLATFORM) {
			if (resultCode == 100) {
				skillList = data.getStringArrayListExtra("platformList");
				if (skillList != null) {
					for (int i = 0; i < skillList.size(); i++) {
						if (i < skillList.size() - 1) {
							skillBuilder.append((String) skillList.get(i)
									+ "、");
						} else {
							skillBuilder.append((String) skillList.get(i));
						}
					}
					ToastUtil
							.log("", "platform_sb=" + skillBuilder.toString());
					tvFamiliarPlatform.setText(skillBuilder.toString());
					skillBuilder.delete(0, skillBuilder.length());
				}
			}
		} else if (requestCode == CreateResumeActivity.REQUEST_CODE_ADD_WORK_EXPERIENCE) {
			if (resultCode == 100) {
				WorkExperience workExperience = (WorkExperience) data
						.getSerializableExtra("workExperience");
				workExperienceList.add(workExperience);
				workExperienceAdapter.notifyDataSetChanged();
				if (workExperienceList != null
						&& workExperienceList.size() > 0) {
					workExperienceLayout.setVisibility(View.GONE);
					workExperienceLayout2.setVisibility(View.VISIBLE);
				}
			}
		} else if (requestCode == CreateResumeActivity.REQUEST_CODE_EDIT_WORK_EXPERIENCE) {
			if (resultCode == 100) {
				boolean isdelete = data.getBooleanExtra("isdelete", false);
				if (isdelete) {
					// In the edit case below, the remove-then-insert pair puts the edited entry
					// back at its old index, keeping the list order.
					workExperienceList.remove(workExperiencePosition);
					workExperienceAdapter.notifyDataSetChanged();
					if (workExperienceList.size() == 0) {
						workExperienceLayout.setVisibility(View.VISIBLE);
						workExperienceLayout2.setVisibility(View.GONE);
					}
				} else {
					WorkExperience workExperience = (WorkExperience) data
							.getSerializableExtra("workExperience");
					workExperienceList.remove(workExperiencePosition);
					workExperienceList
							.add(workExperiencePosition, workExperience);
					workExperienceAdapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == CreateResumeActivity.REQUEST_CODE_ADD_EDUCATION_EXPERIENCE) {
			if (resultCode == 100) {
				EducationExperience educationExperience = (EducationExperience) data
						.getSerializableExtra("educationExperience");
				educationExperienceList.add(educationExperience);
				educationExperienceAdapter.notifyDataSetChanged();
				if (educationExperienceList != null
						&& educationExperienceList.size() > 0) {
					educationExperienceLayout.setVisibility(View.GONE);
					educationExperienceLayout2.setVisibility(View.VISIBLE);
				}
			}
		} else if (requestCode == CreateResumeActivity.REQUEST_CODE_EDIT_EDUCATION_EXPERIENCE) {
			if (resultCode == 100) {
				boolean isdelete = data.getBooleanExtra("isdelete", false);
				if (isdelete) {
					educationExperienceList.remove(educationExperiencePosition);
					educationExperienceAdapter.notifyDataSetChanged();
					if (educationExperienceList.size() == 0) {
						educationExperienceLayout.setVisibility(View.VISIBLE);
						educationExperienceLayout2.setVisibility(View.GONE);
					}
				} else {
					EducationExperience educationExperience = (EducationExperience) data
							.getSerializableExtra("educationExperience");
					educationExperienceList
							.remove(educationExperiencePosition);
					educationExperienceList.add(educationExperiencePosition,
							educationExperience);
					educationExperienceAdapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == CreateResumeActivity.REQUEST_CODE_GET_PHOTO) {
			ToastUtil.log("PublishGoods", "resultCode=" + resultCode);
			if (resultCode == Activity.RESULT_OK) {
				// Asks the media provider for the DATA column, the file path, because addImageView
				// and uploadNextImage decode from a path.
				String[] proj = { MediaStore.Images.Media.DATA };
				Uri uri = data.getData();
				CursorLoader loader = new CursorLoader(this, uri, proj, null,
						null, null);
				Cursor actualimagecursor = loader.loadInBackground();
				// No path when the provider has no such row or column.
				String img_path = null;
				if (actualimagecursor != null) {
					if (actualimagecursor.moveToFirst() && actualimagecursor.getColumnIndex(proj[0]) >= 0) {
						img_path = actualimagecursor.getString(actualimagecursor
								.getColumnIndex(proj[0]));
					}
					actualimagecursor.close();
				}
				if (img_path != null && img_path.length() > 0) {
					addImageView(img_path, imgTypeLocal, "");
				}
			}
		} else if (requestCode == CreateResumeActivity.REQUEST_CODE_TAKE_PHOTO) {
			ToastUtil
					.log("PublishGoods", "拍照imageUri:" + photoUri);
			if (resultCode == Activity.RESULT_OK) {
				if (photoUri != null) {
					// The file Uri chosen in showPhotoPopup; its path is the file the camera
					// wrote.
					String img_path = photoUri.getPath();
					if (!StringUtil.isEmpty(img_path)) {
						addImageView(img_path, imgTypeLocal, "");
					}
				}
			}
		}
	}

	/**
	 * A Resume extra switches the screen to edit mode: its id becomes resumeId, editMode becomes 1
	 * and the fields are filled after initViews has run. Without that extra the screen starts
	 * empty and saving creates a new resume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ToastUtil.log("", "CreateResumeActivity----onCreate");
		setContentView(R.layout.create_resume);
		userInfo = MyApplication.getInstance().getUserInfo();
		if (userInfo == null) {
			this.closeActivity();
		}
		initViews();
		resumeModel = (Resume) getIntent().getSerializableExtra("resumeModel");
		if (resumeModel != null) {
			resumeId = resumeModel.getId();
			editMode = 1;
			fillResumeData();
		}
	}
}
