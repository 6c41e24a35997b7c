package io.vov.vitamio;

import android.app.Activity;

/**
 * Stand-in for Vitamio's LibsChecker. The stand-in player has no native libraries to unpack, so
 * they are always ready.
 */
public class LibsChecker {

	public static boolean checkVitamioLibs(Activity ctx) {
		return true;
	}
}
