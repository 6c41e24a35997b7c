/*
 * Handles clicks on the register screen: back finishes it, and the next button starts
 * verification.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == this.activity.topBar.getIv_left().getId()) {
            this.activity.finish();
            return;
        }
        switch (view.getId()) {
            case R.id.next:
                // The trimmed phone text is stored on the activity and that same value is sent to
                // sendVerificationCode; no format check happens here.
                this.activity.phone = this.activity.phoneInput.getText().toString().trim();
                this.activity.sendVerificationCode(this.activity.phone);
                return;
            default:
                return;
        }
    }
}
