/*
 * Adapter that lists PlatformItem names in select_city_item rows, with a PlatformHolder in each
 * row's tag. Selection is read from each item's isSelected on every bind; the adapter never
 * changes it, so the caller updates the items and redraws the list.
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
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.model.PlatformItem;

import java.util.List;

/**
 * Adapter for PlatformItem rows. The selected item is drawn on the main colour with white text.
 */
public class PlatformAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public PlatformAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, as getItemId does.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlatformHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_city_item, null);
			holder = new PlatformHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (PlatformHolder) convertView.getTag();
		}

		// Each element must be a PlatformItem, or this cast throws.
		PlatformItem item = (PlatformItem) items.get(position);
		// The plain name is set first on every bind; on the last row the subtitle branch below
		// overwrites it, and on any other row a recycled view loses an old subtitle here.
		holder.nameText.setText(item.getName());
		// Both branches set the background and the text colour, so a recycled row never keeps the
		// previous item's highlight.
		if (item.isSelected()) {
			holder.nameText.setBackgroundResource(R.color.app_maincolor);
			holder.nameText.setTextColor(Color.WHITE);
		} else {
			holder.nameText.setBackgroundResource(R.color.white);
			holder.nameText.setTextColor(Color.BLACK);
		}
		
		// Only the last row shows its subtitle, and only when it is not empty. For example, name A
		// and subtitle B give "A ( B ) ".
		if(position==items.size()-1&&!StringUtil.isEmpty(item.getCustomName())){
			holder.nameText.setText(item.getName()+" ( "+item.getCustomName()+" ) ");
		}	

		return convertView;
	}
}
