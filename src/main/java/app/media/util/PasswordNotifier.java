/*
 * Runnable that passes a password text to a PasswordView's listener when run, reading the listener
 * only at run time, so a listener cleared meanwhile receives nothing.
 */
package app.media.util;

import com.belnetor.brarara.classes.PasswordView;

public class PasswordNotifier implements Runnable {

    public final PasswordView view;
    public final String text;

    public PasswordNotifier(PasswordView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        PasswordView.NumLockListener listener = view.listener;
        if (listener != null) {
            listener.onPasswordEntered(text);
        }
    }

}
