/*
 * Binds the ac_leaderboard layout to public final fields: a ConstraintLayout root, eight buttons,
 * a FrameLayout, five Guidelines and a ListView. Both inflate overloads end in bind, which looks
 * up the fifteen non-root views beneath the root in a fixed order. A binding is returned only when
 * all of them are found; otherwise bind throws a NullPointerException naming the first missing
 * one. The root is held only in rootView and is reached through getRoot.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;

public final class AcLeaderboardBinding implements ViewBinding {
  /**
   * Returned by getRoot; no public field in this binding refers to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAllGame;

  @NonNull
  public final Button btnAllTime;

  @NonNull
  public final Button btnBogged;

  @NonNull
  public final Button btnDay;

  @NonNull
  public final Button btnMonth;

  @NonNull
  public final Button btnPair;

  @NonNull
  public final Button btnSingle;

  @NonNull
  public final Button btnTrump;

  @NonNull
  public final FrameLayout flList;

  /**
   * All five Guideline fields are required even though they only position other views; any one
   * missing stops bind with an exception.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  /**
   * Found anywhere beneath the root, since the lookup searches the whole subtree, so it may sit
   * inside flList or inside any other container.
   */
  @NonNull
  public final ListView lvLeaderBoard;

  private AcLeaderboardBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAllGame,
      @NonNull Button btnAllTime, @NonNull Button btnBogged, @NonNull Button btnDay,
      @NonNull Button btnMonth, @NonNull Button btnPair, @NonNull Button btnSingle,
      @NonNull Button btnTrump, @NonNull FrameLayout flList, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull Guideline guideline7, @NonNull ListView lvLeaderBoard) {
    this.rootView = rootView;
    this.btnAllGame = btnAllGame;
    this.btnAllTime = btnAllTime;
    this.btnBogged = btnBogged;
    this.btnDay = btnDay;
    this.btnMonth = btnMonth;
    this.btnPair = btnPair;
    this.btnSingle = btnSingle;
    this.btnTrump = btnTrump;
    this.flList = flList;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.lvLeaderBoard = lvLeaderBoard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not turned into layout
    // parameters, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The view is added by hand below, so a null
    // parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.ac_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcLeaderboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first missing id ends the search at once, and the views after it are not looked up, so
      // each call reports only one missing view.
      id = R.id.btnAllGame;
      Button btnAllGame = ViewBindings.findChildViewById(rootView, id);
      if (btnAllGame == null) {
        break missingId;
      }

      id = R.id.btnAllTime;
      Button btnAllTime = ViewBindings.findChildViewById(rootView, id);
      if (btnAllTime == null) {
        break missingId;
      }

      id = R.id.btnBogged;
      Button btnBogged = ViewBindings.findChildViewById(rootView, id);
      if (btnBogged == null) {
        break missingId;
      }

      id = R.id.btnDay;
      Button btnDay = ViewBindings.findChildViewById(rootView, id);
      if (btnDay == null) {
        break missingId;
      }

      id = R.id.btnMonth;
      Button btnMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnMonth == null) {
        break missingId;
      }

      id = R.id.btnPair;
      Button btnPair = ViewBindings.findChildViewById(rootView, id);
      if (btnPair == null) {
        break missingId;
      }

      id = R.id.btnSingle;
      Button btnSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnSingle == null) {
        break missingId;
      }

      id = R.id.btnTrump;
      Button btnTrump = ViewBindings.findChildViewById(rootView, id);
      if (btnTrump == null) {
        break missingId;
      }

      id = R.id.flList;
      FrameLayout flList = ViewBindings.findChildViewById(rootView, id);
      if (flList == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.lvLeaderBoard;
      ListView lvLeaderBoard = ViewBindings.findChildViewById(rootView, id);
      if (lvLeaderBoard == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, and only after every lookup has already succeeded.
      return new AcLeaderboardBinding((ConstraintLayout) rootView, btnAllGame, btnAllTime,
          btnBogged, btnDay, btnMonth, btnPair, btnSingle, btnTrump, flList, guideline3, guideline4,
          guideline5, guideline6, guideline7, lvLeaderBoard);
    }
    // The numeric id is turned back into its resource name, for example one ending in
    // id/lvLeaderBoard, so the message points to the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
