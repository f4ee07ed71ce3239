/*
 * Receives the completion of the all_devices topic subscription started by AppHelper.init and
 * writes a success or failure message to logcat.
 */
package app.garrofen;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ir.garrofen.elaanplus.R;

/**
 * Logs the result of the topic subscription.
 */
public final class TopicSubscriptionListener implements OnCompleteListener<Void> {

    @Override
    public void onComplete(Task<Void> task) {
        String msg = "";
        LogLevel logLevel = LogLevel.INFO;
        // Both messages come from resources through getResString, which returns null when
        // appContext is unset; log then prints the text null.
        if (!task.isSuccessful()) {
            msg = AppHelper.getResString(R.string.topic_subscription_failed);
            logLevel = LogLevel.ERROR;
        } else {
            msg = AppHelper.getResString(R.string.topic_subscription_successful);
        }
        AppHelper.log(msg, logLevel);
    }

}
