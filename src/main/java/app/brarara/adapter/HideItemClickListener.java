/*
 * Fills the file details bottom sheet, held in BraraRaActivity's static fields, with the tapped
 * item and expands it, while hiding the floating button. It runs only when the adapter has a
 * listener set.
 */
package app.brarara.adapter;

import android.graphics.PorterDuff;
import android.view.View;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.activity.BraraRaActivity;
import com.belnetor.brarara.model.HideImageItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class HideItemClickListener implements View.OnClickListener {
    public final HideFileAdapter adapter;
    public final int position;

    public HideItemClickListener(HideFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The position was captured at bind time, so this reads whatever item sits at that
            // index when the tap happens.
            HideImageItem item = adapter.items.get(position);
            BraraRaActivity.fab.hide();
            BraraRaActivity.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            BraraRaActivity.selectedItem = item;
            BraraRaActivity.txtFileName.setText(item.name);
            try {
                BraraRaActivity.txtFileSize.setText(item.size);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BraraRaActivity.txtDate.setText(item.date);
            BraraRaActivity.txtFilePath.setText(item.path);
            BraraRaActivity.imgFileIcon.setImageResource(R.mipmap.ic_insert_drive_file_white_24dp);
            // The plain file icon is tinted by multiplying with the list item colour, and the
            // video badge is hidden for these items.
            BraraRaActivity.imgFileIcon.setColorFilter(BraraRaActivity.activity.getResources().getColor(R.color.colorItemList),
                    PorterDuff.Mode.MULTIPLY);
            BraraRaActivity.imgVideoIcon.setVisibility(View.GONE);
        }
    }
}
