/*
 * Stand-in for the AppLovin SDK: the served versions no longer have these calls, and no ad network
 * can be reached here. Initialising does nothing.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	/**
	 * Real AppLovin starts its SDK here.
	 */
	public static void initializeSdk(Context context) {
	}
}
