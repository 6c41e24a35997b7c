package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.Toast;

import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;

import java.math.BigDecimal;

class RechargeSubmitListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeSubmitListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.hideSoftInput(this.activity, this.activity.amountInput);
        String amountStr = this.activity.amountInput.getText().toString().trim();
        if (StringUtil.isEmpty(amountStr)) {
            // Empty input stops here, before parsing.
            Toast.makeText(this.activity, "请输入充值金额", 0).show();
            return;
        }
        this.activity.amount = Double.parseDouble(amountStr);
        // Points are the amount × 100 in decimal, truncated: 12.5 becomes 1250 and 0.29 becomes
        // 29. They are computed before the minimum check.
        this.activity.points = BigDecimal.valueOf(this.activity.amount).movePointRight(2).intValue();
        // Amounts below 0.01 are refused; others open the pay-method choice.
        if (this.activity.amount < 0.01d) {
            Toast.makeText(this.activity, "充值金额不能少于0.01", 0).show();
        } else {
            this.activity.showDialogSelectedPay(v);
        }
    }
}
