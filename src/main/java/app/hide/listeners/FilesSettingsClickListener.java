/*
 * Opens this app's page in the system app-details settings, addressed by a package: URI built from
 * the activity's package name, and then dismisses the static dialog.
 */
package app.hide.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belnetor.brarara.activity.BraraRaActivity;

public class FilesSettingsClickListener implements View.OnClickListener {
    public final BraraRaActivity activity;

    public FilesSettingsClickListener(BraraRaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // NEW_TASK starts the settings screen in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        BraraRaActivity.dialog.dismiss();
    }
}
