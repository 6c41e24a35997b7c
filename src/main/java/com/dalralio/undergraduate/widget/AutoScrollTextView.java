/*
 * TextView that draws its own text as a marquee, moving it one pixel left on every frame while
 * scrolling is on. A click toggles scrolling, and each scrolling onDraw calls invalidate to ask
 * for the next frame. Text, paint, width and baseline are captured once at construction, so later
 * setText calls do not change what is drawn. The offset and the scrolling flag survive state save
 * and restore through SavedState.
 */
package com.dalralio.undergraduate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoScrollTextView extends TextView implements View.OnClickListener {
	public static final String TAG = AutoScrollTextView.class.getSimpleName();
	/**
	 * 初始化文本水平起始位置偏移量
	 */
	private float startOffset = 0f;
	/**
	 * 偏移量
	 */
	private float speed = 0f;
	/**
	 * 水平偏移量
	 */
	private float offset = 0f;
	/**
	 * 文本垂直起始位置
	 */
	private float baseY = 0f;
	/**
	 * 文本宽度
	 */
	private float textWidth = 0f;

	/**
	 * 文本绘制的最大水平偏移量
	 */
	private float maxOffset = 0f;
	/**
	 * 是否处于滚动
	 */
	public boolean scrolling = false;
	/**
	 * 画笔
	 */
	private Paint paint = null;
	/**
	 * 文本内容
	 */
	private String text = "";

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AutoScrollTextView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setOnClickListener(this);
		// 用自身的文本、字号和颜色绘制；静止时文本在左边缘，滚动到完全移出左边后从屏幕右边缘重新进入
		paint = getPaint();
		paint.setColor(getCurrentTextColor());
		text = getText().toString();
		textWidth = paint.measureText(text);
		baseY = getTextSize() + getPaddingTop();
		offset = textWidth;
		startOffset = textWidth - getResources().getDisplayMetrics().widthPixels;
		maxOffset = textWidth * 2;
	}

	/**
	 * 开始滚动文本
	 */
	public void startScroll() {
		scrolling = true;
		invalidate();
	}

	/**
	 * 停止滚动文本
	 */
	public void stopScroll() {
		scrolling = false;
		invalidate();
	}

	@Override
	public void onClick(View v) {
		if (scrolling) {
			stopScroll();
		} else {
			startScroll();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 文字滚动
		canvas.drawText(text, textWidth - offset, baseY, paint);
		if (scrolling) {
			offset += 1f;
			if (offset > maxOffset) {
				offset = startOffset;
			}
			invalidate();
		}
	}

	public static class SavedState extends BaseSavedState {
		public boolean scrolling = false;
		public float offset = 0;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Fields are read in the same order writeToParcel writes them: a one-element boolean
		 * array, then a float.
		 */
		SavedState(Parcel in) {
			super(in);
			boolean[] savedScrolling = in.createBooleanArray();
			if (savedScrolling != null && savedScrolling.length > 0) {
				scrolling = savedScrolling[0];
			}
			offset = in.readFloat();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeBooleanArray(new boolean[] { scrolling });
			out.writeFloat(offset);
		}

		/**
		 * Parcelable requires a public static CREATOR field to rebuild SavedState from a parcel.
		 */
		@SuppressWarnings("rawtypes")
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		offset = savedState.offset;
		scrolling = savedState.scrolling;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.offset = offset;
		savedState.scrolling = scrolling;
		return savedState;
	}
}
