package com.belnetor.brarara.classes;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The lock screen's keypad (R.id.pass_view): the PasswordViewNew grid, whose events are handed on
 * to a PasswordEventListener.
 */
public class PasswordView extends PasswordViewNew {

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface PasswordEventListener {
        void onPasswordStart();

        /**
         * Called after each digit with the whole text typed so far.
         */
        void onPasswordChanged(String password);

        void onPasswordDelete();

        void onPasswordClear();
    }

    /**
     * First touch starts, a digit changes the text, cancel deletes and a long press on cancel
     * clears. The ok button has no event here.
     */
    public void setListener(final PasswordEventListener eventListener) {
        setListener(new NumLockListener() {
            @Override
            public void onPasswordEntered(String number) {
                eventListener.onPasswordChanged(number);
            }

            @Override
            public void onCancelClick() {
                eventListener.onPasswordDelete();
            }

            @Override
            public void onCancelLongClick() {
                eventListener.onPasswordClear();
            }

            @Override
            public void onOkClick() {
            }

            @Override
            public void onOkLongClick() {
            }

            @Override
            public void onFirstInteraction() {
                eventListener.onPasswordStart();
            }
        });
    }
}
