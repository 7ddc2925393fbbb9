/*
 * Binds the item_suggestion_friend layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up nine child views by id and hands them, with the root, to the
 * private constructor. Callers can either inflate a fresh tree or call bind on a view already
 * inflated from the same layout. The resulting object only holds these view references and keeps
 * no other state.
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
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

public final class ItemSuggestionFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final ImageView imFacebook;

  @NonNull
  public final ImageView imProfile;

  @NonNull
  public final ImageView imProfileBadge;

  @NonNull
  public final ImageView imXP0;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProfileBadge;

  @NonNull
  public final TextView tvXP0;

  /**
   * Private, so bind is the only way to build one, and bind calls it only after every child lookup
   * has returned a non-null view.
   */
  private ItemSuggestionFriendBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGo,
      @NonNull ImageView imFacebook, @NonNull ImageView imProfile,
      @NonNull ImageView imProfileBadge, @NonNull ImageView imXP0,
      @NonNull ImageView imageView2, @NonNull TextView tvName,
      @NonNull TextView tvProfileBadge, @NonNull TextView tvXP0) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.imFacebook = imFacebook;
    this.imProfile = imProfile;
    this.imProfileBadge = imProfileBadge;
    this.imXP0 = imXP0;
    this.imageView2 = imageView2;
    this.tvName = tvName;
    this.tvProfileBadge = tvProfileBadge;
    this.tvXP0 = tvXP0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestionFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is done by hand
    // below, so bind always receives the layout's own root and never the parent, which inflate
    // would return if asked to attach.
    View root = inflater.inflate(R.layout.item_suggestion_friend, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent makes this call throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view inflated from item_suggestion_friend whose root is a ConstraintLayout; the cast
   * in the constructor call throws ClassCastException for any other root type.
   */
  @NonNull
  public static ItemSuggestionFriendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is assigned before each search, so after a break it still holds the id that failed.
    // Checks run in declaration order, so a layout missing both tvName and tvXP0 reports only
    // tvName.
    missingId: {
      id = R.id.btnGo;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.imFacebook;
      ImageView imFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imFacebook == null) {
        break missingId;
      }

      id = R.id.imProfile;
      ImageView imProfile = ViewBindings.findChildViewById(rootView, id);
      if (imProfile == null) {
        break missingId;
      }

      id = R.id.imProfileBadge;
      ImageView imProfileBadge = ViewBindings.findChildViewById(rootView, id);
      if (imProfileBadge == null) {
        break missingId;
      }

      id = R.id.imXP0;
      ImageView imXP0 = ViewBindings.findChildViewById(rootView, id);
      if (imXP0 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProfileBadge;
      TextView tvProfileBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileBadge == null) {
        break missingId;
      }

      id = R.id.tvXP0;
      TextView tvXP0 = ViewBindings.findChildViewById(rootView, id);
      if (tvXP0 == null) {
        break missingId;
      }

      return new ItemSuggestionFriendBinding((ConstraintLayout) rootView, btnGo, imFacebook,
          imProfile, imProfileBadge, imXP0, imageView2, tvName, tvProfileBadge, tvXP0);
    }
    // getResourceName turns the int id into a readable name of the form package:id/btnGo, so the
    // message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
