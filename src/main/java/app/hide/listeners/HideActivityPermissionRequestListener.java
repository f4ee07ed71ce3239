/*
 * Click handler of the permission dialog that asks the system for the listed permissions and then
 * dismisses the activity's static dialog.
 */
package app.hide.listeners;

import android.app.Activity;
import android.view.View;

import com.belnetor.brarara.activity.HideActivity;

import java.util.List;

//  Click listener for the permission-request-dialog
public class HideActivityPermissionRequestListener  implements View.OnClickListener {
    //  Reference of the activity
    public final HideActivity activity;
    //  Context passed from activity
    public final Activity context;
    //  Needed permissions
    public final List permissions;

    public HideActivityPermissionRequestListener(HideActivity activity, Activity context, List permissions) {
        this.activity = activity;
        this.context = context;
        this.permissions = permissions;
    }

    @Override
    public void onClick(View v) {
        // The list is raw-typed, so it must hold only strings or toArray throws
        // ArrayStoreException.
        String[] requested = (String[]) permissions.toArray(new String[permissions.size()]);
        HideActivity.wasResumed = false;
        // The activity's permission-result callback receives request code 6 for this request, so
        // it must match on that value.
        context.requestPermissions(requested, 6);
        HideActivity.permissionDialog.dismiss();
    }
}
