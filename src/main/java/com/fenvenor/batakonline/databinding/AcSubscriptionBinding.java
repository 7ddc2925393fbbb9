/*
 * Gives typed access to the six views of the ac_subscription layout, whose root is a FrameLayout.
 * Both inflate overloads inflate the layout and pass its root to bind, which finds each view by id
 * in order and builds the instance only when all are found. The first missing id is reported by
 * resource name in a NullPointerException.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

public final class AcSubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as ImageView, not Button, so the view under this id must be an ImageView or a
   * subclass of it; otherwise bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnSubscribe;

  @NonNull
  public final LinearLayout llPackages;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView tvFeatureXp;

  @NonNull
  public final TextView tvRestore;

  private AcSubscriptionBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull Button btnSubscribe, @NonNull LinearLayout llPackages,
      @NonNull ProgressBar progressLoading, @NonNull TextView tvFeatureXp,
      @NonNull TextView tvRestore) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSubscribe = btnSubscribe;
    this.llPackages = llPackages;
    this.progressLoading = progressLoading;
    this.tvFeatureXp = tvFeatureXp;
    this.tvRestore = tvRestore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the inflated root, not parent. Attaching,
    // when asked for, happens by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcSubscriptionBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id still held in id.
    int id;
    // Lookups run in declaration order and stop at the first null, so each call reports only one
    // missing view even when several are absent.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSubscribe;
      Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.llPackages;
      LinearLayout llPackages = ViewBindings.findChildViewById(rootView, id);
      if (llPackages == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tvFeatureXp;
      TextView tvFeatureXp = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureXp == null) {
        break missingId;
      }

      id = R.id.tvRestore;
      TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root passed in to be a
      // FrameLayout.
      return new AcSubscriptionBinding((FrameLayout) rootView, btnClose, btnSubscribe, llPackages,
          progressLoading, tvFeatureXp, tvRestore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
