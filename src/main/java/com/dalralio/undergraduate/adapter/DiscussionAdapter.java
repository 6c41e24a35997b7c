/*
 * Feeds a list of discussion entries into a list view, one row per entry, showing the title,
 * formatted time and response count. A row is inflated once, and its views are kept in a
 * DiscussionHolder stored in the view's tag, so later binds skip the lookups. Each bind also
 * attaches a fresh DiscussionClickListener to the row's right-hand part, which reports the row
 * position to the callback set through setItemClickListener.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.DateUtil;
import com.dalralio.undergraduate.listener.ItemClickCallback;
import com.dalralio.undergraduate.model.DiscussionItem;

import java.util.List;

public class DiscussionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must be non-null and hold only DiscussionItem objects, since getCount reads its size and
	 * getView casts each element.
	 */
	private List items;
	/**
	 * Every row shares these two objects: the left part fills its parent, and the right part gets
	 * the fixed width passed to the constructor.
	 */
	private LinearLayout.LayoutParams leftParams;
	private LinearLayout.LayoutParams rightParams;
	private int itemWidth = 0;

	/**
	 * Package-visible so DiscussionClickListener can read it at click time; it may stay null, and
	 * then clicks do nothing.
	 */
	ItemClickCallback itemClickListener;

	public DiscussionAdapter(Context context, List items,
			int mineRefreshItemWidth) {
		this.context = context;
		this.items = items;
		itemWidth = mineRefreshItemWidth;

		leftParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		rightParams = new LinearLayout.LayoutParams(mineRefreshItemWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	public void setItemClickListener(ItemClickCallback listener) {
		itemClickListener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the list element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DiscussionHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_discussion_item, null);
			holder = new DiscussionHolder();
			holder.leftView = (LinearLayout) convertView
					.findViewById(R.id.item_left);
			holder.rightView = (RelativeLayout) convertView
					.findViewById(R.id.item_right);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.theme_title);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.lasttime);
			holder.responseCountText = (TextView) convertView
					.findViewById(R.id.responsetotal);
			holder.responseIcon=(ImageView) convertView.findViewById(R.id.iv_response_icon);
			convertView.setTag(holder);
		} else {
			holder = (DiscussionHolder) convertView.getTag();
		}
		// Reapplied on every bind, so a recycled row also gets these widths.
		holder.leftView.setLayoutParams(leftParams);
		holder.rightView.setLayoutParams(rightParams);

		DiscussionItem item = (DiscussionItem) items.get(position);
		holder.titleText.setText(item.getTitle());
		holder.timeText.setText(DateUtil.format(DateUtil.getDefaultPattern(),
				item.getTime()));
		holder.responseCountText.setText(item.getTotal() + "");

		// A new listener on each bind carries the current position; keeping the old one on a
		// recycled view would report the row it showed before.
		holder.rightView.setOnClickListener(new DiscussionClickListener(this,position));

		return convertView;
	}
}
