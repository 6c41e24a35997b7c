/*
 * Advances the banner pager by one page each time message 1 arrives, wrapping from the last banner
 * back to the first.
 */
package com.dalralio.undergraduate.activity;

import android.os.Handler;
import android.os.Message;

class DiscusionNewBannerHandler extends Handler {
    final DiscusionNewFragment fragment;

    DiscusionNewBannerHandler(DiscusionNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Any queued tick is dropped first, so this message does not leave a duplicate
                // advance behind.
                fragment.bannerHandler.removeMessages(1);
                // With 3 banners, index 2 wraps to 0; an empty banner list also lands on 0.
                if (fragment.bannerIndex + 1 >= fragment.bannerList.size()) {
                    fragment.bannerIndex = 0;
                } else {
                    fragment.bannerIndex++;
                }
                fragment.viewPager.setCurrentItem(fragment.bannerIndex);
                break;
        }
    }
}
