/*
 * Drives WhatsapppActivity through creation, a stop and restart, and destruction, checking that no
 * activity or service was started along the way.
 */
package com.dalnera.picture.frames.creative.share;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WhatsapppActivityTest {

	@Test
	public void startsPausesRestartsAndStopsWithNothingStarted() {
		// The chain follows the platform's callback order, so each step is a legal transition.
		ActivityController<WhatsapppActivity> controller = Robolectric.buildActivity(WhatsapppActivity.class)
				.setup().pause().stop().restart().start().resume().pause().stop().destroy();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		assertNull(shadowOf(controller.get()).getNextStartedService());
	}
}
