/*
 * Settings screen that links to password creation and returns to HideActivity on back. The static
 * isActive flag marks a resume that follows an earlier one, and that case may relaunch the lock
 * screen. LockActivity clears the flag after a successful unlock so that it does not loop.
 */
package com.belnetor.brarara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;

import app.util.Utils;
import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {
	public static boolean isActive = false;

	public ImageView backButton;
	public ViewGroup changePassView;

	@Override
	public void onBackPressed() {
		try {
			// Clears HideActivity's flag before starting it; if starting fails, the app context is
			// used instead, and transition animations are turned off either way.
			Intent intent = new Intent(this, HideActivity.class);
			HideActivity.wasResumed = false;
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			Intent intent = new Intent(this, HideActivity.class);
			AppController.appContext.startActivity(intent);
		} finally {
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// No current activity is taken to mean a fresh start, so a lock check runs first.
		if (AppController.currentActivity == null) {
			Utils.launchLockScreenIfNeeded(this);
			HideActivity.wasResumed = false;
		}
		AppController.currentActivity = this;
		
		changePassView = (ViewGroup) findViewById(R.id.change_pass);

		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		changePassView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens LauncherActivity with the create action and the "action"="create" extra to
				// start setting a new password, then closes this screen.
				Intent intent = new Intent(SettingActivity.this, LauncherActivity.class);
				intent.setAction(LockActivity.ACTION_CREATE);
				intent.putExtra("action", "create");
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		try{
			isActive = false;
		}catch(Exception e){
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppController.currentActivity = this;

		// isActive only stays set between resumes, since onDestroy and LockActivity's successful
		// unlock both clear it.
		if (isActive) {
			Utils.launchLockScreenIfNeeded(this);
		}
		isActive = true;
	}

}
