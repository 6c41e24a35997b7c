package com.dalralio.undergraduate.fragment;

import android.graphics.Bitmap;

import com.dalralio.undergraduate.listener.ImageLoadCallback;

/**
 * Only success is handled. Start and failure leave the shown avatar unchanged.
 */
class UserUploadCallback implements ImageLoadCallback {
    final UserFragment fragment;

    UserUploadCallback(UserFragment userFragment) {
        fragment = userFragment;
    }

    @Override
    public void onFailure(Bitmap bitmap, String imageName) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Bitmap bitmap, String imageName) {
        // Needs fragment.user, which loadUserInfo sets. imageName is stored as the new avatar
        // before the bitmap is shown.
        fragment.user.setAvatar(imageName);
        fragment.setHeadBitmap(bitmap);
    }
}
