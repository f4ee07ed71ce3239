/*
 * Same effect as the cancel handler: on click it shows the static fab and collapses the music
 * screen's static bottom sheet, keeping nothing from the constructor.
 */
package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.HideMusicsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

//  Click listener that shows the fab and collapses the bottom-sheet
public class MusicsDismissListener implements View.OnClickListener {
    public MusicsDismissListener(HideMusicsActivity activity) {
    }

    @Override
    public void onClick(View v) {
        HideMusicsActivity.fab.show();
        HideMusicsActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

}
