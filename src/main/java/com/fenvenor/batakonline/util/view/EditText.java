/*
 * An EditText whose constructors pass it to TextView.applyFont, which picks the bold or normal app
 * typeface from the style its attributes set.
 */
package com.fenvenor.batakonline.util.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An EditText in the app's font, chosen like util.view.TextView does.
 */
public class EditText extends android.widget.EditText {

    public EditText(Context context) {
        super(context);
        TextView.applyFont(this);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView.applyFont(this);
    }
}
