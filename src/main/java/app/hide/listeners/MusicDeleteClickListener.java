/*
 * Builds and shows a delete confirmation dialog for the song selected in HideMusicsActivity. The
 * confirm card gets MusicDeleteConfirmClickListener and the cancel text gets
 * MusicCancelClickListener. The dialog is stored in the static HideMusicsActivity.dialog, which
 * both listeners dismiss.
 */
package app.hide.listeners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.HideMusicsActivity;
import com.belnetor.brarara.classes.custom_font.TextViewLight;
import com.belnetor.brarara.classes.custom_font.TextViewMedium;
import com.belnetor.brarara.model.HideImageItem;

import app.util.Utils;

public class MusicDeleteClickListener implements View.OnClickListener
{
    public final HideMusicsActivity activity;

    public MusicDeleteClickListener(HideMusicsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The item is captured once here, so confirming deletes this item even if selectedItem
        // changes while the dialog is open.
        HideImageItem item = HideMusicsActivity.selectedItem;
        // The layout is inflated with no parent, so the root layout parameters from the XML are
        // not applied.
        View dialogView = ((LayoutInflater) HideMusicsActivity.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_delete_confirmtion, null);
        TextView titleView = (TextView) dialogView.findViewById(R.id.txt_title);
        TextViewMedium cancelView = (TextViewMedium) dialogView.findViewById(R.id.txt_cancel);
        TextViewLight descriptionView = (TextViewLight) dialogView.findViewById(R.id.tv_description);
        CardView deleteCard = (CardView) dialogView.findViewById(R.id.card_delete);
        cancelView.setTypeface(AppController.fontBold);
        titleView.setText(activity.getString(R.string.note));
        titleView.setTypeface(AppController.fontRegular);
        descriptionView.setText(activity.getString(R.string.delete_confirmtion));
        // The confirm listener gets the captured item rather than reading the selection again when
        // it is clicked.
        deleteCard.setOnClickListener(new MusicDeleteConfirmClickListener(activity, item));
        cancelView.setOnClickListener(new MusicCancelClickListener(activity));
        // Each click creates a new Dialog and overwrites the static field. The listeners dismiss
        // whatever dialog the field holds when they run.
        HideMusicsActivity.dialog = new Dialog(HideMusicsActivity.activity);
        // This clears the window's default background, so only the inflated layout is drawn.
        WindowStyler.setBackgroundColor(Color.TRANSPARENT, HideMusicsActivity.dialog.getWindow());
        HideMusicsActivity.dialog.setContentView(dialogView);
        HideMusicsActivity.dialog.setCancelable(true);
        HideMusicsActivity.dialog.show();
        // The width is set after show(), on a window that is already displayed.
        Utils.setDialogWidth(HideMusicsActivity.activity, HideMusicsActivity.dialog);
    }
}
