/*
 * Opens a banner's web address through ActivityNavigator when its page is tapped, using the title
 * and URL captured when the page was built.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.View;

import com.dalralio.undergraduate.ActivityNavigator;

class BannerClickListener implements View.OnClickListener {
	final BannerAdapter adapter;
	private Context context;
	private String url = "";
	private String title = "";
	
	/**
	 * The passed title and url replace the empty-string defaults, so a null argument is stored as
	 * null.
	 */
	public BannerClickListener(BannerAdapter adapter, Context context, String title, String url) {
		super();
		this.adapter = adapter;
		this.title = title;
		this.url = url;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.openWeb(context, url, title);
	}
}
