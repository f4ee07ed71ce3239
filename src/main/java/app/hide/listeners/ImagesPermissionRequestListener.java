/*
 * Click handler of the images permission dialog: it requests the listed permissions from the
 * system, then dismisses the activity's static dialog.
 */
package app.hide.listeners;

import android.app.Activity;
import android.view.View;

import com.belnetor.brarara.activity.HideImagesActivity;

import java.util.List;

//  Click listener for the permission-request-dialog
public class ImagesPermissionRequestListener implements View.OnClickListener {
    //  Reference of the activity
    public final HideImagesActivity activity;
    //  Context passed from activity
    public final Activity context;
    //  Needed permissions
    public final List permissions;

    public ImagesPermissionRequestListener(HideImagesActivity activity, Activity context, List permissions) {
        this.activity = activity;
        this.context = context;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View v) {
        // The raw list must hold only strings, or toArray throws ArrayStoreException.
        String[] requested = (String[]) permissions.toArray(new String[permissions.size()]);
        HideImagesActivity.wasResumed = false;
        // The activity's permission-result callback receives request code 6 for this request and
        // must match on it.
        context.requestPermissions(requested, 6);
        HideImagesActivity.dialog.dismiss();
    }

}
