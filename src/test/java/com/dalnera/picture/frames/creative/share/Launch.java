/*
 * Starts LauncherActivity with a MAIN/LAUNCHER intent, prints its view tree depth first, then
 * names the activity it started next. It asserts nothing, so its only use is the printed output.
 */
package com.dalnera.picture.frames.creative.share;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android's launcher would and prints its screen. Not part of the test run:
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		System.out.println("Screen of " + launcher.getLocalClassName() + ":");
		// The content root holds only what setContentView set, without the window decor.
		print(launcher.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
		// Fresh test preferences lack icon_created, so this normally reports WalkThrough.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		System.out.println("Opened next: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
	}

	private static void print(View view, String indent) {
		// getResourceName throws for an unknown id, so NO_ID is handled first.
		String id = view.getId() == View.NO_ID ? "no id" : view.getResources().getResourceName(view.getId());
		// Button extends TextView, so the launcher's button prints with its label.
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " (" + id + ")" + text);
		if (view instanceof ViewGroup) {
			// Each level of children prints two spaces deeper.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
