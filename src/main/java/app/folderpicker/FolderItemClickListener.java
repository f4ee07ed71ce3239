/*
 * Handles a tap on a listing row in the picker. It opens the tapped entry as a folder, returns a
 * single chosen file to the caller, or toggles the file in the picker's static selection lists.
 * Those lists are indexed by row position, so they must line up with picker.items.
 */
package app.folderpicker;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.belnetor.brarara.classes.folderpicker.FolderPicker;

import java.io.File;

public class FolderItemClickListener
        implements AdapterView.OnItemClickListener {

    public final FolderPicker picker;

    public FolderItemClickListener(FolderPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {

        try {
            // When the picker is not picking files, every entry is opened like a folder; otherwise
            // only directories are opened.
            if ((!picker.pickFiles) || (picker.items.get(position).directory))
                try {
                    // The path is built by appending the separator and the name. For example,
                    // "/sdcard/Music" and "a.mp3" give "/sdcard/Music/a.mp3" on Android.
                    picker.currentPath = picker.currentPath +
                            File.separator + picker.items.get(position).name;
                    picker.loadDirectory(picker.currentPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            else {

                // Single selection: hand the chosen file back to the caller
                if (FolderPicker.mode == 1) {
                    String result = picker.currentPath + File.separator + picker.items.get(position).name;
                    // The full path goes back under the "data" extra on the picker's own intent,
                    // and the picker is then finished.
                    picker.intent.putExtra("data", result);
                    picker.setResult(Activity.RESULT_OK, picker.intent);
                    picker.finish();
                }
                else {

                    // An unselected row adds its full path and flips its state to true, so a path
                    // is only added while its row is unselected.
                    if (!FolderPicker.selectedStates.get(position).equals(true)) {
                        FolderPicker.selectedPaths.add(picker.currentPath +
                                File.separator + picker.items.get(position).name);
                        FolderPicker.selectedStates.set(position, !FolderPicker.selectedStates.get(position));
                    }

                    else {
                        // A selected row is cleared only if its path is found in selectedPaths. If
                        // the path is missing, the method returns without changing state or
                        // refreshing the list.
                        if (FolderPicker.selectedStates.get(position).equals(true) &&
                                FolderPicker.selectedPaths.contains(picker.currentPath +
                                        File.separator + picker.items.get(position).name)) {
                            FolderPicker.selectedPaths.remove(
                                    FolderPicker.selectedPaths.indexOf(picker.currentPath +
                                            File.separator + picker.items.get(position).name));
                            FolderPicker.selectedStates.set(position, !FolderPicker.selectedStates.get(position));
                        } else {

                            return;
                        }
                    }

                    // The list is refreshed so the adapter redraws the check marks from the
                    // updated selection state.
                    picker.adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a position outside one of the lists, is printed and the tap
            // is ignored.
            e.printStackTrace();
        }

    }
}
