/*
 * Binds the dg_alert layout to typed fields for its three Button views, two TextView views and one
 * plain View. inflate creates the layout detached, optionally adds it to the parent, then hands it
 * to bind. bind resolves the six ids in declaration order and either returns a fully populated
 * instance or throws a NullPointerException naming the first id it could not find.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

public final class DgAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNatural;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viBackground;

  /**
   * Private; bind is its only caller, and only after every argument was checked against null.
   */
  private DgAlertBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNatural,
      @NonNull Button btnNegative, @NonNull Button btnPositive, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle, @NonNull View viBackground) {
    this.rootView = rootView;
    this.btnNatural = btnNatural;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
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
  public static DgAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Throws NullPointerException if attachToParent is true but parent is null, because addView is
   * called on it.
   */
  @NonNull
  public static DgAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.dg_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static DgAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup first stores its id, so a failed lookup leaves id pointing at the missing view
      // when control breaks out.
      id = R.id.btnNatural;
      Button btnNatural = ViewBindings.findChildViewById(rootView, id);
      if (btnNatural == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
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

      return new DgAlertBinding((ConstraintLayout) rootView, btnNatural, btnNegative, btnPositive,
          tvMessage, tvTitle, viBackground);
    }
    // Resolves the id to a name such as com.fenvenor.batakonline:id/btnNatural, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
