/*
 * Writes the "icon_created" flag to the "one_time" preferences. It then builds a horizontally
 * scrolling row of three screen-wide pages inside the help layout's R.id.layer container, and
 * finishes once the custom scroll view reports its last page. Pausing can hand over to ApActivity
 * when launchApOnPause is set, and returning from the stopped state runs openintent.
 */
package com.dalnera.picture.frames.creative.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

public class WalkThrough extends Activity {

    private LinearLayout linearLayout;
    private MyCustomHorizontalScrollView horizontalScrollView;

    private boolean launchApOnPause;
    private boolean rambaEnabled;
    private boolean fbServiceEnabled;

    int pageIndex = 0;
    int topMargin = 15, bottomMargin = 20, sideMargin = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.help);

        showwalkthrogh();

        /*** Preferences to mark that this found the first run *******/
        SharedPreferences someData = getSharedPreferences("one_time",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = someData.edit();
        editor.putBoolean("icon_created", true); // value to store
        // commit writes synchronously, so the flag is stored before the pages are built.
        editor.commit();

        boolean startFbService = false;
        if (startFbService) {
            startService(new Intent(this, FbService.class));
        }

        // Display width in pixels; each page is given exactly this width, so one page fills the
        // screen.
        int width = this.getWindowManager().getDefaultDisplay().getWidth();

        // Code used to add the horizontal scrollview

        horizontalScrollView = new MyCustomHorizontalScrollView(this, 3, width);
        // setOverScrollMode exists only from API 9, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            horizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setVerticalScrollBarEnabled(false);
        // The callback closes the walkthrough, returning to whatever started it.
        horizontalScrollView
                .setEndAction(new MyCustomHorizontalScrollView.OnEndAction() {
                    @Override
                    public void onLastPage() {
                        Log.i("check", "onend");
                        finish();
                    }
                });

        linearLayout = findViewById(R.id.layer);
        linearLayout.addView(horizontalScrollView);

        // Layout holding the pages
        LinearLayout linearLayout = new LinearLayout(this);
        LayoutParams lP = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lP);

        ImageView imageView = new ImageView(this);

        LayoutParams params = new LayoutParams(width,
                LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.page1);
        // FIT_XY stretches each drawable to the exact page size, ignoring its aspect ratio.
        imageView.setScaleType(ScaleType.FIT_XY);
        linearLayout.addView(imageView);

        ImageView imageView1 = new ImageView(this);

        LayoutParams params1 = new LayoutParams(width,
                LayoutParams.MATCH_PARENT);
        imageView1.setLayoutParams(params1);
        imageView1.setImageResource(R.drawable.page2);
        imageView1.setScaleType(ScaleType.FIT_XY);
        linearLayout.addView(imageView1);

        ImageView imageView2 = new ImageView(this);

        LayoutParams params2 = new LayoutParams(width,
                LayoutParams.MATCH_PARENT);
        imageView2.setLayoutParams(params2);

        linearLayout.addView(imageView2);

        horizontalScrollView.addView(linearLayout);

    }

    private void showwalkthrogh() {

    }

    // Function to get the current SDK
    public int getVersion() {
        int v;
        try {
            // SDK_INT is read by reflection, so a missing field throws instead of failing to link.
            v = Class.forName("android.os.Build$VERSION").getField("SDK_INT")
                    .getInt(null);
        } catch (Exception e) {
            // Fall back to the older string field
            try {
                v = Integer.parseInt((String) Class.forName("android.os.Build$VERSION")
                        .getField("SDK").get(null));
            } catch (Exception e1) {
                // Zero means neither field could be read.
                v = 0;
            }
        }
        return v;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When set, leaving this screen starts ApActivity and finishes this one, so Back does not
        // return here.
        if (launchApOnPause) {
            startActivity(new Intent(this, ApActivity.class));
            finish();
        }
    }

    @Override
    protected void onRestart() {
        // onRestart runs only when the activity comes back after being stopped, never on first
        // creation.
        super.onRestart();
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
