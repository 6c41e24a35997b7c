/*
 * Handles network responses for a ReplyLayout, chosen by request id. Id 4 is an image upload: its
 * response body is wrapped into an images JSON array and passed to postReply, keeping the loading
 * dialog open for that post. Id 5 is the reply post itself. On a success result it refreshes the
 * discussion screen if that screen opened the layout, then clears the text, image path, image
 * button and reply target.
 */
package com.dalralio.undergraduate.widget;

import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.activity.DiscussionContentActivity;
import com.dalralio.undergraduate.city.LoadingDialog;
import com.dalralio.undergraduate.city.ToastUtil;
import com.dalralio.undergraduate.network.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReplyResultCallback implements ResponseCallback {
 final ReplyLayout owner;

 ReplyResultCallback(ReplyLayout owner) {
     this.owner = owner;
 }

 @Override
 public void onError(Exception e, int id) {
     // Every request id gets the same failure toast, and the loading dialog is closed.
     LoadingDialog.dismiss();
     ToastUtil.showToast(owner.context, "访问失败");
 }

 @Override
 public void onSuccess(String content, int id) {
     // The loading dialog closes before parsing, so it closes on every outcome of the post.
     if (5 == id) {
         LoadingDialog.dismiss();
         try {
             JSONObject json = new JSONObject(content);
             // The result field is trimmed and compared ignoring case, so " SUCCESS " counts. A
             // missing field gives an empty string and falls through to the reason toast.
             if (json.optString("result").trim().equalsIgnoreCase("success")) {
                 if(owner.formWho.equals("DiscussionContentActivity")){
                 	((DiscussionContentActivity) owner.context).refreshReplies();
                 }
                 ToastUtil.showToast(
                         owner.context,
                         owner.context
                                 .getString(R.string.topic_replysuccess_string));// 回复成功
                 owner.messageEdit.setText("");
                 owner.setImagePath("");
                 owner.imageButton.setImageResource(R.drawable.inputimg_add);
                 owner.clearReplyTarget();
             } else {
                 ToastUtil.showToast(owner.context, json.optString("reason"));
             }
         } catch (JSONException e) {
             e.printStackTrace();
             ToastUtil.showToast(
                     owner.context,
                     owner.context.getString(R.string.topic_replyerror_string));// 回复失败
         }
     }

     // 上图片
     if (id == 4) {
         // The whole response body becomes the only element of the images array. For example, a
         // body X is sent as {"images":["X"]} together with the current message text.
         if (content.contains("upload") && !content.equals("")) {
             try {                      
                 JSONObject mJson = new JSONObject();
                 JSONArray array = new JSONArray();
                 array.put(content);
                 mJson.put("images", array);
                 owner.postReply(owner.getTopicId(), owner.getMessageText(),
                         owner.imageType, mJson.toString());
             } catch (JSONException e) {
             	LoadingDialog.dismiss();
                 e.printStackTrace();
             }

         } else {
         	LoadingDialog.dismiss();
             ToastUtil.showToast(owner.context, "图片上传失败");
         }
     }
 }
}
