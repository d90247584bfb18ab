/*
 * Builds a one-button screen whose click asks the system for any image, and forwards a successful
 * pick to PhotoResizeActivity as intent data. Creation also opens WalkThrough while the one_time
 * preferences lack icon_created, and it starts AdmobCahce's first load.
 */
package com.dalnera.picture.frames.creative.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The start: shows the walkthrough on the first run, and lets the user choose a photo for the
 * resize screen.
 */
public class LauncherActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code that ties the picker's result back to this screen in onActivityResult.
	 */
	static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button choose = new Button(this);
		choose.setText(R.string.choose_photo);
		choose.setOnClickListener(this);
		setContentView(choose);

		// WalkThrough writes icon_created, so it opens on the first run only.
		if (!getSharedPreferences("one_time", MODE_PRIVATE).contains("icon_created")) {
			startActivity(new Intent(this, WalkThrough.class));
		}
		// LastActivity reloads the cache only after showing it, so the first load is made here.
		AdmobCahce.loadAd(this);
	}

	@Override
	public void onClick(View v) {
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		startActivityForResult(pick, PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel can arrive with null data, so the result code is checked before data is
		// touched.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
			// PhotoResizeActivity opens this Uri through the content resolver.
			startActivity(new Intent(this, PhotoResizeActivity.class).setData(data.getData()));
		}
	}
}
