/*
 * Opens the system app-details settings page for this app in a new task, then dismisses the shared
 * HideMusicsActivity dialog.
 */
package app.hide.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.belnetor.brarara.activity.HideMusicsActivity;

public class MusicSettingsClickListener implements View.OnClickListener
{
    public final HideMusicsActivity activity;

    public MusicSettingsClickListener(HideMusicsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The package URI built from getPackageName points the settings screen at this app's own
        // entry.
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(myAppSettings);
        HideMusicsActivity.dialog.dismiss();
    }
}
