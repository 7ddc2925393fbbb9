/*
 * Offers three feedback choices with caller-supplied labels plus a close button. All three options
 * share one click handler that maps the view id to a code, dismisses, shows a short thank-you
 * toast and then calls the optional listener. The close button or a back press ends the dialog
 * without a callback, and outside touches do nothing.
 */
package com.fenvenor.batakonline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

public class DGRatingFeedback extends Dialog {

    public interface OnFeedbackSelectedListener {
        void onSelected(String option);
    }

    Button btnOption1;
    Button btnOption2;
    Button btnOption3;
    Button btnClose;
    TextView tvTitle;

    /**
     * The listener may be null; the toast is still shown after an option is chosen.
     */
    public DGRatingFeedback(Context context, String option1, String option2, String option3, OnFeedbackSelectedListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.dg_rating_feedback);

        tvTitle = findViewById(R.id.tvTitle);
        btnOption1 = findViewById(R.id.btnOption1);
        btnOption2 = findViewById(R.id.btnOption2);
        btnOption3 = findViewById(R.id.btnOption3);
        btnClose = findViewById(R.id.btnClose);

        tvTitle.setText(context.getString(R.string.feedback_title));
        btnOption1.setText(option1);
        btnOption2.setText(option2);
        btnOption3.setText(option3);
        btnClose.setText(context.getString(R.string.feedback_close));

        View.OnClickListener optionClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String selected = "";
                // The code depends only on which button was tapped, so the second button always
                // yields F2 whatever label the caller gave it.
                if (view.getId() == R.id.btnOption1) selected = "F1";
                else if (view.getId() == R.id.btnOption2) selected = "F2";
                else if (view.getId() == R.id.btnOption3) selected = "F3";

                dismiss();
                // The toast uses the constructor's context, so it still appears after the dialog
                // is dismissed.
                Toast.makeText(context, context.getString(R.string.feedback_thanks), Toast.LENGTH_SHORT).show();

                if (listener != null) listener.onSelected(selected);
            }
        };

        btnOption1.setOnClickListener(optionClick);
        btnOption2.setOnClickListener(optionClick);
        btnOption3.setOnClickListener(optionClick);

        // Closing sends nothing to the listener and shows no toast.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
