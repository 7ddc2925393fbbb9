/*
 * Binds the ac_admin layout to typed fields: the RelativeLayout root, plus a TextView and a
 * FrameLayout found beneath it. Both inflate overloads end in bind, which either returns a binding
 * with every field set or throws an exception naming the first view it could not find.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.TextView;

public final class AcAdminBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnComplain;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RelativeLayout rlRoot;

  private AcAdminBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnComplain,
      @NonNull FrameLayout flContainer, @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.btnComplain = btnComplain;
    this.flContainer = flContainer;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters;
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.ac_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcAdminBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnComplain;
      TextView btnComplain = ViewBindings.findChildViewById(rootView, id);
      if (btnComplain == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // If the layout root is not a RelativeLayout, this cast throws ClassCastException instead of
      // the missing-view exception below.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new AcAdminBinding((RelativeLayout) rootView, btnComplain, flContainer, rlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
