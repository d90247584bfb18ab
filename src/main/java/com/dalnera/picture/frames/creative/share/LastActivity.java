/*
 * Shows the picture finished in PicEditActivity, saves it as a PNG in a folder on external storage
 * and offers sharing, restart and a rating prompt, with interstitial and banner ads around them.
 * onCreate picks an interstitial source from a stored flag, loads the banner, wires the buttons
 * and takes the static bitmap from PicEditActivity. It writes the bitmap with saveBitmapToFile and
 * registers the file with the media scanner. The success flag and TEMP_FILE_NAME set there are the
 * shared state that the three share methods read; each of them returns at once unless the save
 * worked. The back key shows a rating dialog until the user picks "Love It!", which stores rated=1
 * in the default preferences.
 */
package com.dalnera.picture.frames.creative.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.MobileCore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public class LastActivity extends Activity implements View.OnClickListener {
	private boolean adFlagUnused, shareFlagUnused;
	/**
	 * Ends with a separator because file paths are built by plain concatenation with
	 * TEMP_FILE_NAME.
	 */
	final String LOCAL_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/" + "FrameMagic" + "/";
	Bitmap finalBitmap;

	/**
	 * Default shared preferences; onBackPressed and the "Love It!" button use them to read and
	 * write the "rated" key.
	 */
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	int rated ;
	

	/**
	 * Preference key whose stored value flips on every onCreate, so successive visits alternate
	 * between the two ad branches.
	 */
	private static final String SHOW_INTERSTITIAL = "show_interstitial";
	private boolean launchApOnPause;

	/**
	 * Stays null unless PicEditActivity supplied a bitmap; the share methods use it only when
	 * success is true.
	 */
	String TEMP_FILE_NAME = null;

	/**
	 * True only after saveBitmapToFile wrote the file; onOthers, shareonFb and onInsta check it
	 * first.
	 */
	boolean success = false;
	private AdView mAdView;
	
	 int counter = 0;
	  int timeoutSeconds = 15;
	  
	  int retryLimit = 20;
	  int displayDelay = 15;



	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_layout);
		
		MobileCore.init(this, getResources().getString(R.string.dev_hash_id),
				MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);
		AppLovinSdk.initializeSdk(this);
		SharedPreferences mPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// A stored true takes the first branch and is reset to false, and a stored false takes the
		// second and is set to true. commit writes synchronously, so the flag is persisted before
		// an ad opens over the activity.
		if (mPrefs.getBoolean(SHOW_INTERSTITIAL, false)) {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putBoolean(SHOW_INTERSTITIAL, false);
			editor.commit();
			MobileCore.showInterstitial(this, null);
		} else {
			// set to shown
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putBoolean(SHOW_INTERSTITIAL, true);
			editor.commit();
			if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
				AppLovinInterstitialAd.show(this);
			} else if (AdmobCahce.isAdAlreadyLoaded()) {
				AdmobCahce.showAd();
				AdmobCahce.loadAd(this);
			} else {
				MobileCore.showInterstitial(this, null);
			}
		}

		// Banner ad view; onPause, onResume and onDestroy forward the activity lifecycle to it.
		mAdView = findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
		
		findViewById(R.id.facebook_btn).setOnClickListener(this);
		findViewById(R.id.instagram).setOnClickListener(this);
		findViewById(R.id.other).setOnClickListener(this);
		findViewById(R.id.startover).setOnClickListener(this);

		Display d = getWindowManager().getDefaultDisplay();
		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// On displays 240 pixels wide or narrower the top image is hidden to leave room; getWidth
		// is deprecated, which is why onCreate suppresses that warning.
		if( d.getWidth() <= 240)  {
			findViewById(R.id.top_image).setVisibility(View.GONE);
		}

		// With no bitmap nothing is saved and success stays false, so only the start-over button
		// does anything.
		if (PicEditActivity.finalBitmap != null) {
			finalBitmap = PicEditActivity.finalBitmap;

			ImageView iv = findViewById(R.id.final_image);
			iv.setImageBitmap(finalBitmap);

			iv.setScaleType(ImageView.ScaleType.FIT_XY);

			// The name is the local milliseconds since midnight: the epoch time plus zone and DST
			// offsets, modulo 86,400,000. For example, 10:00 local in a UTC+1 zone is 09:00 UTC,
			// so 32,400,000 plus the 3,600,000 offset gives "36000000.png".
			Calendar c = Calendar.getInstance();
			long offset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
			long millisSinceMidnight = (c.getTimeInMillis() + offset) % (24 * 60 * 60 * 1000);
			TEMP_FILE_NAME = (millisSinceMidnight + ".png");

			success = saveBitmapToFile(LOCAL_PATH, TEMP_FILE_NAME, finalBitmap);
			if (success) {
				// Scanning makes the new file visible to gallery apps; the completion callback
				// does nothing.
				MediaScannerConnection.scanFile(
						this,
						new String[] { LOCAL_PATH + TEMP_FILE_NAME }, new String[] { "image/*" },
						new MediaScannerConnection.OnScanCompletedListener() {

							public void onScanCompleted(String path, Uri uri) {
							}
						});
				Toast.makeText(this,
						"Image is saved to " + LOCAL_PATH + " " + TEMP_FILE_NAME,
						Toast.LENGTH_SHORT).show();
			}
			if (!success) {
				Toast.makeText(this, 
						"Could not save to temporary location...\nPlease insert SD card",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// After a share action, the pressed button gets its rollover drawable and the other two
		// get their normal one, so only the last choice stays highlighted.
		switch (v.getId()) {
		case R.id.other:
			onOthers();

			findViewById(R.id.facebook_btn).setBackgroundResource(R.drawable.fb_button_normal);
			findViewById(R.id.instagram).setBackgroundResource(
					R.drawable.instagram_button_normal);
			findViewById(R.id.other).setBackgroundResource(
					R.drawable.others_button_rollover);
			break;
		case R.id.facebook_btn:
			shareonFb();
			findViewById(R.id.instagram).setBackgroundResource(
					R.drawable.instagram_button_normal);
			findViewById(R.id.facebook_btn).setBackgroundResource(
					R.drawable.fb_button_rollover);
			findViewById(R.id.other).setBackgroundResource(
					R.drawable.others_button_normal);
			break;
		case R.id.instagram:
			onInsta();
			
			findViewById(R.id.instagram).setBackgroundResource(
					R.drawable.instagram_button_rollover);
			findViewById(R.id.facebook_btn).setBackgroundResource(
					R.drawable.fb_button_normal);
			findViewById(R.id.other).setBackgroundResource(
					R.drawable.others_button_normal);
			break;
		// Goes back to LauncherActivity and finishes this screen, so back does not return here.
		case R.id.startover:
			Intent in = new Intent(LastActivity.this,
					LauncherActivity.class);
			startActivity(in);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Generic share through the system chooser, so any app that accepts a stream, subject or text
	 * can be picked.
	 */
	public void onOthers() {
		if (!success)
			return;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("*/*");
		share.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(LOCAL_PATH + TEMP_FILE_NAME)));

		// The store link is built from this app's package name, and the app name comes from its
		// label resource.
		String s = "\n\nHey there, I made this wonderful image using "+getString(getApplicationInfo().labelRes)+" on Android. You can download it here: "
				+ "https://play.google.com/store/apps/details?id="+getPackageName();	
		share.putExtra(Intent.EXTRA_SUBJECT, "Awesome Image created using "+getString(R.string.app_name));
		share.putExtra(Intent.EXTRA_TEXT, s);

		startActivity(Intent.createChooser(share, "Choose"));
	}

	private boolean checkInternetConnection(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm.getActiveNetworkInfo() != null
					&& cm.getActiveNetworkInfo().isAvailable()
					&& cm.getActiveNetworkInfo().isConnected()) {

				return true;
			} else {

				return false;
			}
		} catch (Exception e) {

			return false;
		}
	}

	/**
	 * Linear scan of all installed applications comparing package names exactly; returns false
	 * when nothing matches.
	 */
	private boolean isPackageExists(String targetPackage) {
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm
				.getInstalledApplications(0);

		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(targetPackage))
				return true;
		}
		return false;
	}

	/**
	 * Sends the PNG only to the package checked here; if that package is missing, a dialog offers
	 * its store page instead.
	 */
	private void shareonFb() {
		if (!success)
			return;
		if (isPackageExists("com.facebook.katana")) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(LOCAL_PATH + TEMP_FILE_NAME)));

			share.setType("image/png");
			// setPackage limits resolution to that one app, so no chooser appears.
			share.setPackage("com.facebook.katana");

			startActivity(share);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Please Install the Facebook Application to use this option.")
					.setPositiveButton("Install Now",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri
											.parse("market://details?id=com.facebook.katana")));
									dialog.cancel();
								}
							}).setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Returns false when external storage is not mounted or when any exception occurs while
	 * writing. The path must end with a separator because it is joined to the file name directly.
	 * Missing folders are created first.
	 */
	boolean saveBitmapToFile(String path, String fileName, Bitmap bitmap) {
		boolean saved = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File FolderPath = new File(path);
			boolean dirExists = FolderPath.exists();
			if (!dirExists)
				FolderPath.mkdirs();

			// try-with-resources closes the stream on both success and failure.
			try (FileOutputStream out = new FileOutputStream(path + fileName)) {
				// saved takes the result of compress, so an encoding failure also reports false;
				// PNG is lossless, so the quality value of 100 has no effect.
				saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100,
						out);

				out.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				saved = false;
			} catch (IOException e) {
				e.printStackTrace();
				saved = false;
			} catch (Exception e) {
				e.printStackTrace();
				saved = false;
			}
		}
		return saved;
	}
	
	 /**
	  * The rating dialog keeps appearing on back until "rated" is non-zero; after that, back
	  * simply closes the screen.
	  */
	 @Override
	    public void onBackPressed() {
	        if (sp.getInt("rated", 0) == 0) {
	            showRateDialoge();
	        } else {
	            finish();
	        }
	    }

	public void showRateDialoge() {
		// Any exception while building or showing the dialog is caught and ignored, and the
		// activity stays open.
		try {
			
			AlertDialog.Builder builder;
			// The Holo light panel theme is applied only on API 11 and above, where that
			// constructor and theme exist.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				builder = new AlertDialog.Builder(LastActivity.this, android.R.style.Theme_Holo_Light_Panel);
			} else {
				builder = new AlertDialog.Builder(LastActivity.this);
			}
			builder.setIcon(R.drawable.icon);
			builder.setTitle(R.string.app_name);
			builder.setMessage(
					"We are constantly working to improve this app for you. Please help us by giving your valuable feedback. "
					+ "\n\nHow about sharing your experience?")
					.setCancelable(false)
					.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
								// "Later" closes the screen without storing anything, so the
								// dialog returns on the next visit.
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
									finish();
								}
							})

					.setNeutralButton("Needs Work",
							new DialogInterface.OnClickListener() {
								// Opens an email chooser with a fixed recipient and subject, then
								// finishes; "rated" is not set.
								public void onClick(DialogInterface dialog,
										int which) {
									Intent share = new Intent(Intent.ACTION_SEND);
									share.setType("message/rfc822");
									share.putExtra(Intent.EXTRA_EMAIL,
											new String[] { "feedback@mail.example" }); // static
																						// email
																						// recepients
									share.putExtra(Intent.EXTRA_SUBJECT,
											"Feedback for Photo Frame");
									share.putExtra(Intent.EXTRA_TEXT, "");
									startActivity(Intent.createChooser(share,
											"Choose"));
									dialog.cancel();
									finish();
								}
							})
					.setPositiveButton("Love It!",
							new DialogInterface.OnClickListener() {
								// Stores rated=1 before opening this app's store page and does not
								// finish, so the next back press closes the screen directly.
								public void onClick(DialogInterface dialog, int id) {
									SharedPreferences.Editor editor = sp.edit();
					                editor.putInt("rated", 1);
					                editor.commit();
					                startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("market://details?id="
													+ getPackageName())));
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e){
			
		}
	}

	/**
	 * Sends the file to a named activity inside the package that is checked first; if that package
	 * is not installed, a dialog offers its store page.
	 */
	public void onInsta() {
		if (!success)
			return;
		if (isPackageExists("com.dalnera.android")) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Awesome Image created using Tweets For Instagram");
			shareIntent.putExtra(Intent.EXTRA_TEXT,"Awesome Image created using Tweets For Instagram");

			shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(LOCAL_PATH + TEMP_FILE_NAME)));

			// An explicit component bypasses intent resolution; if that activity class does not
			// exist in the installed package, startActivity fails.
			shareIntent.setComponent(new ComponentName("com.dalnera.android",
					"com.dalnera.android.activity.MainTabActivity"));

			startActivity(shareIntent);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Please Install the Instagram Application to use this option.")
					.setPositiveButton("Install Now",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri
											.parse("market://details?id=com.dalnera.android")));
									dialog.cancel();
								}
							}).setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	/**
	 * The banner is paused before super.onPause; when launchApOnPause is true, the activity hands
	 * off to ApActivity and finishes.
	 */
	@Override
	protected void onPause() {
		
		mAdView.pause();
		super.onPause();
		if (launchApOnPause) {
			startActivity(new Intent(LastActivity.this, ApActivity.class));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		mAdView.resume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		openintent();
	}

	private void openintent(){
		boolean isFirstTimeLaunch = false;
		if (isFirstTimeLaunch) {
			startActivity(new Intent(LastActivity.this, ApanActivity.class));
		}
		closingIntent();
	}
	private void closingIntent(){
		boolean isClosingLaunch = false;
		 if(isClosingLaunch){
			 startActivity(new Intent(LastActivity.this, RambaService.class));
		 }
	}
}
