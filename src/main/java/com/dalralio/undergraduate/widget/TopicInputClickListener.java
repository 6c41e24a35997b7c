/*
 * Dispatches taps on TopicInputLayout's buttons to its panel, dialog and hide methods, choosing
 * the action by view id.
 */
package com.dalralio.undergraduate.widget;

import android.view.View;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;

class TopicInputClickListener implements android.view.View.OnClickListener {
    final TopicInputLayout topic;

    TopicInputClickListener(TopicInputLayout topicinputlayout) {
        topic = topicinputlayout;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.post_lable: 
            // showPanel receives the button's own id and uses it to decide which panel to show.
            topic.showPanel(v.getId());
            break;

        case R.id.post_img: 
            topic.showPanel(v.getId());
            // The image button both switches the panel and opens the image dialog.
            topic.showImageDialog(topic.context);

            break;

        case R.id.post_bq: 
            // The emoji panel opens only while the content field has focus. Otherwise a toast says
            // that the title cannot take emoji.
            if(topic.contentEdit.hasFocus()) {
                topic.showPanel(v.getId());

            } else {
                ToastUtil.showToast(topic.context, "标题不能输入表情");
            }
            break;
        case R.id.isshow: 
            topic.hideInput();
            break;

        case R.id.input_img: 
            // input_img opens the dialog without changing the panel.
            topic.showImageDialog(topic.context);
            break;

        }

    }
}
