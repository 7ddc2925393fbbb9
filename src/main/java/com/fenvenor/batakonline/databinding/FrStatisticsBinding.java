/*
 * Binds the statistics screen layout, which has a ConstraintLayout root and nineteen required
 * children: five buttons, a CircleProgressbar, a Guideline, two separator images, nine text views
 * and a bottom LinearLayout. inflate inflates the layout resource and hands the result to bind.
 * bind looks up every id in turn and builds the binding only when all were found, otherwise it
 * throws with the name of the first missing one. Fields are final and set once by the private
 * constructor, so the references stay fixed for the life of the binding.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

/**
 * Each field's declared type must match the view class declared in the layout, or a subclass of
 * it. The generic result of each lookup is cast to that type on assignment, so a mismatch throws
 * ClassCastException inside bind.
 */
public final class FrStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAllGame;

  @NonNull
  public final Button btnBogged;

  @NonNull
  public final Button btnPair;

  @NonNull
  public final Button btnSingle;

  @NonNull
  public final Button btnTrump;

  /**
   * Held as the app's own CircleProgressbar type, so the layout must declare that class here
   * rather than a plain progress view.
   */
  @NonNull
  public final CircleProgressbar cpPercent;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing, but bind still treats it as
   * required, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imSeperator;

  @NonNull
  public final ImageView imSeperator2;

  @NonNull
  public final TextView tvAchievement;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvExpTitle;

  @NonNull
  public final TextView tvLose;

  @NonNull
  public final TextView tvLoseTitle;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final TextView tvRankingTitle;

  @NonNull
  public final TextView tvWin;

  @NonNull
  public final TextView tvWinTitle;

  /**
   * Despite its prefix, this is held as a LinearLayout, so the layout element with this id must be
   * one.
   */
  @NonNull
  public final LinearLayout viBottom;

  /**
   * Called only by bind after all nineteen lookups returned non-null.
   */
  private FrStatisticsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAllGame,
      @NonNull Button btnBogged, @NonNull Button btnPair, @NonNull Button btnSingle,
      @NonNull Button btnTrump, @NonNull CircleProgressbar cpPercent, @NonNull Guideline guideline,
      @NonNull ImageView imSeperator, @NonNull ImageView imSeperator2,
      @NonNull TextView tvAchievement, @NonNull TextView tvExp, @NonNull TextView tvExpTitle,
      @NonNull TextView tvLose, @NonNull TextView tvLoseTitle, @NonNull TextView tvRanking,
      @NonNull TextView tvRankingTitle, @NonNull TextView tvWin, @NonNull TextView tvWinTitle,
      @NonNull LinearLayout viBottom) {
    this.rootView = rootView;
    this.btnAllGame = btnAllGame;
    this.btnBogged = btnBogged;
    this.btnPair = btnPair;
    this.btnSingle = btnSingle;
    this.btnTrump = btnTrump;
    this.cpPercent = cpPercent;
    this.guideline = guideline;
    this.imSeperator = imSeperator;
    this.imSeperator2 = imSeperator2;
    this.tvAchievement = tvAchievement;
    this.tvExp = tvExp;
    this.tvExpTitle = tvExpTitle;
    this.tvLose = tvLose;
    this.tvLoseTitle = tvLoseTitle;
    this.tvRanking = tvRanking;
    this.tvRankingTitle = tvRankingTitle;
    this.tvWin = tvWin;
    this.tvWinTitle = tvWinTitle;
    this.viBottom = viBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container-derived layout parameters and is left
   * detached.
   */
  @NonNull
  public static FrStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent so that layout parameters can be derived from it, but always inflates with
   * attach set to false so that bind receives the layout's own root. addView then attaches it only
   * when attachToParent is true.
   */
  @NonNull
  public static FrStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order of the statements below, which follows the field names
   * alphabetically, not the screen layout. For example, if both tvWin and btnPair are missing,
   * btnPair is reported. The final cast requires the root to be a ConstraintLayout.
   */
  @NonNull
  public static FrStatisticsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id of the failed lookup survives the break.
    int id;
    missingId: {
      id = R.id.btnAllGame;
      Button btnAllGame = ViewBindings.findChildViewById(rootView, id);
      if (btnAllGame == null) {
        break missingId;
      }

      id = R.id.btnBogged;
      Button btnBogged = ViewBindings.findChildViewById(rootView, id);
      if (btnBogged == null) {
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

      id = R.id.cpPercent;
      CircleProgressbar cpPercent = ViewBindings.findChildViewById(rootView, id);
      if (cpPercent == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imSeperator;
      ImageView imSeperator = ViewBindings.findChildViewById(rootView, id);
      if (imSeperator == null) {
        break missingId;
      }

      id = R.id.imSeperator2;
      ImageView imSeperator2 = ViewBindings.findChildViewById(rootView, id);
      if (imSeperator2 == null) {
        break missingId;
      }

      id = R.id.tvAchievement;
      TextView tvAchievement = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievement == null) {
        break missingId;
      }

      id = R.id.tvExp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tvExpTitle;
      TextView tvExpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExpTitle == null) {
        break missingId;
      }

      id = R.id.tvLose;
      TextView tvLose = ViewBindings.findChildViewById(rootView, id);
      if (tvLose == null) {
        break missingId;
      }

      id = R.id.tvLoseTitle;
      TextView tvLoseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoseTitle == null) {
        break missingId;
      }

      id = R.id.tvRanking;
      TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      id = R.id.tvRankingTitle;
      TextView tvRankingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRankingTitle == null) {
        break missingId;
      }

      id = R.id.tvWin;
      TextView tvWin = ViewBindings.findChildViewById(rootView, id);
      if (tvWin == null) {
        break missingId;
      }

      id = R.id.tvWinTitle;
      TextView tvWinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWinTitle == null) {
        break missingId;
      }

      id = R.id.viBottom;
      LinearLayout viBottom = ViewBindings.findChildViewById(rootView, id);
      if (viBottom == null) {
        break missingId;
      }

      // Reached only when every one of the nineteen lookups succeeded.
      return new FrStatisticsBinding((ConstraintLayout) rootView, btnAllGame, btnBogged, btnPair,
          btnSingle, btnTrump, cpPercent, guideline, imSeperator, imSeperator2, tvAchievement,
          tvExp, tvExpTitle, tvLose, tvLoseTitle, tvRanking, tvRankingTitle, tvWin, tvWinTitle,
          viBottom);
    }
    // Turns the failing numeric id into its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
