/*
 * Builds and shows the delete confirmation dialog for the files screen. It inflates the shared
 * confirmation layout and fills the title and description from string resources. The delete card
 * is wired to FileDeleteConfirmListener and the cancel text to FilesDialogCancelListener. The
 * dialog is then stored on the activity, where both of those listeners dismiss it.
 */
package app.hide.listeners;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.BraraRaActivity;
import com.belnetor.brarara.classes.custom_font.TextViewLight;
import com.belnetor.brarara.classes.custom_font.TextViewMedium;

import app.util.Utils;

public class FilesDeleteDialogClickListener implements View.OnClickListener {
    public final BraraRaActivity activity;

    public FilesDeleteDialogClickListener(BraraRaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater = (LayoutInflater) activity.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the view becomes the content of a Dialog, not a
        // child of an existing layout.
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_delete_confirmtion, null);
        TextView txtTitle = dialogView.findViewById(R.id.txt_title);
        TextViewMedium txtCancel = dialogView.findViewById(R.id.txt_cancel);
        TextViewLight txtDescription = dialogView.findViewById(R.id.tv_description);
        CardView cvDelete = dialogView.findViewById(R.id.card_delete);
        txtCancel.setTypeface(AppController.fontBold);
        txtTitle.setText(activity.getString(R.string.note));
        txtTitle.setTypeface(AppController.fontRegular);
        txtDescription.setText(activity.getString(R.string.delete_confirmtion));
        // selectedItem is read now and handed to the confirm listener, so a later change of
        // selection does not change which file gets deleted.
        cvDelete.setOnClickListener(new FileDeleteConfirmListener(activity, activity.selectedItem));
        txtCancel.setOnClickListener(new FilesDialogCancelListener(activity));

        // dialog is a static field, so the cancel listener reaches this instance through
        // BraraRaActivity.dialog. Only the most recent dialog is tracked.
        activity.dialog = new Dialog(activity.activity);
        // The window background is made transparent, so only the inflated layout is drawn.
        WindowStyler.setBackgroundColor(Color.TRANSPARENT, activity.dialog.getWindow());
        activity.dialog.setContentView(dialogView);
        activity.dialog.setCancelable(true);
        activity.dialog.show();
        // Runs after show(), once the content view is set.
        Utils.setDialogWidth(activity.activity, activity.dialog);
    }
}
