/*
 * Dismisses whichever dialog is currently held in the static BraraRaActivity.dialog field; the
 * constructor argument is ignored.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.BraraRaActivity;

public class FilesDialogCancelListener implements View.OnClickListener {
    public FilesDialogCancelListener(BraraRaActivity activity) {
    }

    @Override
    public void onClick(View v) {
        BraraRaActivity.dialog.dismiss();
    }
}
