/*
 * Runnable that passes a password text to a PasswordViewNew's listener when run, reading the
 * listener only at run time, so a listener cleared meanwhile receives nothing.
 */
package app.media.util;

import com.belnetor.brarara.classes.PasswordViewNew;

public class PasswordNewNotifier implements Runnable {

    public final PasswordViewNew view;
    public final String text;

    public PasswordNewNotifier(PasswordViewNew view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        PasswordViewNew.NumLockListener listener = view.listener;
        if (listener != null) {
            listener.onPasswordEntered(text);
        }
    }

}
