/*
 * Shows one image per emoji entry, loading each bitmap through the application singleton by the
 * entry's file name. Rows reuse an EmojiHolder kept in the view's tag.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.EmojiItem;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {

	private Context context;
	private List items;
	/**
	 * Fetched once in the constructor and used for every bitmap load in getView.
	 */
	private MyApplication app;

	public EmojiAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		app = MyApplication.getInstance();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the EmojiItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bqitem, null);
			holder = new EmojiHolder();
			holder.emojiImage = (ImageView) convertView.findViewById(R.id.bq);
			convertView.setTag(holder);
		} else {
			holder = (EmojiHolder) convertView.getTag();
		}

		EmojiItem item = (EmojiItem) items.get(position);

		// The bitmap is set on every bind, replacing whatever image a recycled row showed before.
		holder.emojiImage.setImageBitmap(app.loadBitmap(item.getFileName()));

		return convertView;
	}
}
