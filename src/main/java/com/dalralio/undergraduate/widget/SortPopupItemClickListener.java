/*
 * Looks up the clicked row in SortPopup's items and passes its index and "title" string to the
 * popup's callback. When no callback is set, the click is ignored.
 */
package com.dalralio.undergraduate.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SortPopupItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SortPopup popup;

    SortPopupItemClickListener(SortPopup sortpopup) {
        popup = sortpopup;
    }

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void onItemClick(AdapterView parent, View view, int position, long index) {
        
        if (popup.listener != null) {
            // The id argument serves as the index, because SimpleAdapter returns the position as
            // each item's id.
            Map row = (Map) popup.items.get((int) index);
            popup.listener.onIndexValue((int) index, (String) row.get("title"));
        }
    }
}
