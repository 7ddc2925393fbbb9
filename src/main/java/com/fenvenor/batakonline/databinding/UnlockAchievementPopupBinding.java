/*
 * Binds the achievement-unlocked popup layout: a FrameLayout root, an inner FrameLayout container,
 * an achievement image, a Lottie confetti animation view and two of the app's own TextViews for
 * the title and the XP. inflate creates the view hierarchy and then delegates to bind. bind
 * resolves each child by ID in declaration order. A missing child ends the binding with an
 * exception naming that ID.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.TextView;

public final class UnlockAchievementPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAchievementPopup;

  @NonNull
  public final ImageView imAchievement;

  /**
   * The type comes from the Lottie library, so the layout must declare this element as a
   * LottieAnimationView, or the lookup cannot return it as one.
   */
  @NonNull
  public final LottieAnimationView lvConfetti;

  @NonNull
  public final TextView tvAchievementTitle;

  @NonNull
  public final TextView tvAchievementXP;

  private UnlockAchievementPopupBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAchievementPopup, @NonNull ImageView imAchievement,
      @NonNull LottieAnimationView lvConfetti, @NonNull TextView tvAchievementTitle,
      @NonNull TextView tvAchievementXP) {
    this.rootView = rootView;
    this.flAchievementPopup = flAchievementPopup;
    this.imAchievement = imAchievement;
    this.lvConfetti = lvConfetti;
    this.tvAchievementTitle = tvAchievementTitle;
    this.tvAchievementXP = tvAchievementXP;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockAchievementPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockAchievementPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the context for layout params, and attaching is done separately
    // below. Passing attachToParent as true with a null parent is not supported, because the
    // addView call needs a real parent.
    View root = inflater.inflate(R.layout.unlock_achievement_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockAchievementPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the current lookup, so that after a break it identifies the view that was not
    // found. Checks stop at the first failure, which means later IDs are never examined.
    missingId: {
      id = R.id.flAchievementPopup;
      FrameLayout flAchievementPopup = ViewBindings.findChildViewById(rootView, id);
      if (flAchievementPopup == null) {
        break missingId;
      }

      id = R.id.imAchievement;
      ImageView imAchievement = ViewBindings.findChildViewById(rootView, id);
      if (imAchievement == null) {
        break missingId;
      }

      id = R.id.lvConfetti;
      LottieAnimationView lvConfetti = ViewBindings.findChildViewById(rootView, id);
      if (lvConfetti == null) {
        break missingId;
      }

      id = R.id.tvAchievementTitle;
      // Both text fields use the app's custom TextView class, not the platform widget, so the
      // layout elements must be of that class.
      TextView tvAchievementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievementTitle == null) {
        break missingId;
      }

      id = R.id.tvAchievementXP;
      TextView tvAchievementXP = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievementXP == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout, because it is cast to one when the binding
      // is constructed.
      return new UnlockAchievementPopupBinding((FrameLayout) rootView, flAchievementPopup,
          imAchievement, lvConfetti, tvAchievementTitle, tvAchievementXP);
    }
    // The thrown NullPointerException carries the resource name of the missing ID, which pinpoints
    // the layout element that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
