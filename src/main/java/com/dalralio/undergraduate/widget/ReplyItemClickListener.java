/*
 * Turns a tap on an emoji grid cell into a span appended to the reply's message field. It finds
 * the EmojiItem at the tapped position on the current face page. ToastUtil.buildFaceSpan then
 * builds the span from the item's tag and its file name.
 */
package com.dalralio.undergraduate.widget;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.EmojiItem;

import java.util.List;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
	final ReplyLayout owner;

	ReplyItemClickListener(ReplyLayout owner){
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position counts within the page at facePageIndex; the items are EmojiItem.
		String resString = ((EmojiItem) ((List<?>) owner.facePages
				.get(owner.facePageIndex)).get(position)).getFileName()
				.toString();
		String desString = ((EmojiItem) ((List<?>) owner.facePages
				.get(owner.facePageIndex)).get(position)).getTag()
				.toString();
		SpannableString ss = ToastUtil.buildFaceSpan(owner.context,
				desString, resString);
		// append always adds at the end of the existing text, whatever the cursor position.
		owner.messageEdit.append(ss);
	}
}
