/*
 * Shows a modal full-screen alert in one of two forms: a positive and negative button pair, or a
 * single neutral button. The choice depends on which constructor is used. Each constructor stores
 * its texts and listeners in fields and then calls init, which reads those fields to fill the
 * shared dg_alert layout and hide the unused buttons. The dialog cannot be cancelled, so it closes
 * only when one of its visible buttons is clicked. A click always dismisses first and then calls
 * the matching listener, if one was given.
 */
package com.fenvenor.batakonline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

public class DGAlert extends Dialog {
    /**
     * Passed to init to pick which buttons stay visible: TYPE_BOTH keeps the positive and negative
     * buttons, and any other value keeps only the neutral one.
     */
    private static final int TYPE_NATURAL = 0;
    private static final int TYPE_BOTH = 1;

    Context context;

    String title, message;

    Button btnNatural, btnPositive, btnNegative;

    TextView tvMessage, tvTitle;

    String positiveButtonTitle, negativeButtonTitle, naturalButtonTitle;

    OnPositiveButtonListener onPositiveButtonListener;

    OnNegativeButtonListener onNegativeButtonListener;

    OnNaturalButtonListener onNaturalButtonListener;


    /**
     * This two-button form leaves the neutral listener and its title as null, which is harmless
     * because that button is hidden.
     */
    public DGAlert(@NonNull Context context,
                   String title,
                   String message,
                   OnPositiveButtonListener onPositiveButtonListener,
                   String positiveButtonTitle,
                   OnNegativeButtonListener onNegativeButtonListener,
                   String negativeButtonTitle) {
        super(context);
        this.context = context;
        this.onNegativeButtonListener = onNegativeButtonListener;
        this.onPositiveButtonListener = onPositiveButtonListener;
        this.title = title;
        this.message = message;
        this.positiveButtonTitle = positiveButtonTitle;
        this.negativeButtonTitle = negativeButtonTitle;
        // The constructor must call init only after all the fields are assigned, because init
        // reads title, message and the button titles.
        init(TYPE_BOTH);
    }

    /**
     * This single-button form leaves the positive and negative listeners null. Their buttons are
     * hidden by init.
     */
    public DGAlert(@NonNull Context context,
                   String title,
                   String message,
                   OnNaturalButtonListener onNaturalButtonListener,
                   String naturalButtonTitle) {
        super(context);
        this.context = context;
        this.onNaturalButtonListener = onNaturalButtonListener;
        this.title = title;
        this.message = message;
        this.naturalButtonTitle = naturalButtonTitle;
        init(TYPE_NATURAL);
    }

    private void init(int type) {
        // This must come before setContentView in this method, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Turning off both cancel paths means that back and outside taps do nothing, and only a
        // button click closes the alert.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dg_alert);
        btnPositive = findViewById(R.id.btnPositive);
        btnNegative = findViewById(R.id.btnNegative);
        btnNatural = findViewById(R.id.btnNatural);
        tvMessage = findViewById(R.id.tvMessage);
        tvTitle = findViewById(R.id.tvTitle);
        // A null title or message leaves whatever text the layout defines in place.
        if (title != null)
            tvTitle.setText(title);
        if (message != null)
            tvMessage.setText(message);

        // Listeners are attached to all three buttons whatever the type. Each one dismisses before
        // calling back, so a callback may safely open another dialog, and each skips the call when
        // its listener is null.
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onNegativeButtonListener != null)
                    onNegativeButtonListener.click();
            }
        });
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onPositiveButtonListener != null)
                    onPositiveButtonListener.click();
            }
        });

        btnNatural.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onNaturalButtonListener != null)
                    onNaturalButtonListener.click();
            }
        });

        // For TYPE_BOTH, the neutral button is removed from the layout with GONE so it takes no
        // space. Null button titles keep the layout's default labels.
        if (type == TYPE_BOTH) {
            btnNatural.setVisibility(View.GONE);
            if (positiveButtonTitle != null)
                btnPositive.setText(positiveButtonTitle);
            if (negativeButtonTitle != null)
                btnNegative.setText(negativeButtonTitle);
        } else {
            btnNegative.setVisibility(View.GONE);
            btnPositive.setVisibility(View.GONE);
            if (naturalButtonTitle != null)
                btnNatural.setText(naturalButtonTitle);
        }
    }

    /**
     * A callback run after the dialog has been dismissed by the positive button. The negative and
     * neutral interfaces below follow the same pattern.
     */
    public interface OnPositiveButtonListener {
        void click();
    }

    public interface OnNegativeButtonListener {
        void click();
    }

    public interface OnNaturalButtonListener {
        void click();
    }

}
