/*
 * Binds the item_tournament_messages layout, whose root is a RelativeLayout, to typed fields.
 * inflate turns the layout into a view tree and passes it to bind. bind finds nine child views by
 * id, including a ConstraintLayout whose id is root, and passes them to the private constructor.
 * The object only stores these references for callers to read and update.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.TextView;

public final class ItemTournamentMessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imLevel;

  @NonNull
  public final ImageView imProfile;

  @NonNull
  public final ImageView imXP;

  /**
   * A child ConstraintLayout looked up by the id root. It is distinct from rootView, the
   * RelativeLayout that getRoot returns, so changes meant for the whole item belong on getRoot().
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMessages;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvXP;

  @NonNull
  public final View viCenter;

  /**
   * Private; bind calls it only after every one of the nine lookups has succeeded.
   */
  private ItemTournamentMessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imLevel, @NonNull ImageView imProfile, @NonNull ImageView imXP,
      @NonNull ConstraintLayout root, @NonNull TextView tvLevel, @NonNull TextView tvMessages,
      @NonNull TextView tvName, @NonNull TextView tvXP, @NonNull View viCenter) {
    this.rootView = rootView;
    this.imLevel = imLevel;
    this.imProfile = imProfile;
    this.imXP = imXP;
    this.root = root;
    this.tvLevel = tvLevel;
    this.tvMessages = tvMessages;
    this.tvName = tvName;
    this.tvXP = tvXP;
    this.viCenter = viCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTournamentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTournamentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This local root is the inflated RelativeLayout, not the field named root. The parent only
    // provides layout params, and attaching is done separately so bind receives this view.
    View root = inflater.inflate(R.layout.item_tournament_messages, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTournamentMessagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each id is stored before its search, so after a break the error below names the exact view
    // that failed. Only the first missing view in this order is reported.
    missingId: {
      id = R.id.imLevel;
      ImageView imLevel = ViewBindings.findChildViewById(rootView, id);
      if (imLevel == null) {
        break missingId;
      }

      id = R.id.imProfile;
      ImageView imProfile = ViewBindings.findChildViewById(rootView, id);
      if (imProfile == null) {
        break missingId;
      }

      id = R.id.imXP;
      ImageView imXP = ViewBindings.findChildViewById(rootView, id);
      if (imXP == null) {
        break missingId;
      }

      // Searched among rootView's children like any other view, so renaming this id in the layout
      // breaks binding here even though the root itself is still present.
      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvMessages;
      TextView tvMessages = ViewBindings.findChildViewById(rootView, id);
      if (tvMessages == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvXP;
      TextView tvXP = ViewBindings.findChildViewById(rootView, id);
      if (tvXP == null) {
        break missingId;
      }

      id = R.id.viCenter;
      View viCenter = ViewBindings.findChildViewById(rootView, id);
      if (viCenter == null) {
        break missingId;
      }

      return new ItemTournamentMessagesBinding((RelativeLayout) rootView, imLevel, imProfile, imXP,
          root, tvLevel, tvMessages, tvName, tvXP, viCenter);
    }
    // Converts the numeric id into its package:id/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
