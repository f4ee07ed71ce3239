package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideActivity;

//  Click listener for the dialogs in the activity
public class HideActivityCloseListener implements View.OnClickListener {
    public HideActivityCloseListener(HideActivity activity) {
    }

    @Override
    public void onClick(View v) {
        // Acts on the static dialog, so the activity argument is not needed.
        HideActivity.permissionDialog.dismiss();
    }
}
