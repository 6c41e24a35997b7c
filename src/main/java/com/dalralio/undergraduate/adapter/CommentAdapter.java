package com.dalralio.undergraduate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.listener.ResultCallback;
import com.dalralio.undergraduate.city.DateUtil;
import com.dalralio.undergraduate.city.ImageUtil;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.Comment;

import java.util.ArrayList;

/**
 * Binds comments to rows with avatar, name, time and text. A reply action is offered only when a
 * reply listener was given.
 */
public class CommentAdapter extends BaseAdapter{

	/**
	 * Package-private so CommentReplyClickListener can read the current comment at click time.
	 */
	ArrayList comments;
	
	private DisplayImageOptions displayOptions;

	private int avatarSize = 0;
	
	ResultCallback replyListener;
	
	private Context context;
	
	public CommentAdapter(Context context, ArrayList comments, ResultCallback replyListener) {
		this.context = context;
		this.comments = comments;
		this.replyListener = replyListener;
		// The avatar size in pixels comes from a dimension resource and is used for the resized
		// avatar URL.
		avatarSize = (int) context.getResources().getDimensionPixelOffset(R.dimen.course_userimg_wh);
		displayOptions = ImageUtil.getDisplayOptions(R.drawable.head_pic, avatarSize/8);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.course_comment_item, null);
			viewHolder = new CommentViewHolder();
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.userhead);
			viewHolder.userName= (TextView) convertView.findViewById(R.id.user_name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.commentText = (TextView) convertView.findViewById(R.id.comment_text);
			viewHolder.replyText = (TextView) convertView.findViewById(R.id.tv_huifu);
			convertView.setTag(viewHolder);
			
		}else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		Comment comment = (Comment) comments.get(position);
		String imageUrl = ImageUtil.getImageUrl(comment.getAvatarUrl(), avatarSize, avatarSize, 2);
	    ImageLoader.getInstance().displayImage(imageUrl, viewHolder.avatar,displayOptions);
	    viewHolder.time.setText(DateUtil.format(DateUtil.getDefaultPattern(), comment.getTime()));
	    // Null name or content is shown as an empty string, so a recycled row never keeps the
	    // previous comment's text.
	    ToastUtil.setTextOrDefault(viewHolder.userName, comment.getUserName(),"");
	    ToastUtil.setTextOrDefault(viewHolder.commentText, comment.getContent(),"");
	    
	    // Without a listener the reply link is removed from layout. Otherwise visibility is set
	    // again on each bind so recycled rows stay consistent.
	    if (replyListener == null) {
			viewHolder.replyText.setVisibility(View.GONE);
		} else {
			viewHolder.replyText.setVisibility(View.VISIBLE);
			viewHolder.replyText
					.setOnClickListener(new CommentReplyClickListener(this, position));
		}
		return convertView;
	}

}
