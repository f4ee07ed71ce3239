/*
 * Dismisses the current dialog stored in static BraraRaActivity.dialog on click; the constructor
 * keeps no reference to its argument.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.BraraRaActivity;

public class FilesDialogDismissListener implements View.OnClickListener {
    public FilesDialogDismissListener(BraraRaActivity activity) {
    }

    @Override
    public void onClick(View v) {
        BraraRaActivity.dialog.dismiss();
    }
}
