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

	private Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(HashMap<String, Object> params) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) {
					return;
				}
				Throwable error = checkClient();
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
