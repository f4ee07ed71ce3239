/*
 * Requests the stored permissions from the given activity with request code 6, clears hasResumed
 * on the files activity and dismisses the static dialog.
 */
package app.hide.listeners;

import android.app.Activity;
import android.view.View;

import com.belnetor.brarara.activity.BraraRaActivity;

import java.util.List;

public class FilesPermissionRequestListener implements View.OnClickListener {
    public final BraraRaActivity filesActivity;
    public final Activity activity;
    public final List permissions;

    public FilesPermissionRequestListener(BraraRaActivity filesActivity, Activity activity, List permissions) {
        this.filesActivity = filesActivity;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View v) {
        // The raw List is copied into a String array, and any element that is not a String makes
        // toArray throw ArrayStoreException.
        String[] permissionsArray = (String[]) permissions.toArray(new String[permissions.size()]);
        // Cleared before requestPermissions, whose system prompt can pause the activity and later
        // resume it.
        filesActivity.hasResumed = false;
        activity.requestPermissions(permissionsArray, 6);
        BraraRaActivity.dialog.dismiss();
    }
}
