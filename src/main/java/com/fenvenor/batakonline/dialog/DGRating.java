/*
 * Asks the user to rate the app and reports one of three outcomes through separate listeners, any
 * of which may be null. Each button dismisses the dialog before calling its listener, and
 * cancelling by back press or outside touch reports the later outcome.
 */
package com.fenvenor.batakonline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

public class DGRating extends Dialog {

    public interface OnRateListener {
        void click();
    }

    public interface OnLaterListener {
        void click();
    }
    public interface  OnNegativeListener{
        void click();
    }

    Button btnPositive;
    Button btnNegative;
    Button btnLater;
    TextView tvTitle;
    TextView tvMessage;

    /**
     * title and message may be null, in which case the layout's own texts stay; the button labels
     * always come from string resources.
     */
    public DGRating(Context context, String title, String message,
                    final OnRateListener onRateListener,
                    final OnLaterListener onLaterListener,
                    final OnNegativeListener onNegativeListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Cancelling the dialog counts as "later"
        setOnCancelListener(dialogInterface -> {
            if (onLaterListener != null) onLaterListener.click();
        });
        setContentView(R.layout.dg_rating);

        btnPositive = findViewById(R.id.btnPositive);
        btnLater = findViewById(R.id.btnLater);
        btnNegative = findViewById(R.id.btnNegative);
        tvMessage = findViewById(R.id.tvMessage);
        tvTitle = findViewById(R.id.tvTitle);

        if (title != null) tvTitle.setText(title);
        if (message != null) tvMessage.setText(message);

        btnPositive.setText(context.getString(R.string.rating_btn_rate));
        btnLater.setText(context.getString(R.string.rating_btn_later));
        btnNegative.setText(context.getString(R.string.rating_btn_negative));

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the dialog already closed, the
                // same order the other two buttons use.
                dismiss();
                if (onRateListener != null) onRateListener.click();
            }
        });

        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onLaterListener != null) onLaterListener.click();
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onNegativeListener != null) onNegativeListener.click();
            }
        });
    }
}
