/*
 * Stand-in for the MobileCore ad SDK, which no registry here serves. It reaches no ad network, so
 * it never has an ad: init does nothing and each interstitial request logs one line.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public class MobileCore {
	public enum LOG_TYPE { PRODUCTION }

	public enum AD_UNITS { ALL_UNITS }

	public static void init(Activity activity, String devHashId, LOG_TYPE logType, AD_UNITS adUnits) {
	}

	/**
	 * Real MobileCore displays an interstitial here; this only logs.
	 */
	public static void showInterstitial(Activity activity, Object listener) {
		Log.i("MobileCore", "showInterstitial: stand-in, no ad");
	}
}
