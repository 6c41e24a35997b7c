/*
 * Appends the tapped emoji to TopicInputLayout's content field as a span from
 * ToastUtil.buildFaceSpan, built from the item's tag and file name. The emoji grid is paged, so
 * the item comes from the pageLists entry at facePageIndex, which TopicEmojiPageListener keeps
 * current.
 */
package com.dalralio.undergraduate.widget;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.EmojiItem;

import java.util.List;

class TopicEmojiItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TopicInputLayout topic;

    TopicEmojiItemClickListener(TopicInputLayout topicinputlayout) {
        topic = topicinputlayout;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long index) {
        // When there is no content field the tap is ignored. This listener never writes into the
        // title field.
        if(topic.contentEdit != null) {
            // facePageIndex must match the visible emoji page, because position only counts items
            // within that page.
            String name = ((EmojiItem) ((List) topic.pageLists.get(topic.facePageIndex)).get(position)).getTag().toString();
            String path = ((EmojiItem) ((List) topic.pageLists.get(topic.facePageIndex)).get(position)).getFileName().toString();

            SpannableString emoji = ToastUtil.buildFaceSpan(topic.context, name, path);
            // append adds the span at the end of the text rather than at the cursor.
            topic.contentEdit.append(emoji);
        }
    }
}
