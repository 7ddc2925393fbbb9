/*
 * Binds the game-info HUD layout: a LinearLayout root containing a segments container and three
 * custom TextViews for the game type, the current hand and the total hands. inflate inflates the
 * layout, with optional manual attachment, and passes the result to bind. bind resolves the four
 * children in a fixed order and fails on the first one it cannot find.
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
import com.fenvenor.batakonline.util.view.TextView;

public final class ViewGameInfoHudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a separate LinearLayout found by ID inside the root, not the root itself.
   */
  @NonNull
  public final LinearLayout llHudSegments;

  @NonNull
  public final TextView tvHudCurrentHand;

  @NonNull
  public final TextView tvHudGameType;

  @NonNull
  public final TextView tvHudTotalHands;

  private ViewGameInfoHudBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHudSegments, @NonNull TextView tvHudCurrentHand,
      @NonNull TextView tvHudGameType, @NonNull TextView tvHudTotalHands) {
    this.rootView = rootView;
    this.llHudSegments = llHudSegments;
    this.tvHudCurrentHand = tvHudCurrentHand;
    this.tvHudGameType = tvHudGameType;
    this.tvHudTotalHands = tvHudTotalHands;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameInfoHudBinding inflate(@NonNull LayoutInflater inflater) {
    // The convenience overload inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameInfoHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent itself. When attachToParent is set, the view is added
    // afterwards by addView, so a non-null parent is required in that case.
    View root = inflater.inflate(R.layout.view_game_info_hud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGameInfoHudBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order of lookups is llHudSegments, tvHudCurrentHand, tvHudGameType, tvHudTotalHands.
    // With two views missing, only the earlier of them is reported.
    missingId: {
      id = R.id.llHudSegments;
      LinearLayout llHudSegments = ViewBindings.findChildViewById(rootView, id);
      if (llHudSegments == null) {
        break missingId;
      }

      id = R.id.tvHudCurrentHand;
      TextView tvHudCurrentHand = ViewBindings.findChildViewById(rootView, id);
      if (tvHudCurrentHand == null) {
        break missingId;
      }

      id = R.id.tvHudGameType;
      TextView tvHudGameType = ViewBindings.findChildViewById(rootView, id);
      if (tvHudGameType == null) {
        break missingId;
      }

      id = R.id.tvHudTotalHands;
      TextView tvHudTotalHands = ViewBindings.findChildViewById(rootView, id);
      if (tvHudTotalHands == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this binding works only on a view whose top element
      // has that type.
      return new ViewGameInfoHudBinding((LinearLayout) rootView, llHudSegments, tvHudCurrentHand,
          tvHudGameType, tvHudTotalHands);
    }
    // Reports the missing view by its resource name, through the resources of the root's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
