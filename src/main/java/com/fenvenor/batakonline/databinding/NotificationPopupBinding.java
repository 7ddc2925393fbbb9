/*
 * Binds a notification popup whose FrameLayout root contains an inner FrameLayout, a profile
 * image, and title and content text views. inflate builds the tree and passes it to bind, which
 * finds the four children by id and throws a NullPointerException naming the first one that is
 * missing.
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

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.TextView;

public final class NotificationPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id below the root, so this is a separate object from getRoot(), even though both are
   * FrameLayouts.
   */
  @NonNull
  public final FrameLayout flNotificationPopup;

  @NonNull
  public final ImageView imProfile;

  /**
   * Both text fields use the app's util.view.TextView class, so the layout must declare that class
   * for these ids or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView tvNotificationContent;

  @NonNull
  public final TextView tvNotificationTitle;

  private NotificationPopupBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flNotificationPopup, @NonNull ImageView imProfile,
      @NonNull TextView tvNotificationContent, @NonNull TextView tvNotificationTitle) {
    this.rootView = rootView;
    this.flNotificationPopup = flNotificationPopup;
    this.imProfile = imProfile;
    this.tvNotificationContent = tvNotificationContent;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, or addView throws NullPointerException;
   * otherwise parent is used only to build LayoutParams.
   */
  @NonNull
  public static NotificationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run flNotificationPopup, imProfile, content, then title; for example, if imProfile
      // and tvNotificationTitle are both absent, the error names imProfile.
      id = R.id.flNotificationPopup;
      FrameLayout flNotificationPopup = ViewBindings.findChildViewById(rootView, id);
      if (flNotificationPopup == null) {
        break missingId;
      }

      id = R.id.imProfile;
      ImageView imProfile = ViewBindings.findChildViewById(rootView, id);
      if (imProfile == null) {
        break missingId;
      }

      id = R.id.tvNotificationContent;
      TextView tvNotificationContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationContent == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all four children are found.
      return new NotificationPopupBinding((FrameLayout) rootView, flNotificationPopup, imProfile,
          tvNotificationContent, tvNotificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
