/*
 * Robolectric tests of the PIN flows. The first run creates a PIN in two entries, and later runs
 * unlock with the stored one. A screen resumed after a pause sends the user to LockActivity once.
 * The settings screen changes the PIN through the launcher's create mode. Every test drives the
 * keypad by clicking its digit views and draining the main looper after each one, and reads the
 * outcome from stored preferences, the dot images, the vibrator shadow and the next started
 * intent. A @Before step clears the static resume flags first, so one test's lifecycle leaves no
 * pending lock request for the next.
 */
package com.belnetor.brarara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.belnetor.brarara.AppController;
import com.belnetor.brarara.classes.PasswordView;
import com.belnetor.brarara.classes.multiple_media_picker.Gallery;
import com.belnetor.brarara.classes.multiple_media_picker.OpenAudio;
import com.belnetor.brarara.classes.multiple_media_picker.OpenGallery;
import com.belnetor.galleryvault.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import app.media.core.prefs.PreferenceBuilder;
import app.media.util.AppSettings;

/**
 * The PIN jobs from the app's start: create (first run), unlock (later runs), relock of a screen
 * resumed from outside, and changing the PIN from the settings screen. The keypad is driven by
 * clicking its digit views.
 */
@RunWith(RobolectricTestRunner.class)
public class PinJobsTest {
    /**
     * Indexed by digit value, so type() turns the character '7' into DIGITS[7], the view
     * numlock_v7.
     */
    private static final int[] DIGITS = {R.id.numlock_v0, R.id.numlock_v1, R.id.numlock_v2,
            R.id.numlock_v3, R.id.numlock_v4, R.id.numlock_v5, R.id.numlock_v6, R.id.numlock_v7,
            R.id.numlock_v8, R.id.numlock_v9};

    private Context app;

    @Before
    public void resetStatics() {
        // These static flags outlive any one activity instance, so each test clears them before
        // building screens.
        app = RuntimeEnvironment.getApplication();
        AppController.currentActivity = null;
        HideActivity.wasResumed = false;
        HideImagesActivity.wasResumed = false;
        HideVideosActivity.wasResumed = false;
        HideMusicsActivity.isResumed = false;
        BraraRaActivity.hasResumed = false;
        SettingActivity.isActive = false;
        Gallery.wasResumed = false;
        OpenGallery.wasResumed = false;
        OpenAudio.wasResumed = false;
    }

