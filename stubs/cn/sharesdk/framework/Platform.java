package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (one social service). A share is taken at once and its outcome
 * goes to the listener on the main thread: complete, or the error the platform's client check
 * gives.
 */
public abstract class Platform {
	private static final int ACTION_SHARE = 9;

	private static HashMap<String, Object> lastShared;

	private Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * What the last share that went out sent (title, text, url, imagePath), or null; for tests.
	 */
	public static HashMap<String, Object> lastShared() {
		return lastShared;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(HashMap<String, Object> params) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Throwable error = checkClient();
				if (error == null) {
					lastShared = params;
				}
				if (listener == null) {
					return;
				}
				if (error == null) {
					listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				} else {
					listener.onError(Platform.this, ACTION_SHARE, error);
				}
			}
		});
	}

	/**
	 * Null when the platform can share; platforms that need their own client app override it.
	 */
	protected Throwable checkClient() {
		return null;
	}
}
