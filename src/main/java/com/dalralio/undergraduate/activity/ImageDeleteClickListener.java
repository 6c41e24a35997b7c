/*
 * Deletes the image that the popup was opened for. It closes the popup, reads that view's tag and
 * finds the first imgUrlList entry whose imgstr equals the tag. A local entry is removed from
 * imgUrlList and from imgsLayout at the same index, so the two have to stay in the same order. An
 * uploaded entry is passed with its fileid to the activity's deleteImage. If nothing matches, or
 * the imgtype is neither value, only the log line runs.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

import com.dalralio.undergraduate.city.StringUtil;
import com.dalralio.undergraduate.city.ToastUtil;

import java.util.Map;

class ImageDeleteClickListener implements android.view.View.OnClickListener {
    private final View imageView;
    final CreateResumeActivity activity;

    ImageDeleteClickListener(CreateResumeActivity createResumeActivity, View view) {
        activity = createResumeActivity;
        imageView = view;
    }

    @Override
    public void onClick(View view) {
        activity.dismissDeleteImagePopup();
        String deleteImg = (String)imageView.getTag();
        ToastUtil.log("AA:", "deleteImg=" + deleteImg);
        int i = 0;
        // This is a plain index loop: it stops at the end of the list or after the first match.
        do {
            if (i >= activity.imgUrlList.size()) {
                break;
            }
            Map imgInfo = (Map)activity.imgUrlList.get(i);
            if (((String)imgInfo.get("imgstr")).equals(deleteImg)) {
                // type "1" is a local image, type "2" one already uploaded
                String imgType = (String)imgInfo.get("imgtype");
                ToastUtil.log("AA", "deleteIndex=" + i + "  imgtype=" + imgType);
                if (imgType.equals("1")) {
                    activity.imgUrlList.remove(i);
                    activity.imgsLayout.removeViewAt(i);
                    ToastUtil.showToast(activity, "\u5220\u9664\u6210\u529F");
                    if (activity.imgsLayout.getChildCount() < activity.maxImageCount + 1) {
                        // The add button reappears once the layout is back under maxImageCount + 1
                        // children.
                        activity.addImageView.setVisibility(View.VISIBLE);
                    }
                } else if (imgType.equals("2")) {
                    // This reads the same entry as imgInfo, fetched again by index.
                    String fileId = (String)((Map)activity.imgUrlList.get(i)).get("fileid");
                    // An uploaded entry with an empty fileid stays in the list, and no message is
                    // shown.
                    if (!StringUtil.isEmpty(fileId)) {
                        activity.deleteImage(fileId, i);
                    }
                }
                break;
            }
            i++;
        } while (true);
    }
}
