/*
 * Drives the profile form on PerfectDataActivity: two rows open popups for education and work
 * experience, each option writes its label into the matching text view and closes that popup, and
 * the finish button calls submit.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;

class PerfectDataClickListener implements View.OnClickListener {
	
	final PerfectDataActivity activity;
	
	PerfectDataClickListener(PerfectDataActivity a){
		activity = a;
	}
	
	@Override
	public void onClick(View view) {
		// Ids matching no case fall through with no action.
		switch(view.getId()){
		case R.id.user_education:
			// The keyboard for the nickname field is hidden before the popup is shown.
			ToastUtil.hideSoftInput(activity,activity.nicknameEdit);
			activity.showEducationPopup();
			break;
		case R.id.user_work_exp:
			ToastUtil.hideSoftInput(activity,activity.nicknameEdit);
			activity.showWorkExpPopup();
			break;
		case R.id.btn_finish:
			activity.submit();
			break;
		case R.id.gaozhong://教育背景
			// Each education option writes a fixed label, here high school or technical school,
			// and dismisses only the education popup.
			activity.educationText.setText("高中/中专");
			activity.dismissEducationPopup();
			break;
		case R.id.dazhuan:
			activity.educationText.setText("大专");
			activity.dismissEducationPopup();
			break;
		case R.id.benke:
			activity.educationText.setText("本科");
			activity.dismissEducationPopup();
			break;
		case R.id.shuoshi:
			activity.educationText.setText("硕士");
			activity.dismissEducationPopup();
			break;
		case R.id.boshi:
			activity.educationText.setText("博士");
			activity.dismissEducationPopup();
			break;
		case R.id.zaixiao:
			// Work-experience options write to workExpText and close the work-experience popup
			// instead.
			activity.workExpText.setText("在读学生");
			activity.dismissWorkExpPopup();
			break;
		case R.id.yingjie:
			activity.workExpText.setText("应届毕业生");
			activity.dismissWorkExpPopup();
			break;
		case R.id.onebelow:
			activity.workExpText.setText("1年以下");
			activity.dismissWorkExpPopup();
			break;
		case R.id.one2two:
			activity.workExpText.setText("1-2年");
			activity.dismissWorkExpPopup();
			break;
		case R.id.three2five:
			activity.workExpText.setText("3-5年");
			activity.dismissWorkExpPopup();
			break;
		case R.id.sixabove:
			activity.workExpText.setText("6年以上");
			activity.dismissWorkExpPopup();
			break;
		}
	}
}
