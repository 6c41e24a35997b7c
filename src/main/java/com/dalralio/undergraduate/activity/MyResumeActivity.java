/*
 * Lists the user's resumes and lets each row be edited, deleted or sent to a job. onCreate reads
 * the user and the "tag" and "jobId" extras, closes at once when no user is logged in, and
 * otherwise builds the list and calls loadResume (code 62). ResumeAdapter reports row actions
 * through the TabChangeListener methods, each of which first stores the row index in position.
 * Selected opens the editor with request code 27, reselected posts an is_delete update (63), and
 * unselected asks for confirmation before sendResume posts code 72. Every request shares the one
 * ResumeDataCallback.
 */
package com.dalralio.undergraduate.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.adapter.ResumeAdapter;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.listener.TabChangeListener;
import com.dalralio.undergraduate.model.Resume;
import com.dalralio.undergraduate.model.UserInfo;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class MyResumeActivity extends BaseActivity implements TabChangeListener {

    TopBarView topBar;
    ImageView resumeImage;
    TextView createResumeText;
    private Button createResumeButton;
    private ListView listView;
    ResumeAdapter adapter;
    List<Resume> resumes;
    private UserInfo user;
    /**
     * Defaults to 1, but onCreate overwrites it from the "tag" extra before initView passes it to
     * the adapter.
     */
    private int tag = 1;
    private String jobId = "";

    /**
     * Index of the row last acted on; sendResume and the editor call read resumes at this index,
     * so it must still be in range when they run.
     */
    int position;
    Dialog dialog;
    private View.OnClickListener clickListener = new ResumeClickListener(this);
    private ResponseCallback responseListener = new ResumeDataCallback(this);

    private void initView() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitle("我的简历");
        topBar.getIv_left().setVisibility(View.VISIBLE);
        topBar.getIv_left().setOnClickListener(clickListener);
        resumeImage = (ImageView) findViewById(R.id.iv_resume);
        createResumeText = (TextView) findViewById(R.id.tv_create_resume);
        createResumeButton = (Button) findViewById(R.id.btn_create_resume);
        createResumeButton.setOnClickListener(clickListener);
        listView = (ListView) findViewById(R.id.resume_listview);
        resumes = new ArrayList<Resume>();
        adapter = new ResumeAdapter(this, resumes, this, tag);
        listView.setAdapter(adapter);
    }

    /**
     * Checks nickname, real name, education and work experience in that order; the first one that
     * is blank or the literal "null" after trimming ends the chain with false, and only when all
     * four pass is true returned. Each getter's value is trimmed directly, so none may be null.
     */
    final boolean isResumeComplete() {
        boolean flag = false;

        // every required profile field must be filled and not the literal "null"
        if (StringUtil.isEmpty(user.getNickname().trim()) || user.getNickname().trim().equals("null")) {
            // Only the nickname branch logs; the other failing branches are empty and simply leave
            // flag false.
            ToastUtil.log("AA", "aaa");
        } else if (StringUtil.isEmpty(user.getRealName().trim())
                || user.getRealName().trim().equals("null")) {

        } else if (StringUtil.isEmpty(user.getEducation().trim())
                || user.getEducation().trim().equals("null")) {

        } else if (StringUtil.isEmpty(user.getWorkExp().trim())
                || user.getWorkExp().trim().equals("null")) {

        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Tells the user to finish their profile, then opens the personal data screen.
     */
    final void gotoPerfectData() {
        ToastUtil.showToast(this, "请先完善个人信息");
        ActivityNavigator.openPersonalData(this);
    }

    private void loadResume() {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("uid", user.getUid());
        ApiClient.request(ApiClient.getUrl("getResume"), 62, params, responseListener);
    }

    final void sendResume() {
        // The wait dialog is shown before the send request so the user sees progress until the
        // reply arrives.
        LoadingDialog.show(this, getResources().getString(R.string.wait));
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("uid", user.getUid());
        params.put("jobsid", jobId);
        // Sends the id of the resume at position, the row confirmed in the dialog, together with
        // the job id from the intent.
        params.put("resumeid", resumes.get(position).getId());
        ApiClient.request(ApiClient.getUrl("sendResume"), 72, params, responseListener);
    }

    private void showSendConfirmDialog() {
        // Any earlier dialog is dismissed before the field is replaced, otherwise it would stay on
        // screen with no reference left to close it.
        if (dialog != null) {
            dialog.dismiss();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tv, null);

        TextView tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);

        tv_tishi.setText("确定投递此简历？");
        // Both the confirm and cancel handlers receive this activity, so confirming can reach
        // sendResume using the stored position.
        dialog = LoadingDialog.createDialog(view, this, "提示", new ResumeDialogConfirmListener(this), new ResumeDialogCancelListener(this));
        dialog.show();
    }

    final void showApplySuccessDialog() {
        View mLayout = LayoutInflater.from(this).inflate(R.layout.apply_success_dialog, null);
        Button btn_yes = (Button) mLayout.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new ResumeDialogFinishListener(this));
        dialog = new Dialog(this, R.style.custom_dialog);
        // The dialog cannot be cancelled with back or an outside tap, so btn_yes and its
        // ResumeDialogFinishListener are the only way out.
        dialog.setCancelable(false);
        dialog.setContentView(mLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    @Override
    public void onTabSelected(int position) {
        this.position = position;
        // Request code 27 is the one onActivityResult checks before reloading the list.
        ActivityNavigator.openCreateResume(this, 27, resumes.get(position));
    }

    @Override
    public void onTabReselected(int position) {
        this.position = position;
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("uid", user.getUid());
        params.put("resumeid", resumes.get(position).getId());
        // Deletion is sent as an update with is_delete set to "1" rather than through a separate
        // endpoint.
        params.put("is_delete", "1");
        ApiClient.request(ApiClient.getUrl("updateResume"), 63, params, responseListener);

    }

    @Override
    public void onTabUnselected(int position) {
        this.position = position;
        showSendConfirmDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the editor (27) with result 100 reloads the list; any other result
        // leaves the current rows unchanged.
        if (requestCode == 27 && resultCode == 100) {
            ToastUtil.log("AA:", "简历创建成功回调------");
            loadResume();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_resume);
        user = MyApplication.getInstance().getUserInfo();
        tag = getIntent().getIntExtra("tag", 1);
        jobId = getIntent().getStringExtra("jobId");

        // The user check comes after the extras are read but before initView and loadResume, and
        // loadResume dereferences user.
        if (user == null) {
            closeActivity();
            return;
        }

        initView();
        loadResume();
    }

}
