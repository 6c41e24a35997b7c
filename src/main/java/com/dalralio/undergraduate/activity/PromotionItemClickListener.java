/*
 * Opens the tapped advertisement by passing its url and a fixed title to
 * ActivityNavigator.openWeb, with the fragment's activity as context.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.Advertisement;

class PromotionItemClickListener implements AdapterView.OnItemClickListener {
    final PromotionAdsFragment fragment;

    PromotionItemClickListener(PromotionAdsFragment promotionadsfragment) {
        fragment = promotionadsfragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Indexes by row id, not position, and skips a null entry.
        Advertisement advertisement = (Advertisement)fragment.items.get((int)id);
        // Only a stored null is skipped; a row id outside the list makes get throw before this
        // check is reached.
        if (advertisement != null) {
            ActivityNavigator.openWeb(fragment.getActivity(), advertisement.getUrl(), "\u6D3B\u52A8");
        }
    }
}
