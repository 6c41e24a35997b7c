/*
 * Coordinates an avatar change across activity results. onClick starts the camera or the gallery,
 * handleActivityResult sends each result to startCrop or upload, and upload posts the file and
 * reports back through ResponseCallback. photoPath and cropPath carry file names from the call
 * that starts an activity to its result, and avatarBitmap carries the decoded picture from upload
 * to onError or onSuccess. The owning activity must forward its onActivityResult calls, and the
 * menu's clicks are wired up only in showPhotoMenu.
 */
package com.dalralio.undergraduate.city;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalralio.undergraduate.DisplayHelper;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.listener.ImageLoadCallback;
import com.dalralio.undergraduate.network.ApiClient;
import com.dalralio.undergraduate.network.NetworkException;
import com.dalralio.undergraduate.network.ResponseCallback;
import com.dalralio.undergraduate.widget.BottomPopupWindow;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Changes the user's avatar: a menu offers the camera or the gallery, the picture is cropped
 * square when crop is set, then uploaded ("userImageAdd", type "avatar"). The results of the
 * camera (3), the gallery (2) and the crop (4) come back through the activity's
 * onActivityResult to handleActivityResult. The callback gets the picture and its new URL.
 */
public class AvatarUploader implements View.OnClickListener, ResponseCallback {
	/**
	 * Request codes passed to startActivityForResult; handleActivityResult matches on them.
	 */
	static final int REQUEST_CODE_GET_PHOTO = 2;// 从相册获取图片
	static final int REQUEST_CODE_TAKE_PHOTO = 3;// 拍照
	static final int REQUEST_CODE_CROP = 4;// 裁剪
	// side of the cropped avatar in pixels
	private static final int cropSize = 300;

	private Activity activity;
	private String uid;
	private ImageLoadCallback callback;
	private boolean crop;
	private String imageDir = DisplayHelper.picturesDir + "/";
	/**
	 * Set when the camera is chosen; the camera writes the photo there and the
	 * REQUEST_CODE_TAKE_PHOTO branch reads it back.
	 */
	private String photoPath;
	/**
	 * Set by startCrop; the crop output goes there and the REQUEST_CODE_CROP branch uploads it.
	 */
	private String cropPath;
	/**
	 * The last decoded picture, passed to the callback on success or on failure.
	 */
	private Bitmap avatarBitmap;
	private BottomPopupWindow photoPopup;

	public AvatarUploader(Activity activity, String uid, ImageLoadCallback callback, boolean crop) {
		this.activity = activity;
		this.uid = uid;
		this.callback = callback;
		this.crop = crop;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * The camera / gallery / cancel menu (popup_photo) at the bottom of the screen.
	 */
	public void showPhotoMenu(View anchor) {
		// The menu is built once and reused by later calls, so anchor is used only the first time.
		if (photoPopup == null) {
			LinearLayout menuView = (LinearLayout) LayoutInflater.from(activity)
					.inflate(R.layout.popup_photo, null);
			menuView.findViewById(R.id.tv_toCamera).setOnClickListener(this);
			menuView.findViewById(R.id.tv_toPhoto).setOnClickListener(this);
			menuView.findViewById(R.id.tv_cancel).setOnClickListener(this);
			photoPopup = new BottomPopupWindow(activity, anchor, menuView);
		}
		photoPopup.showPopup();
	}

	@Override
	public void onClick(View v) {
		// Every menu item closes the popup; cancel falls through to default and does nothing more.
		photoPopup.dismiss();
		switch (v.getId()) {
		case R.id.tv_toCamera:
			// mkdirs creates the directory when it is missing, and the timestamped name gives each
			// capture its own file.
			new File(imageDir).mkdirs();
			photoPath = imageDir + System.currentTimeMillis() + ".jpg";
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
			activity.startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PHOTO);
			break;
		case R.id.tv_toPhoto:
			Intent pickIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(pickIntent, REQUEST_CODE_GET_PHOTO);
			break;
		default:
			break;
		}
	}

	/**
	 * Takes every result; those that are not its own or not RESULT_OK are ignored.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			if (crop) {
				startCrop(Uri.fromFile(new File(photoPath)));
			} else {
				upload(photoPath);
			}
		} else if (requestCode == REQUEST_CODE_GET_PHOTO && data != null) {
			if (crop) {
				startCrop(data.getData());
			} else {
				upload(getImagePath(data.getData()));
			}
		} else if (requestCode == REQUEST_CODE_CROP) {
			// cropPath was set by the startCrop call that launched this crop.
			upload(cropPath);
		}
	}

	private void startCrop(Uri uri) {
		new File(imageDir).mkdirs();
		// Each crop gets a new timestamped name, so a later crop never overwrites an earlier file.
		cropPath = imageDir + "avatar" + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", cropSize);
		intent.putExtra("outputY", cropSize);
		// With return-data false, the crop is expected in the EXTRA_OUTPUT file and not in the
		// result Intent; the crop branch reads it from cropPath.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
		activity.startActivityForResult(intent, REQUEST_CODE_CROP);
	}

	/**
	 * The file path of a gallery picture, from the MediaStore DATA column.
	 */
	private String getImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
		// No path when the provider has no such row or column.
		String path = null;
		if (cursor != null) {
			// Both checks are needed: an empty cursor has no first row, and getColumnIndex returns
			// -1 for an absent column.
			if (cursor.moveToFirst() && cursor.getColumnIndex(proj[0]) >= 0) {
				path = cursor.getString(cursor.getColumnIndex(proj[0]));
			}
			cursor.close();
		}
		return path;
	}

	private void upload(String path) {
		// Decoding first checks that the file is a readable image; onStart, the loading dialog and
		// the request follow only when it is.
		avatarBitmap = BitmapUtils.decodeFile(path);
		if (avatarBitmap == null) {
			ToastUtil.showToast(activity, "头像上传失败");
			return;
		}
		callback.onStart();
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("type", "avatar");
		try {
			params.put("userfile", new File(path));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		LoadingDialog.show(activity, activity.getString(R.string.wait));
		// 4 is the image upload request, as in the other screens
		ApiClient.request(ApiClient.getUrl("userImageAdd"), 4, params, this);
	}

	@Override
	public void onError(Exception error, int requestCode) {
		// The loading dialog is dismissed on both outcomes, matching the show in upload.
		LoadingDialog.dismiss();
		if (error instanceof NetworkException) {
			ToastUtil.showToast(activity, activity.getString(R.string.not_network));
		} else {
			ToastUtil.showToast(activity, activity.getString(R.string.link_fall));
		}
		// The URL argument is empty on every failure.
		callback.onFailure(avatarBitmap, "");
	}

	/**
	 * The reply is the new image's URL, or "FAIL".
	 */
	@Override
	public void onSuccess(String content, int requestCode) {
		LoadingDialog.dismiss();
		if (content.trim().equalsIgnoreCase("FAIL")) {
			ToastUtil.showToast(activity, "头像上传失败");
			callback.onFailure(avatarBitmap, "");
		} else {
			// Trimmed so that whitespace around the reply is not passed on as part of the URL.
			callback.onSuccess(avatarBitmap, content.trim());
		}
	}
}
