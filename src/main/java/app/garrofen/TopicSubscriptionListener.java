package app.garrofen;

import ir.garrofen.elaanplus.R;

/**
 * Logs the result of the topic subscription.
 */
public final class TopicSubscriptionListener implements h.e.b.b.i.d<Void> {

    /**
     * Failure is logged as ERROR and success as INFO. Both are silent unless
     * AppHelper.loggingEnabled is set.
     */
    @Override
    public void a(h.e.b.b.i.i_2<Void> task) {
        String msg = "";
        LogLevel logLevel = LogLevel.INFO;
        if (!task.m()) {
            msg = AppHelper.getResString(R.string.topic_subscription_failed);
            logLevel = LogLevel.ERROR;
        } else {
            msg = AppHelper.getResString(R.string.topic_subscription_successful);
        }
        AppHelper.log(msg, logLevel);
    }

}
