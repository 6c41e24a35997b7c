/*
 * Adapter that lists PositionDetail names in select_city_item rows; it finds tv_title once per
 * inflated row and keeps it in a PositionDetailHolder tag. The caller's list is held by reference,
 * so its current size is the row count.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.PositionDetail;

import java.util.List;

/**
 * Name-only adapter over PositionDetail items. It reuses the city row layout and applies no
 * selection styling.
 */
public class PositionDetailAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public PositionDetailAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position, the same as getItemId.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PositionDetailHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_city_item, null);
			holder = new PositionDetailHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (PositionDetailHolder) convertView.getTag();
		}

		// Every element of items must be a PositionDetail, or this cast throws.
		PositionDetail item = (PositionDetail) items.get(position);
		// The name is set on every bind, so a recycled row never keeps the previous item's text.
		holder.nameText.setText(item.getName());

		return convertView;
	}
}
