/*
 * Handles clicks on the personal-data edit screen: the top-bar back arrow, the save button, the
 * three picker rows that open popups, and the option items inside those popups. Choosing an option
 * writes its fixed label into the matching text view on the activity and then closes that popup,
 * so the label text is the value the screen holds for education, sex or work experience. All state
 * read or changed here lives on the activity this listener is built with.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;

/**
 * 个人信息编辑 点击了监听。
 */
class PersonalDataClickListener implements View.OnClickListener {
    final PersonalDataActivity activity;

    PersonalDataClickListener(PersonalDataActivity personalDataActivity) {
        this.activity = personalDataActivity;
    }

    @Override
    public void onClick(View view) {
        // The back arrow is checked before the switch and does not return, so the switch below
        // still runs for its id.
        if (view.getId() == this.activity.topBar.getIv_left().getId()) {
            this.activity.closeActivity();
        }
        switch (view.getId()) {
            case R.id.post:
                this.activity.submit();
                return;
            // The three picker rows hide the soft keyboard, using the nickname field as the anchor
            // view, before showing their popup.
            case R.id.user_education:
                ToastUtil.hideSoftInput(this.activity, this.activity.nicknameEdit);
                this.activity.showEducationPopup();
                return;
            case R.id.user_work_exp:
                ToastUtil.hideSoftInput(this.activity, this.activity.nicknameEdit);
                this.activity.showWorkTimePopup();
                return;
            case R.id.user_sex:
                ToastUtil.hideSoftInput(this.activity, this.activity.nicknameEdit);
                this.activity.showSexPopup();
                return;
            // Education options: each sets its label on educationView and dismisses the education
            // popup. The label is stored verbatim, so any code comparing it must use exactly the
            // same text.
            case R.id.gaozhong:
                this.activity.educationView.setText("高中/中专");
                this.activity.dismissEducationPopup();
                return;
            case R.id.dazhuan:
                this.activity.educationView.setText("大专");
                this.activity.dismissEducationPopup();
                return;
            case R.id.benke:
                this.activity.educationView.setText("本科");
                this.activity.dismissEducationPopup();
                return;
            case R.id.shuoshi:
                this.activity.educationView.setText("硕士");
                this.activity.dismissEducationPopup();
                return;
            case R.id.boshi:
                this.activity.educationView.setText("博士");
                this.activity.dismissEducationPopup();
                return;
            // Sex options write their label to sexView and close the sex popup.
            case R.id.tv_sex_male:
                this.activity.sexView.setText("男");
                this.activity.dismissSexPopup();
                return;
            case R.id.tv_sex_female:
                this.activity.sexView.setText("女");
                this.activity.dismissSexPopup();
                return;
            // Work-experience options write one of six fixed labels to workExpView, then close the
            // work-time popup.
            case R.id.zaixiao:
                this.activity.workExpView.setText("在读学生");
                this.activity.dismissWorkTimePopup();
                return;
            case R.id.yingjie:
                this.activity.workExpView.setText("应届毕业生");
                this.activity.dismissWorkTimePopup();
                return;
            case R.id.onebelow:
                this.activity.workExpView.setText("1年以下");
                this.activity.dismissWorkTimePopup();
                return;
            case R.id.one2two:
                this.activity.workExpView.setText("1-2年");
                this.activity.dismissWorkTimePopup();
                return;
            case R.id.three2five:
                this.activity.workExpView.setText("3-5年");
                this.activity.dismissWorkTimePopup();
                return;
            case R.id.sixabove:
                this.activity.workExpView.setText("6年以上");
                this.activity.dismissWorkTimePopup();
                return;
            default:
                return;
        }
    }
}
