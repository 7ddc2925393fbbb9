/*
 * Binds the notification layout, whose RelativeLayout root holds a close image, a notification
 * list, an empty-state text and two plain views. inflate builds the layout and passes the root to
 * bind, which looks up each child by id and throws on the first required view that is missing.
 * viBackground is the one exception: bind never fails because of it, so it is the only field that
 * may be null.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.TextView;

public final class FrHomeNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final ListView lvNotification;

  @NonNull
  public final TextView tvNoNotification;

  /**
   * Callers must null-check this field before use, because bind stores whatever the lookup
   * returned, including null.
   */
  @Nullable
  public final View viBackground;

  @NonNull
  public final View viInvisible;

  private FrHomeNotificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imClose,
      @NonNull ListView lvNotification, @NonNull TextView tvNoNotification,
      @Nullable View viBackground, @NonNull View viInvisible) {
    this.rootView = rootView;
    this.imClose = imClose;
    this.lvNotification = lvNotification;
    this.tvNoNotification = tvNoNotification;
    this.viBackground = viBackground;
    this.viInvisible = viInvisible;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrHomeNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrHomeNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned root the inflated layout rather than parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fr_home_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrHomeNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed required lookup breaks out with id still set to that view's id, for example
    // R.id.tvNoNotification if the text view is absent.
    missingId: {
      id = R.id.imClose;
      ImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.lvNotification;
      ListView lvNotification = ViewBindings.findChildViewById(rootView, id);
      if (lvNotification == null) {
        break missingId;
      }

      id = R.id.tvNoNotification;
      TextView tvNoNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNotification == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      View viBackground = ViewBindings.findChildViewById(rootView, R.id.viBackground);

      // The optional lookup above never writes id, so a failure here still reports
      // R.id.viInvisible and never an earlier view.
      id = R.id.viInvisible;
      View viInvisible = ViewBindings.findChildViewById(rootView, id);
      if (viInvisible == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other root type throws ClassCastException instead of
      // the missing-view error.
      return new FrHomeNotificationBinding((RelativeLayout) rootView, imClose, lvNotification,
          tvNoNotification, viBackground, viInvisible);
    }
    // Turns the id of the missing required view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
