/*
 * View click listener built with a context and a string value for a tag.
 */
package com.dalralio.undergraduate.listener;

import android.content.Context;
import android.view.View;

/**
 * tag 点击事件监听器
 */
public class TagClickListener implements View.OnClickListener {

    private String value;
    private Context context;

    public TagClickListener(Context context, String value) {
        this.value = value;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
    }
}
