/*
 * Lists position items with one row highlighted: the row whose index equals selectedPosition gets
 * the main color background and white text, and all others get white with black text. toggle moves
 * that highlight, flips the item's own selected flag and redraws the list.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.PositionItem;

import java.util.List;

public class SelectAdapter extends BaseAdapter {

	private Context context;
	private List items;
	/**
	 * Starts at 0, so the first row is highlighted before any toggle.
	 */
	private int selectedPosition=0;

	public SelectAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * pos must be a valid index. The highlight follows pos alone, while the flag flips on each
	 * call, so toggle(3) twice keeps row 3 highlighted but returns its flag to where it started.
	 */
	public void toggle(int pos){
		selectedPosition=pos;
		((PositionItem) items.get(pos)).setSelected(!((PositionItem) items.get(pos)).isSelected());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_city_item, null);
			holder = new SelectHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (SelectHolder) convertView.getTag();
		}

		PositionItem item = (PositionItem) items.get(position);
		holder.nameText.setText(item.getName());
		
		// Both branches set the background and the text color, so a recycled row loses the
		// previous row's styling.
		if(position==selectedPosition){
			holder.nameText.setBackgroundResource(R.color.app_maincolor);
			holder.nameText.setTextColor(Color.WHITE);
		}else{
			holder.nameText.setBackgroundResource(R.color.white);
			holder.nameText.setTextColor(Color.BLACK);
		}

		return convertView;
	}
}
