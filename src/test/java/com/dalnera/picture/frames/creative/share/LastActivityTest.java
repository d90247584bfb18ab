/*
 * Robolectric checks of LastActivity: saving PicEditActivity.finalBitmap as a PNG, the three share
 * buttons with their store fallbacks and background swaps, start over, the rating dialog on back,
 * and the ad setup. LastActivity saves during creation, so tests set the static bitmap and storage
 * state before open, then drive the screen with click and press. Preferences written by one
 * opening are seen by the next opening within the same test.
 */
package com.dalnera.picture.frames.creative.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalTime;

@RunWith(RobolectricTestRunner.class)
public class LastActivityTest {
	private static final String INSERT_CARD = "Could not save to temporary location...\nPlease insert SD card";
	private static final String PACKAGE = "com.dalnera.picture.frames.creative.share";
	/**
	 * Kept so that a test can drive further lifecycle steps after open.
	 */
	private ActivityController<LastActivity> controller;

	@After
	public void clearBitmap() {
		// A static field outlives the test, so without this a bitmap would leak into the next one.
		PicEditActivity.finalBitmap = null;
	}

	private LastActivity open() {
		// setup takes the activity through creation to a visible, resumed state, so the save runs
		// inside this call.
		controller = Robolectric.buildActivity(LastActivity.class).setup();
		return controller.get();
	}

