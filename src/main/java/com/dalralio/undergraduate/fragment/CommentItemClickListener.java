/*
 * Opens the comment list screen for a tapped comment, passing the fragment's context, the course
 * and the comment picked from comments by the row id. The course field is set by loadComments,
 * which onCreateView runs before any tap can happen.
 */
package com.dalralio.undergraduate.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.model.Comment;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentFragment commentFragment;

    CommentItemClickListener(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ToastUtil.log("", "position=" + position);
        ToastUtil.log("", "id=" + id);
        ActivityNavigator.openCourseCommentListWithModel(this.commentFragment.context, 14, this.commentFragment.course, (Comment) this.commentFragment.comments.get((int) id));
    }
}
