/*
 * Lists resumes, and each row mixes fields of the resume item (city, wanted positions, first
 * image) with fields of the current user taken from the application singleton (sex, name,
 * education, work experience). The mode chosen at construction switches each row between a create
 * layout and an apply button. Each bind creates edit, delete and apply listeners that pass the row
 * position to the TabChangeListener as onTabSelected, onTabReselected and onTabUnselected. Row
 * views are recycled through a ResumeHolder kept in the tag.
 */
package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.listener.TabChangeListener;
import com.dalralio.undergraduate.model.Resume;
import com.dalralio.undergraduate.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ResumeAdapter extends BaseAdapter {
	private Context context;
	private List items;
	/**
	 * A value of 1 shows the create layout and hides apply, and 2 does the reverse; any other
	 * value leaves both views as they were inflated or last bound.
	 */
	private int mode = 1;
	/**
	 * Pixel size from the my_headimg_wh dimension, used as both the width and the height of the
	 * thumbnail request.
	 */
	private int headImageSize = 0;
	/**
	 * Package-visible so the three click listeners can read it; it may be null, and then taps do
	 * nothing.
	 */
	TabChangeListener actionListener;
	/**
	 * Shows the default head drawable while loading and for an empty URI, and caches results in
	 * memory and on disk.
	 */
	private DisplayImageOptions imageOptions;

	public ResumeAdapter(Context context, List items,
			TabChangeListener listener,
			int mode) {
		this.context = context;
		this.items = items;
		this.actionListener = listener;
		this.mode = mode;
		headImageSize = context.getResources().getDimensionPixelOffset(
				R.dimen.my_headimg_wh);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.resume_main_user_head)
				.showImageForEmptyUri(R.drawable.resume_main_user_head)
				.cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ResumeHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.resume_item, null);
			holder = new ResumeHolder();

			holder.resumeImage = (ImageView) convertView
					.findViewById(R.id.resume_img);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.resume_name);
			holder.experienceText = (TextView) convertView
					.findViewById(R.id.experience);
			holder.educationText = (TextView) convertView
					.findViewById(R.id.education);
			holder.cityText = (TextView) convertView.findViewById(R.id.city);
			holder.positionText = (TextView) convertView
					.findViewById(R.id.position);
			holder.editorText = (TextView) convertView
					.findViewById(R.id.tv_editor);
			holder.deleteText = (TextView) convertView
					.findViewById(R.id.tv_delete);

			holder.createLayout = (LinearLayout) convertView
					.findViewById(R.id.to_create);
			holder.applyText = (TextView) convertView
					.findViewById(R.id.to_apply);

			convertView.setTag(holder);
		} else {
			holder = (ResumeHolder) convertView.getTag();
		}

		if (mode == 1) {
			holder.createLayout.setVisibility(View.VISIBLE);
			holder.applyText.setVisibility(View.GONE);
		} else if (mode == 2) {
			holder.createLayout.setVisibility(View.GONE);
			holder.applyText.setVisibility(View.VISIBLE);
		}

		// These user fields are the same on every row; only city, positions and image come from
		// the resume item.
		UserInfo userInfo = MyApplication.getInstance().getUserInfo();
		Resume item = (Resume) items.get(position);

		// getSex() must be non-null, and any value other than the one checked here gets the women
		// icon.
		if (userInfo.getSex().equals("男")) {
			holder.sexIcon.setBackgroundResource(R.drawable.man);
		} else {
			holder.sexIcon.setBackgroundResource(R.drawable.women);
		}

		// A real name that is empty, or that reads "null" after trimming, shows "--"; education
		// and work experience below follow the same rule.
		if (!StringUtil.isEmpty(userInfo.getRealName())
				&& (!userInfo.getRealName().trim().equals("null"))) {
			holder.nameText.setText(userInfo.getRealName());
		} else {
			holder.nameText.setText("--");
		}

		if (!StringUtil.isEmpty(userInfo.getEducation())
				&& (!userInfo.getEducation().trim().equals("null"))) {
			holder.educationText.setText(userInfo.getEducation());
		} else {
			holder.educationText.setText("--");
		}

		if (!StringUtil.isEmpty(userInfo.getWorkExp())
				&& (!userInfo.getWorkExp().trim().equals("null"))) {
			holder.experienceText.setText(userInfo.getWorkExp());
		} else {
			holder.experienceText.setText("--");
		}

		// City has no check for the string "null", unlike the user fields above.
		if (!StringUtil.isEmpty(item.getCity())) {
			holder.cityText.setText(item.getCity());
		} else {
			holder.cityText.setText("--");
		}

		// The empty list made here is replaced at once by getPositions(), which must be non-null.
		ArrayList list = new ArrayList<>();
		StringBuilder positionStr = new StringBuilder();
		list = item.getPositions();
		// Joins the positions with "、" between them and none after the last: ["A", "B", "C"]
		// becomes "A、B、C", and an empty list leaves only the label.
		for (int i = 0; i < list.size(); i++) {
			if (i < list.size() - 1) {
				positionStr.append(list.get(i) + "、");
			} else {
				positionStr.append(list.get(i));
			}
		}
		holder.positionText.setText("期望职位：" + positionStr.toString());

		// Only the first image URL is used; when the list is null or empty, an empty string is
		// passed to ImageUtil instead.
		if (item.getImgUrls() != null && item.getImgUrls().size() > 0) {
			String thumbStr = ImageUtil.getImageUrl(item.getImgUrls().get(0), headImageSize, headImageSize,
					2);
			ImageLoader.getInstance().displayImage(thumbStr, holder.resumeImage, imageOptions);
		} else {
			String thumbStr = ImageUtil.getImageUrl("" , headImageSize, headImageSize,
					2);
			ImageLoader.getInstance().displayImage(thumbStr, holder.resumeImage, imageOptions);
		}

		// New listeners on every bind capture the current position, so a recycled row never
		// reports the position it showed before.
		holder.editorText.setOnClickListener(new ResumeEditListener(this,
				position));

		holder.deleteText.setOnClickListener(new ResumeDeleteListener(this,
				position));

		holder.applyText.setOnClickListener(new ResumeApplyListener(this,
				position));

		return convertView;
	}
}
