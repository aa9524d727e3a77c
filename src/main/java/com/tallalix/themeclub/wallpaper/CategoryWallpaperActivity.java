/*
 * Shows one wallpaper category in a NewestWallpaperFragment: the intent's title extra becomes the
 * screen title and its style extra goes to the fragment. onCreate reuses a fragment the
 * FragmentManager restored, or creates and adds one, then sets style, hasAd and categoryContext
 * before calling categoryLoadData, so loading sees those fields. The action bar's home button
 * finishes the activity.
 */
package com.tallalix.themeclub.wallpaper;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import com.tallalix.themeclub.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class CategoryWallpaperActivity extends Activity {
	private void setSystemBar() {
		// Runs before setContentView, so the bars are tinted with the top color before the layout
		// appears.
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// enable status bar tint
		tintManager.setStatusBarTintEnabled(true);
		// enable navigation bar tint
		tintManager.setNavigationBarTintEnabled(true);
		// set a custom tint color for all system bars
		tintManager.setTintColor(getResources().getColor(R.color.themeclub_custom_top_color));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSystemBar();
		setContentView(LayoutInflater.from(CategoryWallpaperActivity.this).inflate(R.layout.themeclub_activity_category_wallpaper, null));
		Intent intent = getIntent();
		setTitle(intent.getStringExtra("title"));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// After a configuration change the restored fragment is already in fragment_container, and
		// adding a new one would stack a second fragment there.
		NewestWallpaperFragment newestWallpaperFragment = (NewestWallpaperFragment) fragmentManager.findFragmentById(R.id.fragment_container);
		boolean restored = newestWallpaperFragment != null;
		if (!restored) {
			newestWallpaperFragment = new NewestWallpaperFragment();
		}
		// Set on new and restored fragments alike, because the framework rebuilds a restored
		// fragment as a new instance and plain fields like these start at their defaults.
		newestWallpaperFragment.style = intent.getStringExtra("style");
		newestWallpaperFragment.hasAd = false;
		if (!restored) {
			fragmentTransaction.add(R.id.fragment_container, newestWallpaperFragment);
		}
		newestWallpaperFragment.categoryContext = CategoryWallpaperActivity.this;
		// Called before commit, and commit is asynchronous, so a newly created fragment is not yet
		// attached when loading starts.
		newestWallpaperFragment.categoryLoadData();
		fragmentTransaction.commit();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		// The superclass result is still returned after finish for home, and it also handles every
		// other item.
		return super.onOptionsItemSelected(item);
	}
}
