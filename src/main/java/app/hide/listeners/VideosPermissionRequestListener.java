/*
 * Requests the stored permissions from the given activity with request code 6, clears wasResumed
 * on the videos activity and dismisses the static dialog.
 */
package app.hide.listeners;

import android.app.Activity;
import android.view.View;

import com.belnetor.brarara.activity.HideVideosActivity;

import java.util.List;

public class VideosPermissionRequestListener implements View.OnClickListener {
    public final HideVideosActivity videosActivity;
    public final Activity activity;
    public final List items;

    public VideosPermissionRequestListener(HideVideosActivity videosActivity, Activity activity, List items) {
        this.videosActivity = videosActivity;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        // Every element of the raw List must be a String; any other type makes toArray throw
        // ArrayStoreException.
        String[] itemsArray = (String[]) items.toArray(new String[items.size()]);
        // Cleared before the system permission prompt, which can pause the activity and later
        // resume it.
        videosActivity.wasResumed = false;
        activity.requestPermissions(itemsArray, 6);
        HideVideosActivity.dialog.dismiss();
    }
}
