/*
 * Shows a drop-down list of strings supplied through setItems and reports the picked row to an
 * IndexValueCallback. The window is as wide as its anchor view. Each string is wrapped in a map
 * under the key "title", which SimpleAdapter binds to R.id.tv1 and SortPopupItemClickListener
 * reads back. The adapter keeps a reference to the items list, so setItems refills that same list
 * and then notifies the adapter instead of building a new one.
 */
package com.dalralio.undergraduate.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.listener.IndexValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortPopup extends PopupWindow {

    private Context context = null;
    private View anchorView = null;
    /**
     * Raw list of Map rows shared by the adapter and the click listener. Assigning a new list here
     * would leave the adapter showing the old one.
     */
    List items = new ArrayList();
    IndexValueCallback listener = null;
    private View contentView = null;
    private LayoutInflater inflater = null;
    private SimpleAdapter adapter;
    private ListView listView;
    private AdapterView.OnItemClickListener itemClickListener = new SortPopupItemClickListener(this);

    /**
     * The anchor's width is read during construction, so an anchor that has not been laid out yet
     * gives a width of 0.
     */
    public SortPopup(Context context, View anchorView, IndexValueCallback listener) {
        super(context);
        this.anchorView = anchorView;
        this.context = context;
        this.listener = listener;
        this.initList();
        this.initWindow();
    }

    private void initList() {
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.sort_pop, null);
        listView = (ListView) contentView.findViewById(R.id.lv_pop);
        listView.setOnItemClickListener(itemClickListener);

        adapter = new SimpleAdapter(context, items, R.layout.sort_pop_item, new String[] {"title"}, new int[] {R.id.tv1});
        listView.setAdapter(adapter);
    }

    private void initWindow() {
        // A background is set together with setOutsideTouchable so that touches outside the list
        // can close the window.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setWidth(anchorView.getWidth());
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setContentView(contentView);
    }

    public void showAtAnchor() {
        if(!this.isShowing()) {
            this.showAsDropDown(anchorView, 0, 0);
        }
    }

    public void setItems(String[] array) {
        // Clearing first makes each call replace the rows rather than append to them.
        items.clear();

        for(int i = 0; i < array.length; i++) {
            Map item = new HashMap();
            item.put("title", array[i]);

            items.add(item);
        }

        // With five or more rows the list height is capped at 160dp, which ToastUtil.dipToPx
        // converts to pixels. The cast requires the list's parent in sort_pop to be a
        // LinearLayout, and a later call with fewer rows does not undo the cap.
        if(items.size() > 4) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.height = ToastUtil.dipToPx(context, 160.0F);
            listView.setLayoutParams(params);
        }

        // The adapter holds the same list object, so it must be notified to redraw the new rows.
        adapter.notifyDataSetChanged();
    }
}