    @Test
    public void firstRunCreatesPinInTwoStepsAndOpensHome() {
        // With no stored PIN, the launch intent built by the package manager brings the launcher
        // up in create mode.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        LauncherActivity launcher = controller.get();
        assertEquals(LauncherActivity.actionCreate, launcher.action);

        // No footer button: a PIN is entered as four digits, the keypad moves on at the fourth
        assertFalse(launcher.findViewById(R.id.lock_footer_b_right).isShown());
        // Trace: "12" fills two dots, "34" completes the first entry, so the stage moves to
        // CONFIRM and the dots empty. "4321" then differs, which shows the mismatch toast, returns
        // to CONTINUE and stores nothing.
        type(launcher, "12");
        assertDots(launcher, 2);
        type(launcher, "34");
        assertEquals(LauncherActivity.EntryStage.CONFIRM, launcher.stage);
        assertDots(launcher, 0);
        type(launcher, "4321");
        assertTrue(toastShown(R.string.password_change_not_match));
        assertEquals(LauncherActivity.EntryStage.CONTINUE, launcher.stage);
        assertFalse(new PreferenceBuilder(app).hasPassword());

        // A pause between the two entries keeps the first one
        type(launcher, "1234");
        // The stage survives a pause and resume, so the confirm entry is still compared against
        // the "1234" typed before.
        controller.pause().resume();
        assertEquals(LauncherActivity.EntryStage.CONFIRM, launcher.stage);
        type(launcher, "1234");
        // The PIN is kept as the plain string "1234", and the lock type is set to the password
        // value in the same step.
        assertEquals("1234", new PreferenceBuilder(app).getString(R.string.pref_key_password));
        assertEquals(app.getString(R.string.pref_val_lock_type_password),
                new PreferenceBuilder(app).getString(R.string.pref_key_lock_type));
        assertStarted(launcher, HideActivity.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void laterRunUnlocksWithStoredPinAndVibratesOnWrongOne() {
        // Stored before the launcher is built, so it starts in compare mode and titles itself with
        // the app label.
        storePin("2580");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(LauncherActivity.actionCompare, launcher.action);
        assertEquals(appLabel(), launcher.titleText.getText().toString());

        // The keypad's cancel deletes the entry, a long press on it clears it
        type(launcher, "25");
        assertDots(launcher, 2);
        assertFalse(vibrator(launcher).isVibrating());
        // After "25", one click on the left key leaves an empty entry and no filled dots.
        launcher.findViewById(R.id.numlock_bLeft).performClick();
        assertEquals("", launcher.passwordView.getPassword());
        assertDots(launcher, 0);
        type(launcher, "9");
        launcher.findViewById(R.id.numlock_bLeft).performLongClick();
        assertEquals("", launcher.passwordView.getPassword());

        // A wrong four-digit PIN vibrates for 300 ms, clears the entry, starts nothing and keeps
        // the launcher open.
        type(launcher, "1111");
        assertVibratedAndCleared(launcher, launcher.passwordView.getPassword());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(launcher.isFinishing());

        type(launcher, "2580");
        assertStarted(launcher, HideActivity.class);
        assertTrue(launcher.isFinishing());

        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Back from the unlock screen starts an intent in the home category rather than any screen
        // of the app.
        again.onBackPressed();
        assertTrue(shadowOf(again).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void resumedScreenAsksForPinOnceAndReturns() {
        storePin("1357");
        ActivityController<HideActivity> home = Robolectric.buildActivity(HideActivity.class).setup();
        // A fresh setup asks for no PIN; only the stop, restart and resume cycle that follows
        // sends the LockActivity request.
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        home.pause().stop().restart().start().resume();
        Intent lockIntent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lockIntent.getComponent().getClassName());
        assertEquals(LockActivity.ACTION_COMPARE, lockIntent.getAction());
        assertEquals("HideActivity", lockIntent.getStringExtra("actName"));

        LockActivity lock = Robolectric.buildActivity(LockActivity.class, lockIntent).setup().get();
        assertEquals(appLabel(), lock.titleText.getText().toString());
        type(lock, "7531");
        assertVibratedAndCleared(lock, lock.passwordView.getPassword());
        assertFalse(lock.isFinishing());
        // Back on the lock screen goes to the home category, like the launcher, and leaves the
        // lock screen waiting for the PIN.
        lock.onBackPressed();
        assertTrue(shadowOf(lock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        type(lock, "1357");
        assertTrue(lock.isFinishing());
        // After the correct PIN, resuming home again starts nothing, because the lock screen
        // cleared its flag.
        home.pause().resume();
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        // Every other screen: LockActivity names it and clears the flag its next resume reads
        Class<?>[] screens = {HideImagesActivity.class, HideVideosActivity.class,
                HideMusicsActivity.class, BraraRaActivity.class, SettingActivity.class,
                Gallery.class, OpenGallery.class, OpenAudio.class};
        // Matched by index to screens; SettingActivity reports itself as "Setting", not by its
        // class name.
        String[] names = {"HideImagesActivity", "HideVideosActivity", "HideMusicsActivity",
                "BraraRaActivity", "Setting", "Gallery", "OpenGallery", "OpenAudio"};
        for (int i = 0; i < screens.length; i++) {
            // One intent shape, with title, mode and FROM extras, is used to open all eight
            // screens.
            Intent open = new Intent(app, screens[i]).putExtra("title", "t").putExtra("mode", 1)
                    .putExtra("FROM", "Images");
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(screens[i].asSubclass(Activity.class), open).setup();
            // For these screens a pause and resume alone, without a stop, is enough to request the
            // lock.
            screen.pause().resume();
            lockIntent = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(names[i], lockIntent.getStringExtra("actName"));
            type(Robolectric.buildActivity(LockActivity.class, lockIntent).setup().get(), "1357");
            screen.pause().resume();
            // The screen name is the assertion message, so a failure shows which screen asked
            // again.
            assertNull(names[i], shadowOf(screen.get()).getNextStartedActivity());
        }
    }

    @Test
    public void settingsChangesPinThroughCreateFlow() {
        storePin("1111");
        HideActivity home = Robolectric.buildActivity(HideActivity.class).setup().get();
        // Route: home, settings, the change-PIN button, then the launcher in create mode, built
        // from each intent in turn.
        home.findViewById(R.id.setting).performClick();
        Intent toSettings = shadowOf(home).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        settings.findViewById(R.id.change_pass).performClick();
        Intent toCreate = shadowOf(settings).getNextStartedActivity();
        LauncherActivity create = Robolectric.buildActivity(LauncherActivity.class, toCreate).setup().get();
        assertEquals(LauncherActivity.actionCreate, create.action);

        type(create, "9876");
        type(create, "9876");
        // In this flow a confirmed PIN returns to the settings screen instead of home, and
        // AppSettings reads the new value.
        assertStarted(create, SettingActivity.class);
        assertEquals("9876", new AppSettings(app).password);

        LauncherActivity unlock = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The old PIN no longer opens anything; only the new one starts HideActivity.
        type(unlock, "1111");
        assertNull(shadowOf(unlock).getNextStartedActivity());
        type(unlock, "9876");
        assertStarted(unlock, HideActivity.class);
    }

    /** The keypad with no listener set yet takes digits and presses without failing. */
    @Test
    public void keypadWorksBeforeAListenerIsSet() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The keypad is inflated into no parent and never given a listener, yet digits still build
        // its entry.
        PasswordView keypad = LayoutInflater.from(host).inflate(R.layout.activity_locker, null).findViewById(R.id.pass_view);
        keypad.findViewById(R.id.numlock_v7).performClick();
        assertEquals("7", keypad.getPassword());
        // True means the long press was handled; it also clears the entry.
        assertTrue(keypad.findViewById(R.id.numlock_bLeft).performLongClick());
        assertEquals("", keypad.getPassword());
    }

    private String appLabel() {
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    private void storePin(String pin) {
        // Only the password key is written; apply() saves it without waiting for the write to
        // finish.
        PreferenceBuilder prefs = new PreferenceBuilder(app);
        prefs.put(R.string.pref_key_password, pin);
        prefs.getEditor().apply();
    }

    /** Clicks the keypad's digit views; each digit reaches the listener through a posted task. */
    private static void type(Activity activity, String digits) {
        // Idling after each click lets the digit's posted task reach the listener before the next
        // digit arrives.
        for (char c : digits.toCharArray()) {
            activity.findViewById(DIGITS[c - '0']).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertDots(Activity activity, int filled) {
        int[] dots = {R.id.c1, R.id.c2, R.id.c3, R.id.c4};
        // Dot i must show the filled drawable when i is below the count; for filled equal to 2,
        // dots 0 and 1 are filled and dots 2 and 3 are empty.
        for (int i = 0; i < dots.length; i++) {
            ImageView dot = activity.findViewById(dots[i]);
            assertEquals(i < filled ? R.drawable.circle_code_fill_pf_lockscreen
                    : R.drawable.circle_code_empty_pf_lockscreen,
                    shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
    }

    private void assertVibratedAndCleared(Activity activity, String entry) {
        // The caller reads the entry right after typing and passes it in; here it must be empty,
        // with all four dots empty too.
        assertTrue(vibrator(activity).isVibrating());
        assertEquals(300, vibrator(activity).getMilliseconds());
        assertEquals("", entry);
        assertDots(activity, 0);
    }

    private static ShadowVibrator vibrator(Activity activity) {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
    }

    private boolean toastShown(int textRes) {
        // Matches a custom toast by its text and by the text view id taken from that R class.
        return ShadowToast.showedCustomToast(app.getString(textRes), ir.garrofen.elaanplus.R.id.text);
    }

    private static void assertStarted(Activity from, Class<?> target) {
        // Reads the next started intent off the queue, so the same start can't be asserted twice.
        assertEquals(target.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
