/*
 * Renders the posts of a discussion thread, each with an avatar, author name, formatted time,
 * formatted message, a block of attached images and the replies under it. When the list is empty,
 * getCount reports one row and getView returns a centered placeholder TextView instead of the
 * inflated layout. The callback passed to the constructor decides whether reply buttons appear.
 * Each button gets a ReplyClickListener that reads items and listener back from this adapter,
 * which is why those two fields are package-visible. Images load asynchronously through the shared
 * ImageLoader instance.
 */
package com.dalralio.undergraduate.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.DateUtil;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.listener.ListItemClickListener;
import com.dalralio.undergraduate.listener.ResultCallback;
import com.dalralio.undergraduate.listener.TagClickListener;
import com.dalralio.undergraduate.model.ReplyItem;
import com.dalralio.undergraduate.model.Reply;

import java.util.ArrayList;
import java.util.List;

public class DiscussionContentAdapter extends BaseAdapter {

	/**
	 * ReplyClickListener indexes this list by the position captured at bind time, so the list must
	 * keep its order while rows are on screen.
	 */
	List items;
	private Context context;
	private int avatarSize = 0;
	private DisplayImageOptions avatarOptions;
	private DisplayImageOptions contentBgOptions;

	/**
	 * May be null, and then every row hides its reply button.
	 */
	ResultCallback listener;

	public DiscussionContentAdapter(Context context, List items,
			ResultCallback listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		contentBgOptions = ImageUtil.getDisplayOptions(R.drawable.content_bg);
		// Avatar edge in pixels, used as both the width and the height when the avatar URL is
		// requested.
		avatarSize = context.getResources().getDimensionPixelOffset(
				R.dimen.discusion_userimg_wh);
		avatarOptions = ImageUtil.getDisplayOptions(R.drawable.head_pic,
				avatarSize / 8);
	}

