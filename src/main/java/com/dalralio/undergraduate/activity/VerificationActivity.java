package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.ApiResult;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.widget.TopBarView;
import com.loopj.android.http.RequestParams;

/**
 * 发送验证码
 */
public class VerificationActivity extends KeyboardHidingActivity implements ResponseCallback {

    // 定义控件
    TopBarView topBar;
    private TextView tipsView;
    private TextView nextButton;
    TextView sendAgainButton;

    // 定义输入框
    EditText codeInput;
    private EditText pwdInput, pwdAgainInput;

    // 重新发送验证码倒计时
    private CountDownTimer countDownTimer;

    /** 是否是注册 */
    private int flag = 1;

    /** 手机号 */
    String phone;

    /** 密码 */
    String password;

    /** 表单(找回密码,修改密码) */
    private int form;

    // 监听器
    View.OnClickListener clickListener = new VerificationClickListener(this);

    // 供监听器调用验证验证码
    static void requestVerifyCode(VerificationActivity activity, String code, String contact) {
        // Static entry point so listener classes can reach the private verifyCode.
        activity.verifyCode(code, contact);
    }

    /**
     * 显示提示语
     */
    private void showTipsText(String phoneNum) {
        String tipsText = getString(R.string.verification_tips);
        tipsText = tipsText + phoneNum;
        tipsView.setText(tipsText);
    }

    /**
     * 验证验证码
     */
    private void verifyCode(String code, String contact) {
        if (StringUtil.isEmpty(code)) {
            ToastUtil.showToast(this, getString(R.string.input_verification_code));
        } else {
            LoadingDialog.show(this, getResources().getString(R.string.wait));
            RequestParams params = new RequestParams();
            params.put("contact", contact);
            params.put("code", code);
            // 13 is the verify request code, handled in onSuccess and onError.
            ApiClient.request(ApiClient.getUrl("codeverify"), 13, params, this);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        topBar = (TopBarView) findViewById(R.id.top_bar);
        tipsView = (TextView) findViewById(R.id.verification_tips);
        nextButton = (TextView) findViewById(R.id.next);
        sendAgainButton = (TextView) findViewById(R.id.send_again);

        codeInput = (EditText) findViewById(R.id.ed_verification_code);
        pwdInput = (EditText) findViewById(R.id.ed_pwd);
        pwdAgainInput = (EditText) findViewById(R.id.ed_pwd_agin);

        // 设置头部
        topBar.setTitle(getString(R.string.msg_verification));
        nextButton.setOnClickListener(clickListener);
        sendAgainButton.setOnClickListener(clickListener);
        topBar.getIv_left().setVisibility(View.VISIBLE);
        topBar.getIv_left().setOnClickListener(clickListener);

    }

    /**
     * 点击发送验证码按钮后发送验证码
     */
    final void sendCode(String contact) {

        // An empty contact only shows a toast. Otherwise the countdown starts before the request,
        // so resend stays disabled while it is pending. Both failure paths cancel the countdown
        // and re-enable the button.
        if (StringUtil.isEmpty(contact)) {
            ToastUtil.showToast(this, getString(R.string.empty_phone));
        } else {

            // 开始倒计时
            startCountDown();

            // 发送验证码
            LoadingDialog.show(this, getResources().getString(R.string.wait));
            RequestParams params = new RequestParams();
            params.put("contact", contact);
            params.put("type", 0);
            // Request code 12 sends the reply to handleSendCodeResult, or to the code-12 branch of
            // onError.
            ApiClient.request(ApiClient.getUrl("sendcode"), 12, params, this);

        }

    }

    /**
     * 接收从其他页面传入的参数，包括注册的手机号等
     */
    private void initFromIntent() {

        // flag 1 leads to account registration after a successful check and 2 to password reset.
        // Other values do nothing on success. It defaults to 1 when the extra is missing.
        flag = getIntent().getIntExtra("flag", 1);
        phone = getIntent().getStringExtra("phone");
        // Without a phone number the screen closes at once.
        if (StringUtil.isEmpty(phone)) {
            finish();
        } else {
            // The countdown starts on entry, so resend is blocked from the moment the screen
            // opens.
            showTipsText(phone);

            // 开始倒计时
            startCountDown();
        }

    }

    /**
     * 处理发送验证码的请求结果
     */
    private void handleSendCodeResult(String response) {
        ApiResult result = ApiResponseParser.parseResult(response);
        if (result.isSuccess()) {
            ToastUtil.showToast(this, "验证码发送成功");
        } else {
            // A failed send re-enables resend at once, so the user does not have to wait out the
            // countdown.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                sendAgainButton.setEnabled(true);
                sendAgainButton.setText("重新发送");
                sendAgainButton.setOnClickListener(clickListener);
            }
            ToastUtil.showToast(this, getString(R.string.sendcode_error));
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        sendAgainButton.setEnabled(false);
        // 60 * 1000 = 60000 ms in total with a 1000 ms tick, which is a 60-second wait ticking
        // once per second.
        countDownTimer = new VerificationCountdownTimer(this, 60 * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * 请求错误后调用
     */
    @Override
    public void onError(Exception exception, int requestCode) {

        // Closed for both request codes before the switch.
        LoadingDialog.dismiss();

        switch (requestCode) {

            case 12: // 获取验证码

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    sendAgainButton.setEnabled(true);
                    sendAgainButton.setText("重新发送");
                    sendAgainButton.setOnClickListener(clickListener);
                }

                ToastUtil.showToast(this, getString(R.string.link_fall));

                break;

            case 13: // 检查验证码

                ToastUtil.showToast(this, getString(R.string.link_fall));

                break;

        }

    }

    /**
     * 请求成功后调用
     */
    @Override
    public void onSuccess(String response, int requestCode) {

        switch (requestCode) {

            case 12: // 获取手机验证码

                LoadingDialog.dismiss();
                handleSendCodeResult(response);
                break;

            case 13: { // 检查验证码

                LoadingDialog.dismiss();

                // Success here is any reply containing the substring "SUCCESS". The reply is not
                // parsed as it is in handleSendCodeResult.
                if (response.contains("SUCCESS")) {
                    if (flag == 1) {
                        ActivityNavigator.openRegisteredAccount(this, phone);
                        finish();
                    } else if (flag == 2) {
                        ActivityNavigator.openResetPassword(this, phone, password, form);
                        finish();
                    }
                } else {
                    ToastUtil.showToast(this, getString(R.string.verification_error));
                }
                break;

            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification);

        // 获取来源表单
        form = getIntent().getIntExtra("form", SeekPasswordActivity.FORM_SEEK_PASSWORD);

        // form is read before initFromIntent, which may finish the activity. initViews must come
        // first because initFromIntent writes to tipsView and sendAgainButton.
        initViews();
        initFromIntent();

    }
}
