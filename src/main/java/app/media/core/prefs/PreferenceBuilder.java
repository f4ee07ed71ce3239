package app.media.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belnetor.galleryvault.R;

/**
 * Reads and writes the app's settings in the default SharedPreferences of the context. Keys and
 * defaults are given as resource ids. put only fills the editor; callers apply it and set editor
 * back to null themselves.
 */
public class PreferenceBuilder {
    public Context context;
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    public PreferenceBuilder(Context context) {
        this.context = context;
        load();
    }

    /**
     * Fetches the default SharedPreferences of the context again.
     */
    public void load() {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The editor is created on first use and kept until a caller sets the field back to null.
     */
    public SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public void put(int keyRes, String value) {
        getEditor().putString(context.getString(keyRes), value);
    }

    /**
     * True when a PIN is stored under pref_key_password.
     */
    public boolean hasPassword() {
        return getString(R.string.pref_key_password) != null;
    }

    /**
     * Nothing writes this key, so it keeps its default: the lock screens always run full screen.
     */
    public Boolean isFullscreen() {
        return preferences.getBoolean("fullscreen", true);
    }

    /**
     * Returns null when the key is not stored.
     */
    public String getString(int keyRes) {
        return preferences.getString(context.getString(keyRes), null);
    }

    public Boolean getBoolean(int keyRes, int defRes) {
        return preferences.getBoolean(context.getString(keyRes), context.getResources().getBoolean(defRes));
    }

    public String getStringOrDefault(int keyRes, int defRes) {
        return preferences.getString(context.getString(keyRes), context.getString(defRes));
    }

    /**
     * The value is stored as a string, and the default is a string resource; both are parsed as int.
     */
    public int getInteger(int keyRes, int defRes) {
        return Integer.parseInt(getStringOrDefault(keyRes, defRes));
    }
}
