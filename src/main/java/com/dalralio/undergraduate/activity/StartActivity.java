/*
 * Splash screen that shows the start layout and then runs StartRedirectRunnable after 1500 ms.
 * When login from BaseLoginActivity succeeds or fails, each override here runs the parent
 * handling, opens the main screen and finishes, so both outcomes end on the main screen.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;

/**
 * 启动界面
 */
public class StartActivity extends BaseLoginActivity {

    private final String logTag = "StartActivity";

    /**
     * 自动登录失败后调用
     */
    @Override
    public void showLoginError(String message) {

        // 执行父类方法
        super.showLoginError(message);

        // 启动首页
        ActivityNavigator.startMainActivity(this);
        finish();

    }

    /**
     * 自动登录成功后调用
     */
    @Override
    public void onLoginSuccess() {

        // 调用父类方法
        super.onLoginSuccess();

        // 启动首页
        ActivityNavigator.startMainActivity(this);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.start);

        // 定时启动新页面
        new Handler().postDelayed(new StartRedirectRunnable(this), 1500);

    }

}
