package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for Vitamio's MediaController, laid out from XML: its mediacontroller_play_pause child
 * pauses and restarts the player of the VideoView it is set on.
 */
public class MediaController extends FrameLayout {
	private MediaPlayer player;

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setMediaPlayer(MediaPlayer player) {
		this.player = player;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int id = getResources().getIdentifier("mediacontroller_play_pause", "id", getContext().getPackageName());
		View playPause = findViewById(id);
		if (playPause != null) {
			playPause.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (player == null) {
						return;
					}
					if (player.isPlaying()) {
						player.pause();
					} else {
						player.start();
					}
				}
			});
		}
	}
}
