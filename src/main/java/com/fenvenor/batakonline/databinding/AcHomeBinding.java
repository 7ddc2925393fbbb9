/*
 * Binds the ac_home layout to public final fields so callers reach its views without id lookups.
 * Both inflate overloads end in bind, which searches beneath the ConstraintLayout root for
 * nineteen ids in a fixed order. On the first id that is absent, bind turns it into a resource
 * name and throws, so a binding exists only when every view was found. The root itself fills both
 * rootView and rlRoot, so these two fields always point at one object.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

public final class AcHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAdmin;

  @NonNull
  public final Button btnFacebook;

  @NonNull
  public final Button btnGoogle;

  @NonNull
  public final Button btnGuest;

  /**
   * Typed as the Facebook SDK LoginButton, unlike btnFacebook, which uses the app's own Button
   * type. If the layout declares another view class under this id, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LoginButton btnNativeFacebook;

  @NonNull
  public final ImageView card1;

  @NonNull
  public final ImageView card2;

  @NonNull
  public final ImageView card3;

  @NonNull
  public final ImageView card4;

  @NonNull
  public final FrameLayout cardFanContainer;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast; the same
   * holds for dotTables.
   */
  @NonNull
  public final View dotOnline;

  @NonNull
  public final View dotTables;

  /**
   * A ConstraintLayout Guideline draws nothing, yet it is still required: removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineSplit;

  @NonNull
  public final ImageView imLogo;

  @NonNull
  public final LinearLayout llButton;

  /**
   * Not a child: this holds the same root as rootView and is filled by a cast in bind, not by a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final LinearLayout statsPanel;

  @NonNull
  public final TextView tvActiveTableCount;

  @NonNull
  public final TextView tvFuzzy;

  @NonNull
  public final TextView tvOnlinePlayerCount;

  private AcHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAdmin,
      @NonNull Button btnFacebook, @NonNull Button btnGoogle, @NonNull Button btnGuest,
      @NonNull LoginButton btnNativeFacebook, @NonNull ImageView card1, @NonNull ImageView card2,
      @NonNull ImageView card3, @NonNull ImageView card4, @NonNull FrameLayout cardFanContainer,
      @NonNull View dotOnline, @NonNull View dotTables, @NonNull Guideline guidelineSplit,
      @NonNull ImageView imLogo, @NonNull LinearLayout llButton,
      @NonNull ConstraintLayout rlRoot, @NonNull LinearLayout statsPanel,
      @NonNull TextView tvActiveTableCount, @NonNull TextView tvFuzzy,
      @NonNull TextView tvOnlinePlayerCount) {
    this.rootView = rootView;
    this.btnAdmin = btnAdmin;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnGuest = btnGuest;
    this.btnNativeFacebook = btnNativeFacebook;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.card4 = card4;
    this.cardFanContainer = cardFanContainer;
    this.dotOnline = dotOnline;
    this.dotTables = dotTables;
    this.guidelineSplit = guidelineSplit;
    this.imLogo = imLogo;
    this.llButton = llButton;
    this.rlRoot = rlRoot;
    this.statsPanel = statsPanel;
    this.tvActiveTableCount = tvActiveTableCount;
    this.tvFuzzy = tvFuzzy;
    this.tvOnlinePlayerCount = tvOnlinePlayerCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only supplies layout parameters. It is added
    // below when asked, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ac_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before searching, so when a check fails, id still holds the missing one.
      // For example, with both card2 and tvFuzzy absent, the exception names card2 because card2
      // is checked first.
      id = R.id.btnAdmin;
      Button btnAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnAdmin == null) {
        break missingId;
      }

      id = R.id.btnFacebook;
      Button btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      Button btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnGuest;
      Button btnGuest = ViewBindings.findChildViewById(rootView, id);
      if (btnGuest == null) {
        break missingId;
      }

      id = R.id.btnNativeFacebook;
      LoginButton btnNativeFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnNativeFacebook == null) {
        break missingId;
      }

      id = R.id.card1;
      ImageView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      ImageView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card3;
      ImageView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card4;
      ImageView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = R.id.cardFanContainer;
      FrameLayout cardFanContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardFanContainer == null) {
        break missingId;
      }

      id = R.id.dotOnline;
      View dotOnline = ViewBindings.findChildViewById(rootView, id);
      if (dotOnline == null) {
        break missingId;
      }

      id = R.id.dotTables;
      View dotTables = ViewBindings.findChildViewById(rootView, id);
      if (dotTables == null) {
        break missingId;
      }

      id = R.id.guidelineSplit;
      Guideline guidelineSplit = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSplit == null) {
        break missingId;
      }

      id = R.id.imLogo;
      ImageView imLogo = ViewBindings.findChildViewById(rootView, id);
      if (imLogo == null) {
        break missingId;
      }

      id = R.id.llButton;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      // No lookup happens here. A root that is not a ConstraintLayout throws ClassCastException at
      // this cast, before statsPanel and the views after it are checked.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.statsPanel;
      LinearLayout statsPanel = ViewBindings.findChildViewById(rootView, id);
      if (statsPanel == null) {
        break missingId;
      }

      id = R.id.tvActiveTableCount;
      TextView tvActiveTableCount = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveTableCount == null) {
        break missingId;
      }

      id = R.id.tvFuzzy;
      TextView tvFuzzy = ViewBindings.findChildViewById(rootView, id);
      if (tvFuzzy == null) {
        break missingId;
      }

      id = R.id.tvOnlinePlayerCount;
      TextView tvOnlinePlayerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlinePlayerCount == null) {
        break missingId;
      }

      return new AcHomeBinding((ConstraintLayout) rootView, btnAdmin, btnFacebook, btnGoogle,
          btnGuest, btnNativeFacebook, card1, card2, card3, card4, cardFanContainer, dotOnline,
          dotTables, guidelineSplit, imLogo, llButton, rlRoot, statsPanel, tvActiveTableCount,
          tvFuzzy, tvOnlinePlayerCount);
    }
    // getResourceName gives a qualified name of the form package:type/entry, for example one
    // ending in id/statsPanel. It throws Resources.NotFoundException if the id is not known to the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
