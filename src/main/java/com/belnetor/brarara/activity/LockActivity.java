/*
 * Shows a four-dot keypad lock screen in one of two modes, chosen by the intent action. Compare
 * mode checks what is typed against the stored password, then either finishes to reveal the caller
 * or sends the user home. Create mode takes a new password in two steps, a first entry and a
 * matching confirmation, and saves it to preferences. PasswordView reports each edit to
 * PasswordListener, which updates the dots and text and then calls checkPassword or moves the
 * create steps on. The fields step, leftAction and firstPassword hold the create flow's state
 * between goToConfirmStep, saveNewPassword and resetState, and resetState puts it back to step
 * one.
 */
package com.belnetor.brarara.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.belnetor.brarara.classes.PasswordView;
import com.belnetor.brarara.classes.custom_font.TextViewLight;
import com.belnetor.brarara.classes.multiple_media_picker.Gallery;
import com.belnetor.brarara.classes.multiple_media_picker.OpenAudio;
import com.belnetor.brarara.classes.multiple_media_picker.OpenGallery;

import app.util.Utils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import app.media.core.prefs.PreferenceBuilder;
import app.media.util.AppSettings;
import app.media.util.MediaUtils;

public class LockActivity extends AppCompatActivity implements View.OnClickListener{
	public final static String CLASS_NAME = LockActivity.class.getName();
	/**
	 * The two intent actions that pick the mode; each mode branch in this class compares against
	 * them, so any other action gets neither mode's setup.
	 */
	public final static String ACTION_CREATE = CLASS_NAME + ".action.create";
	public final static String ACTION_COMPARE = CLASS_NAME + ".action.compare";
	
	/**
	 * Copied from the intent action in onCreate and compared with ACTION_CREATE or ACTION_COMPARE
	 * wherever the behaviour differs by mode.
	 */
	public String action;
	/**
	 * The first entry in create mode, kept until the confirmation is compared with it; resetState
	 * sets it back to null.
	 */
	public String firstPassword;
	/**
	 * Read from the "actName" extra; finishLock matches it by exact string to decide which
	 * screen's static flag to clear.
	 */
	public String activityName = "";
	
	public ApplicationInfo appInfo;
	public AppSettings lockSettings;
	public Intent intent;
	
	public Phase step;
	public FooterAction leftAction;
	
	public PasswordView passwordView;
	
	public ImageView appIcon;
	public ImageView passwordDot1, passwordDot2, passwordDot3, passwordDot4, rightButton;
	public TextView titleText, footerText, passwordText;
	public TextViewLight step1Text, step2Text;
	
	public PasswordListener passwordListener;
	
	public ViewGroup lockView;
	public ViewGroup container;
	
