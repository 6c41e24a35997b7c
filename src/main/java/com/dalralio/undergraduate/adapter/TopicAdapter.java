/*
 * Adapter for discussion Topic rows in collection_discussion_listitem. The widths are fixed at
 * construction in two LayoutParams, and every bind applies them again. Each bind fills the title,
 * time and reply count, and gives item_right a new DiscussionItemClickListener that carries this
 * adapter and the row's position. The callback set through setItemClickListener is stored in a
 * package-visible field, but getView never calls it.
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
import com.dalralio.undergraduate.listener.ItemClickCallback;
import com.dalralio.undergraduate.city.DateUtil;
import com.dalralio.undergraduate.model.Topic;

import java.util.List;

/**
 * Binds discussion topics to rows that have a full-width left part and a fixed-width right part,
 * which is the click target.
 */
public class TopicAdapter extends BaseAdapter{

	/**
	 * Width in pixels of the right part; it is read only in the constructor, so rightParams keeps
	 * the value given then.
	 */
	private int itemWidth = 0;

	/**
	 * Held by reference; every element must be a Topic, since getView casts it.
	 */
	private List data;
	
	private Context context;
	/**
	 * Each LayoutParams instance is built once and shared by every row this adapter binds.
	 */
	private LinearLayout.LayoutParams leftParams;

	private LinearLayout.LayoutParams rightParams;

	/**
	 * Null until setItemClickListener is called.
	 */
	ItemClickCallback itemClickListener;
	

	
	public TopicAdapter(Context context, List resultList, int itemWidth) {
		this.context = context;
		this.data = resultList;
		this.itemWidth = itemWidth;

		// Left part fills the row width. Right part is exactly itemWidth pixels wide and as tall
		// as the row.
		leftParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rightParams = new LinearLayout.LayoutParams(this.itemWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);

	}

	public void setItemClickListener(ItemClickCallback itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Topic.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DiscussionViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.collection_discussion_listitem, null);
			viewHolder = new DiscussionViewHolder();
			
			// In the layout, item_left must be a LinearLayout and item_right a RelativeLayout, or
			// these casts throw.
			viewHolder.itemLeft = (LinearLayout) convertView
					.findViewById(R.id.item_left);
			viewHolder.itemRight = (RelativeLayout) convertView
					.findViewById(R.id.item_right);

			viewHolder.themeTitle = (TextView) convertView.findViewById(R.id.theme_title);
			viewHolder.lastTime = (TextView) convertView.findViewById(R.id.lasttime);
			viewHolder.responseTotal = (TextView) convertView
					.findViewById(R.id.responsetotal);
			viewHolder.responseIcon = (ImageView) convertView
					.findViewById(R.id.iv_response_icon);
			
			
			
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (DiscussionViewHolder) convertView.getTag();
		}
		
		// Applied on every bind, so recycled rows get the same sizing as new ones.
		viewHolder.itemLeft.setLayoutParams(leftParams);
		viewHolder.itemRight.setLayoutParams(rightParams);

		Topic topic = (Topic)data.get(position);
		viewHolder.themeTitle.setText(topic.getTitle());
		// The pattern comes first in this call. The server time is parsed again and shown without
		// seconds; a null time shows as empty and a time that does not parse is shown unchanged.
		viewHolder.lastTime.setText(DateUtil.format(DateUtil.getDefaultPattern(), topic.getCreateTime()));
		// Appending "" passes a String, so the CharSequence overload of setText is used and not
		// setText(int), which takes a resource id.
		viewHolder.responseTotal.setText(topic.getReplyCount()+"");
		// A new listener is made on each bind so that a recycled row reports the position it shows
		// now.
		viewHolder.itemRight.setOnClickListener(new DiscussionItemClickListener(this, position));
		
		return convertView;
	}

	
}
