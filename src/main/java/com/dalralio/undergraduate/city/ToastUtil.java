/*
 * Stateless static helpers; the only shared values are the compiled emoji tag pattern and the
 * asset file name. Emoji work in two steps: loadEmojiList reads tag and file pairs from assets,
 * then formatText or buildFaceSpan turns tags into ImageSpans with bitmaps from MyApplication.
 * dimBackground and restoreBackground must be paired on the same Activity, since each only sets
 * the window alpha. createPoints must run before selectPoint, which indexes the array that
 * createPoints returns.
 */
package com.dalralio.undergraduate.city;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalralio.undergraduate.MyApplication;
import com.dalralio.undergraduate.R;
import com.dalralio.undergraduate.model.EmojiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers used all over the app: toasts, log lines, sizes, the soft keyboard, popup
 * dimming, pager dots, emoji and version info.
 */
public class ToastUtil {
	// emoji list in assets: one "tag,fileName" per line
	private static final String emojiListFile = "emoji.txt";
	/**
	 * Matches one bracketed tag with at least one character and no brackets inside: in
	 * "hi[smile]!" it finds "[smile]", "[]" finds nothing, and in "[[a]" only "[a]" matches.
	 */
	private static final Pattern emojiTagPattern = Pattern.compile("\\[[^\\[\\]]+\\]");

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static int dipToPx(Context context, float dp) {
		// Adds 0.5 before truncating, which rounds to the nearest pixel: 3dp at density 1.5 is
		// 4.5, and adding 0.5 gives 5 instead of 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Sets the text, or the fallback when the text is null or empty.
	 */
	public static void setTextOrDefault(TextView view, String text, String fallback) {
		view.setText(StringUtil.isEmpty(text) ? fallback : text);
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager manager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token, which a view not attached to a window does not have.
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftInput(Context context, View view) {
		InputMethodManager manager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(view, 0);
	}

	/**
	 * Dims the activity behind a popup; restoreBackground undoes it. context must be an Activity.
	 */
	public static void dimBackground(Context context) {
		setWindowAlpha(context, 0.5f);
	}

	public static void restoreBackground(Context context) {
		setWindowAlpha(context, 1.0f);
	}

	private static void setWindowAlpha(Context context, float alpha) {
		// Throws ClassCastException when context is not an Activity.
		Activity activity = (Activity) context;
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		// Setting the attributes back is what makes the window apply the new alpha.
		activity.getWindow().setAttributes(params);
	}

	/**
	 * Fills layout with count page dots (none selected) and returns them. params may be null.
	 */
	public static ImageView[] createPoints(LinearLayout layout, int count, Context context,
			LinearLayout.LayoutParams params) {
		layout.removeAllViews();
		ImageView[] points = new ImageView[count];
		// The array order matches the order the dots are added, so index i in selectPoint is the
		// i-th dot.
		for (int i = 0; i < count; i++) {
			points[i] = new ImageView(context);
			// Padding is in pixels, not dp.
			points[i].setPadding(5, 0, 5, 0);
			points[i].setImageResource(R.drawable.page_sign_2);
			// The same params object is used for every dot.
			if (params != null) {
				layout.addView(points[i], params);
			} else {
				layout.addView(points[i]);
			}
		}
		return points;
	}

	/**
	 * Marks dot index as the current page.
	 */
	public static void selectPoint(int index, ImageView[] points) {
		// An index outside 0..length-1 leaves every dot unselected instead of throwing.
		for (int i = 0; i < points.length; i++) {
			points[i].setImageResource(i == index ? R.drawable.page_sign_1 : R.drawable.page_sign_2);
		}
	}

	/**
	 * The emoji list from assets (EmojiItem, tag and file name); empty when it cannot be read.
	 */
	public static List loadEmojiList(Context context) {
		List list = new ArrayList();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(emojiListFile), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// A line with no comma or with more than one comma does not split into two parts
				// and is skipped. "[smile], smile.png" gives tag "[smile]" and file "smile.png"
				// after trimming.
				String[] parts = line.split(",");
				if (parts.length == 2) {
					EmojiItem item = new EmojiItem();
					item.setTag(parts[0].trim());
					item.setFileName(parts[1].trim());
					list.add(item);
				}
			}
			reader.close();
		} catch (IOException e) {
			// A missing or unreadable file stops the reading; the items read so far are still
			// returned.
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The text with every known emoji tag ("[...]") shown as its image. Null gives "".
	 */
	public static CharSequence formatText(Context context, String text) {
		if (text == null) {
			return "";
		}
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = emojiTagPattern.matcher(text);
		while (matcher.find()) {
			// Each match is passed as it stands to MyApplication's loadBitmap; a null bitmap
			// leaves that tag as plain text.
			Bitmap bitmap = MyApplication.getInstance().loadBitmap(matcher.group());
			if (bitmap != null) {
				// Exclusive on both ends, so text typed right next to the tag does not join the
				// image.
				spannable.setSpan(new ImageSpan(context, bitmap), matcher.start(),
						matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * The emoji tag, shown as the image of the emoji file.
	 */
	public static SpannableString buildFaceSpan(Context context, String tag, String fileName) {
		SpannableString spannable = new SpannableString(tag);
		// Unlike formatText, this looks the bitmap up by fileName; the span covers the whole tag.
		Bitmap bitmap = MyApplication.getInstance().loadBitmap(fileName);
		if (bitmap != null) {
			spannable.setSpan(new ImageSpan(context, bitmap), 0, tag.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	/**
	 * 11 digits starting with 13..19, a mainland mobile number.
	 */
	public static boolean isPhoneNumber(String number) {
		// matches needs the whole string to fit: "13812345678" passes, while "12812345678", a
		// 10-digit number or a "+86" prefix fail. A null number throws.
		return number.matches("1[3-9]\\d{9}");
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to an empty name when the package is not found; the version code falls
			// back to 0 below.
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Base64 of the UTF-8 text, for the remembered login.
	 */
	public static String encode(String text) {
		try {
			// NO_WRAP keeps the result on one line, the same flag that decode uses.
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * Reverses encode; null or "" give "".
	 */
	public static String decode(String text) {
		if (StringUtil.isEmpty(text)) {
			return "";
		}
		try {
			// Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not
			// caught here.
			return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
