/*
 * Builds and shows the delete-confirmation dialog for the image selected in the activity. The item
 * is read from the static selectedItem at click time and handed to the confirm listener, so a
 * later change of selection does not change what this dialog deletes. The new Dialog replaces the
 * activity's static dialog field, which both the cancel and confirm listeners dismiss.
 */
package app.hide.listeners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.HideImagesActivity;
import com.belnetor.brarara.classes.custom_font.TextViewLight;
import com.belnetor.brarara.classes.custom_font.TextViewMedium;
import com.belnetor.brarara.model.HideImageItem;

import app.util.Utils;

//  Click listener that shows the delete-item dialog
public class ImagesDeleteDialogListener implements View.OnClickListener {
    //  Reference of the activity
    public final HideImagesActivity activity;

    public ImagesDeleteDialogListener(HideImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HideImageItem item = HideImagesActivity.selectedItem;
        View dialogView = ((LayoutInflater) HideImagesActivity.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_delete_confirmtion, null);
        TextView title = (TextView) dialogView.findViewById(R.id.txt_title);
        // These casts require the layout to use the custom font view classes for these ids,
        // otherwise a ClassCastException is thrown here.
        TextView cancel = (TextViewMedium) dialogView.findViewById(R.id.txt_cancel);
        TextView description = (TextViewLight) dialogView.findViewById(R.id.tv_description);
        FrameLayout deleteCard = (CardView) dialogView.findViewById(R.id.card_delete);
        cancel.setTypeface(AppController.fontBold);
        title.setText(activity.getString(R.string.note));
        title.setTypeface(AppController.fontRegular);
        description.setText(activity.getString(R.string.delete_confirmtion));
        deleteCard.setOnClickListener(new ImagesDeleteConfirmListener(activity, item));
        cancel.setOnClickListener(new ImagesDismissListener(activity));
        // Stored before show, so the cancel and confirm listeners, which dismiss through this
        // static field, close this dialog and not an older one.
        HideImagesActivity.dialog = new Dialog(HideImagesActivity.activity);
        //  Transparent window background
        HideImagesActivity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        HideImagesActivity.dialog.setContentView(dialogView);
        HideImagesActivity.dialog.setCancelable(true);
        HideImagesActivity.dialog.show();
        // Sizing runs after show, on the window that is already displayed.
        Utils.setDialogWidth(HideImagesActivity.activity, HideImagesActivity.dialog);
    }

}
