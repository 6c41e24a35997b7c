/*
 * A form for adding, editing or deleting one education entry of a resume: school, major, start and
 * end month, and qualification. onCreate takes the current user, an optional existing entry and
 * the resume id from the intent, and initViews fills the form from that entry when there is one.
 * Clicks, month picks and server responses go to listener objects built with this activity; they
 * call back into validateInput, the submit methods, the popup methods and the return methods.
 * Adding posts with code 65, while updating and deleting share the update endpoint and code 67.
 * returnResult and returnDeleted both report result code 100 and close the screen.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.DateWheelPicker;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.listener.DateSelectListener;
import com.dalralio.undergraduate.model.EducationExperience;
import com.dalralio.undergraduate.model.UserInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.BottomPopupWindow;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.Date;

public class EducationExperienceActivity extends BaseActivity {

	TopBarView topBar;

	private RelativeLayout startTimeLayout;
	private RelativeLayout endTimeLayout;
	private RelativeLayout educationLayout;

	private EditText schoolEdit;
	private EditText majorEdit;

	TextView startTimeView;
	TextView endTimeView;
	TextView educationView;

	private TextView postView;
	private TextView deleteView;

	private BottomPopupWindow educationPopup;

	DateWheelPicker startPicker;
	DateWheelPicker endPicker;

	String startTime, endTime;

	private UserInfo currentUser;
	EducationExperience experienceModel;
	String resumeId;

	Date startDate = null;
	Date endDate = null;

	boolean changed = false;

	/**
	 * Each helper holds this activity; the click listener is shared by the back icon, both time
	 * rows, the qualification row, post, delete and the five qualification choices.
	 */
	private View.OnClickListener clickListener = new EducationExperienceClickListener(this);
	private ResponseCallback responseCallback = new EducationExperienceCallback(this);
	private DateSelectListener startDateListener = new EducationStartDateListener(this);
	private DateSelectListener endDateListener = new EducationEndDateListener(this);

	/**
	 * Builds the returned entry from the text currently shown in the form, not from the stored
	 * model, so edits the user made are what the caller receives.
	 */
	final void returnResult(String eduId) {
		EducationExperience model = new EducationExperience();
		model.setEduId(eduId);
		model.setSchool(schoolEdit.getText().toString());
		model.setProfession(majorEdit.getText().toString());
		model.setStartTime(startTimeView.getText().toString());
		model.setEndTime(endTimeView.getText().toString());
		model.setQualification(educationView.getText().toString());

		Intent i = new Intent();
		i.putExtra("educationExperience", model);
		setResult(100, i);
		closeActivity();
	}
	/**
	 * Returns length consecutive numbers starting at startIndex, zero-padded below 10. For example,
	 * (3, 8) gives "08", "09", "10".
	 */
	private String[] buildNumberRange(int length,int startIndex){
		String[] range = new String[length];
		for(int i=0;i<range.length;i++){
			int value = startIndex+i;
			if(value<10){
				range[i]="0"+value;
			}else{
				range[i]=""+value;
			}
		}
		
		return range;
	}

	private void initViews(){
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle("教育经历");
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.setLeftImgVListener(clickListener);

		startTimeLayout = (RelativeLayout) findViewById(R.id.school_star_time_layout);
		endTimeLayout = (RelativeLayout) findViewById(R.id.school_end_time_layout);
		educationLayout = (RelativeLayout) findViewById(R.id.education_layout);

		startTimeLayout.setOnClickListener(clickListener);
		endTimeLayout.setOnClickListener(clickListener);
		educationLayout.setOnClickListener(clickListener);

		schoolEdit = (EditText) findViewById(R.id.school_name);
		majorEdit = (EditText) findViewById(R.id.professional_name);

		startTimeView = (TextView) findViewById(R.id.tv_star_time);
		endTimeView = (TextView) findViewById(R.id.tv_end_time);
		educationView = (TextView) findViewById(R.id.tv_education);

		postView = (TextView) findViewById(R.id.post);
		deleteView = (TextView) findViewById(R.id.delete);
		postView.setOnClickListener(clickListener);
		deleteView.setOnClickListener(clickListener);

		Date today = new Date();
		// Date.getYear counts from 1900, hence the added 1900.
		int curYear = today.getYear() + 1900;
		// Both pickers offer 35 years, from 34 years back up to the current year inclusive.
		startPicker = new DateWheelPicker(
				this,
				today,
				 startDateListener,
				buildNumberRange(35, curYear-34));
		// Only year and month are shown; the day wheel is hidden.
		startPicker.setDayVisibility(View.GONE);
		startPicker.setCyclic(true);
		endPicker = new DateWheelPicker(
				this,
				today,
				endDateListener,
				buildNumberRange(35, curYear-34));
		endPicker.setDayVisibility(View.GONE);
		endPicker.setCyclic(true);
		
		// An existing entry switches the screen to edit mode: its fields are copied in, the delete
		// button is shown and the title changes.
		if (experienceModel != null) {
			schoolEdit.setText(experienceModel.getSchool());
			majorEdit.setText(experienceModel.getProfession());
			startTimeView.setText(experienceModel.getStartTime());
			endTimeView.setText(experienceModel.getEndTime());
			educationView.setText(experienceModel.getQualification());
			deleteView.setVisibility(View.VISIBLE);
			topBar.setTitle("编辑教育经历");
		}
	}

	/**
	 * Checks the fields in on-screen order and toasts only the first empty one, so the user sees
	 * one message at a time.
	 */
	final boolean validateInput() {
		if (StringUtil.isEmpty(schoolEdit.getText().toString())) {
			ToastUtil.showToast(this, "学校名称不能为空");
			return false;
		}
		if (StringUtil.isEmpty(majorEdit.getText().toString())) {
			ToastUtil.showToast(this, "专业名称不能为空");
			return false;
		}
		if (StringUtil.isEmpty(startTimeView.getText().toString())) {
			ToastUtil.showToast(this, "入学时间不能为空");
			return false;
		}
		if (StringUtil.isEmpty(endTimeView.getText().toString())) {
			ToastUtil.showToast(this, "毕业时间不能为空");
			return false;
		}
		if (StringUtil.isEmpty(educationView.getText().toString())) {
			ToastUtil.showToast(this, "学历不能为空");
			return false;
		}
		return true;
	}

	/**
	 * Creates a new entry under resumeId from the form's current text.
	 */
	final void submitAdd() {
		RequestParams params = new RequestParams();
		params.put("uid", currentUser.getUid());
		params.put("resumeid", resumeId);
		params.put("school", schoolEdit.getText().toString());
		params.put("profession", majorEdit.getText().toString());
		params.put("starttime", startTimeView.getText().toString());
		params.put("endtime", endTimeView.getText().toString());
		params.put("qualification", educationView.getText().toString());

		ApiClient.request(ApiClient.getUrl("addEducationExperience"), 65, params,
				responseCallback);
	}

	/**
	 * Sends the same fields as submitAdd plus the existing entry's id as "eduid", to the update
	 * endpoint.
	 */
	final void submitUpdate() {
		RequestParams params = new RequestParams();
		params.put("uid", currentUser.getUid());
		params.put("resumeid", resumeId);
		params.put("eduid", experienceModel.getId());
		params.put("school", schoolEdit.getText().toString());
		params.put("profession", majorEdit.getText().toString());
		params.put("starttime", startTimeView.getText().toString());
		params.put("endtime", endTimeView.getText().toString());
		params.put("qualification",educationView.getText().toString());

		ApiClient.request(ApiClient.getUrl("updateEducationExperience"), 67, params,
				responseCallback);
	}

	/**
	 * Deletes through the update endpoint, sending only the ids and "is_delete" = "1"; it needs
	 * experienceModel, which exists only in edit mode.
	 */
	final void submitDelete() {
		RequestParams params = new RequestParams();
		params.put("uid", currentUser.getUid());
		params.put("resumeid", resumeId);
		params.put("eduid", experienceModel.getId());
		params.put("is_delete", "1");

		ApiClient.request(ApiClient.getUrl("updateEducationExperience"), 67, params,
				responseCallback);
	}

	/**
	 * Tells the caller only that the entry was deleted, with no entry data, under the same result
	 * code 100.
	 */
	final void returnDeleted() {
		Intent i = new Intent();
		i.putExtra("isdelete", true);
		setResult(100, i);
		closeActivity();
	}

	/**
	 * The qualification sheet is inflated once, with its five choices wired to the shared click
	 * listener, and then reused on later calls.
	 */
	final void showEducationPopup() {
		if (educationPopup == null) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.popup_education, null);
			TextView levelA = (TextView) layout.findViewById(R.id.gaozhong);
			TextView levelB = (TextView) layout.findViewById(R.id.dazhuan);
			TextView levelC = (TextView) layout.findViewById(R.id.benke);
			TextView levelD = (TextView) layout.findViewById(R.id.shuoshi);
			TextView levelE = (TextView) layout.findViewById(R.id.boshi);
			levelA.setOnClickListener(clickListener);
			levelB.setOnClickListener(clickListener);
			levelC.setOnClickListener(clickListener);
			levelD.setOnClickListener(clickListener);
			levelE.setOnClickListener(clickListener);
			educationPopup = new BottomPopupWindow(
					EducationExperienceActivity.this, topBar.getIv_left(),
					layout);
		}
		educationPopup.showPopup();
	}

	/**
	 * Safe to call before the sheet has ever been shown.
	 */
	final void hideEducationPopup() {
		if (educationPopup != null) {
			educationPopup.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.education_experience);

		// The entry, resume id and user must be set before initViews, which reads experienceModel.
		currentUser = MyApplication.getInstance().getUserInfo();
		experienceModel = (EducationExperience) getIntent()
				.getSerializableExtra("model");
		resumeId = getIntent().getStringExtra("resumeId");

		initViews();
	}
}
