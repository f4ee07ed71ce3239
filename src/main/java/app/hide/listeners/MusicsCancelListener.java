/*
 * Click handler that shows the music screen's fab again and collapses its bottom sheet through the
 * activity's static fields; the constructor argument is ignored.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideMusicsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

//	Show the fab and collapse the bottom-sheet
public class MusicsCancelListener implements View.OnClickListener {
    public MusicsCancelListener(HideMusicsActivity activity) {
    }

    @Override
    public void onClick(View v) {
        HideMusicsActivity.fab.show();
        HideMusicsActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

}
