/*
 * The constructor builds three NumberPicker wheels from a Date and a year list, and 确定 rebuilds a
 * Date from the wheel positions. The year wheel holds indexes into years, so each entry must parse
 * as an int. The month and day wheels hold real values, and the day is clamped only on
 * confirmation.
 */
package com.dalralio.undergraduate.city;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dalralio.undergraduate.listener.DateSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog with year, month and day wheels; 确定 hands the chosen date to the listener. The
 * years are the given strings, such as "1991".."2025".
 */
public class DateWheelPicker extends AlertDialog implements DialogInterface.OnClickListener {
	private DateSelectListener listener;
	private String[] years;
	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private NumberPicker dayPicker;

	/**
	 * The wheels start at the date given, or at the last year when its year is not listed.
	 */
	public DateWheelPicker(Context context, Date date, DateSelectListener listener, String[] years) {
		super(context);
		this.listener = listener;
		this.years = years;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		yearPicker = new NumberPicker(context);
		yearPicker.setMinValue(0);
		yearPicker.setMaxValue(years.length - 1);
		yearPicker.setDisplayedValues(years);
		// Fallback first; the loop then moves the wheel to the matching year, and the last match
		// wins if a year repeats.
		yearPicker.setValue(years.length - 1);
		for (int i = 0; i < years.length; i++) {
			if (Integer.parseInt(years[i]) == calendar.get(Calendar.YEAR)) {
				yearPicker.setValue(i);
			}
		}
		monthPicker = new NumberPicker(context);
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		// Calendar months run from 0 to 11, so the wheel shows them shifted by one and onClick
		// subtracts it again.
		monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
		dayPicker = new NumberPicker(context);
		dayPicker.setMinValue(1);
		// Always 1 to 31, whatever the month; the clamp in onClick handles shorter months.
		dayPicker.setMaxValue(31);
		dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));

		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		layout.addView(yearPicker);
		layout.addView(monthPicker);
		layout.addView(dayPicker);
		setView(layout);
		setButton(BUTTON_POSITIVE, "确定", this);
	}

	/**
	 * Visibility of the day wheel (View.GONE for year and month only).
	 */
	public void setDayVisibility(int visibility) {
		// A hidden day wheel still supplies its value in onClick, clamped to the month.
		dayPicker.setVisibility(visibility);
	}

	/**
	 * Whether the wheels wrap around from their last value to their first.
	 */
	public void setCyclic(boolean cyclic) {
		yearPicker.setWrapSelectorWheel(cyclic);
		monthPicker.setWrapSelectorWheel(cyclic);
		dayPicker.setWrapSelectorWheel(cyclic);
	}

	/**
	 * Shows the dialog placed by the gravity given.
	 */
	public void show(int gravity) {
		getWindow().setGravity(gravity);
		show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Calendar calendar = Calendar.getInstance();
		// clear zeroes the time fields, so the result is midnight of the chosen day in the default
		// time zone.
		calendar.clear();
		// Day 1 is set first, so the month cannot roll over before getActualMaximum reads its
		// length.
		calendar.set(Integer.parseInt(years[yearPicker.getValue()]), monthPicker.getValue() - 1, 1);
		// A day past the month's end (such as 31 in June) becomes its last day.
		calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(),
				calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		listener.onDateSelected(calendar.getTime());
	}
}
