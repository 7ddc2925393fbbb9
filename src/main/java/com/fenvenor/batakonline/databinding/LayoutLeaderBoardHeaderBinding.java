/*
 * Holds typed references to a ConstraintLayout root and the nineteen views inside it: three
 * Groups, nine ImageViews and nine TextViews. Most views come in three parallel sets sharing the
 * suffixes 1, 2 and 3, plus a single separator image. Either inflate overload inflates the header
 * layout and hands the root to bind. bind looks up every id in a fixed order and builds the
 * instance through the private constructor. Any absent id makes bind throw a NullPointerException
 * naming it, so no partly filled instance is ever returned.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.TextView;

/**
 * Built only by bind; all twenty references, root included, are final.
 */
public final class LayoutLeaderBoardHeaderBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts it to ConstraintLayout only after all child lookups
   * succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout Group helpers: setting a Group's visibility applies it to every view that
   * Group references in the layout, so one call can show or hide a whole set.
   */
  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final Group group3;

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

  /**
   * Bound from R.id.seperator; that spelling must match the id in the layout, or R.id.seperator
   * would not exist and bind would not compile.
   */
  @NonNull
  public final ImageView seperator;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvOrder1;

  @NonNull
  public final TextView tvOrder2;

  @NonNull
  public final TextView tvOrder3;

  @NonNull
  public final TextView tvXP1;

  @NonNull
  public final TextView tvXP2;

  @NonNull
  public final TextView tvXP3;

  /**
   * Called only from bind, which has already checked every argument for null; the constructor just
   * stores them.
   */
  private LayoutLeaderBoardHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group group1, @NonNull Group group2, @NonNull Group group3,
      @NonNull ImageView imProfile1, @NonNull ImageView imProfile2, @NonNull ImageView imProfile3,
      @NonNull ImageView imXP1, @NonNull ImageView imXP2, @NonNull ImageView imXP3,
      @NonNull ImageView seperator, @NonNull TextView tvName1, @NonNull TextView tvName2,
      @NonNull TextView tvName3, @NonNull TextView tvOrder1, @NonNull TextView tvOrder2,
      @NonNull TextView tvOrder3, @NonNull TextView tvXP1, @NonNull TextView tvXP2,
      @NonNull TextView tvXP3) {
    this.rootView = rootView;
    this.group1 = group1;
    this.group2 = group2;
    this.group3 = group3;
    this.imProfile1 = imProfile1;
    this.imProfile2 = imProfile2;
    this.imProfile3 = imProfile3;
    this.imXP1 = imXP1;
    this.imXP2 = imXP2;
    this.imXP3 = imXP3;
    this.seperator = seperator;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvOrder1 = tvOrder1;
    this.tvOrder2 = tvOrder2;
    this.tvOrder3 = tvOrder3;
    this.tvXP1 = tvXP1;
    this.tvXP2 = tvXP2;
    this.tvXP3 = tvXP3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are generated and nothing is attached.
   */
  @NonNull
  public static LayoutLeaderBoardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLeaderBoardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets it build layout params suited
    // to that parent; the actual attachment, if any, happens just below.
    View root = inflater.inflate(R.layout.layout_leader_board_header, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLeaderBoardHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id before searching, and the first null breaks out with that id intact.
    // For example, if group1 through imXP3 are found but seperator is missing, id equals
    // R.id.seperator when the block exits, the message names it, and the later text views are
    // never searched.
    missingId: {
      id = R.id.group1;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group3;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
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

      id = R.id.seperator;
      ImageView seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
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

      id = R.id.tvOrder1;
      TextView tvOrder1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder1 == null) {
        break missingId;
      }

      id = R.id.tvOrder2;
      TextView tvOrder2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder2 == null) {
        break missingId;
      }

      id = R.id.tvOrder3;
      TextView tvOrder3 = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder3 == null) {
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

      // Reached only after all nineteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutLeaderBoardHeaderBinding((ConstraintLayout) rootView, group1, group2, group3,
          imProfile1, imProfile2, imProfile3, imXP1, imXP2, imXP3, seperator, tvName1, tvName2,
          tvName3, tvOrder1, tvOrder2, tvOrder3, tvXP1, tvXP2, tvXP3);
    }
    // Converts the numeric id into its full resource name so the exception message shows a
    // readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
