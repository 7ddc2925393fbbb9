/*
 * A TextView that replaces its typeface with the app's font in both constructors. applyFont is
 * package-visible so that the Button and EditText subclasses in this package make the same choice.
 */
package com.fenvenor.batakonline.util.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.fenvenor.batakonline.util.FontType;
import com.fenvenor.batakonline.util.TypeFaces;

/**
 * A TextView in the app's font: bold text (android:textStyle="bold") gets the bold face, all other
 * text the normal one.
 */
public class TextView extends android.widget.TextView {

    public TextView(Context context) {
        super(context);
        applyFont(this);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this);
    }

    /**
     * Applies a text appearance style, then the given font.
     */
    public void setTextAppearance(int resId, FontType fontType) {
        setTextAppearance(resId);
        setTypeface(TypeFaces.getFont(getContext(), fontType));
    }

    static void applyFont(android.widget.TextView view) {
        Typeface typeface = view.getTypeface();
        // Only boldness carries over from the typeface the attributes set: bold maps to
        // FontType.BOLD; italic or any other style ends up in the normal face.
        FontType fontType = typeface != null && typeface.isBold() ? FontType.BOLD : FontType.NORMAL;
        view.setTypeface(TypeFaces.getFont(view.getContext(), fontType));
    }
}
