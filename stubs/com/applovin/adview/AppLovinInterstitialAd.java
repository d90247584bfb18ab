/*
 * Stand-in for AppLovin's interstitial: no ad network can be reached here, so it is never ready,
 * and a show logs one line.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppLovinInterstitialAd {
	/**
	 * Real AppLovin returns true once an ad loads.
	 */
	public static boolean isAdReadyToDisplay(Context context) {
		return false;
	}

	public static void show(Activity activity) {
		Log.i("AppLovin", "show: stand-in, no ad");
	}
}
