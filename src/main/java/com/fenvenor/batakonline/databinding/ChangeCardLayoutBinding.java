/*
 * Binds change_card_layout, whose root must be a LinearLayout and which needs one child,
 * changeCardBtn. inflate builds the tree, and bind either returns a binding holding that button or
 * throws a NullPointerException naming the missing id.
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

public final class ChangeCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button changeCardBtn;

  private ChangeCardLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button changeCardBtn) {
    this.rootView = rootView;
    this.changeCardBtn = changeCardBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; with attachToParent true the root is added to parent next, so parent
    // must not be null then.
    View root = inflater.inflate(R.layout.change_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeCardLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.changeCardBtn;
      Button changeCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeCardBtn == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after the button was found, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view error.
      return new ChangeCardLayoutBinding((LinearLayout) rootView, changeCardBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
