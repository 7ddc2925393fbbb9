/*
 * Holds typed references to the views of the fr_home_settings layout. inflate builds the tree,
 * optionally attaches it to a parent, and passes the root to bind. bind looks up each child by id
 * and throws with the resource name of the first required view it cannot find. Only tgNotification
 * may be absent; every other view is checked for null before the private constructor stores it.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

/**
 * Unlike the room binding above, the root is exposed only through getRoot, and viInvisible is
 * required rather than optional.
 */
public final class FrHomeSettingsBinding implements ViewBinding {
  /**
   * The RelativeLayout that was passed to bind; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final FrameLayout btnLanguage;

  @NonNull
  public final LinearLayout btnRateApp;

  @NonNull
  public final LinearLayout btnSubscription;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final ImageView line;

  @NonNull
  public final LinearLayout llBottomButtons;

  @NonNull
  public final ToggleButton tgAutoDrop;

  /**
   * This field may be null because bind does not require it. It is null when the layout has no
   * view with this id, so test for null before use.
   */
  @Nullable
  public final ToggleButton tgNotification;

  @NonNull
  public final ToggleButton tgSound;

  @NonNull
  public final ToggleButton tgVibrate;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvSubscriptionLabel;

  @NonNull
  public final TextView tvTermsOfUse;

  /**
   * This view is required here, and bind throws if it is missing.
   */
  @NonNull
  public final View viInvisible;

  /**
   * Only bind calls this constructor. Several parameters share a type, such as the four
   * ToggleButtons, so a swapped argument would compile and silently bind the wrong view.
   */
  private FrHomeSettingsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnExit, @NonNull FrameLayout btnLanguage, @NonNull LinearLayout btnRateApp,
      @NonNull LinearLayout btnSubscription, @NonNull ImageView imClose, @NonNull ImageView line,
      @NonNull LinearLayout llBottomButtons, @NonNull ToggleButton tgAutoDrop,
      @Nullable ToggleButton tgNotification, @NonNull ToggleButton tgSound,
      @NonNull ToggleButton tgVibrate, @NonNull TextView tvCurrentLanguage,
      @NonNull TextView tvSubscriptionLabel, @NonNull TextView tvTermsOfUse,
      @NonNull View viInvisible) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnExit = btnExit;
    this.btnLanguage = btnLanguage;
    this.btnRateApp = btnRateApp;
    this.btnSubscription = btnSubscription;
    this.imClose = imClose;
    this.line = line;
    this.llBottomButtons = llBottomButtons;
    this.tgAutoDrop = tgAutoDrop;
    this.tgNotification = tgNotification;
    this.tgSound = tgSound;
    this.tgVibrate = tgVibrate;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvSubscriptionLabel = tvSubscriptionLabel;
    this.tvTermsOfUse = tvTermsOfUse;
    this.viInvisible = viInvisible;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrHomeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container LayoutParams are created and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FrHomeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root, which bind casts to RelativeLayout.
    // Attaching is done separately on the next lines.
    View root = inflater.inflate(R.layout.fr_home_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are assigned to typed locals, so a view whose id matches but whose class does not, for
   * example a btnLanguage that is not a FrameLayout, throws ClassCastException. A view that is
   * absent produces the NullPointerException below.
   */
  @NonNull
  public static FrHomeSettingsBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported below.
    int id;
    // Each required check stores its id before the lookup, so a break leaves id naming the first
    // absent view. For example, if both tgSound and tvTermsOfUse are missing, only tgSound is
    // reported.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      FrameLayout btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btnRateApp;
      LinearLayout btnRateApp = ViewBindings.findChildViewById(rootView, id);
      if (btnRateApp == null) {
        break missingId;
      }

      id = R.id.btnSubscription;
      LinearLayout btnSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscription == null) {
        break missingId;
      }

      id = R.id.imClose;
      ImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llBottomButtons;
      LinearLayout llBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (llBottomButtons == null) {
        break missingId;
      }

      id = R.id.tgAutoDrop;
      ToggleButton tgAutoDrop = ViewBindings.findChildViewById(rootView, id);
      if (tgAutoDrop == null) {
        break missingId;
      }

      // This lookup is optional: id is not reassigned and the result is not checked, so binding
      // continues with null, and id still holds R.id.tgAutoDrop.
      ToggleButton tgNotification = ViewBindings.findChildViewById(rootView, R.id.tgNotification);

      id = R.id.tgSound;
      ToggleButton tgSound = ViewBindings.findChildViewById(rootView, id);
      if (tgSound == null) {
        break missingId;
      }

      id = R.id.tgVibrate;
      ToggleButton tgVibrate = ViewBindings.findChildViewById(rootView, id);
      if (tgVibrate == null) {
        break missingId;
      }

      id = R.id.tvCurrentLanguage;
      TextView tvCurrentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionLabel;
      TextView tvSubscriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionLabel == null) {
        break missingId;
      }

      id = R.id.tvTermsOfUse;
      TextView tvTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUse == null) {
        break missingId;
      }

      id = R.id.viInvisible;
      View viInvisible = ViewBindings.findChildViewById(rootView, id);
      if (viInvisible == null) {
        break missingId;
      }

      // This point is reached only when every required view was found; tgNotification may still be
      // null.
      return new FrHomeSettingsBinding((RelativeLayout) rootView, btnDelete, btnExit, btnLanguage,
          btnRateApp, btnSubscription, imClose, line, llBottomButtons, tgAutoDrop, tgNotification,
          tgSound, tgVibrate, tvCurrentLanguage, tvSubscriptionLabel, tvTermsOfUse, viInvisible);
    }
    // Reached only through a break. getResourceName turns the integer id of the first absent view
    // into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
