/*
 * Reads lock-screen settings from preferences once, at construction, through PreferenceBuilder.
 * The vibrate flag, password and lock message are kept as final fields, so an instance is a
 * snapshot that later preference changes do not update. getAnimationRes turns a stored animation
 * name into a show or hide animation resource and can also be called on its own.
 */
package app.media.util;

import android.content.Context;

import app.media.core.prefs.PreferenceBuilder;

import com.belnetor.galleryvault.R;

import java.io.Serializable;

public class AppSettings implements Serializable {
    public final Boolean vibrate;
    public final String password;
    public final String lockMessage;
    /**
     * Each boolean or integer read pairs a key resource with a default resource, while the
     * getString reads pass only a key.
     */
    public AppSettings(Context context) {
        PreferenceBuilder preferences = new PreferenceBuilder(context);
        Boolean isFull = preferences.isFullscreen();
        String s = preferences.getString(R.string.pref_key_orientation);
        // The bool resource is passed as the default, used when the vibrate key has no stored
        // value.
        vibrate = preferences.getBoolean(R.string.pref_key_vibrate, R.bool.pref_def_vibrate);
        lockMessage = preferences.getString(R.string.pref_key_lock_message);
        s = preferences.getStringOrDefault(R.string.pref_key_background, R.string.pref_val_bg_default);
        int animShowRes = getAnimationRes(context, preferences.getStringOrDefault(R.string.pref_key_anim_show_type,
                R.string.pref_def_anim_show_type), true);
        int animShowMillis = preferences.getInteger(R.string.pref_key_anim_show_millis,
                R.string.pref_def_anim_show_millis);
        int animHideRes = getAnimationRes(context, preferences.getStringOrDefault(R.string.pref_key_anim_hide_type,
                R.string.pref_def_anim_hide_type), false);
        int animHideMillis = preferences.getInteger(R.string.pref_key_anim_hide_millis,
                R.string.pref_def_anim_hide_millis);
        // The password is read with no default resource, unlike the flag reads around it.
        password = preferences.getString(R.string.pref_key_password);
        Boolean switchButtons = preferences.getBoolean(R.string.pref_key_switch_buttons,
                R.bool.pref_def_switch_buttons);
        String patternData = preferences.getString(R.string.pref_key_pattern);
        Boolean patternStealth = preferences.getBoolean(R.string.pref_key_pattern_stealth,
                R.bool.pref_def_pattern_stealth);
        Boolean patternErrorStealth = preferences.getBoolean(R.string.pref_key_pattern_hide_error,
                R.bool.pref_def_pattern_error_stealth);
        int patternDotSize = preferences.getInteger(R.string.pref_key_pattern_size,
                R.string.pref_def_pattern_size);
        String colorName = preferences.getString(R.string.pref_key_pattern_color);
        if (colorName != null) {
            if (!colorName.equals(context.getString(R.string.pref_val_pattern_color_blue))) {
                colorName.equals(context.getString(R.string.pref_val_pattern_color_green));
            }
        }
    }
    /**
     * Compares animName with three name strings from resources, and isShow picks the in or out
     * variant. For example, the slide-left name with isShow false gives R.anim.slide_out_left. A
     * null or unmatched name returns 0, which is never a valid resource id.
     */
    public static int getAnimationRes(Context context, String animName, boolean isShow) {
        int ret = 0;
        if (animName != null) {
            if (animName.equals(context.getString(R.string.pref_val_anim_slide_left))) {
                ret = isShow ? R.anim.slide_in_left : R.anim.slide_out_left;
            } else if (animName.equals(context.getString(R.string.pref_val_anim_slide_right))) {
                ret = isShow ? R.anim.slide_in_right : R.anim.slide_out_right;
            } else if (animName.equals(context.getString(R.string.pref_val_anim_fade))) {
                ret = isShow ? R.anim.fade_in : R.anim.fade_out;
            }
        }
        return ret;
    }

}
