/*
 * Shows a report menu at the bottom of the screen and forwards the chosen option to the caller's
 * Handler as a Message. It has four option rows and a cancel row, and all five take their text
 * from the reports_item string array. The caller should set reportType and reportId before the
 * user taps, because ReportPopupClickListener reads those fields at click time and passes them to
 * sendReport. showAtBottom calls ToastUtil.dimBackground and every dismiss calls
 * ToastUtil.restoreBackground, so the two calls stay paired.
 */
package com.dalralio.undergraduate.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;

public class ReportPopup extends PopupWindow {
	private Context context;
	Handler handler;
	TextView item1, item2, item3, item4;
	/**
	 * The default of 1 is always replaced, because the only constructor assigns reportType.
	 */
	int reportType = 1;
	/**
	 * reportId stays -1 until setReportId is called, and it is sent as -1 if never set.
	 */
	int reportId = -1;
	private View.OnClickListener clickListener = new ReportPopupClickListener(this);

	public ReportPopup(Context context, Handler handler, int reportType) {
		this.context = context;
		this.handler = handler;
		this.reportType = reportType;

		View view = LayoutInflater.from(this.context).inflate(R.layout.report_pop, null);

		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);

		this.setAnimationStyle(R.style.popuStyle);

		initViews(view);
	}

	/**
	 * what takes the reportType field while arg1 takes the parameter, but the listener passes the
	 * field for both, so they match. obj carries the option's display text and arg2 carries the
	 * id.
	 */
	final void sendReport(String text, int reportType, int reportId) {
		Message msg = new Message();
		msg.what = this.reportType;
		msg.obj = text;
		msg.arg1 = reportType;
		msg.arg2 = reportId;
		handler.sendMessage(msg);
	}

	private void initViews(View view) {
		item1 = (TextView) view.findViewById(R.id.reportitem1);
		item2 = (TextView) view.findViewById(R.id.reportitem2);
		item3 = (TextView) view.findViewById(R.id.reportitem3);
		item4 = (TextView) view.findViewById(R.id.reportitem4);
		cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
		// Indices 0 to 4 are read, so reports_item must hold at least five entries or an
		// ArrayIndexOutOfBoundsException is thrown.
		String[] reportArray = context.getResources().getStringArray(R.array.reports_item);

		if (reportArray != null) {
			item1.setText(reportArray[0]);
			item2.setText(reportArray[1]);
			item3.setText(reportArray[2]);
			item4.setText(reportArray[3]);
			cancelButton.setText(reportArray[4]);
		}

		// One shared listener serves all five rows and tells them apart by view id.
		item1.setOnClickListener(clickListener);
		item2.setOnClickListener(clickListener);
		item3.setOnClickListener(clickListener);
		item4.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}

	public void setReportType(int reportType) {
		this.reportType = reportType;
	}

	public void showAtBottom(View parent) {
		// The isShowing guard keeps a repeated call from showing the window again and calling
		// dimBackground a second time.
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			ToastUtil.dimBackground(context);
		}
	}

	public void setReportId(int id) {
		this.reportId = id;
	}

	private TextView cancelButton;

	@Override
	public void dismiss() {
		// Restoring here covers the cancel row and any other path that ends in dismiss, such as
		// touches outside the window.
		ToastUtil.restoreBackground(context);
		super.dismiss();
	}

}
