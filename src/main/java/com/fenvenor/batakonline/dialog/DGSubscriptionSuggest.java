/*
 * Shows a full-screen offer with one action button and one dismiss text. Either tap closes the
 * dialog first and then calls the matching listener if one was given.
 */
package com.fenvenor.batakonline.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.fenvenor.batakonline.R;

public class DGSubscriptionSuggest extends Dialog {

  public interface OnCtaClickListener {
    void onClick();
  }

  public interface OnDismissClickListener {
    void onClick();
  }

  public DGSubscriptionSuggest(final Context context, OnCtaClickListener ctaListener,
      final OnDismissClickListener dismissListener) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (getWindow() != null) {
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
          ActionBar.LayoutParams.MATCH_PARENT);
    }
    setCanceledOnTouchOutside(false);
    // Neither a back press nor a touch outside closes the dialog, so closing always goes through
    // one of the two click handlers below.
    setCancelable(false);
    setContentView(R.layout.dg_subscription_suggest);
    // The dialog is dismissed before the callback runs, so anything the listener opens appears
    // with this dialog already gone. A null listener is simply skipped.
    findViewById(R.id.btnCta).setOnClickListener(v -> {
      dismiss();
      if (ctaListener != null) {
        ctaListener.onClick();
      }
    });

    findViewById(R.id.tvDismiss).setOnClickListener(v -> {
      dismiss();
      if (dismissListener != null) {
        dismissListener.onClick();
      }
    });
  }
}
