/*
 * Rebuilds AutoScrollTextView.SavedState from a Parcel and sizes typed arrays for the Parcelable
 * machinery.
 */
package com.dalralio.undergraduate.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads AutoScrollTextView.SavedState back from a Parcel.
 */
@SuppressWarnings("rawtypes")
class SavedStateCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return new AutoScrollTextView.SavedState(in);
	}

	@Override
	public Object[] newArray(int size) {
		// Returns an array of SavedState, not Object, so callers can cast it to that type.
		return new AutoScrollTextView.SavedState[size];
	}
}
