/*
 * On click, dismisses the dialog held in the static HideVideosActivity.dialog field; the
 * constructor argument is ignored.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideVideosActivity;

public class VideosDialogCancelListener implements View.OnClickListener {
    public VideosDialogCancelListener(HideVideosActivity activity) {
    }

    @Override
    public void onClick(View v) {
        HideVideosActivity.dialog.dismiss();
    }
}
