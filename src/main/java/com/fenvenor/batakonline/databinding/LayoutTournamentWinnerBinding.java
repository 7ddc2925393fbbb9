/*
 * Wraps one inflated tournament-winner layout and hands out typed references to its views,
 * resolved once so callers avoid repeated findViewById lookups. Either inflate overload builds the
 * view tree and passes it to bind, or a caller with an existing tree calls bind directly; both
 * paths end in the private constructor, which only stores references. bind checks the required
 * views in a fixed order and stops at the first absent one, so a binding object exists only when
 * every field is non-null. The views form three numbered sets (1, 2, 3) of level, profile, XP and
 * name views, next to first, second and third winner labels and containers.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.GradientTextView;
import com.fenvenor.batakonline.util.view.TextView;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the views
 * of the tree it was built from even if views in that tree are later replaced.
 */
public final class LayoutTournamentWinnerBinding implements ViewBinding {
  /**
   * This is the same object as flWinner; it is kept private and returned through getRoot to meet
   * the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFirst;

  /**
   * This view is not found by id: bind casts the root view itself into this field, so flWinner and
   * getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout flWinner;

  @NonNull
  public final ImageView imLevel1;

  @NonNull
  public final ImageView imLevel2;

  @NonNull
  public final ImageView imLevel3;

  @NonNull
  public final ImageView imProfile1;

  @NonNull
  public final ImageView imProfile2;

  @NonNull
  public final ImageView imProfile3;

  @NonNull
  public final ImageView imXP1;

  @NonNull
  public final ImageView imXP2;

  @NonNull
  public final ImageView imXP3;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final LinearLayout llThird;

  @NonNull
  public final GradientTextView tvFirstWinner;

  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel2;

  @NonNull
  public final TextView tvLevel3;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final GradientTextView tvSecondWinner;

  @NonNull
  public final GradientTextView tvThirdWinner;

  @NonNull
  public final TextView tvXP1;

  @NonNull
  public final TextView tvXP2;

  @NonNull
  public final TextView tvXP3;

  @NonNull
  public final View viCenter;

  @NonNull
  public final View viCenter1;

  @NonNull
  public final View viCenter2;

  @NonNull
  public final View viCenter3;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which has
   * already found each argument; the constructor stores the references without checking them
   * again.
   */
  private LayoutTournamentWinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFirst, @NonNull ConstraintLayout flWinner,
      @NonNull ImageView imLevel1, @NonNull ImageView imLevel2, @NonNull ImageView imLevel3,
      @NonNull ImageView imProfile1, @NonNull ImageView imProfile2, @NonNull ImageView imProfile3,
      @NonNull ImageView imXP1, @NonNull ImageView imXP2, @NonNull ImageView imXP3,
      @NonNull LinearLayout llFirst, @NonNull LinearLayout llSecond, @NonNull LinearLayout llThird,
      @NonNull GradientTextView tvFirstWinner, @NonNull TextView tvLevel1,
      @NonNull TextView tvLevel2, @NonNull TextView tvLevel3, @NonNull TextView tvName1,
      @NonNull TextView tvName2, @NonNull TextView tvName3,
      @NonNull GradientTextView tvSecondWinner, @NonNull GradientTextView tvThirdWinner,
      @NonNull TextView tvXP1, @NonNull TextView tvXP2, @NonNull TextView tvXP3,
      @NonNull View viCenter, @NonNull View viCenter1, @NonNull View viCenter2,
      @NonNull View viCenter3) {
    this.rootView = rootView;
    this.clFirst = clFirst;
    this.flWinner = flWinner;
    this.imLevel1 = imLevel1;
    this.imLevel2 = imLevel2;
    this.imLevel3 = imLevel3;
    this.imProfile1 = imProfile1;
    this.imProfile2 = imProfile2;
    this.imProfile3 = imProfile3;
    this.imXP1 = imXP1;
    this.imXP2 = imXP2;
    this.imXP3 = imXP3;
    this.llFirst = llFirst;
    this.llSecond = llSecond;
    this.llThird = llThird;
    this.tvFirstWinner = tvFirstWinner;
    this.tvLevel1 = tvLevel1;
    this.tvLevel2 = tvLevel2;
    this.tvLevel3 = tvLevel3;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvSecondWinner = tvSecondWinner;
    this.tvThirdWinner = tvThirdWinner;
    this.tvXP1 = tvXP1;
    this.tvXP2 = tvXP2;
    this.tvXP3 = tvXP3;
    this.viCenter = viCenter;
    this.viCenter1 = viCenter1;
    this.viCenter2 = viCenter2;
    this.viCenter3 = viCenter3;
  }

  /**
   * Returns the top of the inflated tree, which the caller must add to a container when inflate
   * ran without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout attributes have no parent to build
   * LayoutParams from, and the caller must attach and size the view itself.
   */
  @NonNull
  public static LayoutTournamentWinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static LayoutTournamentWinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams that match the parent type, while false
    // stops the inflater from attaching, so attaching happens only in the explicit addView step.
    View root = inflater.inflate(R.layout.layout_tournament_winner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout holding every required id; a root of
   * another type throws ClassCastException at the cast, and the first absent id ends the search
   * with the error at the end.
   */
  @NonNull
  public static LayoutTournamentWinnerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order written below, and id is reassigned before each search, so when
      // one fails it names exactly that view; for example, if clFirst and imLevel1 exist but
      // imLevel2 does not, the block exits with id equal to R.id.imLevel2 and no later view is
      // searched.
      id = R.id.clFirst;
      ConstraintLayout clFirst = ViewBindings.findChildViewById(rootView, id);
      if (clFirst == null) {
        break missingId;
      }

      // The root is used as flWinner directly instead of being searched for, because
      // findChildViewById looks only among the root's descendants and skips the root itself.
      ConstraintLayout flWinner = (ConstraintLayout) rootView;

      id = R.id.imLevel1;
      ImageView imLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (imLevel1 == null) {
        break missingId;
      }

      id = R.id.imLevel2;
      ImageView imLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (imLevel2 == null) {
        break missingId;
      }

      id = R.id.imLevel3;
      ImageView imLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (imLevel3 == null) {
        break missingId;
      }

      id = R.id.imProfile1;
      ImageView imProfile1 = ViewBindings.findChildViewById(rootView, id);
      if (imProfile1 == null) {
        break missingId;
      }

      id = R.id.imProfile2;
      ImageView imProfile2 = ViewBindings.findChildViewById(rootView, id);
      if (imProfile2 == null) {
        break missingId;
      }

      id = R.id.imProfile3;
      ImageView imProfile3 = ViewBindings.findChildViewById(rootView, id);
      if (imProfile3 == null) {
        break missingId;
      }

      id = R.id.imXP1;
      ImageView imXP1 = ViewBindings.findChildViewById(rootView, id);
      if (imXP1 == null) {
        break missingId;
      }

      id = R.id.imXP2;
      ImageView imXP2 = ViewBindings.findChildViewById(rootView, id);
      if (imXP2 == null) {
        break missingId;
      }

      id = R.id.imXP3;
      ImageView imXP3 = ViewBindings.findChildViewById(rootView, id);
      if (imXP3 == null) {
        break missingId;
      }

      id = R.id.llFirst;
      LinearLayout llFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        break missingId;
      }

      id = R.id.llSecond;
      LinearLayout llSecond = ViewBindings.findChildViewById(rootView, id);
      if (llSecond == null) {
        break missingId;
      }

      id = R.id.llThird;
      LinearLayout llThird = ViewBindings.findChildViewById(rootView, id);
      if (llThird == null) {
        break missingId;
      }

      id = R.id.tvFirstWinner;
      GradientTextView tvFirstWinner = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstWinner == null) {
        break missingId;
      }

      id = R.id.tvLevel1;
      TextView tvLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel1 == null) {
        break missingId;
      }

      id = R.id.tvLevel2;
      TextView tvLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel2 == null) {
        break missingId;
      }

      id = R.id.tvLevel3;
      TextView tvLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel3 == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvName3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tvSecondWinner;
      GradientTextView tvSecondWinner = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondWinner == null) {
        break missingId;
      }

      id = R.id.tvThirdWinner;
      GradientTextView tvThirdWinner = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdWinner == null) {
        break missingId;
      }

      id = R.id.tvXP1;
      TextView tvXP1 = ViewBindings.findChildViewById(rootView, id);
      if (tvXP1 == null) {
        break missingId;
      }

      id = R.id.tvXP2;
      TextView tvXP2 = ViewBindings.findChildViewById(rootView, id);
      if (tvXP2 == null) {
        break missingId;
      }

      id = R.id.tvXP3;
      TextView tvXP3 = ViewBindings.findChildViewById(rootView, id);
      if (tvXP3 == null) {
        break missingId;
      }

      id = R.id.viCenter;
      View viCenter = ViewBindings.findChildViewById(rootView, id);
      if (viCenter == null) {
        break missingId;
      }

      id = R.id.viCenter1;
      View viCenter1 = ViewBindings.findChildViewById(rootView, id);
      if (viCenter1 == null) {
        break missingId;
      }

      id = R.id.viCenter2;
      View viCenter2 = ViewBindings.findChildViewById(rootView, id);
      if (viCenter2 == null) {
        break missingId;
      }

      id = R.id.viCenter3;
      View viCenter3 = ViewBindings.findChildViewById(rootView, id);
      if (viCenter3 == null) {
        break missingId;
      }

      // This line is reached only when all lookups succeed; the root is cast again for rootView,
      // giving the same object as flWinner.
      return new LayoutTournamentWinnerBinding((ConstraintLayout) rootView, clFirst, flWinner,
          imLevel1, imLevel2, imLevel3, imProfile1, imProfile2, imProfile3, imXP1, imXP2, imXP3,
          llFirst, llSecond, llThird, tvFirstWinner, tvLevel1, tvLevel2, tvLevel3, tvName1, tvName2,
          tvName3, tvSecondWinner, tvThirdWinner, tvXP1, tvXP2, tvXP3, viCenter, viCenter1, viCenter2,
          viCenter3);
    }
    // getResourceName turns the integer id into its "package:id/name" text, so in the example
    // above the message ends in ":id/imLevel2".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding, and
    // the message names the absent layout id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
