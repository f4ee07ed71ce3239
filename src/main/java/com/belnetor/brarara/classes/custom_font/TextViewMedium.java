/*
 * Text view that, when inflated from XML attributes, replaces its typeface with the shared bold
 * font held in AppController.fontBold.
 */
package com.belnetor.brarara.classes.custom_font;

import android.content.Context;
import android.util.AttributeSet;

import com.belnetor.brarara.AppController;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewMedium extends AppCompatTextView {

    public TextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppController.fontBold);
    }
}