	public LinearLayout footerButtons;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_locker);
		intent = getIntent();
		activityName = intent.getStringExtra("actName");
		// AppSettings, which supplies the stored password, the vibrate option and the lock
		// message, is only built when the intent carries an action.
		if ((this.intent != null) && ((action = this.intent.getAction()) != null)) {
			this.lockSettings = new AppSettings(this);
		}
		setTheme(R.style.LockActivityTheme);

		this.container = ((ViewGroup) findViewById(R.id.lock_container));

		ImageView background = ((ImageView) findViewById(R.id.lock_iv_background));
		TextView title = (titleText = ((TextView) findViewById(R.id.lock_tv_title)));
		TextView footer = (footerText = ((TextView) findViewById(R.id.lock_tv_footer)));
		this.appIcon = ((ImageView) findViewById(R.id.lock_iv_app_icon));
		this.lockView = ((ViewGroup) findViewById(R.id.lock_lockview));
		passwordDot1 = (ImageView) findViewById(R.id.c1);
		passwordDot2 = (ImageView) findViewById(R.id.c2);
		passwordDot3 = (ImageView) findViewById(R.id.c3);
		passwordDot4 = (ImageView) findViewById(R.id.c4);

		// The two-step indicator appears only while a new password is being created.
		if (ACTION_CREATE.equals(action)) {
			LinearLayout steps = (LinearLayout) findViewById(R.id.steps);
			steps.setVisibility(View.VISIBLE);

		}
		
		title.setTypeface(AppController.fontRegular);
		footer.setTypeface(AppController.fontRegular);
		

		footerButtons = (LinearLayout) findViewById(R.id.lock_footer_buttons);
		this.rightButton = ((ImageView) findViewById(R.id.lock_footer_b_right));
		
		step1Text = (TextViewLight) findViewById(R.id.step1);
		step2Text = (TextViewLight) findViewById(R.id.step2);
		

		this.rightButton.setOnClickListener(this);

		this.passwordListener = new PasswordListener();
		LayoutInflater from = LayoutInflater.from(this);
		this.passwordText = (TextView) findViewById(R.id.lock_tv_password);
		this.passwordText.setTypeface(AppController.fontRegular);
		this.passwordView = (PasswordView) findViewById(R.id.pass_view);
		this.passwordView.setListener(this.passwordListener);
		// Keypad tactile feedback follows the vibrate option in the lock settings.
		this.passwordView.setTactileFeedbackEnabled(this.lockSettings.vibrate);
		this.passwordView.setVisibility(View.VISIBLE);
	
		if (ACTION_COMPARE.equals(action)) {
			appIcon.setVisibility(View.VISIBLE);
			footerButtons.setVisibility(View.GONE);
			// Looks up this app's own package, so the label shown as the title is this app's name;
			// if the lookup yields null, the icon is hidden and the title and footer are left
			// unset.
			this.appInfo = Utils.getApplicationInfoOrNull(getPackageName(), getApplicationContext());
			if (this.appInfo != null) {
				String lockLabel = this.appInfo.loadLabel(getPackageManager()).toString();
				Drawable mLockIcon = this.appInfo.loadIcon(getPackageManager());
				appIcon.setBackgroundResource(R.mipmap.app_icon);
				titleText.setText(lockLabel);
				// An empty or missing lock message hides the footer; otherwise each "%s" becomes
				// the label, so "Unlock %s" with label "Vault" reads "Unlock Vault".
				if ((this.lockSettings.lockMessage == null) || (this.lockSettings.lockMessage.length() == 0)) {
					footerText.setVisibility(View.GONE);
				} else {
					footerText.setVisibility(View.VISIBLE);
					footerText.setText(this.lockSettings.lockMessage.replace("%s", lockLabel));
				}
			} else {
				this.appIcon.setVisibility(View.GONE);
			}

		} else if (ACTION_CREATE.equals(action)) {
			appIcon.setBackgroundResource(R.mipmap.app_icon);
			footerButtons.setVisibility(View.VISIBLE);
			// Clears the entry and puts the first-step texts and indicator in place before any
			// input arrives.
			resetState();
			PreferenceBuilder prefs = new PreferenceBuilder(getApplicationContext());
			// When a password already exists, the TOGGLE preference is set to 0 as creation
			// begins.
			if(prefs.hasPassword()){
				MediaUtils.putIntPref(getApplicationContext(), "TOGGLE", 0);
			}
		}
	}
	
	
	public class PasswordListener implements PasswordView.PasswordEventListener {
		public PasswordListener() {
		}

		@Override
		public void onPasswordStart() {
			System.nanoTime();
		}

		@Override
		public void onPasswordChanged(String password) {
			// At most eight characters are kept
			if(password.length()>8){
				password = password.substring(0, 8);
				passwordView.setPassword(password);
			}
				// updateDots only draws counts 0 to 4, so digits five to eight change the text but
				// not the dots.
				updateDots(password.length());
			passwordText.setText(password);

			// Compare mode checks after every edit, but only a full four-character entry vibrates
			// and clears on a mismatch; shorter entries that do not match are left as typed.
			if (ACTION_COMPARE.equals(action)) {
				if (password.length() == 4)
					checkPassword(LockActivity.this, true);
				else {
					checkPassword(LockActivity.this, false);
				}
			} else if ((ACTION_CREATE.equals(action)) && (password.length() == 4)) {
				if (step == Phase.CONFIRM)
					saveNewPassword();
				else {
					goToConfirmStep();
				}
			}
		}

		@Override
		public void onPasswordDelete() {
			// Deleting or clearing only redraws the text and the dots; neither one triggers a
			// password check.
			updatePasswordText();
			updateDots(passwordView.getPassword().length());
		}

		@Override
		public void onPasswordClear() {
			updatePasswordText();
			updateDots(passwordView.getPassword().length());
		}
	}
	
	/**
	 * On a failed compare it opens the home screen and leaves this activity open; on a successful
	 * compare it clears the caller's flag and finishes; in create mode it always finishes,
	 * whatever success is.
	 */
	public final void finishLock(boolean success) {
		if (ACTION_COMPARE.equals(action)) {
			if (!success) {
				// Leave to the home screen on a failed unlock
				try {
	                Intent i = new Intent(Intent.ACTION_MAIN);
	                i.addCategory(Intent.CATEGORY_HOME);
	                // Any error while starting the home screen is caught and ignored, so a failed
	                // unlock then simply stays on the lock screen.
	                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                startActivity(i);
	            } catch (Exception e) {
	            }
			} else {
				// Clears the static flag of the screen named by actName; SettingActivity's
				// onResume relaunches the lock screen while its flag is set, so clearing it stops
				// the lock from showing again at once. Names that match no branch just finish.
				if (activityName.equals("HideActivity")) {
					HideActivity.wasResumed = false;
				} else if (activityName.equals("BraraRaActivity")) {
					BraraRaActivity.hasResumed = false;
				} else if (activityName.equals("HideVideosActivity")) {
					HideVideosActivity.wasResumed = false;
				} else if (activityName.equals("HideMusicsActivity")) {
					HideMusicsActivity.isResumed = false;
				} else if (activityName.equals("HideImagesActivity")) {
					HideImagesActivity.wasResumed = false;
				} else if (activityName.equals("Gallery")) {
					Gallery.wasResumed = false;
				} else if (activityName.equals("OpenGallery")) {
					OpenGallery.wasResumed = false;
				} else if (activityName.equals("OpenAudio")) {
					OpenAudio.wasResumed = false;
				} else if (activityName.equals("Setting")) {
					SettingActivity.isActive = false;
				}
				finish();
			}
		}

		if (ACTION_CREATE.equals(action))
			finish();
	}

	/**
	 * Returns the screen to the first step: empty input and dots, the title and prompt for the
	 * mode, step 1 highlighted, the next arrow on the right button, and no first entry kept.
	 */
	public final void resetState() {
		footerText.setVisibility(View.VISIBLE);
		passwordView.setPassword(null);
		updatePasswordText();
		titleText.setText(getString(R.string.password_change_tit));
		if (ACTION_CREATE.equals(action)) {
			footerText.setText(getString(R.string.password_change_head));
			step1Text.setText("1");
			step2Text.setText("2");
			step1Text.setTypeface(AppController.fontRegular);
			step2Text.setTypeface(AppController.fontRegular);
		} else {
			footerText.setText(getString(R.string.locker_enter_password));
		}

		firstPassword = null;
		rightButton.setImageResource(R.mipmap.ic_next);
		step1Text.setBackgroundResource(R.drawable.circle_steps_green);
		step2Text.setBackgroundResource(R.drawable.circle_steps_white);
		step1Text.setTextColor(Color.WHITE);
		step2Text.setTextColor(Color.BLACK);
		// CANCEL makes back and the left button leave the screen; CONTINUE makes the right button
		// move on to the confirmation.
		leftAction = FooterAction.CANCEL;
		step = Phase.CONTINUE;
		
		passwordDot1.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
		passwordDot2.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
		passwordDot3.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
		passwordDot4.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
		
	}


	@Override
	public void onBackPressed() {
		if (ACTION_CREATE.equals(action)) {
			if (leftAction == FooterAction.BACK) {
				resetState();
				return;
			}
			onPasswordSaved();
		}
		finishLock(false);
	}

	public final void onPasswordSaved() {
		// Sets the PASSWORD preference to 1 before finishing; in create mode finishLock ends the
		// activity whatever flag it gets.
		MediaUtils.putIntPref(getApplicationContext(), "PASSWORD", 1);
		finishLock(true);
	}
	
	public final void goToConfirmStep() {
		// Keeps the current entry as the first password; an empty entry shows a toast and leaves
		// the step and state unchanged.
		firstPassword = passwordView.getPassword();
		if (firstPassword.length() == 0) {
			MediaUtils.showCustomToast(getApplicationContext(), getApplicationContext().getString(R.string.password_empty), 2);
			return;
		}
		// Empties the input so the confirmation starts from zero; the prompt text changes when the
		// fade animation starts rather than at once.
		passwordView.setPassword("");
		updatePasswordText();
		final Animation change_password_animation = AnimationUtils.loadAnimation(this, R.anim.fade);
		change_password_animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				footerText.setText(getString(R.string.password_change_confirm));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
		footerText.startAnimation(change_password_animation);
		step1Text.setBackgroundResource(R.drawable.circle_steps_green);
		step2Text.setBackgroundResource(R.drawable.circle_steps_green);
		step1Text.setTextColor(Color.WHITE);
		step2Text.setTextColor(Color.WHITE);
		rightButton.setImageResource(R.mipmap.ic_tick);
		// After this, back and the left button return to step one, and the right button or a
		// fourth digit goes on to saveNewPassword.
		leftAction = FooterAction.BACK;
		step = Phase.CONFIRM;
		passwordDot1.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
		passwordDot2.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
		passwordDot3.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
		passwordDot4.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
	}

	public final void saveNewPassword() {
		// The confirmation must equal firstPassword exactly; on a mismatch a toast is shown and
		// the whole flow starts again at step one, dropping the first entry.
		String confirmPassword = passwordView.getPassword();

		if (!confirmPassword.equals(this.firstPassword)) {
			MediaUtils.showCustomToast(getApplicationContext(), getApplicationContext().getString(R.string.password_change_not_match), 2);
			
			resetState();
			return;
		}else {
			PreferenceBuilder prefs = new PreferenceBuilder(LockActivity.this);
			// The new password and the password lock type are both written through the builder,
			// applied together, and then its editor reference is set to null.
			prefs.put(R.string.pref_key_password, confirmPassword);
			prefs.getEditor().putString(prefs.context.getString(R.string.pref_key_lock_type), prefs.context.getString(R.string.pref_val_lock_type_password));
			prefs.getEditor().apply();
			prefs.editor = null;
			MediaUtils.showCustomToast(getApplicationContext(), getApplicationContext().getString(R.string.password_change_saved), 2);
			onPasswordSaved();
		}
	}
	
	@Override
	public void onClick(View v) {
		// A null view gets an error toast and nothing else.
		if (v == null) {
			MediaUtils.showCustomToast(AppController.appContext, getString(R.string.encountred_error), 2);
			return;
		}
		switch (v.getId()) {
		// Left button: the same choice as onBackPressed in create mode, going back from the
		// confirmation to step one and otherwise finishing via onPasswordSaved.
		case R.id.lock_footer_b_left:
			if (ACTION_CREATE.equals(action)) {
				if (leftAction == FooterAction.BACK) {
					resetState();
					return;
				}
				onPasswordSaved();
				finishLock(false);
			}
			break;
		case R.id.lock_footer_b_right:
			if (ACTION_CREATE.equals(action)) {
				// The right button lets a first entry of any non-empty length move on, not only
				// four digits, and in the confirmation step it saves whatever is typed.
				if (step == Phase.CONTINUE) {
					goToConfirmStep();
				} else {
					saveNewPassword();
				}
			}
			}
	}

	/**
	 * Fills the first count dots and empties the rest; any count outside 0 to 4 leaves the dots as
	 * they are.
	 */
	public final void updateDots(int count) {
		switch (count) {
		case 0:
	        passwordDot1.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
	        passwordDot2.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
	        passwordDot3.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
	        passwordDot4.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
			break;
		case 1:
			passwordDot1.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
	        passwordDot2.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
	        passwordDot3.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
	        passwordDot4.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
			break;
		case 2:
	        passwordDot1.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
	        passwordDot2.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
	        passwordDot3.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
	        passwordDot4.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));	
			break;
		case 3:
	        passwordDot1.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
	        passwordDot2.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
	        passwordDot3.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
	        passwordDot4.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
			break;
		case 4:
			passwordDot1.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
	        passwordDot2.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
	        passwordDot3.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
	        passwordDot4.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
			break;
		default:
			break;
			}
	}
	
	public final void updatePasswordText() {
		try {
		if (this.passwordView != null) {
			String raw = this.passwordView.getPassword();
			// At eight characters or more, the entry is cut to eight and written back into the
			// view before it is shown.
			if (raw.length() >= 8) {
				raw = raw.substring(0, 8);
				passwordView.setPassword(raw);
			}
			passwordText.setText(this.passwordView.getPassword());

		}
		} catch (Exception e) {
			// If reading or trimming the entry throws, the text view is blanked.
			passwordText.setText("");
		}
	}

	// Unlocks on a match; on a wrong complete code vibrates and clears the input
	public static void checkPassword(LockActivity lock, boolean vibrate) {
		// Since this runs on every edit in compare mode, a stored password of any length unlocks
		// as soon as the typed text equals it.
		if (lock.passwordView != null)
			if (lock.passwordView.getPassword().equals(lock.lockSettings.password)) {
				lock.passwordView.getFingerDistance();
				lock.finishLock(true);
			} else {
				 if (vibrate) {
					Vibrator vibrator = (Vibrator) lock.getSystemService(Context.VIBRATOR_SERVICE);
					// API 26 and above use a one-shot VibrationEffect; older versions use the
					// plain 300 ms vibrate call.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
					} else {
						vibrator.vibrate(300);
					}

					// Clears the entry, the text and the dots so that the next attempt starts
					// empty.
					lock.passwordView.setPassword(null);
					lock.updatePasswordText();
					lock.updateDots(0);
				}
		}
	}

	
	@Override
	public void onResume() {
		// Compare mode keeps the title and message onCreate set; create mode keeps a first entry
		// that waits for its confirmation.
		if (ACTION_CREATE.equals(action) && step != Phase.CONFIRM) {
			resetState();
		}
		super.onResume();
	}

	/**
	 * BACK returns the create flow to step one, and CANCEL leaves the screen. CONTINUE marks the
	 * first entry, and CONFIRM marks the matching entry.
	 */
	public static enum FooterAction{BACK, CANCEL}
	public static enum Phase{CONFIRM, CONTINUE}
	
}
