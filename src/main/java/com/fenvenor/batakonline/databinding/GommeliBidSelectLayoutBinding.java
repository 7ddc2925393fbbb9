/*
 * Binds the gommeli bid-selection layout. It has a LinearLayout root, an inner LinearLayout
 * gommeliBidsLL, buttons named for the numbers eight through sixteen, and pasBtn. inflate inflates
 * the layout resource and passes the result to bind. bind requires all eleven children and either
 * returns a filled binding or throws, naming the first view it could not find. The binding only
 * holds references; no click handling or bid logic is attached here.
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

public final class GommeliBidSelectLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is a different view from gommeliBidsLL, which bind finds by id beneath
   * this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button eightBtn;

  @NonNull
  public final Button elevenBtn;

  @NonNull
  public final Button fifteenBtn;

  @NonNull
  public final Button fourteenBtn;

  @NonNull
  public final LinearLayout gommeliBidsLL;

  @NonNull
  public final Button nineBtn;

  @NonNull
  public final Button pasBtn;

  @NonNull
  public final Button sixteenBtn;

  @NonNull
  public final Button tenBtn;

  @NonNull
  public final Button thirteenBtn;

  @NonNull
  public final Button twelveBtn;

  /**
   * Called only by bind once every button and the inner layout are known to be non-null.
   */
  private GommeliBidSelectLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button eightBtn,
      @NonNull Button elevenBtn, @NonNull Button fifteenBtn, @NonNull Button fourteenBtn,
      @NonNull LinearLayout gommeliBidsLL, @NonNull Button nineBtn, @NonNull Button pasBtn,
      @NonNull Button sixteenBtn, @NonNull Button tenBtn, @NonNull Button thirteenBtn,
      @NonNull Button twelveBtn) {
    this.rootView = rootView;
    this.eightBtn = eightBtn;
    this.elevenBtn = elevenBtn;
    this.fifteenBtn = fifteenBtn;
    this.fourteenBtn = fourteenBtn;
    this.gommeliBidsLL = gommeliBidsLL;
    this.nineBtn = nineBtn;
    this.pasBtn = pasBtn;
    this.sixteenBtn = sixteenBtn;
    this.tenBtn = tenBtn;
    this.thirteenBtn = thirteenBtn;
    this.twelveBtn = twelveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given layout parameters from a container.
   */
  @NonNull
  public static GommeliBidSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false keeps the returned view equal to the layout root that bind
   * expects. Attaching through addView happens only on request and then needs a non-null parent.
   */
  @NonNull
  public static GommeliBidSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gommeli_bid_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of the field names: eight, eleven, fifteen, fourteen,
   * gommeliBidsLL, nine, pas, sixteen, ten, thirteen, twelve. That is not numeric order, so if
   * nineBtn and tenBtn are both absent, nineBtn is the one reported. The final cast requires a
   * LinearLayout root.
   */
  @NonNull
  public static GommeliBidSelectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still set to the missing view's id.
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

      id = R.id.fifteenBtn;
      Button fifteenBtn = ViewBindings.findChildViewById(rootView, id);
      if (fifteenBtn == null) {
        break missingId;
      }

      id = R.id.fourteenBtn;
      Button fourteenBtn = ViewBindings.findChildViewById(rootView, id);
      if (fourteenBtn == null) {
        break missingId;
      }

      id = R.id.gommeliBidsLL;
      LinearLayout gommeliBidsLL = ViewBindings.findChildViewById(rootView, id);
      if (gommeliBidsLL == null) {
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

      id = R.id.sixteenBtn;
      Button sixteenBtn = ViewBindings.findChildViewById(rootView, id);
      if (sixteenBtn == null) {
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

      // Reached only when all eleven lookups succeeded.
      return new GommeliBidSelectLayoutBinding((LinearLayout) rootView, eightBtn, elevenBtn,
          fifteenBtn, fourteenBtn, gommeliBidsLL, nineBtn, pasBtn, sixteenBtn, tenBtn, thirteenBtn,
          twelveBtn);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
