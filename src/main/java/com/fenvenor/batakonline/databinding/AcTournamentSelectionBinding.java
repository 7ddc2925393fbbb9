/*
 * Binds the ac_tournament_selection layout the same way. inflate builds the tree, and bind looks
 * up five views by id in the order flNotification, flRight, rvTournaments, tvNotification,
 * tvTitle. The first missing one aborts with a NullPointerException naming it, and the root must
 * be a RelativeLayout for the final cast.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.GradientTextView;
import com.fenvenor.batakonline.util.view.TextView;

public final class AcTournamentSelectionBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout flNotification;

  @NonNull
  public final FrameLayout flRight;

  @NonNull
  public final RecyclerView rvTournaments;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final GradientTextView tvTitle;

  private AcTournamentSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout flNotification, @NonNull FrameLayout flRight,
      @NonNull RecyclerView rvTournaments, @NonNull TextView tvNotification,
      @NonNull GradientTextView tvTitle) {
    this.rootView = rootView;
    this.flNotification = flNotification;
    this.flRight = flRight;
    this.rvTournaments = rvTournaments;
    this.tvNotification = tvNotification;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcTournamentSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcTournamentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and, when asked, adds the root to parent afterward; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_tournament_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcTournamentSelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.flNotification;
      // Null when no descendant carries the id, which leaves the block with id still set to
      // R.id.flNotification.
      LinearLayout flNotification = ViewBindings.findChildViewById(rootView, id);
      if (flNotification == null) {
        break missingId;
      }

      id = R.id.flRight;
      FrameLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.rvTournaments;
      RecyclerView rvTournaments = ViewBindings.findChildViewById(rootView, id);
      if (rvTournaments == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GradientTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout; it is
      // reached only after all five children were found.
      return new AcTournamentSelectionBinding((RelativeLayout) rootView, flNotification, flRight,
          rvTournaments, tvNotification, tvTitle);
    }
    // id here is the first id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
