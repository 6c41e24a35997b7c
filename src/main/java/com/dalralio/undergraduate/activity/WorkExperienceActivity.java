/*
 * Form for adding, editing or deleting one work-experience entry of a resume. onCreate reads the
 * current user, an optional WorkExperience "model" and a "resumeId" from the intent. When a model
 * is given, the fields are prefilled and a delete button appears. Clicks go to
 * WorkExperienceClickListener, responses go to WorkExperienceLoadCallback, and picks from the two
 * date pickers go to separate listeners, all built with this activity. Add posts with request code
 * 64. Update and delete both go to "updateWorkExperience" with code 66; delete differs by sending
 * is_delete=1 and fewer fields. returnResult and returnDeleteResult hand the outcome back to the
 * caller with result code 100.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.listener.DateSelectListener;
import com.dalralio.undergraduate.model.UserInfo;
import com.dalralio.undergraduate.model.WorkExperience;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.city.DateWheelPicker;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.widget.TopBarView;
import com.loopj.android.http.RequestParams;

import java.util.Date;

/**
 * 工作经历
 */
public class WorkExperienceActivity extends BaseActivity {

    // 定义控件
    TopBarView topBar;
    private RelativeLayout positionCategoryLayout, starTimeLayout, endTimeLayout;
    private EditText companyName, department, witnessName, witnessPhone, workDetail;
    private TextView positionCategoryView;
    TextView starTimeView, endTimeView;
    private TextView postView, deleteView;

    // 定义时间选择器
    DateWheelPicker starTimePicker, endTimePicker;

    // 定义时间
    String pendingStart, pendingEnd;
    Date startDate = null, endDate = null;

    // 定义变量
    private String occupation = "";
    boolean changed = false; // 是否更改数据
    private UserInfo currentUser; // 当前用户
    WorkExperience workModel; // 工作经历
    String resumeId; // 简历id

    // 监听器
    private View.OnClickListener clickListener = new WorkExperienceClickListener(this);
    // 请求回调函数
    private ResponseCallback requestCallback = new WorkExperienceLoadCallback(this);
    // 选择日期回调函数
    private DateSelectListener startPickerCallback = new WorkExperienceStartDateListener(this);
    private DateSelectListener endPickerCallback = new WorkExperienceEndDateListener(this);

    /**
     * 返回工作经历到上一页面
     */
    final void returnResult(String id) {

        // The returned entry is rebuilt from the current field texts, not copied from workModel,
        // so it reflects what is on screen. The id argument is the only value taken from outside
        // the form.
        WorkExperience work = new WorkExperience();
        work.setWorkId(id);
        work.setPosition(positionCategoryView.getText().toString());
        work.setCompany(companyName.getText().toString());
        work.setStartTime(starTimeView.getText().toString());
        work.setEndTime(endTimeView.getText().toString());
        work.setDepartment(department.getText().toString());
        work.setDescription(workDetail.getText().toString());
        work.setSupervisor(witnessName.getText().toString());
        work.setSupContact(witnessPhone.getText().toString());

        Intent resultIntent = new Intent();
        resultIntent.putExtra("workExperience", work);
        // Result code 100 is used for both saved and deleted entries. Callers tell them apart by
        // the extra: "workExperience" here, or "isdelete" from returnDeleteResult.
        setResult(100, resultIntent);

        closeActivity();

    }

    /**
     * 生成连续的两位数字字符串数组
     */
    private String[] buildNumberRange(int length, int startIndex) {
        String[] numbers = new String[length];
        for (int i = 0; i < numbers.length; i++) {
            int j = startIndex + i;
            if (j < 10) {
                numbers[i] = "0" + j;
            } else {
                numbers[i] = "" + j;
            }
        }
        return numbers;
    }

    /**
     * 设置控件
     */
    private void initViews() {

        // 头部
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitle("工作经历");
        topBar.getIv_left().setVisibility(View.VISIBLE);
        topBar.setLeftImgVListener(clickListener);

        // 居中
        positionCategoryLayout = (RelativeLayout) findViewById(R.id.position_category_layout);
        starTimeLayout = (RelativeLayout) findViewById(R.id.star_time_layout);
        endTimeLayout = (RelativeLayout) findViewById(R.id.end_time_layout);
        positionCategoryLayout.setOnClickListener(clickListener);
        starTimeLayout.setOnClickListener(clickListener);
        endTimeLayout.setOnClickListener(clickListener);

        // 输入框
        companyName = (EditText) findViewById(R.id.company_name);
        department = (EditText) findViewById(R.id.department);
        witnessName = (EditText) findViewById(R.id.witness_name);
        witnessPhone = (EditText) findViewById(R.id.witness_phone);
        workDetail = (EditText) findViewById(R.id.work_detail);
        positionCategoryView = (TextView) findViewById(R.id.tv_position_category); // 职位类别包括在居中部分
        starTimeView = (TextView) findViewById(R.id.tv_star_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);

        // 尾部
        postView = (TextView) findViewById(R.id.post);
        deleteView = (TextView) findViewById(R.id.delete);
        postView.setOnClickListener(clickListener);
        deleteView.setOnClickListener(clickListener);

        // 当前时间
        Date currentDate = new Date();
        // Date.getYear counts from 1900, so adding 1900 gives the full calendar year.
        int year = currentDate.getYear() + 1900;

        // 设置结束时间选择器
        endTimePicker = new DateWheelPicker(this, currentDate, endPickerCallback, buildNumberRange(35, year - 34));
        endTimePicker.setDayVisibility(View.GONE);
        endTimePicker.setCancelable(true);

        // 设置开始时间选择器
        starTimePicker = new DateWheelPicker(this, currentDate, startPickerCallback, buildNumberRange(35, year - 34));
        starTimePicker.setDayVisibility(View.GONE);
        starTimePicker.setCancelable(true);

        // 如果已经有工作经历，则显示在各个输入框
        if (workModel != null) {
            positionCategoryView.setText(workModel.getPosition());
            companyName.setText(workModel.getCompany());
            starTimeView.setText(workModel.getStartTime());
            endTimeView.setText(workModel.getEndTime());
            department.setText(workModel.getDepartment());
            workDetail.setText(workModel.getDescription());
            witnessName.setText(workModel.getSupervisor());
            witnessPhone.setText(workModel.getSupContact());
            // Only in edit mode do the delete button and the edit title appear.
            deleteView.setVisibility(View.VISIBLE);
            topBar.setTitle("编辑工作经历");
        }

    }

