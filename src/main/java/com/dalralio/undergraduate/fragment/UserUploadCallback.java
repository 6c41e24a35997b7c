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
    public void onFailure(Bitmap bitmap, String s) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Bitmap bitmap, String s) {
        // Needs fragment.user, which loadUserInfo sets. s is stored as the new avatar before the
        // bitmap is shown.
        fragment.user.setAvatar(s);
        fragment.setHeadBitmap(bitmap);
    }
}
