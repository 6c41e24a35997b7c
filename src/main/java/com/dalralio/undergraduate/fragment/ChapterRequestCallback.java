/*
 * Handles both requests sent by ChapterFragment, telling them apart by request code: 28 carries a
 * page of chapters and 68 the result of a point purchase. It writes straight into the fragment's
 * chapters, adapter selection, load tip and the user's points, so the fragment's isPullDown and
 * pending purchase fields must be set before each request is sent.
 */
package com.dalralio.undergraduate.fragment;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.ChapterInfo;
import com.dalralio.undergraduate.model.UserInfo;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class ChapterRequestCallback implements ResponseCallback {
    final ChapterFragment chapterFragment;

    ChapterRequestCallback(ChapterFragment chapterFragment) {
        this.chapterFragment = chapterFragment;
    }

    @Override
    public void onError(Exception exception, int requestCode) {
        // A failed reload empties the list and shows the failure tip; a failed load-more keeps
        // what is shown. The refresh animation is ended either way.
        if (requestCode == 28) {
            if (this.chapterFragment.isPullDown) {
                this.chapterFragment.chapters.clear();
                this.chapterFragment.chapterAdapter.notifyDataSetChanged();
                this.chapterFragment.loadTipView.showLoadFail();
            }
            this.chapterFragment.refreshScrollView.onRefreshComplete();
        }
        if (requestCode == 68) {
            // Closes the loading dialog opened by payForChapter.
            LoadingDialog.dismiss();
            ToastUtil.showToast(this.chapterFragment.getActivity(), "抱歉，购买章节失败");
        }
        // Runs for every request code, so a failed purchase shows the purchase toast and then this
        // one as well.
        if ((exception instanceof NetworkException)) {
            ToastUtil.showToast(this.chapterFragment.getActivity(), this.chapterFragment.getString(R.string.not_network));
            return;
        }
        ToastUtil.showToast(this.chapterFragment.getActivity(), this.chapterFragment.getString(R.string.link_fall));
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        if (requestCode == 28) {
            List list = ApiResponseParser.parseStoreItems(response);
            if (this.chapterFragment.isPullDown) {
                this.chapterFragment.chapters.clear();
            }
            // A null or empty page only gets a no-more-data toast when loading more; a reload
            // simply leaves the list empty.
            if ((list != null) && (list.size() > 0)) {
                this.chapterFragment.chapters.addAll(list);
            } else if (!this.chapterFragment.isPullDown) {
                ToastUtil.showToast(this.chapterFragment.getActivity(), "没有更多数据了");
            }
            // Only a reload selects the first chapter (when it has a URL); load-more keeps the
            // chapter being played selected. If the first chapter has no URL, selectedPosition
            // keeps its previous value.
            if (this.chapterFragment.chapters.size() != 0) {
                // Set selected position immediately for the first video
                if (this.chapterFragment.isPullDown && !StringUtil.isEmpty(((ChapterInfo) this.chapterFragment.chapters.get(0)).getVideoUrl())) {
                    this.chapterFragment.chapterAdapter.selectedPosition = 0;
                }
            } else {
                // -2 marks an empty list, which playCurrentChapter reports as nothing to play.
                this.chapterFragment.chapterAdapter.selectedPosition = -2;
            }

            this.chapterFragment.chapterAdapter.notifyDataSetChanged();
            this.chapterFragment.refreshScrollView.onRefreshComplete();
            if (this.chapterFragment.chapters.size() == 0) {
                this.chapterFragment.loadTipView.showTip("暂无章节");
            } else {
                this.chapterFragment.loadTipView.hideTip();
            }
        } else if (requestCode == 68) {
            LoadingDialog.dismiss();
            // On success with a pending chapter, points are lowered locally and clamped at 0: 50
            // points and price 30 leave 20, while 10 points and price 30 leave 0.
            if (ApiResponseParser.parseResult(response).isSuccess()) {
                if (this.chapterFragment.pendingBuyIndex != -1) {
                    UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                    int availablePoints = userInfo.getPoints();
                    availablePoints = availablePoints - this.chapterFragment.pendingBuyPoints;
                    if (availablePoints < 0) {
                        availablePoints = 0;
                    }
                    userInfo.setPoints(availablePoints);
                    // Sets a static flag on UserFragment after the points change.
                    UserFragment.needReloadIntegral = true;
                    ((ChapterInfo) this.chapterFragment.chapters.get(this.chapterFragment.pendingBuyIndex)).setBought(true);
                    this.chapterFragment.chapterAdapter.notifyDataSetChanged();
                    // playChapter is called again with the chapter now marked bought, right after
                    // the adapter redraws.
                    this.chapterFragment.playChapter(this.chapterFragment.pendingBuyIndex);
                }
            } else {
                ToastUtil.showToast(this.chapterFragment.getActivity(), "抱歉，购买章节失败");
            }
        }
    }
}
