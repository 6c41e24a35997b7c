package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for Vitamio's VideoView: a view holding one stand-in MediaPlayer, which does the work.
 * Nothing is drawn.
 */
public class VideoView extends SurfaceView {
	private final MediaPlayer player = new MediaPlayer();

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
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
