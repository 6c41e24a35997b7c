package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for Vitamio's VideoView: a view holding one stand-in MediaPlayer, which does the work.
 * Nothing is drawn. As in Vitamio, losing the surface (the screen left) releases the player and a
 * new surface opens the video again; the surface counts as there until it is destroyed.
 */
public class VideoView extends SurfaceView {
	private final MediaPlayer player = new MediaPlayer();
	private String path;
	private boolean surfaceGone;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder holder) {
				surfaceGone = false;
				openVideo();
			}

			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
				surfaceGone = true;
				player.release();
			}
		});
	}

	public void setVideoPath(String path) {
		this.path = path;
		openVideo();
	}

	private void openVideo() {
		if (path == null || surfaceGone) {
			return;
		}
		player.setDataSource(path);
		player.prepareAsync();
	}

	public void setMediaController(MediaController controller) {
		controller.setMediaPlayer(player);
	}

	/**
	 * Layout and aspect ratio only size the picture, and nothing is drawn.
	 */
	public void setVideoLayout(int layout, float aspectRatio) {
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public void pause() {
		player.pause();
	}

	public long getCurrentPosition() {
		return player.getCurrentPosition();
	}

	public long getDuration() {
		return player.getDuration();
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		player.setOnPreparedListener(listener);
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		player.setOnCompletionListener(listener);
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		player.setOnErrorListener(listener);
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		player.setOnInfoListener(listener);
	}
}
