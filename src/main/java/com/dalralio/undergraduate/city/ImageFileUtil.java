/*
 * File helpers for uploads: compressImage downsamples through BitmapUtils and writes a JPEG, and
 * deleteFiles empties a directory tree.
 */
package com.dalralio.undergraduate.city;

import android.graphics.Bitmap;

import java.io.File;

public class ImageFileUtil {
	// longest side of an image prepared for upload
	private static final int maxUploadPx = 800;

	/**
	 * Writes the image at srcPath, scaled down for upload, as a JPEG to dest. Always returns
	 * dest; it does not exist when srcPath could not be read or dest not written.
	 */
	public static File compressImage(File dest, String srcPath) {
		Bitmap bitmap = BitmapUtils.decodeFile(srcPath, maxUploadPx);
		// A null bitmap from a failed decode makes saveBitmapToFile write nothing.
		BitmapUtils.saveBitmapToFile(bitmap, dest.getParent(), dest.getName());
		return dest;
	}

	/**
	 * Deletes everything inside dir; dir itself stays.
	 */
	public static void deleteFiles(String dir) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// Subdirectories are emptied first, since File.delete fails on a directory that is
				// not empty.
				deleteFiles(files[i].getPath());
			}
			files[i].delete();
		}
	}
}
