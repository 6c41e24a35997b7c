/*
 * Lets a user buy points by sending the chosen money amount and point count to the server.
 * submitRecharge shows a loading dialog and reports to the shared callback under action 75.
 * launchPayment takes a channel and a JSON object of payment fields, flattens them into a
 * key=value query string and opens the pay screen with it. The popup reuses the photo-picker
 * layout for the two pay methods and a cancel row. Those rows, like the back arrow, all go to the
 * one dialog click listener.
 */
package com.dalralio.undergraduate.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.city.pay.PayHelper;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.BottomPopupWindow;
import com.dalralio.undergraduate.widget.TopBarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {
	TopBarView topBar;
	EditText amountInput;
	double amount = 0;
	int points = 0;
	private TextView rechargeButton;
	private BottomPopupWindow payPopup;

	private View.OnClickListener clickListener = new RechargeDialogClickListener(this);
	private ResponseCallback callback = new RechargeResponseListener(this);

	/**
	 * 发起充值请求
	 * 
	 * @param rmb
	 *          人民币
	 * @param ucoin
	 *          对应的积分
	 */
	void submitRecharge(double rmb, int ucoin) {
		LoadingDialog.show(this, getString(R.string.wait));
		RequestParams params = new RequestParams();
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		params.put("paymethod", "1");
		// Both figures are sent as strings: rmb 10.0 becomes "10.0" and ucoin 100 becomes "100".
		params.put("amount", rmb + "");
		params.put("points", ucoin + "");
		// request
		ApiClient.request(ApiClient.getUrl("userFundPay"), 75, params, callback);
	}

	PayHelper payHelper;

	void launchPayment(String channel, JSONObject payInfo) {
		if (payInfo != null) {
			// Each key of the JSON object becomes one key=value pair, in the order the object
			// yields its keys. optString reads a missing value as an empty string.
			Iterator it = payInfo.keys();
			List<String> list = new ArrayList<String>();
			while (it.hasNext()) {
				String key = it.next().toString();
				String value = payInfo.optString(key);
				list.add(key + "=" + value);
			}
			String pString = "";
			for (int i = 0; i < list.size(); i++) {
				// Every pair gets a leading "&", so {a:1,b:2} builds "&a=1&b=2". The next step
				// strips the first "&" to give "a=1&b=2".
				pString = pString + "&" + list.get(i).toString();
			}
			if (pString.startsWith("&"))
				pString = pString.replaceFirst("&", "");
			// An object with no keys yields an empty string, which is refused here just like an
			// empty channel.
			if (StringUtil.isEmpty(pString) || StringUtil.isEmpty(channel)) {
				ToastUtil.showToast(this, "支付信息错误");
			} else {
				ToastUtil.log("rechargePay", "payInFo = " + pString);
				ActivityNavigator.openPay(this, channel, pString);
				// The keyboard is hidden only after the pay screen has been opened.
				ToastUtil.hideSoftInput(this, amountInput);
			}
		} else
			ToastUtil.showToast(this, "支付信息错误");
	}

	// 隐藏pop
	final void dismissPopup() {
		if (payPopup != null)
			payPopup.dismiss();
	}

	private void initViews() {
		topBar = (TopBarView) findViewById(R.id.top_view);
		topBar.setTitle("积分充值");
		topBar.getIv_left().setVisibility(View.VISIBLE);
		topBar.getIv_left().setOnClickListener(clickListener);
		amountInput = (EditText) findViewById(R.id.et_num);
		rechargeButton = (TextView) findViewById(R.id.to_recharge);
		rechargeButton.setOnClickListener(new RechargeSubmitListener(this));
		payHelper = new PayHelper(this);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.recharge_layout);
		initViews();
	}

	/**
	 * 显示支付对话框
	 * 
	 * @param v
	 */
	public void showDialogSelectedPay(View v) {
		// The popup is inflated once and reused; later calls only show it again.
		if (payPopup == null) {
			// photo_popview
			LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.popup_photo, null);
			TextView mTvPay = (TextView) linearLayout.findViewById(R.id.tv_toCamera);
			TextView mTvBandPay = (TextView) linearLayout.findViewById(R.id.tv_toPhoto);
			TextView mTvCancel = (TextView) linearLayout.findViewById(R.id.tv_cancel);
			// The layout's camera and photo rows are relabelled as the WeChat Pay and Alipay rows,
			// and both report to the shared click listener.
			mTvBandPay.setText("支付宝支付");
			mTvPay.setText("微信支付");
			mTvPay.setOnClickListener(clickListener);
			mTvBandPay.setOnClickListener(clickListener);
			// 取消
			mTvCancel.setOnClickListener(clickListener);
			// pop
			payPopup = new BottomPopupWindow(this, v, linearLayout);
		}
		payPopup.showPopup();
	}
}
