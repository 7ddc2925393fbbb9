/*
 * Binds the views of the trump-selection layout, which has a LinearLayout root and one ImageView
 * per suit: club, diamond, heart and spade. inflate inflates the layout and then hands the root to
 * bind. bind checks the four suit views in a fixed order and throws as soon as one is missing. The
 * binding is built only when all four are found.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;

public final class SelectTrumpCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clubBtn;

  @NonNull
  public final ImageView diamondBtn;

  @NonNull
  public final ImageView heartBtn;

  @NonNull
  public final ImageView spadeBtn;

  private SelectTrumpCardLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView clubBtn,
      @NonNull ImageView diamondBtn, @NonNull ImageView heartBtn, @NonNull ImageView spadeBtn) {
    this.rootView = rootView;
    this.clubBtn = clubBtn;
    this.diamondBtn = diamondBtn;
    this.heartBtn = heartBtn;
    this.spadeBtn = spadeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTrumpCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTrumpCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always declined at inflation time, and when asked for it the root is added to
    // parent by hand instead. parent therefore has to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.select_trump_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTrumpCardLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order club, diamond, heart, spade, and id is set before each one. If both
    // diamondBtn and spadeBtn are absent, for example, the error names diamondBtn.
    missingId: {
      id = R.id.clubBtn;
      ImageView clubBtn = ViewBindings.findChildViewById(rootView, id);
      if (clubBtn == null) {
        break missingId;
      }

      id = R.id.diamondBtn;
      ImageView diamondBtn = ViewBindings.findChildViewById(rootView, id);
      if (diamondBtn == null) {
        break missingId;
      }

      id = R.id.heartBtn;
      ImageView heartBtn = ViewBindings.findChildViewById(rootView, id);
      if (heartBtn == null) {
        break missingId;
      }

      id = R.id.spadeBtn;
      ImageView spadeBtn = ViewBindings.findChildViewById(rootView, id);
      if (spadeBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, and this cast throws if the layout's top element is
      // of another type.
      return new SelectTrumpCardLayoutBinding((LinearLayout) rootView, clubBtn, diamondBtn,
          heartBtn, spadeBtn);
    }
    // Builds the error text from the resource name of the ID that was missing, not from its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
