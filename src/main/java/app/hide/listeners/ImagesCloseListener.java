/*
 * Dismisses the activity's static dialog on click; the activity passed to the constructor is not
 * stored.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideImagesActivity;

//	Close the dialog
public class ImagesCloseListener implements View.OnClickListener {
    public ImagesCloseListener(HideImagesActivity activity) {
    }

    @Override
    public void onClick(View v) {
        HideImagesActivity.dialog.dismiss();
    }

}
