/*
 * Handles the pay-method popup on the recharge screen. Both pay choices dismiss the popup first,
 * then use the amount and points that RechargeSubmitListener stored on the activity before opening
 * it.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.R;

class RechargeDialogClickListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeDialogClickListener(RechargeActivity rechargeActivity) {
        this.activity = rechargeActivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == this.activity.topBar.getIv_left().getId()) {
            this.activity.closeActivity();
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.activity.dismissPopup();
                return;
            case R.id.tv_toPhoto:
                this.activity.dismissPopup();
                // tv_toPhoto sends the recharge through submitRecharge; tv_toCamera hands the same
                // amount and points to payHelper.pay.
                this.activity.submitRecharge(this.activity.amount, this.activity.points);
                return;
            case R.id.tv_toCamera:
                this.activity.dismissPopup();
                this.activity.payHelper.pay(this.activity.amount, this.activity.points);
                return;
            default:
                return;
        }
    }
}
