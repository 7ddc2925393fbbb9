/*
 * Wraps the inflated dg_achievement_progress layout so callers reach its thirteen child views
 * through typed final fields instead of repeated id lookups. Both inflate overloads lead into
 * bind. bind looks up each child by id in a fixed order and builds the object only once every one
 * is found; the first missing id aborts with a NullPointerException naming that resource. The
 * constructor is private, so bind is the only way an instance gets made.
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
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.view.TextView;

public final class DgAchievementProgressBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; typed as ConstraintLayout because bind casts the view it
   * receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGoAchievementPage;

  @NonNull
  public final CircleProgressbar cpPercent;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final ImageView imDrawable;

  @NonNull
  public final ImageView imXP;

  @NonNull
  public final LinearLayout llXP;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescription2;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXP;

  @NonNull
  public final View viInvisible;

  @NonNull
  public final View viRoot;

  private DgAchievementProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGoAchievementPage, @NonNull CircleProgressbar cpPercent,
      @NonNull ImageView imClose, @NonNull ImageView imDrawable, @NonNull ImageView imXP,
      @NonNull LinearLayout llXP, @NonNull TextView tvDescription, @NonNull TextView tvDescription2,
      @NonNull TextView tvStep, @NonNull TextView tvTitle, @NonNull TextView tvXP,
      @NonNull View viInvisible, @NonNull View viRoot) {
    this.rootView = rootView;
    this.btnGoAchievementPage = btnGoAchievementPage;
    this.cpPercent = cpPercent;
    this.imClose = imClose;
    this.imDrawable = imDrawable;
    this.imXP = imXP;
    this.llXP = llXP;
    this.tvDescription = tvDescription;
    this.tvDescription2 = tvDescription2;
    this.tvStep = tvStep;
    this.tvTitle = tvTitle;
    this.tvXP = tvXP;
    this.viInvisible = viInvisible;
    this.viRoot = viRoot;
  }

  /**
   * Returns the same view that was passed to bind, the top of the layout whose children the fields
   * hold.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is attached nowhere; the
   * caller must place getRoot itself.
   */
  @NonNull
  public static DgAchievementProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since parent.addView is
   * then called on it.
   */
  @NonNull
  public static DgAchievementProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than parent, which bind
    // needs; a non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.dg_achievement_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout holding all thirteen ids below it; any other
   * root type fails the cast with ClassCastException.
   */
  @NonNull
  public static DgAchievementProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is written before every lookup, so when a lookup comes back null it still holds that
      // view's id for the message; checks run top to bottom, so only the first missing view is
      // reported.
      id = R.id.btnGoAchievementPage;
      TextView btnGoAchievementPage = ViewBindings.findChildViewById(rootView, id);
      if (btnGoAchievementPage == null) {
        break missingId;
      }

      id = R.id.cpPercent;
      CircleProgressbar cpPercent = ViewBindings.findChildViewById(rootView, id);
      if (cpPercent == null) {
        break missingId;
      }

      id = R.id.imClose;
      ImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.imDrawable;
      ImageView imDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imDrawable == null) {
        break missingId;
      }

      id = R.id.imXP;
      ImageView imXP = ViewBindings.findChildViewById(rootView, id);
      if (imXP == null) {
        break missingId;
      }

      id = R.id.llXP;
      LinearLayout llXP = ViewBindings.findChildViewById(rootView, id);
      if (llXP == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescription2;
      TextView tvDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription2 == null) {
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

      id = R.id.viInvisible;
      View viInvisible = ViewBindings.findChildViewById(rootView, id);
      if (viInvisible == null) {
        break missingId;
      }

      id = R.id.viRoot;
      View viRoot = ViewBindings.findChildViewById(rootView, id);
      if (viRoot == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new DgAchievementProgressBinding((ConstraintLayout) rootView, btnGoAchievementPage,
          cpPercent, imClose, imDrawable, imXP, llXP, tvDescription, tvDescription2, tvStep, tvTitle,
          tvXP, viInvisible, viRoot);
    }
    // Reached only via break; getResourceName gives a package-qualified name such as
    // com.fenvenor.batakonline:id/tvXP, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
