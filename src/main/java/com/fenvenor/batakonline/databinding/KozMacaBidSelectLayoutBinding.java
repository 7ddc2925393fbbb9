/*
 * Holds typed references to a LinearLayout root and its fourteen Button children, so callers reach
 * each button without repeated lookups. Either inflate overload inflates the layout resource and
 * passes the new view to bind. bind resolves every button id under that root in a fixed order and
 * builds the instance through the private constructor. If any id is absent, bind throws a
 * NullPointerException naming that id, so an instance exists only when all fourteen buttons were
 * found.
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
 * Instances come only from bind, since the constructor is private, and no field changes after
 * construction.
 */
public final class KozMacaBidSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One field per button the layout must contain; each is non-null because bind builds nothing
   * while any lookup returns null.
   */
  @NonNull
  public final Button eightBtn;

  @NonNull
  public final Button elevenBtn;

  @NonNull
  public final Button fiveBtn;

  @NonNull
  public final Button fourBtn;

  @NonNull
  public final Button nineBtn;

  @NonNull
  public final Button oneBtn;

  @NonNull
  public final Button sevenBtn;

  @NonNull
  public final Button sixBtn;

  @NonNull
  public final Button tenBtn;

  @NonNull
  public final Button thirteenBtn;

  @NonNull
  public final Button threeBtn;

  @NonNull
  public final Button twelveBtn;

  @NonNull
  public final Button twoBtn;

  @NonNull
  public final Button zeroBtn;

  private KozMacaBidSelectLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button eightBtn,
      @NonNull Button elevenBtn, @NonNull Button fiveBtn, @NonNull Button fourBtn,
      @NonNull Button nineBtn, @NonNull Button oneBtn, @NonNull Button sevenBtn,
      @NonNull Button sixBtn, @NonNull Button tenBtn, @NonNull Button thirteenBtn,
      @NonNull Button threeBtn, @NonNull Button twelveBtn, @NonNull Button twoBtn,
      @NonNull Button zeroBtn) {
    this.rootView = rootView;
    this.eightBtn = eightBtn;
    this.elevenBtn = elevenBtn;
    this.fiveBtn = fiveBtn;
    this.fourBtn = fourBtn;
    this.nineBtn = nineBtn;
    this.oneBtn = oneBtn;
    this.sevenBtn = sevenBtn;
    this.sixBtn = sixBtn;
    this.tenBtn = tenBtn;
    this.thirteenBtn = thirteenBtn;
    this.threeBtn = threeBtn;
    this.twelveBtn = twelveBtn;
    this.twoBtn = twoBtn;
    this.zeroBtn = zeroBtn;
  }

  /**
   * Returns the view bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KozMacaBidSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KozMacaBidSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build matching layout params for the root,
    // but attaching is left to the next step; with a null parent no such params are built.
    View root = inflater.inflate(R.layout.koz_maca_bid_select_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KozMacaBidSelectLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so on the first null result the block is left
    // with id still naming that view. Lookups run in alphabetical field order, eightBtn first and
    // zeroBtn last, so when several are absent only the first in that order is reported.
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

      id = R.id.fourBtn;
      Button fourBtn = ViewBindings.findChildViewById(rootView, id);
      if (fourBtn == null) {
        break missingId;
      }

      id = R.id.nineBtn;
      Button nineBtn = ViewBindings.findChildViewById(rootView, id);
      if (nineBtn == null) {
        break missingId;
      }

      id = R.id.oneBtn;
      Button oneBtn = ViewBindings.findChildViewById(rootView, id);
      if (oneBtn == null) {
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

      id = R.id.threeBtn;
      Button threeBtn = ViewBindings.findChildViewById(rootView, id);
      if (threeBtn == null) {
        break missingId;
      }

      id = R.id.twelveBtn;
      Button twelveBtn = ViewBindings.findChildViewById(rootView, id);
      if (twelveBtn == null) {
        break missingId;
      }

      id = R.id.twoBtn;
      Button twoBtn = ViewBindings.findChildViewById(rootView, id);
      if (twoBtn == null) {
        break missingId;
      }

      id = R.id.zeroBtn;
      Button zeroBtn = ViewBindings.findChildViewById(rootView, id);
      if (zeroBtn == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new KozMacaBidSelectLayoutBinding((LinearLayout) rootView, eightBtn, elevenBtn,
          fiveBtn, fourBtn, nineBtn, oneBtn, sevenBtn, sixBtn, tenBtn, thirteenBtn, threeBtn,
          twelveBtn, twoBtn, zeroBtn);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
