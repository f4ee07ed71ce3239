/*
 * Click handler that only dismisses the dialog currently held in the activity's static field; the
 * constructor argument is not kept.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideImagesActivity;

//  Click listener for just closing the dialog
public class ImagesCancelDismissListener implements View.OnClickListener {
    public ImagesCancelDismissListener(HideImagesActivity activity) {
    }

    @Override
    public void onClick(View v) {
        HideImagesActivity.dialog.dismiss();
    }

}
