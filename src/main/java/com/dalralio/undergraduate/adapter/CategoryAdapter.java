/*
 * Adapter that shows each Category's name in a select_city_item row and caches the tv_title view
 * in a CategoryViewHolder stored as the row tag. The list is kept by reference, so getCount
 * follows its current size and the caller's edits appear once the list view redraws.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.Category;

import java.util.List;

/**
 * Lists Category names, one text row each, in the order of the given list.
 */
public class CategoryAdapter extends BaseAdapter {
	private Context context;

	private List items;

	@SuppressWarnings("unchecked")
	public CategoryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the position itself, not the element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder viewHolder = null;
		// A recycled row already carries its holder in its tag, so views are looked up only when a
		// row is first inflated.
		if (convertView == null) {
			viewHolder = new CategoryViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_city_item, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CategoryViewHolder) convertView.getTag();
		}

		// Every element must be a Category, or this cast throws.
		Category item = (Category) items.get(position);
		// setText runs on every bind, so a recycled row always shows the name of its new item.
		viewHolder.title.setText(item.getName());
		return convertView;
	}
}
