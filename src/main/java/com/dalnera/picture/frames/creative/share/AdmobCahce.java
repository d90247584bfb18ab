/*
 * Keeps a single interstitial in a static field shared by every screen: loadAd replaces it and
 * starts a request, isAdAlreadyLoaded reports readiness, and showAd must come after that check.
 */
package com.dalnera.picture.frames.creative.share;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Holds one AdMob interstitial, loaded ahead so that LastActivity can show it at once. */
public class AdmobCahce {
	private static InterstitialAd interstitial;

	public static void loadAd(Activity activity) {
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public static boolean isAdAlreadyLoaded() {
		return interstitial != null && interstitial.isLoaded();
	}

	public static void showAd() {
		// The field is null until loadAd runs, so call this only after isAdAlreadyLoaded.
		interstitial.show();
	}
}
