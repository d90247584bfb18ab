/*
 * Runs PhotoResizeActivity on real files: a two-colour PNG is fitted, panned by drags and captured
 * by Done, and a text file is rejected. NATIVE graphics mode makes Canvas drawing, PNG encoding
 * and getPixel work on real pixels, which the colour checks need.
 */
package com.dalnera.picture.frames.creative.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoResizeActivityTest {

	@After
	public void clearBitmap() {
		PicEditActivity.finalBitmap = null;
	}

	private static PhotoResizeActivity open(File file) {
		// The file Uri takes the place of the Uri the launcher would pass.
		return Robolectric.buildActivity(PhotoResizeActivity.class,
				new Intent().setData(Uri.fromFile(file))).setup().get();
	}

	@Test
	public void fitsAndPansThePhotoAndDoneHandsTheSquareShown() throws Exception {
		// Red on the left half, blue on the right, twice as wide as tall.
		Bitmap photo = Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);
		canvas.drawColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		canvas.drawRect(320, 0, 640, 320, blue);
		// Written to the cache dir so that the activity decodes it back through the content
		// resolver.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		PhotoResizeActivity activity = open(file);
		MyView view = activity.myView;
		// The view is a square whose side is the display width, 320 here.
		assertEquals(320, view.getWidth());
		assertEquals(320, view.getHeight());
		assertEquals(1.5f, view.scaleFactor, 0); // zoom 1 to 2: the height just covers the square
		// −padding: the photo's left edge sits at its limit.
		assertEquals(-10, view.curX, 0);

		WalkThroughTest.drag(view, 100, 200); // toward the left edge: already at its limit
		assertEquals(-10, view.curX, 0);
		WalkThroughTest.drag(view, 300, -300); // past the right edge: stops there
		// The right limit is 320 / 1.5 − 640 + 10 ≈ 213.3 − 630 = −416.7.
		assertEquals(320 / 1.5f - 640 + 10, view.curX, 0.01);
		WalkThroughTest.drag(view, 0, 250);
		// A fling on lifting moves at most one unit. Red now reaches x = 230 on the screen.
		assertEquals(320 / 1.5f - 640 + 10 + 250, view.curX, 1);

		((android.view.ViewGroup) view.getParent()).getChildAt(1).performClick();
		// Child 1 of the layout is Done, and its click stored the capture here.
		Bitmap square = PicEditActivity.finalBitmap;
		assertEquals(320, square.getWidth());
		assertEquals(320, square.getHeight());
		// curX ≈ −166.7 at zoom 1.5 puts photo x 320 at (320 − 166.7) × 1.5 ≈ 230, so pixel 220 is
		// red and 240 is blue: the capture keeps the pan.
		assertEquals(Color.RED, square.getPixel(220, 160));
		assertEquals(Color.BLUE, square.getPixel(240, 160));
		assertEquals(LastActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFileThatIsNoImageIsToldAndClosesTheScreen() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
		Files.write(file.toPath(), "not a photo".getBytes());
		PhotoResizeActivity activity = open(file);
		// decodeStream returns null for text, so the activity shows a toast and finishes.
		assertEquals("Could not open this photo", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
