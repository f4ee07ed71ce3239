/*
 * Text view that, when inflated from XML attributes, replaces its typeface with the shared regular
 * font held in AppController.fontRegular.
 */
package com.belnetor.brarara.classes.custom_font;

import android.content.Context;
import android.util.AttributeSet;

import com.belnetor.brarara.AppController;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewLight extends AppCompatTextView {

    public TextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppController.fontRegular);
    }
}
