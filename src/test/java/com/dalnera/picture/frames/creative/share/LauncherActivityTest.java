/*
 * Checks LauncherActivity's first-run walkthrough and its photo pick flow, using Robolectric's
 * shadow to read started activities and feed results back.
 */
package com.dalnera.picture.frames.creative.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	@Test
	public void opensTheWalkthroughOnTheFirstRunOnly() {
		// Preferences start empty in each test, so the first launcher opens WalkThrough.
		LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		assertEquals(WalkThrough.class.getName(),
				shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		// Running WalkThrough writes icon_created, which the next launcher reads.
		Robolectric.buildActivity(WalkThrough.class).setup();

		LauncherActivity second = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	@Test
	public void aChosenPhotoGoesToTheResizeScreenAndACancelOpensNothing() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// Consumed first so that the next read returns the picker intent.
		shadowOf(launcher).getNextStartedActivity(); // the walkthrough
		((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0).performClick();
		Intent pick = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// receiveResult calls onActivityResult with the request code of pick; a cancel with null
		// data must start nothing.
		shadowOf(launcher).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(launcher).getNextStartedActivity());

		Uri photo = Uri.parse("content://media/external/images/media/1");
		// An OK result carries the chosen Uri straight through as the resize screen's data.
		shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent resize = shadowOf(launcher).getNextStartedActivity();
		assertEquals(PhotoResizeActivity.class.getName(), resize.getComponent().getClassName());
		assertEquals(photo, resize.getData());
	}
}
