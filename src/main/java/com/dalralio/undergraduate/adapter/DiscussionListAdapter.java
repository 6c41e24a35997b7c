/*
 * Renders a list of discussion topics from DiscussionItem records. Each row's layout has two
 * parts: when isTop() is true only a title section is shown. Otherwise the body is shown with
 * title, author, time, reply count, formatted content, avatar and attached images. Rows are reused
 * through a DiscussionListHolder in the view tag, and images load asynchronously through the
 * shared ImageLoader.
 */
package com.dalralio.undergraduate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.DateUtil;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.listener.ListItemClickListener;
import com.dalralio.undergraduate.model.DiscussionItem;

import java.util.ArrayList;
import java.util.List;

public class DiscussionListAdapter extends BaseAdapter {

	private List items;

	private Context context;
	/**
	 * Width and height both come from the same dimension, so the avatar request is square.
	 */
	private int avatarWidth = 0;
	private int avatarHeight = 0;

	private DisplayImageOptions options;

	public DiscussionListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		avatarWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.discusion_userimg_wh);
		avatarHeight = context.getResources().getDimensionPixelOffset(
				R.dimen.discusion_userimg_wh);

		// Avatar display options are built once and shared by every row.
		options = ImageUtil.getDisplayOptions(R.drawable.head_pic,
				avatarWidth / 8);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike several sibling adapters, this returns the DiscussionItem itself rather than the
		// position.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscussionListHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.discusion_list_item2, null);
			holder = new DiscussionListHolder();
			holder.bodyLayout = (RelativeLayout) convertView
					.findViewById(R.id.body_layout);
			holder.topLayout = (LinearLayout) convertView
					.findViewById(R.id.top_layout);
			holder.topTitle = (TextView) convertView
					.findViewById(R.id.tv_top_item_title);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.commendNum = (TextView) convertView
					.findViewById(R.id.tv_commend_num);
			holder.description = (TextView) convertView
					.findViewById(R.id.tv_description);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.imagesLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_imgs);

			convertView.setTag(holder);
		} else {
			holder = (DiscussionListHolder) convertView.getTag();
		}

		DiscussionItem item = (DiscussionItem) items.get(position);

		// Every row holds both parts, so each branch sets both visibilities. Otherwise a recycled
		// row would keep the previous item's choice.
		if (item.isTop()) {
			holder.bodyLayout.setVisibility(View.GONE);
			holder.topLayout.setVisibility(View.VISIBLE);
			ToastUtil.setTextOrDefault(holder.topTitle, item.getTitle(), "---");
		} else {
			holder.bodyLayout.setVisibility(View.VISIBLE);
			holder.topLayout.setVisibility(View.GONE);
			ToastUtil.setTextOrDefault(holder.title, item.getTitle(), "---");
			// Time, count and content are only set in the body branch, so a title-only row leaves
			// the hidden body fields as the recycled row had them.
			holder.time.setText(DateUtil.format(DateUtil.getDefaultPattern(),
					item.getTime()));
			holder.commendNum.setText(item.getTotal() + "");
			ToastUtil.setTextOrDefault(holder.userName, item.getUserName(), "---");
			holder.description.setText(ToastUtil.formatText(context,item.getContent()));
			// Height is passed before width here, but both hold the same value, so the order makes
			// no difference.
			String imageUrl = ImageUtil.getImageUrl(item.getUserImg(),
					avatarHeight, avatarWidth,2);
			ImageLoader.getInstance().displayImage(imageUrl, holder.image,
					options);
			// loadImages only appends, so the previous item's images must be removed first.
			holder.imagesLayout.removeAllViews();
			loadImages(holder.imagesLayout, item.getImages());
		}

		return convertView;
	}

	/**
	 * Same layout rules as the discussion thread adapter, but the base width is 70% of the screen
	 * and a single image is 0.7 as tall as it is wide. On a 1080 px screen at density 3 the base
	 * is 756 px, a single image is 756 x 529, and each grid cell is 756 / 3 - 18 = 234 px square.
	 */
	private void loadImages(ViewGroup parent, ArrayList images) {
		if (images == null || images.size() <= 0) {
			return;
		}
		int screenImageWidth = (int) (DisplayHelper
				.getScreenWidth((Activity) context) * 0.7);
		int imageHeight = (int) (screenImageWidth * 0.7);
		int imageWidth = screenImageWidth / 3
				- ToastUtil.dipToPx(context, 6);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mr_picture)
				.showImageForEmptyUri(R.drawable.mr_picture).cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		if (images.size() == 1) {
			ImageView image = new ImageView(context);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					screenImageWidth, imageHeight);

			image.setScaleType(ImageView.ScaleType.FIT_START);

			image.setLayoutParams(lp);
			String imageUrl = ImageUtil.getImageUrl(
					(String) images.get(0),
					screenImageWidth,
					imageHeight,
					0);
			ImageLoader.getInstance()
					.displayImage(imageUrl, image, options);
			image.setOnClickListener(new ListItemClickListener(
					context, 0, images));

			parent.addView(image);
		} else {
			// Rows are size / 3, plus one when there is a remainder. For example, 8 images give 2
			// + 1 = 3 rows.
			int maxRows = images.size() / 3 == 0 ? 1 : (images.size() / 3);
			if (images.size() % 3 != 0) {
				maxRows++;
			}

			int imgPadding = ToastUtil.dipToPx(context, 2);
			for (int i = 0; i < maxRows; i++) {
				LinearLayout llayout = new LinearLayout(context);

				for (int j = 0; j < 3; j++) {
					// Row-major index: row 2, column 0 is index 6. The loop stops when the list
					// runs out partway through a row.
					int index = i * 3 + j;
					if (index >= images.size()) {
						break;
					}
					ImageView image = new ImageView(context);

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							imageWidth, imageWidth);

					lp.setMargins(imgPadding, imgPadding, imgPadding,
							imgPadding);

					image.setScaleType(ImageView.ScaleType.CENTER_CROP);

					image.setLayoutParams(lp);
					String imageUrl = ImageUtil
							.getImageUrl(
									(String) images.get(index),
									imageWidth,
									imageWidth,
									2);
					ImageLoader.getInstance().displayImage(imageUrl, image,
							options);
					// Each listener receives its own index and the full list.
					image.setOnClickListener(new ListItemClickListener(
							context, index, images));

					llayout.addView(image);

				}
				parent.addView(llayout);
			}
		}
	}
}
