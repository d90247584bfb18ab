/*
 * Empty Activity used only as the holder of a static bitmap handed between screens.
 */
package com.dalnera.picture.frames.creative.share;

import android.app.Activity;
import android.graphics.Bitmap;

public class PicEditActivity extends Activity {
	/** The edited square; PhotoResizeActivity sets it and LastActivity shows and saves it. */
	public static Bitmap finalBitmap;
}
