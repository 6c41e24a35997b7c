/*
 * Profile form for nickname, highest education and years of work experience. The education and
 * work-experience fields open bottom popups whose option rows, like the fields and the save
 * button, all report to the single PerfectDataClickListener. submit validates the three values and
 * posts them to "updateinfo" with code 16, and the reply goes to PerfectDataCallback. Each popup
 * is built lazily on first use and reused after that. Back shows a reminder toast but is not
 * blocked.
 */
package com.dalralio.undergraduate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.BottomPopupWindow;
import com.dalralio.undergraduate.widget.TopBarView;

public class PerfectDataActivity extends Activity {

    private TopBarView topBar;
    private Button saveButton;
    EditText nicknameEdit;
    TextView educationText, workExpText;
    /**
     * Trimmed values from the last submit call; they are written only there.
     */
    String nickname, education, workExp;

    /**
     * Null until showEducationPopup first builds it, which is why the dismiss method checks it.
     */
    private BottomPopupWindow educationPopup;
    private BottomPopupWindow workExpPopup;

    private View.OnClickListener clickListener = new PerfectDataClickListener(this);
    private ResponseCallback responseListener = new PerfectDataCallback(this);

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitle("设置个人信息");

        nicknameEdit = (EditText) findViewById(R.id.user_nickname);
        educationText = (TextView) findViewById(R.id.user_education);
        educationText.setOnClickListener(clickListener);
        workExpText = (TextView) findViewById(R.id.user_work_exp);
        workExpText.setOnClickListener(clickListener);
        saveButton = (Button) findViewById(R.id.btn_finish);
        saveButton.setOnClickListener(clickListener);
    }

    /**
     * Hides the keyboard, reads the three trimmed values and treats any that still show the
     * placeholder as empty. It then checks nickname, education and work experience in that order,
     * and the first missing one shows a toast and stops. For example, nickname "Li" with education
     * still showing please_select becomes "" and shows 请选择最高学历, so no request is sent.
     */
    final void submit() {
        ToastUtil.hideSoftInput(this, nicknameEdit);
        nickname = nicknameEdit.getText().toString().trim();
        education = educationText.getText().toString().trim();
        workExp = workExpText.getText().toString().trim();

        // A field whose text still equals the please_select string counts as not chosen.
        String defaultStr = getResources().getString(R.string.please_select);

        if (education.equals(defaultStr)) {
            education = "";
        }

        if (workExp.equals(defaultStr)) {
            workExp = "";
        }

        if (StringUtil.isEmpty(nickname)) {
            ToastUtil.showToast(this, "请输入昵称");
        } else if (StringUtil.isEmpty(education)) {
            ToastUtil.showToast(this, "请选择最高学历");
        } else if (StringUtil.isEmpty(workExp)) {
            ToastUtil.showToast(this, "请选择工作年限");
        } else {
            // The wait dialog is shown only after every check passes, immediately before the
            // request is sent.
            LoadingDialog.show(this, getResources().getString(R.string.wait));
            RequestParams params = new RequestParams();
            // The uid comes from the stored user info, which must exist when saving.
            params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
            params.put("nickname", nickname);
            // Education and work experience go to the server under the keys exp_edu and exp_work.
            params.put("exp_edu", education);
            params.put("exp_work", workExp);
            ApiClient.request(ApiClient.getUrl("updateinfo"),
                    16, params, responseListener);
        }
    }

    final void showEducationPopup() {
        // The popup and its option listeners are created only once; later calls just show the same
        // window again.
        if (educationPopup == null) {
            LinearLayout contentView = (LinearLayout) LayoutInflater.from(
                    this).inflate(R.layout.popup_education, null);
            TextView gaozhong = (TextView) contentView
                    .findViewById(R.id.gaozhong);
            TextView dazhuan = (TextView) contentView
                    .findViewById(R.id.dazhuan);
            TextView benke = (TextView) contentView.findViewById(R.id.benke);
            TextView shuoshi = (TextView) contentView
                    .findViewById(R.id.shuoshi);
            TextView boshi = (TextView) contentView.findViewById(R.id.boshi);
            // The option rows share clickListener with the form fields and the save button, so
            // that one listener handles every tap on this screen.
            gaozhong.setOnClickListener(clickListener);
            dazhuan.setOnClickListener(clickListener);
            benke.setOnClickListener(clickListener);
            shuoshi.setOnClickListener(clickListener);
            boshi.setOnClickListener(clickListener);
            // The popup is created with the top bar's left image as its anchor view.
            educationPopup = new BottomPopupWindow(this, topBar.getIv_left(),
                    contentView);
        }
        educationPopup.showPopup();
    }

    /**
     * Does nothing if the popup was never built.
     */
    final void dismissEducationPopup() {
        if (educationPopup != null) {
            educationPopup.dismiss();
        }
    }

    final void showWorkExpPopup() {
        // Built once and reused, in the same way as the education popup.
        if (workExpPopup == null) {
            LinearLayout contentView = (LinearLayout) LayoutInflater.from(
                    this).inflate(R.layout.popup_work_time, null);
            TextView zaixiao = (TextView) contentView.findViewById(R.id.zaixiao);
            TextView yingjie = (TextView) contentView.findViewById(R.id.yingjie);
            TextView onebelow = (TextView) contentView.findViewById(R.id.onebelow);
            TextView one2two = (TextView) contentView.findViewById(R.id.one2two);
            TextView three2five = (TextView) contentView.findViewById(R.id.three2five);
            TextView sixabove = (TextView) contentView.findViewById(R.id.sixabove);
            zaixiao.setOnClickListener(clickListener);
            yingjie.setOnClickListener(clickListener);
            onebelow.setOnClickListener(clickListener);
            one2two.setOnClickListener(clickListener);
            three2five.setOnClickListener(clickListener);
            sixabove.setOnClickListener(clickListener);
            // Anchored to the same top-bar view as the education popup.
            workExpPopup = new BottomPopupWindow(this, topBar.getIv_left(),
                    contentView);
        }
        workExpPopup.showPopup();
    }

    final void dismissWorkExpPopup() {
        if (workExpPopup != null) {
            workExpPopup.dismiss();
        }
    }

    /**
     * overridePendingTransition is called right after finish so the slide-out animation applies to
     * this exit.
     */
    final void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfect_data_activity);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The toast is only a reminder; the event is not consumed, and returning super's result
        // lets default back handling continue.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtil.showToast(this, "请完善资料");
        }
        return super.onKeyDown(keyCode, event);
    }

}
