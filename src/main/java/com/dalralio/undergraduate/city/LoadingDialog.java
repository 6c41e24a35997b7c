/*
 * Keeps at most one ProgressDialog in a static field, shared by every screen. show always closes
 * the held dialog before making the next, and dismiss both closes and forgets it, so the two can
 * be called from anywhere and in any order. The createDialog overloads build AlertDialogs and
 * force their creation before they are returned. That makes the button views exist, so the given
 * listeners can replace the default handlers.
 */
package com.dalralio.undergraduate.city;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.dalralio.undergraduate.R;

/**
 * One loading dialog at a time, shown and closed from anywhere; and the confirm dialogs whose
 * buttons call the given listeners (the listeners close the dialog themselves).
 */
public class LoadingDialog {
	private static ProgressDialog loadingDialog = null;

	/**
	 * Closes any loading dialog still shown and shows a new one with the message.
	 */
	public static void show(Context context, String message) {
		// Closing first keeps at most one dialog held; otherwise the earlier one would stay on
		// screen with no reference left to close it.
		dismiss();
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage(message);
		loadingDialog.show();
	}

	public static void show(Context context) {
		show(context, context.getString(R.string.wait));
	}

	public static void dismiss() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Cleared even when the dialog was already closed, so a second dismiss does nothing.
		loadingDialog = null;
	}

	/**
	 * A dialog with the title, the content view and the buttons 确定 (ok) and 取消 (cancel).
	 */
	public static Dialog createDialog(View content, Context context, String title,
			View.OnClickListener ok, View.OnClickListener cancel) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
				.setView(content).setPositiveButton("确定", null)
				.setNegativeButton("取消", null).create();
		// Creating the dialog now makes its buttons, which then call the listeners instead of
		// closing the dialog.
		dialog.create();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ok);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(cancel);
		// Returned unshown; the caller calls show.
		return dialog;
	}

	/**
	 * A dialog with the title, the content view and the button 确定 (ok); cancelable is whether
	 * back closes it, outsideCancel whether a touch outside does.
	 */
	public static Dialog createDialog(View content, Context context, boolean cancelable,
			String title, boolean outsideCancel, View.OnClickListener ok) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
				.setView(content).setPositiveButton("确定", null).create();
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(outsideCancel);
		dialog.create();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ok);
		return dialog;
	}
}
