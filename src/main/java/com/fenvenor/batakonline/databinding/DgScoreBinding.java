/*
 * Binds the score dialog layout into one object. inflate builds the view tree from
 * R.layout.dg_score and passes it to bind, which finds 48 child views by id in a fixed order and
 * only then calls the private constructor that stores them in final fields. Most views come in
 * sets numbered 0 to 3 (order frames and images, level images, texts and rows, profile and winner
 * images, stars, names and points). A single missing id aborts the bind with a
 * NullPointerException naming it, so a returned binding never holds null.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

public final class DgScoreBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnCancel, btnContinue and btnRepeat are separate fields with no index. Each is the app's
   * util.view Button rather than the platform widget, so a layout view with one of these ids but
   * another class fails in bind.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnRepeat;

  /**
   * flOrder0 to flOrder3 are FrameLayouts. The same 0 to 3 suffix recurs on imOrder, imLevel,
   * imProfile, imProfileWinner, imStar, tvLevel, tvName, tvPoint and viLevel, but only the names
   * link these sets; nothing in this class ties them together.
   */
  @NonNull
  public final FrameLayout flOrder0;

  @NonNull
  public final FrameLayout flOrder1;

  @NonNull
  public final FrameLayout flOrder2;

  @NonNull
  public final FrameLayout flOrder3;

  /**
   * A constraint-layout Group is a helper that references other views by id so their visibility
   * can be set at once. Which views it covers is decided in the layout, not here.
   */
  @NonNull
  public final Group group3;

  @NonNull
  public final ImageView imLevel0;

  @NonNull
  public final ImageView imLevel1;

  @NonNull
  public final ImageView imLevel2;

  @NonNull
  public final ImageView imLevel3;

  @NonNull
  public final ImageView imOrder0;

  @NonNull
  public final ImageView imOrder1;

  @NonNull
  public final ImageView imOrder2;

  @NonNull
  public final ImageView imOrder3;

  @NonNull
  public final ImageView imProfile0;

  @NonNull
  public final ImageView imProfile1;

  @NonNull
  public final ImageView imProfile2;

  @NonNull
  public final ImageView imProfile3;

  /**
   * Each imProfileWinnerN is an ImageView separate from the imProfileN with the same suffix. Both
   * are required, so the layout must define both ids for every index 0 to 3.
   */
  @NonNull
  public final ImageView imProfileWinner0;

  @NonNull
  public final ImageView imProfileWinner1;

  @NonNull
  public final ImageView imProfileWinner2;

  @NonNull
  public final ImageView imProfileWinner3;

  @NonNull
  public final ImageView imStar0;

  @NonNull
  public final ImageView imStar1;

  @NonNull
  public final ImageView imStar2;

  @NonNull
  public final ImageView imStar3;

  @NonNull
  public final TextView tvLevel0;

  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel2;

  @NonNull
  public final TextView tvLevel3;

  @NonNull
  public final TextView tvName0;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvPoint0;

  @NonNull
  public final TextView tvPoint1;

  @NonNull
  public final TextView tvPoint2;

  @NonNull
  public final TextView tvPoint3;

  /**
   * tvScoreInfo and tvScoreInfo2 are two distinct required ids with no numbered set; bind checks
   * tvScoreInfo first.
   */
  @NonNull
  public final TextView tvScoreInfo;

  @NonNull
  public final TextView tvScoreInfo2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so a view of any class with this id passes bind without a cast failure.
   */
  @NonNull
  public final View viBackground;

  /**
   * viLevel0 to viLevel3 are LinearLayouts and are looked up last. A layout missing only viLevel3
   * gets through 47 successful lookups before failing.
   */
  @NonNull
  public final LinearLayout viLevel0;

  @NonNull
  public final LinearLayout viLevel1;

  @NonNull
  public final LinearLayout viLevel2;

  @NonNull
  public final LinearLayout viLevel3;

  /**
   * Takes the 49 references (root plus 48 children) in the exact order bind passes them. Adding a
   * view means changing the fields, this signature, the assignments and the call at the end of
   * bind together. Two same-typed arguments swapped would still compile but bind the wrong views.
   */
  private DgScoreBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnContinue, @NonNull Button btnRepeat, @NonNull FrameLayout flOrder0,
      @NonNull FrameLayout flOrder1, @NonNull FrameLayout flOrder2, @NonNull FrameLayout flOrder3,
      @NonNull Group group3, @NonNull ImageView imLevel0, @NonNull ImageView imLevel1,
      @NonNull ImageView imLevel2, @NonNull ImageView imLevel3, @NonNull ImageView imOrder0,
      @NonNull ImageView imOrder1, @NonNull ImageView imOrder2, @NonNull ImageView imOrder3,
      @NonNull ImageView imProfile0, @NonNull ImageView imProfile1, @NonNull ImageView imProfile2,
      @NonNull ImageView imProfile3, @NonNull ImageView imProfileWinner0,
      @NonNull ImageView imProfileWinner1, @NonNull ImageView imProfileWinner2,
      @NonNull ImageView imProfileWinner3, @NonNull ImageView imStar0, @NonNull ImageView imStar1,
      @NonNull ImageView imStar2, @NonNull ImageView imStar3, @NonNull TextView tvLevel0,
      @NonNull TextView tvLevel1, @NonNull TextView tvLevel2, @NonNull TextView tvLevel3,
      @NonNull TextView tvName0, @NonNull TextView tvName1, @NonNull TextView tvName2,
      @NonNull TextView tvName3, @NonNull TextView tvPoint0, @NonNull TextView tvPoint1,
      @NonNull TextView tvPoint2, @NonNull TextView tvPoint3, @NonNull TextView tvScoreInfo,
      @NonNull TextView tvScoreInfo2, @NonNull TextView tvTitle, @NonNull View viBackground,
      @NonNull LinearLayout viLevel0, @NonNull LinearLayout viLevel1, @NonNull LinearLayout viLevel2,
      @NonNull LinearLayout viLevel3) {
    // Plain assignments with no checks; non-null holds only because bind verifies each view before
    // calling here.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.btnRepeat = btnRepeat;
    this.flOrder0 = flOrder0;
    this.flOrder1 = flOrder1;
    this.flOrder2 = flOrder2;
    this.flOrder3 = flOrder3;
    this.group3 = group3;
    this.imLevel0 = imLevel0;
    this.imLevel1 = imLevel1;
    this.imLevel2 = imLevel2;
    this.imLevel3 = imLevel3;
    this.imOrder0 = imOrder0;
    this.imOrder1 = imOrder1;
    this.imOrder2 = imOrder2;
    this.imOrder3 = imOrder3;
    this.imProfile0 = imProfile0;
    this.imProfile1 = imProfile1;
    this.imProfile2 = imProfile2;
    this.imProfile3 = imProfile3;
    this.imProfileWinner0 = imProfileWinner0;
    this.imProfileWinner1 = imProfileWinner1;
    this.imProfileWinner2 = imProfileWinner2;
    this.imProfileWinner3 = imProfileWinner3;
    this.imStar0 = imStar0;
    this.imStar1 = imStar1;
    this.imStar2 = imStar2;
    this.imStar3 = imStar3;
    this.tvLevel0 = tvLevel0;
    this.tvLevel1 = tvLevel1;
    this.tvLevel2 = tvLevel2;
    this.tvLevel3 = tvLevel3;
    this.tvName0 = tvName0;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvPoint0 = tvPoint0;
    this.tvPoint1 = tvPoint1;
    this.tvPoint2 = tvPoint2;
    this.tvPoint3 = tvPoint3;
    this.tvScoreInfo = tvScoreInfo;
    this.tvScoreInfo2 = tvScoreInfo2;
    this.tvTitle = tvTitle;
    this.viBackground = viBackground;
    this.viLevel0 = viLevel0;
    this.viLevel1 = viLevel1;
    this.viLevel2 = viLevel2;
    this.viLevel3 = viLevel3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind was given, for use wherever the whole inflated
    // tree is needed.
    return rootView;
  }

  @NonNull
  public static DgScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the tree is built detached and without
    // parent-derived layout parameters on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is always false here so the returned View is the layout root itself rather
    // than parent. Attaching, when requested, is done by addView below, and a true flag with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dg_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be this layout's ConstraintLayout root with all 48 ids under it.
   * Lookups run in field order and stop at the first absent id.
   */
  @NonNull
  public static DgScoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed check leave with one break. Each step writes the id it is
    // about to look for, so on break the variable still holds the one that failed. For example, if
    // btnContinue is absent, id is R.id.btnContinue when control leaves, the found btnCancel is
    // dropped, and no later id is tried.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById returns null when no view under rootView has the id. Its generic result
      // is cast on assignment, so a match of the wrong class throws ClassCastException rather than
      // breaking.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnRepeat;
      Button btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.flOrder0;
      FrameLayout flOrder0 = ViewBindings.findChildViewById(rootView, id);
      if (flOrder0 == null) {
        break missingId;
      }

      id = R.id.flOrder1;
      FrameLayout flOrder1 = ViewBindings.findChildViewById(rootView, id);
      if (flOrder1 == null) {
        break missingId;
      }

      id = R.id.flOrder2;
      FrameLayout flOrder2 = ViewBindings.findChildViewById(rootView, id);
      if (flOrder2 == null) {
        break missingId;
      }

      id = R.id.flOrder3;
      FrameLayout flOrder3 = ViewBindings.findChildViewById(rootView, id);
      if (flOrder3 == null) {
        break missingId;
      }

      id = R.id.group3;
      // A Group is itself a View and is found through the same lookup, so its id must also sit
      // under rootView or bind fails here.
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.imLevel0;
      ImageView imLevel0 = ViewBindings.findChildViewById(rootView, id);
      if (imLevel0 == null) {
        break missingId;
      }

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

      id = R.id.imOrder0;
      ImageView imOrder0 = ViewBindings.findChildViewById(rootView, id);
      if (imOrder0 == null) {
        break missingId;
      }

      id = R.id.imOrder1;
      ImageView imOrder1 = ViewBindings.findChildViewById(rootView, id);
      if (imOrder1 == null) {
        break missingId;
      }

      id = R.id.imOrder2;
      ImageView imOrder2 = ViewBindings.findChildViewById(rootView, id);
      if (imOrder2 == null) {
        break missingId;
      }

      id = R.id.imOrder3;
      ImageView imOrder3 = ViewBindings.findChildViewById(rootView, id);
      if (imOrder3 == null) {
        break missingId;
      }

      id = R.id.imProfile0;
      ImageView imProfile0 = ViewBindings.findChildViewById(rootView, id);
      if (imProfile0 == null) {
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

      id = R.id.imProfileWinner0;
      ImageView imProfileWinner0 = ViewBindings.findChildViewById(rootView, id);
      if (imProfileWinner0 == null) {
        break missingId;
      }

      id = R.id.imProfileWinner1;
      ImageView imProfileWinner1 = ViewBindings.findChildViewById(rootView, id);
      if (imProfileWinner1 == null) {
        break missingId;
      }

      id = R.id.imProfileWinner2;
      ImageView imProfileWinner2 = ViewBindings.findChildViewById(rootView, id);
      if (imProfileWinner2 == null) {
        break missingId;
      }

      id = R.id.imProfileWinner3;
      ImageView imProfileWinner3 = ViewBindings.findChildViewById(rootView, id);
      if (imProfileWinner3 == null) {
        break missingId;
      }

      id = R.id.imStar0;
      ImageView imStar0 = ViewBindings.findChildViewById(rootView, id);
      if (imStar0 == null) {
        break missingId;
      }

      id = R.id.imStar1;
      ImageView imStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imStar1 == null) {
        break missingId;
      }

      id = R.id.imStar2;
      ImageView imStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imStar2 == null) {
        break missingId;
      }

      id = R.id.imStar3;
      ImageView imStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imStar3 == null) {
        break missingId;
      }

      // From here the lookups are assigned to the app's TextView type. A view with one of these
      // ids that is not of that class fails the assignment cast.
      id = R.id.tvLevel0;
      TextView tvLevel0 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel0 == null) {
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

      id = R.id.tvName0;
      TextView tvName0 = ViewBindings.findChildViewById(rootView, id);
      if (tvName0 == null) {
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

      id = R.id.tvPoint0;
      TextView tvPoint0 = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint0 == null) {
        break missingId;
      }

      id = R.id.tvPoint1;
      TextView tvPoint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint1 == null) {
        break missingId;
      }

      id = R.id.tvPoint2;
      TextView tvPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint2 == null) {
        break missingId;
      }

      id = R.id.tvPoint3;
      TextView tvPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint3 == null) {
        break missingId;
      }

      id = R.id.tvScoreInfo;
      TextView tvScoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreInfo == null) {
        break missingId;
      }

      id = R.id.tvScoreInfo2;
      TextView tvScoreInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreInfo2 == null) {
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

      id = R.id.viLevel0;
      LinearLayout viLevel0 = ViewBindings.findChildViewById(rootView, id);
      if (viLevel0 == null) {
        break missingId;
      }

      id = R.id.viLevel1;
      LinearLayout viLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (viLevel1 == null) {
        break missingId;
      }

      id = R.id.viLevel2;
      LinearLayout viLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (viLevel2 == null) {
        break missingId;
      }

      id = R.id.viLevel3;
      LinearLayout viLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (viLevel3 == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The cast needs rootView itself to be a
      // ConstraintLayout, so a tree with another root class throws ClassCastException even when
      // all 48 ids are present.
      return new DgScoreBinding((ConstraintLayout) rootView, btnCancel, btnContinue, btnRepeat,
          flOrder0, flOrder1, flOrder2, flOrder3, group3, imLevel0, imLevel1, imLevel2, imLevel3,
          imOrder0, imOrder1, imOrder2, imOrder3, imProfile0, imProfile1, imProfile2, imProfile3,
          imProfileWinner0, imProfileWinner1, imProfileWinner2, imProfileWinner3, imStar0, imStar1,
          imStar2, imStar3, tvLevel0, tvLevel1, tvLevel2, tvLevel3, tvName0, tvName1, tvName2,
          tvName3, tvPoint0, tvPoint1, tvPoint2, tvPoint3, tvScoreInfo, tvScoreInfo2, tvTitle,
          viBackground, viLevel0, viLevel1, viLevel2, viLevel3);
    }
    // Reached only by break, since the block ends in a return; getResourceName maps the int id to
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of inflate or bind need no throws clause. The
    // message names only the first missing id, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
