/*
 * Binds the dg_lock_screen layout, whose root is a RelativeLayout and whose only required child is
 * a Lottie animation view with the id animation_view. bind either returns a binding holding both
 * or throws a NullPointerException naming the missing id.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvenor.batakonline.R;

public final class DgLockScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  private DgLockScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DgLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static DgLockScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dg_lock_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings here, bind needs no labelled block: with a single view, the id for
   * the message is known directly. rootView must be a RelativeLayout or the cast throws
   * ClassCastException.
   */
  @NonNull
  public static DgLockScreenBinding bind(@NonNull View rootView) {
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, R.id.animation_view);
      if (animationView == null) {
          String missingId = rootView.getResources().getResourceName(R.id.animation_view);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }

      return new DgLockScreenBinding((RelativeLayout) rootView, animationView);
  }
}
