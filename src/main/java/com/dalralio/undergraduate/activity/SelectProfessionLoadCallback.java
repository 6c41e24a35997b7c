package com.dalralio.undergraduate.activity;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ApiResponseParser;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.Category;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;

import java.util.List;

class SelectProfessionLoadCallback implements ResponseCallback {

	final SelectProfessionType activity;

	SelectProfessionLoadCallback(SelectProfessionType activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Exception e, int type) {
		if (type == 30 || type == 54) {
			if (activity.hasMore) {
				activity.items.clear();
				activity.adapter.notifyDataSetChanged();
				activity.loadTipView.reset();
			}
			activity.listView.onRefreshComplete();
		}

		if (e instanceof NetworkException)
			ToastUtil.showToast(activity, activity.getString(R.string.not_network));
		else
			ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
	}

	@Override
	public void onSuccess(String rs, int type) {
		if (type == 30) {
			List<Category> categoryList = ApiResponseParser.parseCategories(rs);
			if (activity.hasMore)
				activity.items.clear();
			if (null != categoryList && categoryList.size() > 0) {
				activity.items.addAll(categoryList);
			} else {
				if (!activity.hasMore) {
					ToastUtil.showToast(activity, "没有更多数据了");
				}
			}
			activity.adapter.notifyDataSetChanged();
			activity.listView.onRefreshComplete();

			if (activity.items.size() == 0) {
				activity.loadTipView.showMessage("暂无相关信息");
			} else {
				activity.loadTipView.hide();
			}
		}
	}
}
