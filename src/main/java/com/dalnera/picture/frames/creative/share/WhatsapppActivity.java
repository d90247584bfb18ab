/*
 * Sets no content view. When launchApOnPause is set, it switches to ApActivity and finishes as
 * soon as it is paused, and it calls openintent each time it restarts after being stopped.
 */
package com.dalnera.picture.frames.creative.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WhatsapppActivity extends Activity {

    private boolean launchApOnPause;
    private boolean rambaEnabled;
    private boolean fbServiceEnabled;

    int pageIndex = 0;
    int topMargin = 15, bottomMargin = 20, sideMargin = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean startFbService = false;
        if (startFbService) {
            startService(new Intent(this, FbService.class));
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Finishing after starting ApActivity takes this activity off the back stack.
        if (launchApOnPause) {
            startActivity(new Intent(this, ApActivity.class));
            finish();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // This is reached only on a return from the stopped state, not on first launch.
        openintent();
    }

    private void openintent() {

        if (false) {
            Intent intent = new Intent(this, ApanActivity.class);
            startActivity(intent);
        }

        closingIntent();
    }

    private void closingIntent() {
        boolean isClosingLaunch = false;
        if (isClosingLaunch) {

            startActivity(new Intent(this, RambaService.class));

        }

    }

}
