package com.dalralio.undergraduate.adapter;

import android.widget.ImageView;

/**
 * Cached image view of one emoji cell, stored as its tag.
 */
class EmojiHolder {
	ImageView emojiImage;
}
