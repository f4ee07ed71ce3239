/*
 * Closes the images screen with no transition animation. If finish throws, the error is logged and
 * HideActivity is started from the application context.
 */
package app.hide.listeners;

import android.content.Intent;
import android.view.View;

import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.HideActivity;
import com.belnetor.brarara.activity.HideImagesActivity;

public class ImagesBackClickListener implements View.OnClickListener {
    public final HideImagesActivity activity;

    public ImagesBackClickListener(HideImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppController.appContext.startActivity(new Intent(activity, HideActivity.class));
        } finally {
            // In finally, so the animation override runs whether finish worked or the fallback was
            // used.
            activity.overridePendingTransition(0, 0);
        }
    }
}
