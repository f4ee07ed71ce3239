/*
 * A PIN lock screen that runs in one of two modes held in the action field: compare mode checks
 * typed input against the stored password, and create mode asks for a new password twice before
 * saving it. onCreate picks the mode: an intent "action" extra forces create mode, and otherwise a
 * stored password selects compare mode. Each keystroke reaches
 * PasswordInputHandler.onPasswordChanged, which caps the text at eight characters, shows it, fills
 * the four dots and then calls handlePasswordAttempt, advanceToConfirm or saveNewPassword. The
 * stage, footerMode and firstPassword fields carry create mode from one step to the next, and
 * resetSteps puts them back at step one. navigateAfterUnlock sends the user on to HideActivity,
 * SettingActivity or the home screen.
 */
package com.belnetor.brarara.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.belnetor.brarara.classes.PasswordView;
import com.belnetor.brarara.classes.custom_font.TextViewLight;

import app.media.core.prefs.PreferenceBuilder;
import app.media.util.AppSettings;
import app.media.util.MediaUtils;
import app.util.Utils;

public class LauncherActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String className = LauncherActivity.class.getName();
    /**
     * The two mode tags are built from the class name, for example "<class name>.action.create",
     * and are only compared with equals against the action field.
     */
    public static final String actionCreate = LauncherActivity.className + ".action.create";
    public static final String actionCompare = LauncherActivity.className + ".action.compare";

    public TextView passwordText;
    public TextView footerText;
    public TextView titleText;
    public ImageView appIconView;
    /**
     * Supplies the password that compare mode checks against, the vibrate flag for the pad and the
     * optional lock message.
     */
    public AppSettings lockSettings;
    public ViewGroup lockContainer;
    public ViewGroup lockView;
    public ApplicationInfo appInfo;
    public PasswordView passwordView;
    public ImageView dot1View, dot2View, dot3View, dot4View;

    public LinearLayout footerButtons;
    public TextViewLight step1Text, step2Text;
    public ImageView rightButton;
    /**
     * BACK once the first entry has been taken, so the back key and left button return to step
     * one; CANCEL means they leave the screen.
     */
    public FooterAction footerMode;
    public EntryStage stage;
    /**
     * Holds the first entry between advanceToConfirm and saveNewPassword; resetSteps sets it back
     * to null.
     */
    public String firstPassword;

    /**
     * Null until onCreate sets it, and every mode branch in the class keys on it.
     */
    public String action;

    public PasswordInputHandler passwordListener;

    /**
     * Static helper that compares the pad's current text with the stored password. A match unlocks
     * through navigateAfterUnlock(true) at any length. A mismatch with vibrate set buzzes for 300
     * ms, resets the entry and empties the dots. A mismatch without vibrate does nothing, so a
     * partial entry is left for the user to finish.
     */
    public static void handlePasswordAttempt(LauncherActivity activity, boolean vibrate) {
        if (activity.passwordView != null) {
            String currentPassword = activity.passwordView.getPassword();
            // If the stored password is null, equals returns false and the attempt counts as a
            // mismatch.
            if (currentPassword.equals(activity.lockSettings.password)) {
                activity.passwordView.getFingerDistance();
                activity.navigateAfterUnlock(true);
            } else if (vibrate) {
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                // VibrationEffect exists only from API 26; older devices take the plain duration
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(300);
                }

                activity.passwordView.setPassword(null);
                activity.refreshPasswordDisplay();
                // The dots are emptied explicitly because refreshPasswordDisplay updates only the
                // text view.
                activity.updateDots(0);
            }
        }
    }

    /**
     * Second step of create mode. A confirmation that differs from firstPassword shows a toast and
     * sends the user back to step one through resetSteps. A match writes the password and the
     * password lock type, raises the "PASSWORD" int preference to 1, and leaves the screen as a
     * success.
     */
    public final void saveNewPassword() {
        final String enteredPassword = passwordView.getPassword();
        // Reached only from stage CONFIRM, where advanceToConfirm has set firstPassword; a null
        // there would count as a mismatch.
        if (!enteredPassword.equals(firstPassword)) {
            MediaUtils.showCustomToast(getApplicationContext(), getApplicationContext().getString(R.string.password_change_not_match), 2);
            resetSteps();
        } else {
            PreferenceBuilder appPrefs = new PreferenceBuilder(this);
            appPrefs.put(R.string.pref_key_password, enteredPassword);
            appPrefs.getEditor().putString(appPrefs.context.getString(R.string.pref_key_lock_type),
                    appPrefs.context.getString(R.string.pref_val_lock_type_password));
            // The password and the lock type are committed together by this single apply on the
            // builder's editor.
            appPrefs.getEditor().apply();
            appPrefs.editor = null;
            MediaUtils.showCustomToast(getApplicationContext(), getApplicationContext().getString(R.string.password_change_saved), 2);
            MediaUtils.putIntPref(getApplicationContext(), "PASSWORD", 1);
            navigateAfterUnlock(true);
        }
    }

    /**
     * The two branches test different values of one field, so at most one runs. Success opens
     * HideActivity and finishes this screen. Failure sends the user to the home screen without
     * finishing it. A create session opened with the "action" extra always goes to
     * SettingActivity, whatever the result.
     */
    public final void navigateAfterUnlock(boolean success) {
        if (actionCompare.equals(action)) {
            if (!success) {
                try {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    // NEW_TASK is needed to start the launcher outside this app's task; any
                    // failure is swallowed and the lock screen stays up.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (Exception ex) {
                }
            } else {
                startActivity(new Intent(this, HideActivity.class));
                finish();
            }
        }

        if (actionCreate.equals(action)) {
            // The same extra that onCreate uses to force create mode.
            if (getIntent() != null && getIntent().hasExtra("action")) {
                startActivity(new Intent(this, SettingActivity.class));
                finish();
                // Passing zero for both animations after finish suppresses the transition.
                overridePendingTransition(0, 0);
            } else {
                if (!success) {
                    try {
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception ex) {
                    }
                } else {
                    startActivity(new Intent(this, HideActivity.class));
                    finish();
                }
            }
        }
    }

    /**
     * Returns create mode to step one: it clears the entry and firstPassword, restores the step
     * colours (step 1 green, step 2 white) and empties all four dots. It is called from onCreate,
     * onResume, the back key, the left button and a failed confirmation.
     */
    public final void resetSteps() {
        footerText.setVisibility(View.VISIBLE);
        passwordView.setPassword(null);
        refreshPasswordDisplay();
        titleText.setText(getString(R.string.password_change_tit));

        if (actionCreate.equals(action)) {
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
        // The right button stays hidden at this step, and typing a fourth character advances
        // instead.
        rightButton.setVisibility(View.GONE);

        step1Text.setBackgroundResource(R.drawable.circle_steps_green);
        step2Text.setBackgroundResource(R.drawable.circle_steps_white);
        step1Text.setTextColor(Color.WHITE);
        step2Text.setTextColor(Color.BLACK);

        // These two fields are what onClick and onBackPressed read to decide the next move.
        footerMode = FooterAction.CANCEL;
        stage = EntryStage.CONTINUE;

        dot1View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
        dot2View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
        dot3View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
        dot4View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
    }

    /**
     * Copies the pad's text into passwordText, writing back a shortened value first when needed.
     * For example, "abcdefghij" (10) becomes "abcdefgh" (8).
     */
    public final void refreshPasswordDisplay() {
        try {
            if (passwordView != null) {
                String rawInput = this.passwordView.getPassword();
                String displayValue;
                // The entered password is capped at eight characters
                if (rawInput.length() >= 8) {
                    displayValue = rawInput.substring(0, 8);
                    passwordView.setPassword(displayValue);
                    // Re-reading from the view makes the label show exactly what the pad now
                    // holds.
                    displayValue = passwordView.getPassword();
                    this.passwordText.setText(displayValue);
                } else {
                    this.passwordText.setText(this.passwordView.getPassword());
                }
            }
        } catch (Exception e) {
            this.passwordText.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is laid out fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_locker);

        // Opening with the extra forces create mode even when a password is already stored.
        if (getIntent() != null && getIntent().hasExtra("action")) {
            action = actionCreate;
        }

        if (action == null) {
            // Without the extra, a stored password means compare mode and no password means
            // first-time setup.
            action = new PreferenceBuilder(this).hasPassword() ? actionCompare : actionCreate;
        }

        // Must exist before the pad is configured below, since it provides the vibrate setting.
        lockSettings = new AppSettings(this);
        setTheme(R.style.LockActivityTheme);
        
        lockContainer = (ViewGroup) findViewById(R.id.lock_container);
        ImageView backgroundView = (ImageView) findViewById(R.id.lock_iv_background);
        titleText = (TextView) findViewById(R.id.lock_tv_title);
        footerText = (TextView) findViewById(R.id.lock_tv_footer);
        appIconView = (ImageView) findViewById(R.id.lock_iv_app_icon);
        lockView = (ViewGroup) findViewById(R.id.lock_lockview);
        dot1View = (ImageView) findViewById(R.id.c1);
        dot2View = (ImageView) findViewById(R.id.c2);
        dot3View = (ImageView) findViewById(R.id.c3);
        dot4View = (ImageView) findViewById(R.id.c4);

        // The numbered step indicator is shown only while creating a password.
        if (actionCreate.equals(action)) {
            LinearLayout steps = (LinearLayout) findViewById(R.id.steps);
            steps.setVisibility(View.VISIBLE);
        }

        titleText.setTypeface(AppController.fontRegular);
        footerText.setTypeface(AppController.fontRegular);

        footerButtons = (LinearLayout) findViewById(R.id.lock_footer_buttons);
        rightButton = (ImageView) findViewById(R.id.lock_footer_b_right);
        step1Text = (TextViewLight) findViewById(R.id.step1);
        step2Text = (TextViewLight) findViewById(R.id.step2);
        rightButton = (ImageView) findViewById(R.id.lock_footer_b_right);
        // The right footer button is the only view given this activity as its click listener here.
        rightButton.setOnClickListener(this);

        // The listener is built before being attached to the pad, so every keystroke from the
        // start reaches it.
        passwordListener = new PasswordInputHandler();
        LayoutInflater.from(this);
        passwordText = (TextView) findViewById(R.id.lock_tv_password);
        passwordText.setTypeface(AppController.fontRegular);
        passwordView = (PasswordView) findViewById(R.id.pass_view);
        passwordView.setListener(passwordListener);
        passwordView.setTactileFeedbackEnabled(lockSettings.vibrate);
        passwordView.setVisibility(View.VISIBLE);

        // Compare mode hides the footer buttons and titles the screen with the app's label.
        if (actionCompare.equals(action)) {
            appIconView.setVisibility(View.VISIBLE);
            footerButtons.setVisibility(View.GONE);
            appInfo = Utils.getApplicationInfoOrNull(this.getPackageName(), getApplicationContext());
            if (appInfo != null) {
                String appName = appInfo.loadLabel(getPackageManager()).toString();
                appInfo.loadIcon(getPackageManager());
                appIconView.setBackgroundResource(R.mipmap.app_icon);
                titleText.setText(appName);

                // An empty or null lock message hides the footer. Otherwise "%s" is replaced by
                // the label, so "Unlock %s" with label "Vault" reads "Unlock Vault".
                if (lockSettings.lockMessage == null || lockSettings.lockMessage.length() == 0) {
                    footerText.setVisibility(View.GONE);
                } else {
                    footerText.setVisibility(View.VISIBLE);
                    footerText.setText(lockSettings.lockMessage.replace("%s", appName));
                }
            } else {
                // If the app info lookup returns null, the icon is hidden and the title keeps its
                // layout text.
                appIconView.setVisibility(View.GONE);
            }
        } else if (actionCreate.equals(action)) {
            appIconView.setBackgroundResource(R.mipmap.app_icon);
            footerButtons.setVisibility(View.VISIBLE);
            resetSteps();
            PreferenceBuilder prefs = new PreferenceBuilder(getApplicationContext());
            if (prefs.hasPassword()) {
                MediaUtils.putIntPref(getApplicationContext(), "TOGGLE", 0);
            }
        }
    }

    /**
     * Moves create mode from the first entry to confirmation. An empty entry shows a toast and
     * returns, leaving stage CONTINUE and firstPassword as "". Otherwise the pad is cleared, both
     * step circles turn green, and the right button shows a tick. footerMode becomes BACK and
     * stage becomes CONFIRM, so the next four-character entry goes to saveNewPassword.
     */
    public final void advanceToConfirm() {
        firstPassword = passwordView.getPassword();
        // The four-character trigger never sends an empty entry, so this guard only applies when
        // the step is started from the right button.
        if (firstPassword.length() == 0) {
            MediaUtils.showCustomToast(getApplicationContext(), getApplicationContext().getString(R.string.password_empty), 2);
            return;
        }

        passwordView.setPassword("");
        refreshPasswordDisplay();
        Animation fadeAnim = AnimationUtils.loadAnimation(this, R.anim.fade);
        fadeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The footer text is swapped as the fade begins, so the new prompt is what fades
                // in.
                footerText.setText(getString(R.string.password_change_confirm));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        footerText.startAnimation(fadeAnim);

        step1Text.setBackgroundResource(R.drawable.circle_steps_green);
        step2Text.setBackgroundResource(R.drawable.circle_steps_green);
        step1Text.setTextColor(Color.WHITE);
        step2Text.setTextColor(Color.WHITE);

        rightButton.setImageResource(R.mipmap.ic_tick);
        footerMode = FooterAction.BACK;
        stage = EntryStage.CONFIRM;

        dot1View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
        dot2View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
        dot3View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
        dot4View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
    }

    // Only lengths 0 to 4 change the indicator dots; longer input leaves them as they are
    public final void updateDots(int length) {
        switch (length) {
            case 0:
                dot1View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
                dot2View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
                dot3View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
                dot4View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
                return;
            case 1:
                dot1View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
                dot2View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
                dot3View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
                dot4View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
                return;
            case 2:
                dot1View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
                dot2View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
                dot3View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
                dot4View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
                return;
            case 3:
                dot1View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
                dot2View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
                dot3View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
                dot4View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_empty_pf_lockscreen, getTheme()));
                return;
            case 4:
                dot1View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
                dot2View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
                dot3View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
                dot4View.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_code_fill_pf_lockscreen, getTheme()));
        }
    }

    @Override
    public void onBackPressed() {
        if (actionCreate.equals(action) && footerMode == FooterAction.BACK) {
            resetSteps();
        } else {
            navigateAfterUnlock(false);
        }
    }

    @Override
    public void onClick(View v) {
        // A null view shows an error toast rather than being dispatched.
        if (v == null) {
            MediaUtils.showCustomToast(AppController.appContext, getString(R.string.encountred_error), 2);
        } else {
            switch (v.getId()) {
                // In create mode the left button either goes back to step one or leaves as a
                // failure; in compare mode it does nothing.
                case R.id.lock_footer_b_left:
                    if (actionCreate.equals(action)) {
                        if (footerMode == FooterAction.BACK) {
                            resetSteps();
                            return;
                        } else {
                            navigateAfterUnlock(false);
                            return;
                        }
                    }
                    return;

                // In create mode the right button advances or saves depending on the stage; in
                // compare mode it does nothing.
                case R.id.lock_footer_b_right:
                    if (actionCreate.equals(action)) {
                        if (stage == EntryStage.CONTINUE) {
                            advanceToConfirm();
                            return;
                        } else {
                            saveNewPassword();
                            return;
                        }
                    }
                    return;
                    
                default:
                    return;
            }
        }
    }

    @Override
    public void onResume() {
        // Compare mode keeps the title and message onCreate set; create mode keeps a first entry
        // that waits for its confirmation.
        if (actionCreate.equals(action) && stage != EntryStage.CONFIRM) {
            // On first launch this repeats the reset that onCreate already did; on a later resume
            // during step one it discards any partial entry.
            resetSteps();
        }
        super.onResume();
    }

    /**
     * Chooses what the back key and left button do in create mode.
     */
    public enum FooterAction {
        BACK,
        CANCEL
    }

    /**
     * CONTINUE while taking the first entry, CONFIRM while taking the repeat.
     */
    public enum EntryStage {
        CONFIRM,
        CONTINUE
    }

    /**
     * Inner class, so it reads and changes the activity's fields directly; it is built only in
     * onCreate.
     */
    public class PasswordInputHandler implements PasswordView.PasswordEventListener {
        private PasswordInputHandler() {
        }

        @Override
        public void onPasswordStart() {
            System.nanoTime();
        }

        @Override
        public void onPasswordDelete() {
            // Refreshing first applies the eight-character cap, so the dots count the text the pad
            // actually holds.
            LauncherActivity.this.refreshPasswordDisplay();
            updateDots(LauncherActivity.this.passwordView.getPassword().length());
        }

        @Override
        public void onPasswordClear() {
            // Handled the same way as a delete: the label is refreshed and the dots are recounted
            // from the pad.
            LauncherActivity.this.refreshPasswordDisplay();
            updateDots(LauncherActivity.this.passwordView.getPassword().length());
        }

        @Override
        public void onPasswordChanged(String typedPassword) {
            // Text longer than eight characters is cut and written back to the pad; for example,
            // "123456789" becomes "12345678".
            int passwordLength = typedPassword.length();
            if (passwordLength > 8) {
                typedPassword = typedPassword.substring(0, 8);
                LauncherActivity.this.passwordView.setPassword(typedPassword);
            }
            LauncherActivity.this.passwordText.setText(typedPassword);
            updateDots(typedPassword.length());
            // A four-character entry triggers the check or the next setup step
            if (LauncherActivity.actionCompare.equals(LauncherActivity.this.action)) {
                if (typedPassword.length() == 4) {
                    handlePasswordAttempt(LauncherActivity.this, true);
                } else {
                    handlePasswordAttempt(LauncherActivity.this, false);
                }
            } else if (LauncherActivity.actionCreate.equals(LauncherActivity.this.action)) {
                // In create mode, shorter entries are only displayed; at length 4 the stage picks
                // advanceToConfirm or saveNewPassword.
                if (typedPassword.length() == 4) {
                    if (LauncherActivity.this.stage == EntryStage.CONFIRM) {
                        saveNewPassword();
                    } else {
                        advanceToConfirm();
                    }
                }
            }
        }
    }
}
