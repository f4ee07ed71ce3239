/*
 * Forwards a tap on the view it is attached to into the picker's goBack, passing null rather than
 * the tapped view.
 */
package app.folderpicker;

import android.view.View;

import com.belnetor.brarara.classes.folderpicker.FolderPicker;

public final class BackClickListener
        implements View.OnClickListener {

    public final FolderPicker picker;

    public BackClickListener(FolderPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        picker.goBack(null);
    }
}
