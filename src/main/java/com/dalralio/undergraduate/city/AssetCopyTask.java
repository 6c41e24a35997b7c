/*
 * Copies one bundled asset into folder/fileName on whatever thread runs it, then posts message 4
 * to the ShareManager's handler. The message carries the written path, and the handler then hides
 * the loading dialog and continues the share with that path.
 */
package com.dalralio.undergraduate.city;

import android.content.Context;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class AssetCopyTask implements Runnable {

	private final String fileName;
	private final String folder;
	final ShareManager manager;
	private final Context context;

	AssetCopyTask(ShareManager shareManager, String folder, String fileName, Context context) {
		super();
		manager = shareManager;
		this.folder = folder;
		this.fileName = fileName;
		this.context = context;
	}

	public void run() {
		String path = "";
		try {
			File file = new File(folder + "/" + fileName);
			// The parent is folder itself unless fileName holds slashes; mkdirs creates every
			// missing level, and if it fails, the FileOutputStream below throws and the path stays
			// empty.
			File parentFile = new File(file.getParent());
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(folder + "/" + fileName);
			InputStream inputStream = null;
			try {
				inputStream = context.getAssets().open(fileName);
				byte buffer[] = new byte[1024];
				int read = 0;
				// Streams in 1024-byte chunks until read returns -1 at end of stream, or 0.
				do {
					if ((read = inputStream.read(buffer)) <= 0)
						break;
					fileOutputStream.write(buffer, 0, read);
				} while (true);
				fileOutputStream.flush();
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				fileOutputStream.close();
			}
			// Set only after the copy, flush and both closes succeed, so a non-empty path always
			// names a complete file.
			path = folder + "/" + fileName;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Sent even after an IOException, with an empty path then, so the share goes on without
		// the image instead of with a missing or partial file.
		Message message = new Message();
		// Code 4 is the "image ready" case in ShareHandler.
		message.what = 4;
		message.obj = path;
		manager.handler.sendMessage(message);
	}

}
