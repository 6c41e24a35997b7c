/*
 * Handles the fragment's two requests. Code 3 is the post list: parsed posts replace or extend
 * fragment.dataList, depending on fragment.refreshing, and then the adapter, pull list and
 * empty-state tip are updated. Code 1 is the banner list: parsed advertisements fill bannerList,
 * the indicator dots are rebuilt for the new count, the first dot is selected and an automatic
 * page advance is scheduled five seconds out. An error on any code shows either a no-network toast
 * or a connection-failure toast.
 */
package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.DiscussionItem;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class DiscusionNewCallback implements ResponseCallback {
    final DiscusionNewFragment fragment;

    DiscusionNewCallback(DiscusionNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception e, int requestCode) {
        if (requestCode == 3) {
            // Only a failed refresh empties the list and shows the load-fail tip; a failed
            // next-page load keeps what is shown.
            if (fragment.refreshing) {
                fragment.dataList.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.loadTipView.showLoadFail();
            }
            fragment.listView.onRefreshComplete();
        }
        if (e instanceof NetworkException) {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.not_network));
        } else {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String responseText, int requestCode) {
        if (requestCode == 3) {
            // The totals map is created and discarded here, because this screen shows no counts.
            List<DiscussionItem> list = ApiResponseParser.parsePostList(responseText, new HashMap<String, Object>());
            if (fragment.refreshing) {
                fragment.dataList.clear();
            }
            if (list != null && list.size() > 0) {
                fragment.dataList.addAll(list);
            } else {
                // An empty result after a pull-up means there are no further pages; after a
                // refresh, the empty tip below covers the case instead.
                if (!fragment.refreshing) {
                    ToastUtil.showToast(fragment.getActivity(), "没有更多数据了");
                }
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.onRefreshComplete();
            if (fragment.dataList.size() == 0) {
                fragment.loadTipView.showTip("暂无帖子");
            } else {
                fragment.loadTipView.hideTip();
            }
        }
        if (requestCode == 1) {
            // This recreates the list if bannerList was set to null, since the calls below need a
            // list to clear and fill.
            if (fragment.bannerList == null) {
                fragment.bannerList = new ArrayList<>();
            }
            List list = ApiResponseParser.parseAdvertisements(responseText);
            fragment.bannerList.clear();
            // A null parse leaves the banners cleared, with no adapter refresh, no dots and no
            // auto-advance scheduled.
            if (list != null) {
                fragment.bannerList.addAll(list);
                fragment.bannerAdapter.notifyDataSetChanged();
                fragment.pointViews = ToastUtil.createPoints(fragment.pointLayout,
                        fragment.bannerList.size(), fragment.getActivity(), fragment.pointLayoutParams);
                ToastUtil.selectPoint(0, fragment.pointViews);
                // Removing any pending message 1 first keeps a single timer of 5 * 1000 ms
                // running, even if banners load more than once.
                fragment.bannerHandler.removeMessages(1);
                fragment.bannerHandler.sendEmptyMessageDelayed(1, 5 * 1000);
            }
        }
    }
}
