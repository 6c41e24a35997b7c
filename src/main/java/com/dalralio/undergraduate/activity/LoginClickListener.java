/*
 * Dispatches LoginActivity taps. The top bar's right text opens registration and its left icon
 * closes the screen; the switch handles password recovery, the remember-password toggle and login.
 * The remember flag and its image are always flipped together, so the image matches
 * activity.remember.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;

class LoginClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onClick(View view) {
        // Top-bar ids are only known at run time, so they are compared with if-checks before the
        // switch, and each check returns early.
        if (view.getId() == activity.topBar.getTv_right().getId()) {
            ActivityNavigator.openRegister(activity);
            return;
        }
        if (view.getId() == activity.topBar.getIv_left().getId()) {
            activity.closeActivity();
            return;
        }
        switch(view.getId()) {
        case R.id.seedpwd: 
            ActivityNavigator.openSeekPassword(activity, SeekPasswordActivity.FORM_SEEK_PASSWORD);
            break;
        case R.id.remberpwd: 
            // Example: when remember is true, a tap shows login_memory_2 and sets it to false; a
            // second tap restores login_memory and true.
            if (activity.remember) {
                activity.rememberImg.setImageResource(R.drawable.login_memory_2);
                activity.remember = false;
            } else {
                activity.rememberImg.setImageResource(R.drawable.login_memory);
                activity.remember = true;
            }
            break;
        case R.id.logintv: 
            // The keyboard is hidden before validation, so it closes even when input is rejected.
            // phone and password are read only after validateInput passes.
            ToastUtil.hideSoftInput(activity.context, activity.pwdEdit);
            if (activity.validateInput()) {
                activity.setShowLoading(true);
                activity.login(activity.phone, activity.password);
            }
            break;
        }
    }
}