    /**
     * 检测工作经历输入
     * 
     * @return true：输入正确
     */
    final boolean validateInput() {
        // Checks run in field order and stop at the first empty one, so only one toast is shown.
        // Department is the only text field that is not required.
        if (StringUtil.isEmpty(positionCategoryView.getText().toString())) {
            ToastUtil.showToast(this, "职位类别不能为空");
            return false;
        } else if (StringUtil.isEmpty(companyName.getText().toString())) {
            ToastUtil.showToast(this, "公司名称不能为空");
            return false;
        } else if (StringUtil.isEmpty(starTimeView.getText().toString())) {
            ToastUtil.showToast(this, "开始时间不能为空");
            return false;
        } else if (StringUtil.isEmpty(endTimeView.getText().toString())) {
            ToastUtil.showToast(this, "结束时间不能为空");
            return false;
        } else if (StringUtil.isEmpty(witnessName.getText().toString())) {
            ToastUtil.showToast(this, "证明人姓名不能为空");
            return false;
        } else if (StringUtil.isEmpty(witnessPhone.getText().toString())) {
            ToastUtil.showToast(this, "证明人联系方式不能为空");
            return false;
        } else if (StringUtil.isEmpty(workDetail.getText().toString())) {
            ToastUtil.showToast(this, "工作描述不能为空");
            return false;
        }

        return true;

    }

    /**
     * 保存工作经历
     */
    final void addWorkExperience() {
        RequestParams httpParams = new RequestParams();
        // currentUser is read from MyApplication in onCreate. resumeId is null if the caller sent
        // no extra.
        httpParams.put("uid", currentUser.getUid());
        httpParams.put("resumeid", resumeId);
        httpParams.put("position", positionCategoryView.getText().toString());
        httpParams.put("company", companyName.getText().toString());
        httpParams.put("department", department.getText().toString());
        httpParams.put("supervisor", witnessName.getText().toString());
        httpParams.put("sup_contact", witnessPhone.getText().toString());
        httpParams.put("description", workDetail.getText().toString());
        httpParams.put("starttime", starTimeView.getText().toString());
        httpParams.put("endtime", endTimeView.getText().toString());

        // Code 64 marks an add. Update and delete share 66, so their replies cannot be told apart
        // by request code alone.
        ApiClient.request(ApiClient.getUrl("addWorkExperience"), 64, httpParams,
                requestCallback);
    }

    /**
     * 修改工作经历
     */
    final void updateWorkExperience() {
        RequestParams httpParams = new RequestParams();
        httpParams.put("uid", currentUser.getUid());
        httpParams.put("resumeid", resumeId);
        // workModel must be non-null here, so this call fits edit mode only; its getId() supplies
        // workid.
        httpParams.put("workid", workModel.getId());
        httpParams.put("position", positionCategoryView.getText().toString());
        httpParams.put("company", companyName.getText().toString());
        httpParams.put("department", department.getText().toString());
        httpParams.put("supervisor", witnessName.getText().toString());
        httpParams.put("sup_contact", witnessPhone.getText().toString());
        httpParams.put("description", workDetail.getText().toString());
        httpParams.put("starttime", starTimeView.getText().toString());
        httpParams.put("endtime", endTimeView.getText().toString());

        ApiClient.request(ApiClient.getUrl("updateWorkExperience"), 66,
                httpParams, requestCallback);
    }

    /**
     * 删除工作经历
     */
    final void deleteWorkExperience() {
        RequestParams httpParams = new RequestParams();
        httpParams.put("uid", currentUser.getUid());
        httpParams.put("resumeid", resumeId);
        httpParams.put("workid", workModel.getId());
        // Delete uses the update endpoint with is_delete "1" and leaves out all form fields.
        httpParams.put("is_delete", "1");

        ApiClient.request(ApiClient.getUrl("updateWorkExperience"), 66,
                httpParams, requestCallback);
    }

    /**
     * 返回删除结果到上一页面
     */
    final void returnDeleteResult() {

        Intent resultIntent = new Intent();
        resultIntent.putExtra("isdelete", true);
        setResult(100, resultIntent);

        closeActivity();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 8 with result 100 carries the chosen category as "Occupation". Any other
        // result, including a cancelled pick, leaves the field unchanged.
        if (requestCode == 8 && resultCode == 100) {
            occupation = data.getStringExtra("Occupation");
            positionCategoryView.setText(occupation);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化窗口
        setContentView(R.layout.work_experience);
        currentUser = MyApplication.getInstance().getUserInfo();
        // Null when the intent has no "model" extra, which puts the form in add mode. It must be
        // read before initViews, which prefills the fields from it.
        workModel = (WorkExperience) getIntent().getSerializableExtra("model");
        resumeId = getIntent().getStringExtra("resumeId");
        initViews();

    }

}
