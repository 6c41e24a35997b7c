/*
 * Settings screen whose rows (personal data, feedback, clear cache, about, logout) and back image
 * all share one SettingClickListener. Clear-cache and switch-account each show a confirm dialog
 * built by LoadingDialog.createDialog with its own confirm listener and a
 * SettingCancelClickListener. A single dialog field is reused, so opening one dialog first
 * dismisses any earlier one. logout resets the application-wide user state, broadcasts the change
 * and closes the screen. The dialog and logout methods are package-visible so the helper listeners
 * can call them.
 */
package com.dalralio.undergraduate.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.UserInfo;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.widget.TopBarView;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

    // 定义控件
    TopBarView topBar;
    private RelativeLayout personalDataLayout; // 个人资料
    private RelativeLayout feedbackLayout; // 意见反馈
    private RelativeLayout clearCacheLayout; // 清除缓存
    private RelativeLayout aboutLayout; // 关于我们
    private TextView versionView; // 版本号
    private TextView loginOutView; // 退出登录

    // 对话框
    Dialog dialog;

    // 监听器
    private View.OnClickListener clickListener = new SettingClickListener(this);

    /**
     * 初始化控件
     */
    private void initViews() {

        topBar = (TopBarView) findViewById(R.id.top_view);
        topBar.setTitle(getString(R.string.setting));
        topBar.getIv_left().setVisibility(View.VISIBLE);
        topBar.setLeftImgVListener(clickListener);

        personalDataLayout = (RelativeLayout) findViewById(R.id.personal_data_layout);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache_layout);
        aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);

        personalDataLayout.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        clearCacheLayout.setOnClickListener(clickListener);
        aboutLayout.setOnClickListener(clickListener);

        loginOutView = (TextView) findViewById(R.id.login_out);
        loginOutView.setOnClickListener(clickListener);

        versionView = (TextView) findViewById(R.id.tv_version);
        versionView.setText(ToastUtil.getVersionName(this));

    }

    /**
     * 显示清除缓存对话框
     */
    final void showClearCacheDialog() {

        // Dismissing first keeps a repeated tap from stacking a second dialog while the field
        // loses track of the first.
        if (dialog != null) {
            dialog.dismiss();
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_tv, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.tv_tishi);
        textView.setText("是否清除缓存？");

        // Confirm goes to SettingClearCacheConfirmListener and cancel to a new
        // SettingCancelClickListener; both are given this activity.
        dialog = LoadingDialog.createDialog(dialogView, this, "提示", new SettingClearCacheConfirmListener(this),
                new SettingCancelClickListener(this));
        dialog.show();

    }

    /**
     * 切换账号
     */
    final void showSwitchAccountDialog() {

        if (dialog != null) {
            dialog.dismiss();
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_tv, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.tv_tishi);
        textView.setText("确定切换账号？");

        // Same layout and cancel handling as the clear-cache dialog; only the message and the
        // confirm listener differ.
        dialog = LoadingDialog.createDialog(dialogView, this, "提示", new SettingLogoutConfirmListener(this),
                new SettingCancelClickListener(this));
        dialog.show();

    }

    /**
     * 登出
     */
    final void logout() {
        // The stored user is replaced with an empty UserInfo object rather than null, and the
        // logged-in flag is cleared next.
        MyApplication.getInstance().setUserInfo(new UserInfo());
        MyApplication.getInstance().setLoggedIn(false);

        // 发送广播，通知登录状态改变
        Intent intent = new Intent("undergraduate_login_action");
        intent.putExtra("loginflag", false);
        sendBroadcast(intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化窗口
        setContentView(R.layout.setting_activity);
        initViews();

    }

}
