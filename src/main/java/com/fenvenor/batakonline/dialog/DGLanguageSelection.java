/*
 * Blocks until the user picks one of three languages and passes the matching code to an optional
 * listener. Back presses and outside touches are both disabled, so a button tap is the only way
 * out.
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

public class DGLanguageSelection extends Dialog {

    public interface OnLanguageSelectedListener {
        void onSelected(String languageCode); // "tr", "en", "de"
    }

    Context context;
    OnLanguageSelectedListener listener;

    Button btnTurkish;
    Button btnEnglish;
    Button btnGerman;

    /**
     * The listener may be null; the dialog still closes on a tap.
     */
    public DGLanguageSelection(Context context, OnLanguageSelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        init();
    }

    /**
     * Runs once from the constructor; requestWindowFeature must come before setContentView, or the
     * platform throws.
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dg_language_selection);

        btnTurkish = findViewById(R.id.btnTurkish);
        btnEnglish = findViewById(R.id.btnEnglish);
        btnGerman = findViewById(R.id.btnGerman);

        btnTurkish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed; the other two buttons keep the same order.
                dismiss();
                if (listener != null) listener.onSelected("tr");
            }
        });

        btnEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onSelected("en");
            }
        });

        btnGerman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onSelected("de");
            }
        });
    }
}
