/*
 * Watches the reply box of a ReplyLayout and acts only after each edit, leaving the other two
 * callbacks empty.
 */
package com.dalralio.undergraduate.widget;

import android.text.Editable;
import android.text.TextWatcher;

class ReplyTextWatcher implements TextWatcher {
	final ReplyLayout owner;

	ReplyTextWatcher(ReplyLayout owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Editing away the "@name:" prefix drops the reply target (clearReplyTarget also clears the
		// text).
		if (!owner.replyToName.equals("") && !s.toString().contains("@" + owner.replyToName + ":")) {
			owner.clearReplyTarget();
		}
	}
}
