/*
 * Click handler that flips PlayVideoActivity's orientation; the activity's isPortrait,
 * setLandscape and setPortrait make the check and do the switch, so this class holds no state
 * beyond the activity.
 */
package com.dalralio.undergraduate.activity;

import android.view.View;

/**
 * 切换横竖屏
 */
class PlayVideoFullscreenListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    PlayVideoFullscreenListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Toggles between portrait and landscape based on the current orientation.
        if (this.activity.isPortrait()) {
            this.activity.setLandscape();
        } else {
            this.activity.setPortrait();
        }
    }
}
