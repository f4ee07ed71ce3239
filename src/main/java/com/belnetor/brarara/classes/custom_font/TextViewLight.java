package com.belnetor.brarara.classes.custom_font;

import android.content.Context;
import android.util.AttributeSet;

import com.belnetor.brarara.AppController;

import g.b.h.w;

public class TextViewLight extends w {

    public TextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super() so the shared regular face replaces any typeface the layout attributes
        // applied.
        setTypeface(AppController.fontRegular);
    }
}
