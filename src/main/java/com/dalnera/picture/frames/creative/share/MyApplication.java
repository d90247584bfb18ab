/*
 * Application subclass that exposes the display width for sizing views.
 */
package com.dalnera.picture.frames.creative.share;

import android.app.Application;

public class MyApplication extends Application {

	/** The display's width in pixels; MyView takes it as the side of its square. */
	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}
}
