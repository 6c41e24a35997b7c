/*
 * Vertical index bar of 27 entries, "#" then A to Z, that reports the letter under the finger to a
 * TextSelectListener. The touch y position is mapped linearly to an index, and the listener fires
 * only when that index changes. The stored touchIndex and touching flags drive onDraw's highlight
 * and background tint. Text size is scaled from the screen size when the view is constructed.
 */
package com.dalralio.undergraduate.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.dalralio.undergraduate.R;

public class MyLetterListView extends View {
	String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };
	int touchIndex = -1;
	TextSelectListener listener;
	Paint paint = new Paint();
	boolean touching = false;
	public int textSize;
	private Context context;

	public MyLetterListView(Context context) {
		super(context);
		this.context = context;
		computeTextSize();
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		computeTextSize();
	}

	public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		computeTextSize();
	}

	/**
	 * 计算文本大小
	 */
	private void computeTextSize() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		float scaleWidth = outMetrics.widthPixels / 480f;
		float scaleHeight = outMetrics.heightPixels / 800f;
		// Scales a base size of 20 by the smaller of the screen's ratios to 480x800. For example,
		// a 720x1280 screen gives min(1.5, 1.6) = 1.5, so the text size is 30.
		float scale = Math.min(scaleWidth, scaleHeight);
		textSize = Math.round(20 * scale);
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldTouchIndex = touchIndex;
		final TextSelectListener listener = this.listener;
		// The touch position is mapped to a slot. For example, on a bar 540 px tall, y = 100 gives
		// (int)(100 / 540 * 27) = 5, which is "E". Positions above or below the bar fall outside 0
		// to 26 and are ignored by the range checks below.
		final int touchIndex = (int) (y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
			touching = false;
			// Resetting the index to -1 on release makes the next press report its letter, even
			// when it lands on the same slot.
			this.touchIndex = -1;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldTouchIndex != touchIndex && listener != null && touchIndex >= 0 && touchIndex < letters.length) {
				listener.onTextSelected(letters[touchIndex]);
				this.touchIndex = touchIndex;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_DOWN:
			touching = true;
			if (oldTouchIndex != touchIndex && listener != null && touchIndex >= 0 && touchIndex < letters.length) {
				listener.onTextSelected(letters[touchIndex]);
				this.touchIndex = touchIndex;
				invalidate();
			}
			break;
		}
		// All events are consumed here without calling super, so onTouchEvent is never reached
		// through normal dispatch.
		return true;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touching) {
			canvas.drawColor(Color.parseColor("#10000000"));
		}
		int height = getHeight();
		int width = getWidth();
		// Integer division splits the height into equal slots. Each letter is drawn centred
		// horizontally, with its baseline at the bottom of its slot.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(context.getResources().getColor(R.color.law_black));
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			if (i == touchIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// reset clears the colour, bold and size, so each letter starts from the same settings
			// and only the touched one is highlighted.
			paint.reset();
		}

	}

	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setOnTouchingLetterChangedListener(TextSelectListener listener) {
		this.listener = listener;
	}

}
