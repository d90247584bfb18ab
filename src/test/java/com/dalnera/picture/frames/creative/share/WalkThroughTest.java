/*
 * Checks that WalkThrough records icon_created when created, closes only once its pages settle on
 * the last one, and stays open for a Nougat target; drag is shared with PhotoResizeActivityTest.
 */
package com.dalnera.picture.frames.creative.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WalkThroughTest {

	/** A finger drawn across the view from one x to another, then lifted a second later. */
	static void drag(View view, float fromX, float toX) {
		// All events share this down time, and y stays at 100 so that only x varies.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 100, 0));
		// The second's pause before lifting leaves little fling velocity, so the drag mostly
		// decides the result.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void writesIconCreatedAndClosesOnlyWhenSettledOnTheLastPage() {
		WalkThrough walk = Robolectric.buildActivity(WalkThrough.class).setup().get();
		assertTrue(walk.getSharedPreferences("one_time", 0).getBoolean("icon_created", false));
		View pages = ((ViewGroup) walk.findViewById(R.id.layer)).getChildAt(0);

		// Scrolls 200 pixels: 200 / 320 = 0.625 rounds to page 1, so the snap lands at 320, which
		// is not the last page.
		drag(pages, 200, 0);
		// Lets the smooth scroll run to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(320, pages.getScrollX());
		assertFalse(walk.isFinishing());

		// 320 + 300 = 620 rounds to page 2, the last page, and the finish needs no idling.
		drag(pages, 300, 0);
		assertTrue(walk.isFinishing());
	}

	@Test
	public void startsWhenTheAppTargetsNougatOrLater() {
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		assertFalse(Robolectric.buildActivity(WalkThrough.class).setup().get().isFinishing());
	}
}
