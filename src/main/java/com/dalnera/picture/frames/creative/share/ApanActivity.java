/*
 * Adds nothing to Activity: no layout and no callbacks, only the default behaviour.
 */
package com.dalnera.picture.frames.creative.share;

import android.app.Activity;

public class ApanActivity extends Activity {
}
