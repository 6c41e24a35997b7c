/*
 * Click listener that opens the big-image browser for one entry of a list of image URL strings,
 * passing the list and the entry's position.
 */
package com.dalralio.undergraduate.listener;

import android.content.Context;
import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;

import java.util.ArrayList;

/**
 * 列表子项点击事件监听器
 */
public class ListItemClickListener implements View.OnClickListener {

    private int position;
    private ArrayList list;
    private Context context;

    public ListItemClickListener(Context context, int position, ArrayList list) {
        this.position = position;
        this.list = list;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        String url = (String) list.get(position);
        // Entries that are null, empty or the text "null" do nothing; otherwise the whole list and
        // this position are passed on.
        if (url != null && !url.equals("null") && url.length() != 0) {
            ActivityNavigator.openBigImageBrowser(context, position, list);
        }
    }
}
