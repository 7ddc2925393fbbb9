/*
 * Binds the item_tournament_green layout, whose root is a FrameLayout, to typed fields for one
 * tournament row. inflate builds the view tree and passes its root to bind. bind looks up twelve
 * child views by id and hands them to the private constructor, together with the root. The root is
 * stored twice, once as rootView for getRoot and once as flLeft, so both refer to the same
 * FrameLayout.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.GradientTextView;
import com.fenvenor.batakonline.util.view.TextView;

public final class ItemTournamentGreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnJoin;

  /**
   * Refers to the same object as rootView and getRoot(), not to a separate child, because bind
   * assigns it by casting the root.
   */
  @NonNull
  public final FrameLayout flLeft;

  @NonNull
  public final ImageView imDailyTournament;

  @NonNull
  public final RelativeLayout llCount;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvGameCount;

  @NonNull
  public final TextView tvGameMode;

  @NonNull
  public final TextView tvSeperator;

  @NonNull
  public final GradientTextView tvTime;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTour;

  /**
   * Private, so instances come only from bind, once all twelve looked-up children are non-null.
   */
  private ItemTournamentGreenBinding(@NonNull FrameLayout rootView, @NonNull Button btnJoin,
      @NonNull FrameLayout flLeft, @NonNull ImageView imDailyTournament,
      @NonNull RelativeLayout llCount, @NonNull ProgressBar pbProgress,
      @NonNull TextView tvCount, @NonNull TextView tvDescription,
      @NonNull TextView tvGameCount, @NonNull TextView tvGameMode,
      @NonNull TextView tvSeperator, @NonNull GradientTextView tvTime,
      @NonNull TextView tvTotal, @NonNull TextView tvTour) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.flLeft = flLeft;
    this.imDailyTournament = imDailyTournament;
    this.llCount = llCount;
    this.pbProgress = pbProgress;
    this.tvCount = tvCount;
    this.tvDescription = tvDescription;
    this.tvGameCount = tvGameCount;
    this.tvGameMode = tvGameMode;
    this.tvSeperator = tvSeperator;
    this.tvTime = tvTime;
    this.tvTotal = tvTotal;
    this.tvTour = tvTour;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTournamentGreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTournamentGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, so bind gets the layout's
    // root FrameLayout even when the row is added to a container.
    View root = inflater.inflate(R.layout.item_tournament_green, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTournamentGreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is updated before every search so the error path below can name the view that was not
    // found. Lookups run top to bottom, so if btnJoin is missing it is reported even when later
    // views are also absent.
    missingId: {
      id = R.id.btnJoin;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      // There is no lookup and no null check for flLeft, so it can never cause the missing-view
      // error. A root that is not a FrameLayout fails with ClassCastException at this cast, after
      // btnJoin has been found and before the remaining searches.
      FrameLayout flLeft = (FrameLayout) rootView;

      id = R.id.imDailyTournament;
      ImageView imDailyTournament = ViewBindings.findChildViewById(rootView, id);
      if (imDailyTournament == null) {
        break missingId;
      }

      id = R.id.llCount;
      RelativeLayout llCount = ViewBindings.findChildViewById(rootView, id);
      if (llCount == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvGameCount;
      TextView tvGameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGameCount == null) {
        break missingId;
      }

      id = R.id.tvGameMode;
      TextView tvGameMode = ViewBindings.findChildViewById(rootView, id);
      if (tvGameMode == null) {
        break missingId;
      }

      id = R.id.tvSeperator;
      TextView tvSeperator = ViewBindings.findChildViewById(rootView, id);
      if (tvSeperator == null) {
        break missingId;
      }

      id = R.id.tvTime;
      GradientTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTour;
      TextView tvTour = ViewBindings.findChildViewById(rootView, id);
      if (tvTour == null) {
        break missingId;
      }

      return new ItemTournamentGreenBinding((FrameLayout) rootView, btnJoin, flLeft,
          imDailyTournament, llCount, pbProgress, tvCount, tvDescription, tvGameCount, tvGameMode,
          tvSeperator, tvTime, tvTotal, tvTour);
    }
    // getResourceName yields a package:id/entry string, for example ending in id/tvTour, which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
