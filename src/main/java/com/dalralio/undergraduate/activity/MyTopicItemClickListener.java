/*
 * Opens the discussion content screen for a tapped collected topic by copying the topic's fields
 * into a new DiscussionItem, the type that ActivityNavigator.openDiscussionContent takes. The row
 * id is used as the index into topics.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalralio.undergraduate.ActivityNavigator;
import com.dalralio.undergraduate.model.DiscussionItem;
import com.dalralio.undergraduate.model.Topic;

class MyTopicItemClickListener implements AdapterView.OnItemClickListener {

    final MyTopicFragment fragment;

    MyTopicItemClickListener(MyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id must be a valid index into topics, because get throws for any other value.
        Topic topic = fragment.topics.get((int) id);
        if (topic != null) {
            DiscussionItem item = new DiscussionItem();
            item.setTitle(topic.getTitle());
            item.setTopicId(topic.getTopicId());
            item.setUid(topic.getUserId());
            item.setDescription(topic.getContent());
            item.setImages(topic.getImages());
            item.setReplyCount(topic.getReplyCount());
            item.setGroupId(topic.getGroupId());
            item.setNickname(topic.getUserName());
            item.setTimestamp(topic.getCreateTime());
            // Field names differ between the two types: isNew maps to the unread flag, getUserId
            // to setUid, getUserName to setNickname and getCreateTime to setTimestamp.
            item.setUnread(topic.isNew());
            ActivityNavigator.openDiscussionContent(fragment.getActivity(), item, topic.getGroupId());
        }
    }

}
