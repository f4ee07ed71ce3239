/*
 * Requests the given permissions through the supplied Activity with request code 6. It clears
 * HideMusicsActivity.isResumed first and then dismisses the shared dialog.
 */
package app.hide.listeners;

import android.app.Activity;
import android.view.View;

import com.belnetor.brarara.activity.HideMusicsActivity;

import java.util.List;

public class MusicPermissionClickListener implements View.OnClickListener
{
    public final HideMusicsActivity activity;
    public final Activity context;
    public final List permissions;

    public MusicPermissionClickListener(HideMusicsActivity activity, Activity context, List permissions)
    {
        this.activity = activity;
        this.context = context;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View view)
    {
        // The raw List is copied into a String array. An element that is not a String makes
        // toArray throw ArrayStoreException.
        String[] permissionArray = (String[]) permissions.toArray(new String[permissions.size()]);
        HideMusicsActivity.isResumed = false;
        // The outcome reaches the context's onRequestPermissionsResult with request code 6.
        context.requestPermissions(permissionArray, 6);
        HideMusicsActivity.dialog.dismiss();
    }
}
