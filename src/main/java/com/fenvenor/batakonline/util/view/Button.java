/*
 * A Button that sets the app's typeface in both constructors through TextView.applyFont, and that
 * can later switch style and typeface together.
 */
package com.fenvenor.batakonline.util.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvenor.batakonline.util.FontType;
import com.fenvenor.batakonline.util.TypeFaces;

/**
 * A Button in the app's font, chosen like util.view.TextView does.
 */
public class Button extends android.widget.Button {

    public Button(Context context) {
        super(context);
        TextView.applyFont(this);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView.applyFont(this);
    }

    /**
     * Applies a text appearance style, then the given font.
     */
    public void setTextAppearance(int resId, FontType fontType) {
        // A text appearance can set its own typeface, so the chosen font is applied after it to
        // win.
        setTextAppearance(resId);
        setTypeface(TypeFaces.getFont(getContext(), fontType));
    }
}
