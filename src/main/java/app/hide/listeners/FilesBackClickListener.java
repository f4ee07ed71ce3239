/*
 * Closes the files screen with no transition animation. If finish throws, the error is logged and
 * HideActivity is started from the application context instead.
 */
package app.hide.listeners;

import android.content.Intent;
import android.view.View;

import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.HideActivity;
import com.belnetor.brarara.activity.BraraRaActivity;

public class FilesBackClickListener implements View.OnClickListener {
    public final BraraRaActivity activity;

    public FilesBackClickListener(BraraRaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            AppController.appContext.startActivity(new Intent(activity, HideActivity.class));
        } finally {
            // Placed in finally, so the animation override runs after a normal finish and after
            // the fallback.
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
