/*
 * Binds the subscription-suggestion layout. inflate builds R.layout.dg_subscription_suggest and
 * passes the root to bind, which looks up six child views by id (a button, an image, three texts
 * and a background view) and only then constructs the binding. The result holds the root
 * ConstraintLayout and those views in final fields, none of them null. Any missing id aborts with
 * a NullPointerException naming it.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

public final class DgSubscriptionSuggestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final ImageView ivCrown;

  /**
   * tvDismiss is typed as the app's TextView, not a Button, and bind checks only its id and that
   * type.
   */
  @NonNull
  public final TextView tvDismiss;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viBackground;

  /**
   * Reachable only through bind, which makes sure all six views are non-null before this runs.
   */
  private DgSubscriptionSuggestBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCta,
      @NonNull ImageView ivCrown, @NonNull TextView tvDismiss, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle, @NonNull View viBackground) {
    this.rootView = rootView;
    this.btnCta = btnCta;
    this.ivCrown = ivCrown;
    this.tvDismiss = tvDismiss;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.viBackground = viBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DgSubscriptionSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: a null parent and false, so no parent layout params are generated for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgSubscriptionSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned View is the layout root. A true
    // attachToParent is honored by addView below, which needs a non-null parent. That attach runs
    // before bind, so a bind failure leaves the root inside parent.
    View root = inflater.inflate(R.layout.dg_subscription_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgSubscriptionSuggestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break carries the failing id out. For example,
    // with ivCrown absent, id is R.id.ivCrown and the four later lookups are skipped.
    missingId: {
      id = R.id.btnCta;
      // A found view of a class other than the app's Button throws ClassCastException at this
      // assignment instead of breaking.
      Button btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.ivCrown;
      ImageView ivCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivCrown == null) {
        break missingId;
      }

      id = R.id.tvDismiss;
      TextView tvDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiss == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viBackground;
      View viBackground = ViewBindings.findChildViewById(rootView, id);
      if (viBackground == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout for this cast to succeed.
      return new DgSubscriptionSuggestBinding((ConstraintLayout) rootView, btnCta, ivCrown,
          tvDismiss, tvMessage, tvTitle, viBackground);
    }
    // Reached only by break; the int id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
