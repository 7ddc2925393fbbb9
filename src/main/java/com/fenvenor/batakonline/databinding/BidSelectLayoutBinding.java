/*
 * Binds the bid_select_layout layout: inflate builds the tree, and bind fetches eleven children by
 * id, ten typed as the app's Button and tekliBidsLL as a LinearLayout, then passes them to the
 * private constructor. Lookups run in alphabetical order of the id names rather than by number, so
 * with both sixBtn and tenBtn absent the error names sixBtn. The first missing id ends bind with a
 * NullPointerException.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;

/**
 * Instances come only from bind, so each of the eleven fields is non-null once created.
 */
public final class BidSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button eightBtn;

  @NonNull
  public final Button elevenBtn;

  @NonNull
  public final Button fiveBtn;

  @NonNull
  public final Button nineBtn;

  @NonNull
  public final Button pasBtn;

  @NonNull
  public final Button sevenBtn;

  @NonNull
  public final Button sixBtn;

  /**
   * The only field that is not a Button.
   */
  @NonNull
  public final LinearLayout tekliBidsLL;

  @NonNull
  public final Button tenBtn;

  @NonNull
  public final Button thirteenBtn;

  @NonNull
  public final Button twelveBtn;

  /**
   * Parameters follow the same alphabetical order as the fields.
   */
  private BidSelectLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button eightBtn,
      @NonNull Button elevenBtn, @NonNull Button fiveBtn, @NonNull Button nineBtn,
      @NonNull Button pasBtn, @NonNull Button sevenBtn, @NonNull Button sixBtn,
      @NonNull LinearLayout tekliBidsLL, @NonNull Button tenBtn, @NonNull Button thirteenBtn,
      @NonNull Button twelveBtn) {
    this.rootView = rootView;
    this.eightBtn = eightBtn;
    this.elevenBtn = elevenBtn;
    this.fiveBtn = fiveBtn;
    this.nineBtn = nineBtn;
    this.pasBtn = pasBtn;
    this.sevenBtn = sevenBtn;
    this.sixBtn = sixBtn;
    this.tekliBidsLL = tekliBidsLL;
    this.tenBtn = tenBtn;
    this.thirteenBtn = thirteenBtn;
    this.twelveBtn = twelveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BidSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BidSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching; the addView below adds it when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.bid_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BidSelectLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.eightBtn;
      Button eightBtn = ViewBindings.findChildViewById(rootView, id);
      if (eightBtn == null) {
        break missingId;
      }

      id = R.id.elevenBtn;
      Button elevenBtn = ViewBindings.findChildViewById(rootView, id);
      if (elevenBtn == null) {
        break missingId;
      }

      id = R.id.fiveBtn;
      Button fiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (fiveBtn == null) {
        break missingId;
      }

      id = R.id.nineBtn;
      Button nineBtn = ViewBindings.findChildViewById(rootView, id);
      if (nineBtn == null) {
        break missingId;
      }

      id = R.id.pasBtn;
      Button pasBtn = ViewBindings.findChildViewById(rootView, id);
      if (pasBtn == null) {
        break missingId;
      }

      id = R.id.sevenBtn;
      Button sevenBtn = ViewBindings.findChildViewById(rootView, id);
      if (sevenBtn == null) {
        break missingId;
      }

      id = R.id.sixBtn;
      Button sixBtn = ViewBindings.findChildViewById(rootView, id);
      if (sixBtn == null) {
        break missingId;
      }

      id = R.id.tekliBidsLL;
      // A LinearLayout is expected here; any other class under this id throws ClassCastException
      // on assignment.
      LinearLayout tekliBidsLL = ViewBindings.findChildViewById(rootView, id);
      if (tekliBidsLL == null) {
        break missingId;
      }

      id = R.id.tenBtn;
      Button tenBtn = ViewBindings.findChildViewById(rootView, id);
      if (tenBtn == null) {
        break missingId;
      }

      id = R.id.thirteenBtn;
      Button thirteenBtn = ViewBindings.findChildViewById(rootView, id);
      if (thirteenBtn == null) {
        break missingId;
      }

      id = R.id.twelveBtn;
      Button twelveBtn = ViewBindings.findChildViewById(rootView, id);
      if (twelveBtn == null) {
        break missingId;
      }

      // All arguments but the root and tekliBidsLL are Buttons, so a swapped pair would still
      // compile; the positions here must match the constructor's parameters. The root must be a
      // LinearLayout for the cast.
      return new BidSelectLayoutBinding((LinearLayout) rootView, eightBtn, elevenBtn, fiveBtn,
          nineBtn, pasBtn, sevenBtn, sixBtn, tekliBidsLL, tenBtn, thirteenBtn, twelveBtn);
    }
    // Resolves the id of the first missing view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
