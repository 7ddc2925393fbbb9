/*
 * Binds the fr_home_help layout the same way. inflate passes the inflated root to bind, which
 * requires both children and throws a NullPointerException naming the first one that is absent.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;

public final class FrHomeHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imClose;

  /**
   * Typed as a plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View viInvisible;

  private FrHomeHelpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imClose,
      @NonNull View viInvisible) {
    this.rootView = rootView;
    this.imClose = imClose;
    this.viInvisible = viInvisible;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrHomeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrHomeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent itself, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fr_home_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrHomeHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imClose;
      ImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.viInvisible;
      View viInvisible = ViewBindings.findChildViewById(rootView, id);
      if (viInvisible == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a RelativeLayout, or this cast
      // throws ClassCastException.
      return new FrHomeHelpBinding((RelativeLayout) rootView, imClose, viInvisible);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns it into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
