package io.vov.vitamio;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for Vitamio's MediaPlayer (a native video decoder). Nothing is decoded: preparing opens
 * the path and reports prepared, or an error if it cannot be read; while playing, the position
 * advances with SystemClock.uptimeMillis until the end, which reports completion. Every video lasts
 * DURATION. Listeners are called on the main looper.
 */
public class MediaPlayer {
	private static final long DURATION = 10 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String path;
	private boolean prepared;
	private boolean playing;
	// The position when playing last started, seeked or stopped, and the clock at that moment.
	private long position;
	private long startTime;

	private OnPreparedListener preparedListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;

	private final Runnable completion = new Runnable() {
		public void run() {
			playing = false;
			position = DURATION;
			if (completionListener != null) {
				completionListener.onCompletion(MediaPlayer.this);
			}
		}
	};

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public void setDataSource(String path) {
		stop();
		this.path = path;
		prepared = false;
		position = 0;
	}

	public void prepareAsync() {
		final String source = path;
		new Thread(new Runnable() {
			public void run() {
				boolean readable = false;
				try {
					InputStream in = source.contains("://") ? new URL(source).openStream() : new FileInputStream(source);
					in.close();
					readable = true;
				} catch (Exception e) {
				}
				final boolean ok = readable;
				handler.post(new Runnable() {
					public void run() {
						// A newer path replaces this one.
						if (source != path) {
							return;
						}
						if (!ok) {
							if (errorListener != null) {
								errorListener.onError(MediaPlayer.this, 1, 0);
							}
							return;
						}
						prepared = true;
						if (preparedListener != null) {
							preparedListener.onPrepared(MediaPlayer.this);
						}
					}
				});
			}
		}).start();
	}

	public void start() {
		if (!prepared || playing) {
			return;
		}
		if (position >= DURATION) {
			position = 0;
		}
		playing = true;
		startTime = SystemClock.uptimeMillis();
		handler.postDelayed(completion, DURATION - position);
	}

	public void pause() {
		if (playing) {
			position = getCurrentPosition();
			playing = false;
			handler.removeCallbacks(completion);
		}
	}

	/**
	 * Stops playing; the position stays, and start goes on from it.
	 */
	public void stop() {
		pause();
	}

	/**
	 * Stops and forgets the path; a prepare still running for it is dropped.
	 */
	public void release() {
		setDataSource(null);
	}

	public boolean isPlaying() {
		return playing;
	}

	public void seekTo(long msec) {
		boolean wasPlaying = playing;
		pause();
		position = Math.max(0, Math.min(msec, DURATION));
		if (wasPlaying) {
			start();
		}
	}

	public long getCurrentPosition() {
		if (playing) {
			return Math.min(position + SystemClock.uptimeMillis() - startTime, DURATION);
		}
		return position;
	}

	public long getDuration() {
		return prepared ? DURATION : 0;
	}

	/**
	 * Nothing is buffered here.
	 */
	public void setBufferSize(long bufSize) {
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	/**
	 * Nothing buffers here, so there is no info to report.
	 */
	public void setOnInfoListener(OnInfoListener listener) {
	}
}
