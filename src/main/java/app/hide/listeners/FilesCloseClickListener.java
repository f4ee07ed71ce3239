package app.hide.listeners;

import android.view.View;

import com.belnetor.brarara.activity.BraraRaActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The activity argument is ignored; only static fields of BraraRaActivity are used.
 */
public class FilesCloseClickListener implements View.OnClickListener
{
    public FilesCloseClickListener(BraraRaActivity activity)
    {
    }

    @Override
    public void onClick(View v)
    {
        BraraRaActivity.fab.show();
        BraraRaActivity.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