	private LastActivity openSaved() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A mounted card and a 2×2 bitmap give LastActivity a saved file for the share intents to
		// point at.
		PicEditActivity.finalBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		return open();
	}

	private Intent click(LastActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Returns null when the click started nothing, as when a dialog is shown instead.
		return shadowOf(activity).getNextStartedActivity();
	}

	private Intent press(LastActivity activity, int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// AlertDialog delivers button clicks through a Handler message, so the looper is idled
		// before looking for a started activity.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private void assertBackgrounds(LastActivity activity, int facebook, int instagram, int others) {
		// Compares the resource each background was inflated from: the pressed share button shows
		// its rollover drawable and the others stay normal.
		assertEquals(facebook, shadowOf(activity.findViewById(R.id.facebook_btn).getBackground()).getCreatedFromResId());
		assertEquals(instagram, shadowOf(activity.findViewById(R.id.instagram).getBackground()).getCreatedFromResId());
		assertEquals(others, shadowOf(activity.findViewById(R.id.other).getBackground()).getCreatedFromResId());
	}

	private static Uri savedImage(LastActivity activity) {
		// The exact Uri that every share intent must carry as EXTRA_STREAM.
		return Uri.fromFile(new File(activity.LOCAL_PATH + activity.TEMP_FILE_NAME));
	}

	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Registers the package with the shadow package manager, so LastActivity then treats that
		// app as present.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void savesTheSquareAsPngUnderTheTimeOfDay() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Bitmap square = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		square.setPixel(0, 0, Color.RED);
		square.setPixel(1, 1, Color.BLUE);
		PicEditActivity.finalBitmap = square;
		// before is milliseconds since midnight; the file name is expected to be the same clock,
		// read a moment later.
		long day = 24 * 60 * 60 * 1000, before = LocalTime.now().toSecondOfDay() * 1000L;
		LastActivity activity = open();

		long name = Long.parseLong(activity.TEMP_FILE_NAME.replace(".png", ""));
		// Allows one minute and wraps at midnight: before 86,399,000 and name 500 give (500 −
		// 86,399,000 + 86,400,000) % day = 1,500.
		assertTrue((name - before + day) % day < 60000);
		File file = new File(Environment.getExternalStorageDirectory(), "FrameMagic/" + activity.TEMP_FILE_NAME);
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		// PNG keeps pixels exactly, so the two coloured corners must survive the round trip.
		assertEquals(Color.RED, saved.getPixel(0, 0));
		assertEquals(Color.BLUE, saved.getPixel(1, 1));
		// The saved path is handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
		// The message puts a slash and a space between the folder and the name.
		assertEquals("Image is saved to " + file.getParent() + "/ " + file.getName(), ShadowToast.getTextOfLatestToast());
		// assertSame: the preview shows the very bitmap object, not a decoded copy.
		assertSame(square, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.final_image)).getDrawable()).getBitmap());
	}

	@Test
	public void noCardOrFailedWriteAsksForACardAndNoBitmapSavesNothing() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "FrameMagic");
		PicEditActivity.finalBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		// With storage left in its default, unmounted state, a toast asks for a card and no folder
		// is made.
		open();
		assertEquals(INSERT_CARD, ShadowToast.getTextOfLatestToast());
		assertFalse(folder.exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		folder.createNewFile(); // a file where the folder belongs makes the write fail
		// Cleared so that the next assertion sees only the toast from this opening.
		ShadowToast.reset();
		open();
		assertEquals(INSERT_CARD, ShadowToast.getTextOfLatestToast());

		folder.delete();
		// With no bitmap, nothing is named, shown, toasted or written.
		PicEditActivity.finalBitmap = null;
		ShadowToast.reset();
		LastActivity activity = open();
		assertNull(activity.TEMP_FILE_NAME);
		assertNull(((ImageView) activity.findViewById(R.id.final_image)).getDrawable());
		assertNull(ShadowToast.getLatestToast());
		assertFalse(folder.exists());
	}

	@Test
	public void facebookSharesToItsAppOrOffersTheStore() {
		LastActivity activity = openSaved();
		// With Facebook not installed, the click opens a dialog instead of an activity, and the
		// dialog's positive button leads to the store page.
		assertNull(click(activity, R.id.facebook_btn));
		assertEquals("market://details?id=com.facebook.katana",
				press(activity, AlertDialog.BUTTON_POSITIVE).getDataString());
		assertBackgrounds(activity, R.drawable.fb_button_rollover, R.drawable.instagram_button_normal,
				R.drawable.others_button_normal);

		// Once the app is installed, the share targets it by package with a PNG type.
		install("com.facebook.katana");
		Intent share = click(activity, R.id.facebook_btn);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.facebook.katana", share.getPackage());
		assertEquals("image/png", share.getType());
		assertEquals(savedImage(activity),
				share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void instagramSharesToItsActivityOrOffersTheStore() {
		LastActivity activity = openSaved();
		// The fallback is the same as for Facebook, but with the package installed the share names
		// an explicit activity and uses a wildcard image type.
		assertNull(click(activity, R.id.instagram));
		assertEquals("market://details?id=com.dalnera.android",
				press(activity, AlertDialog.BUTTON_POSITIVE).getDataString());
		assertBackgrounds(activity, R.drawable.fb_button_normal, R.drawable.instagram_button_rollover,
				R.drawable.others_button_normal);

		install("com.dalnera.android");
		Intent share = click(activity, R.id.instagram);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.dalnera.android.activity.MainTabActivity", share.getComponent().getClassName());
		assertEquals("image/*", share.getType());
		assertEquals(savedImage(activity),
				share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void othersOpensAChooserWithTheImageSubjectAndText() {
		LastActivity activity = openSaved();
		Intent chooser = click(activity, R.id.other);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("*/*", share.getType());
		assertEquals(savedImage(activity),
				share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Awesome Image created using Photo Frame", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// contains allows other wording around the sentence and the store link.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("image using Photo Frame on Android. "
				+ "You can download it here: https://play.google.com/store/apps/details?id=" + PACKAGE));
		assertBackgrounds(activity, R.drawable.fb_button_normal, R.drawable.instagram_button_normal,
				R.drawable.others_button_rollover);
	}

	@Test
	public void startOverOpensTheLauncherAndCloses() {
		LastActivity activity = open();
		assertEquals(LauncherActivity.class.getName(),
				click(activity, R.id.startover).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOffersRatingAndLaterOrNeedsWorkClose() {
		LastActivity activity = open();
		activity.onBackPressed();
		// The back dialog has three buttons here: negative only finishes, neutral opens a chooser
		// around an rfc822 mail, and both close the screen.
		assertNull(press(activity, AlertDialog.BUTTON_NEGATIVE));
		assertTrue(activity.isFinishing());

		activity = open();
		activity.onBackPressed();
		// The chooser's EXTRA_INTENT holds the mail intent itself.
		Intent mail = press(activity, AlertDialog.BUTTON_NEUTRAL).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loveItStoresRatedOpensTheStoreAndThenBackCloses() {
		LastActivity activity = open();
		activity.onBackPressed();
		assertEquals("market://details?id=" + PACKAGE,
				press(activity, AlertDialog.BUTTON_POSITIVE).getDataString());
		// Love it stores rated = 1 in the default preferences and keeps the screen open.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("rated", 0));
		assertFalse(activity.isFinishing());

		// Reset so that any dialog from this second back would be the only one seen.
		ShadowAlertDialog.reset();
		activity.onBackPressed();
		// With rated stored, back finishes at once and shows no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void interstitialAlternatesAndBannerFollowsTheScreen() {
		// The application's default preferences are shared with the activity, so the flag can be
		// read between openings.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		AdView banner = (AdView) open().findViewById(R.id.adView);
		assertEquals(AdSize.BANNER, banner.getAdSize());
		assertEquals("ca-app-pub-3940256099942544/6300978111", banner.getAdUnitId());
		// The first opening leaves show_interstitial true and logs one line under the MobileCore
		// tag.
		assertTrue(prefs.getBoolean("show_interstitial", false));
		assertEquals(1, ShadowLog.getLogsForTag("MobileCore").size());
		// Walks the activity through pause, resume and teardown before the second opening.
		controller.pause().resume().pause().stop().destroy();

		open();
		// The flag flips on each opening, and one more MobileCore line brings the log count to 2.
		assertFalse(prefs.getBoolean("show_interstitial", true));
		assertEquals(2, ShadowLog.getLogsForTag("MobileCore").size());
		controller.pause().stop().destroy();
	}
}
