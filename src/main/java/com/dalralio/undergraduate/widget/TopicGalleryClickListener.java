/*
 * Handles a tap in TopicInputLayout's picture dialog by opening the gallery through
 * TopicInputLayout.openGallery and closing the dialog.
 */
package com.dalralio.undergraduate.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class TopicGalleryClickListener implements android.view.View.OnClickListener {
    final TopicInputLayout topic;

    TopicGalleryClickListener(TopicInputLayout topicinputlayout, Context context, Dialog dialog) {
        this.topic = topicinputlayout;
        this.context = context;
        this.dialog = dialog;

    }

    /**
     * These fields are declared after the constructor yet final; Java still requires the
     * constructor to assign them, which it does.
     */
    private final Context context;
    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        // Every click in the dialog opens the gallery, because the view id is never checked. The
        // dialog is dismissed afterwards.
        TopicInputLayout.openGallery(context);
        dialog.dismiss();
    }
}
