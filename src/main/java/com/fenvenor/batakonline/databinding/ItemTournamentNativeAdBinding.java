/*
 * Binds the item_tournament_native_ad layout, a ConstraintLayout root holding a single FrameLayout
 * container, to typed fields. inflate builds the tree and passes it to bind, which checks that the
 * container exists before constructing the binding.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;

public final class ItemTournamentNativeAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout maxNativeAdContainerFL;

  private ItemTournamentNativeAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout maxNativeAdContainerFL) {
    this.rootView = rootView;
    this.maxNativeAdContainerFL = maxNativeAdContainerFL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTournamentNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTournamentNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is manual, so bind always gets the
    // ConstraintLayout root.
    View root = inflater.inflate(R.layout.item_tournament_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTournamentNativeAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // There is a single lookup, so a missing maxNativeAdContainerFL is the only case that reaches
    // the exception below.
    missingId: {
      id = R.id.maxNativeAdContainerFL;
      FrameLayout maxNativeAdContainerFL = ViewBindings.findChildViewById(rootView, id);
      if (maxNativeAdContainerFL == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ItemTournamentNativeAdBinding((ConstraintLayout) rootView, maxNativeAdContainerFL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
