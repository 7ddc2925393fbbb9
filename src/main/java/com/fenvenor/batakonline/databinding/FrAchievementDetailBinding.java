/*
 * Inflation or binding looks up the six required child views of fr_achievement_detail in a fixed
 * order and wraps them with the root. The first child that is missing stops the lookup and throws,
 * naming that view's resource. So a binding object exists only when every view was found.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.view.TextView;

/**
 * Binding for the fr_achievement_detail layout with a ConstraintLayout root; every field is a
 * required child, so a successful bind never leaves a field null.
 */
public final class FrAchievementDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is private so callers go through the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgressbar cpPercent;

  @NonNull
  public final ImageView imDrawable;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXP;

  private FrAchievementDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressbar cpPercent, @NonNull ImageView imDrawable,
      @NonNull TextView tvDescription, @NonNull TextView tvStep, @NonNull TextView tvTitle,
      @NonNull TextView tvXP) {
    this.rootView = rootView;
    this.cpPercent = cpPercent;
    this.imDrawable = imDrawable;
    this.tvDescription = tvDescription;
    this.tvStep = tvStep;
    this.tvTitle = tvTitle;
    this.tvXP = tvXP;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrAchievementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the root tag are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrAchievementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false and the view is added by hand afterwards, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fr_achievement_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrAchievementDetailBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the missing view.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor, so control reaches
    // the throw only when a view is missing.
    missingId: {
      id = R.id.cpPercent;
      CircleProgressbar cpPercent = ViewBindings.findChildViewById(rootView, id);
      if (cpPercent == null) {
        break missingId;
      }

      id = R.id.imDrawable;
      ImageView imDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imDrawable == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvXP;
      TextView tvXP = ViewBindings.findChildViewById(rootView, id);
      if (tvXP == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new FrAchievementDetailBinding((ConstraintLayout) rootView, cpPercent, imDrawable,
          tvDescription, tvStep, tvTitle, tvXP);
    }
    // Turns the last id tried into its resource name; for example, if cpPercent and imDrawable are
    // found but tvDescription is not, the message names tvDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
