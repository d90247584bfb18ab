/*
 * Unit checks of MyView's pan limits, pinch zoom range and touch acceptance, driven directly
 * without an activity. The 320 in the numbers is the view's square side, taken from the display
 * width.
 */
package com.dalnera.picture.frames.creative.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyViewTest {
	private final MyView view = new MyView(RuntimeEnvironment.getApplication());

	private ScaleGestureDetector pinch(final float factor) {
		// Overrides getScaleFactor so that onScale sees a fixed factor without real touch events.
		return new ScaleGestureDetector(view.getContext(), view) {
			@Override
			public float getScaleFactor() {
				return factor;
			}
		};
	}

	@Test
	public void limitsCollapseOnTheAxisWhereTheBitmapIsNarrowerThanTheView() {
		view.bmp = Bitmap.createBitmap(100, 600, Bitmap.Config.ARGB_8888);
		view.curX = 50;
		view.setLimits();
		// x is narrower than the square, so its limit collapses to −padding and curX 50 is pulled
		// back to −10; y has room, so its limit is 320 − 600 + 10 = −270.
		assertEquals(-10, view.min_limit_x, 0);
		assertEquals(-10, view.curX, 0);
		assertEquals(320 - 600 + 10, view.min_limit_y, 0);
	}

	@Test
	public void aPinchStaysBetweenMinAndMaxZoomAndMovesTheLimits() {
		view.bmp = Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888);
		view.setImageBitmap();
		view.onScale(pinch(10));
		// Factors of 10 and 0.01 overshoot, so the zoom clamps to 2 and then to 1.
		assertEquals(2, view.scaleFactor, 0);
		view.onScale(pinch(0.01f));
		assertEquals(1, view.scaleFactor, 0);
		// The limits are recomputed after the pinch: at zoom 1 the x limit is 320 − 640 + 10 =
		// −310.
		assertEquals(320 - 640 + 10, view.min_limit_x, 0);
	}

	@Test
	public void aTouchDownIsTakenOnlyWithABitmap() {
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
		// With no bitmap, the down event is refused.
		assertFalse(view.onTouchEvent(down));
		view.bmp = Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888);
		view.setImageBitmap();
		assertTrue(view.onTouchEvent(down));
	}
}
