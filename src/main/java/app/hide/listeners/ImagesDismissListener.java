package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideImagesActivity;

//  Click listener that dismisses the dialog - eg. for the delete-item dialog
public class ImagesDismissListener implements View.OnClickListener {
    public ImagesDismissListener(HideImagesActivity activity) {
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed but stays referenced by the static field.
        HideImagesActivity.dialog.dismiss();
    }

}
