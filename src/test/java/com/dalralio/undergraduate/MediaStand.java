/*
 * Answers media-store requests in tests from one static map of content URIs to file paths: call
 * registers a path under a new URI, and query hands that path back as the single value of one row,
 * so a picture handed out or picked can be traced to its file.
 */
package com.dalralio.undergraduate;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's media store, as the camera and gallery use it: a file handed to the camera is
 * scanned, and a picked picture's DATA column gives its file. Register it in a test with
 * Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY).
 */
public class MediaStand extends ContentProvider {
	/**
	 * Static, so every instance and every test sees the same entries; keys are only the URIs made
	 * by add.
	 */
	static final Map<Uri, String> pictures = new HashMap<>();

	/**
	 * Numbers the URI by the map size plus one: the first path gets media/1, the second media/2,
	 * and adding the same path twice gives two different URIs.
	 */
	static Uri add(String path) {
		Uri uri = Uri.parse("content://media/external/images/media/" + (pictures.size() + 1));
		pictures.put(uri, path);
		return uri;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		// Whatever the method name, arg is taken as the file path, and the new URI comes back
		// under EXTRA_STREAM.
		out.putParcelable(Intent.EXTRA_STREAM, add(arg));
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// The row built below holds one value, so the projection must name exactly one column or
		// MatrixCursor.addRow rejects it; an unknown URI returns an empty cursor.
		MatrixCursor c = new MatrixCursor(projection);
		if (pictures.containsKey(uri)) {
			c.addRow(new Object[] { pictures.get(uri) });
		}
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
