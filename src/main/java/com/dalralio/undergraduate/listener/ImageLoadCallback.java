/*
 * Reports the start, success or failure of an asynchronous image load, with bitmap and image name.
 */
package com.dalralio.undergraduate.listener;

import android.graphics.Bitmap;

/**
 * 异步图片加载回调接口
 */
public interface ImageLoadCallback {
    void onStart();

    void onSuccess(Bitmap bitmap, String imageName);

    void onFailure(Bitmap bitmap, String imageName);
}
