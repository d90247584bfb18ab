/*
 * Decodes the photo named by the intent's Uri, gives it to MyView and stacks the view above a Done
 * button. A failed or null decode shows a toast and finishes before any view exists. Done draws
 * MyView as it stands into a new bitmap, parks it in PicEditActivity's static field and starts
 * LastActivity, which reads it there.
 */
package com.dalnera.picture.frames.creative.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fits the chosen photo in the square MyView; Done hands the square as shown to LastActivity.
 */
public class PhotoResizeActivity extends Activity implements View.OnClickListener {
	/** Pixels of the photo kept beyond each edge of MyView. */
	public static int padding = 10;

	MyView myView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap photo = null;
		try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
			// decodeStream returns null rather than throwing for data that is no image, hence the
			// check below.
			photo = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (photo == null) {
			Toast.makeText(this, "Could not open this photo", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		myView = new MyView(this);
		myView.bmp = photo;
		// This reads bmp, so the bitmap must be assigned first.
		myView.setImageBitmap();

		Button done = new Button(this);
		done.setText(R.string.done);
		done.setOnClickListener(this);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(myView);
		layout.addView(done);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// Sized from the laid-out view, so the pan and zoom shown are exactly what gets captured.
		Bitmap square = Bitmap.createBitmap(myView.getWidth(), myView.getHeight(),
				Bitmap.Config.ARGB_8888);
		myView.draw(new Canvas(square));
		PicEditActivity.finalBitmap = square;
		startActivity(new Intent(this, LastActivity.class));
	}
}
