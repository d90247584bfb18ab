/*
 * An Activity with no overrides, so it runs entirely on platform defaults.
 */
package com.dalnera.picture.frames.creative.share;

import android.app.Activity;

public class ApActivity extends Activity {
}
