/*
 * Runs once at launch, in order. It records whether the screen is tablet-sized and initialises the
 * shared ImageLoader singleton before any screen loads images. Then it either goes straight to
 * LoginView when write storage is already granted, or asks for it and goes on from the permission
 * callback. Both paths end in gotoLoginView, which forwards the gcm and applink string extras and
 * finishes the splash so Back does not return to it.
 */
package com.seltebex.texaspoker.est.hd.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.seltebex.texaspoker.est.hd.R;

/**
 * The launcher: decides the device type, sets up the image loader, asks for the storage
 * permission that the visitor login needs, then opens LoginView with the push and app link
 * extras that it was given.
 */
public class SplashView extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
	/** A tablet-sized screen (smallest width 600dp or more). */
	public static boolean isHDDevice = false;
	/** The current login is a visitor login; LoginView sets it. */
	public static boolean s_bisVisitor = false;
	/**
	 * The callback does not check this request code, so any permission result leads to LoginView.
	 */
	private static final int REQUEST_STORAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashview);
		isHDDevice = getResources().getConfiguration().smallestScreenWidthDp >= 600;
		// The default configuration keeps a disk cache, which BaseActivity.releaseImageCache clears.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			gotoLoginView();
		} else {
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_STORAGE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Refused or not, LoginView opens: only the visitor login needs the permission.
		gotoLoginView();
	}

	private void gotoLoginView() {
		Intent intent = new Intent(this, LoginView.class);
		// Absent extras are forwarded as null.
		intent.putExtra("gcm", getIntent().getStringExtra("gcm"));
		intent.putExtra("applink", getIntent().getStringExtra("applink"));
		startActivity(intent);
		// Finishing removes the splash from the back stack.
		finish();
	}
}