	/**
	 * Appends image views for an attachment list to parent. A single image gets one wide view; two
	 * or more are laid out three to a row as squares. Each view opens a ListItemClickListener with
	 * its own index and the whole list. Views are only added here, so the caller must clear parent
	 * first.
	 */
	private void loadImages(ViewGroup parent, ArrayList images) {
		if (images == null || images.size() <= 0) {
			return;
		}
		// The space for images is the screen width less 85 dp. On a 1080 px screen at density 3
		// that is 1080 - 255 = 825 px, so a single image is 825 x 495 and each grid cell is 825 /
		// 3 - 18 = 257 px square.
		int screenImageWidth = DisplayHelper
				.getScreenWidth((Activity) context)
				- ToastUtil.dipToPx(context, 85);
		int imageHeight = (int) (screenImageWidth * 0.6);
		int imageWidth = screenImageWidth / 3
				- ToastUtil.dipToPx(context, 6);
		// Built again on every call: the same placeholder drawable shows while loading and for an
		// empty URI, and results are cached both in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mr_picture)
				.showImageForEmptyUri(R.drawable.mr_picture).cacheInMemory(true)
				.cacheOnDisk(true).build();
		// A lone image keeps its aspect inside a wide box and is aligned to the start, not
		// cropped.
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
					context,0,images));

			parent.addView(image);
		} else {
			// Rows are size / 3, plus one when there is a remainder. For example, 5 images give 1
			// + 1 = 2 rows and 7 give 2 + 1 = 3.
			int maxRows = images.size() / 3 == 0 ? 1 : (images.size() / 3);
			if (images.size() % 3 != 0) {
				maxRows++;
			}

			int imgPadding = ToastUtil.dipToPx(context, 2);
			for (int i = 0; i < maxRows; i++) {
				LinearLayout llayout = new LinearLayout(context);

				for (int j = 0; j < 3; j++) {
					// Walks the list row by row, so row 1, column 2 is index 5. The break ends a
					// partial last row early.
					int index = i * 3 + j;
					if (index >= images.size()) {
						break;
					}
					ImageView image = new ImageView(context);

					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							imageWidth, imageWidth);

					// A 2 dp margin on every side puts 4 dp between neighbouring cells. The 6 dp
					// taken off each cell width leaves room for these margins.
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
					image.setOnClickListener(new ListItemClickListener(
							context, index, images));

					llayout.addView(image);
				}
				parent.addView(llayout);
			}
		}
	}

	/**
	 * Writes each reply as its name, a colon and its formatted content, with a newline between
	 * replies but none after the last. The TextView is cleared first so a recycled row does not
	 * keep the previous post's replies.
	 */
	private void appendReplies(List replies, TextView replyTexts) {
		replyTexts.setText("");
		if (replies == null || replies.isEmpty()) {
			return;
		}
		for (int i = 0; i < replies.size(); i++) {
			replyTexts.append(((Reply) replies.get(i)).getName() + ":");
			replyTexts.append(ToastUtil.formatText(context,
					((Reply) replies.get(i)).getContent()));
			if (i < replies.size() - 1) {
				replyTexts.append("\n");
			}
		}
	}

	@Override
	public int getCount() {
		// Reports one row when the list is empty, so that getView is called and can return the
		// placeholder.
		return items.size() == 0 ? 1 : items.size();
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

		DiscussionContentHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.discussioncontent_item, null);
			holder = new DiscussionContentHolder();
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.headimg);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.msg = (TextView) convertView.findViewById(R.id.msgtv);
			holder.imagesLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_imgs);
			holder.replyLayout = (LinearLayout) convertView
					.findViewById(R.id.replylayout);
			holder.replyButton = (TextView) convertView
					.findViewById(R.id.reply);
			holder.replyTexts = (TextView) convertView
					.findViewById(R.id.reply_tvs);

			convertView.setTag(holder);
		} else {
			// The tag is null when the recycled view is the placeholder TextView from an empty
			// list, which carries no holder. A full row is then inflated in its place.
			holder = (DiscussionContentHolder) convertView.getTag();

			if (holder == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.discussioncontent_item, null);
				holder = new DiscussionContentHolder();
				holder.headImage = (ImageView) convertView
						.findViewById(R.id.headimg);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.msg = (TextView) convertView.findViewById(R.id.msgtv);
				holder.imagesLayout = (LinearLayout) convertView
						.findViewById(R.id.layout_imgs);
				holder.replyLayout = (LinearLayout) convertView
						.findViewById(R.id.replylayout);
				holder.replyButton = (TextView) convertView
						.findViewById(R.id.reply);
				holder.replyTexts = (TextView) convertView
						.findViewById(R.id.reply_tvs);

				convertView.setTag(holder);
			}
		}
		// Empty list: returns a plain TextView with a fixed message, 14 dp text and 15 dp vertical
		// padding, and never touches the holder's views.
		if (items.size() == 0) {
			TextView tv = new TextView(context);
			tv.setText("-暂无回帖-");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv.setTextColor(context.getResources().getColor(R.color.law_black2));
			// AbsListView.LayoutParams are used because this view is handed straight to the list
			// as a row.
			tv.setLayoutParams(new AbsListView.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			tv.setPadding(0, ToastUtil.dipToPx(context, 15), 0, ToastUtil.dipToPx(context, 15));
			tv.setGravity(Gravity.CENTER);
			return tv;
		}
		ReplyItem item = (ReplyItem) items.get(position);
		holder.name.setText(item.getName());
		holder.time.setText(DateUtil.format(DateUtil.getDefaultPattern(),
				item.getTime()));
		holder.msg.setText(ToastUtil.formatText(context, item.getMsg()));

		if (listener == null) {
			holder.replyButton.setVisibility(View.GONE);
		} else {
			holder.replyButton.setVisibility(View.VISIBLE);
			// A new listener replaces the one a recycled row held for its old position.
			holder.replyButton
					.setOnClickListener(new ReplyClickListener(this, position));
		}

		// Requests the avatar at its on-screen pixel size.
		String imageUrl = ImageUtil.getImageUrl(item.getHeadImage(),
				avatarSize, avatarSize, 2);

		ImageLoader.getInstance().displayImage(imageUrl, holder.headImage,
				avatarOptions);

		holder.headImage.setOnClickListener(new TagClickListener(context,item.getUserId()));
		
		// Copies the image array into an ArrayList, the type loadImages and ListItemClickListener
		// take. A null or empty array gives an empty list, which loadImages ignores.
		String[] images = item.getImages();
		ArrayList imgUrls = new ArrayList();
		if (images != null && images.length > 0) {
			for (int i = 0; i < images.length; i++) {
				imgUrls.add(images[i]);
			}
		}
		// A recycled row still holds the previous post's images, and loadImages only appends, so
		// they are removed first.
		holder.imagesLayout.removeAllViews();
		loadImages(holder.imagesLayout, imgUrls);

		List replies = item.getReplies();
		// With no replies the whole reply block is hidden, and the reply text is left as the
		// recycled row had it.
		if (replies == null || replies.size() <= 0) {
			holder.replyLayout.setVisibility(View.GONE);
		} else {
			appendReplies(replies, holder.replyTexts);
			holder.replyLayout.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
