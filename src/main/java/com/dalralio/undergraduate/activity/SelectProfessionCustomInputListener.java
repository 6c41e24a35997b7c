/*
 * Accepts a typed category from a dialog in SelectProfessionType and returns it to the caller. It
 * uses the same result code and "Occupation" extra as choosing an item from the list.
 */
package com.dalralio.undergraduate.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;

class SelectProfessionCustomInputListener implements View.OnClickListener {

	final SelectProfessionType activity;
	private final EditText input;

	SelectProfessionCustomInputListener(SelectProfessionType activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		// Trimming means input made only of spaces counts as empty and is rejected.
		String text = input.getText().toString().trim();
		if (StringUtil.isEmpty(text)) {
			ToastUtil.showToast(activity, "请输入类别");
			// The early return leaves the dialog open so the user can type again.
			return;
		} else {
			Intent intent = new Intent();
			intent.putExtra("Occupation", text);
			activity.setResult(100, intent);
			activity.closeActivity();
		}
		// Reached only after a non-empty entry has been returned.
		activity.dialog.dismiss();
	}
}
