/*
 * Binds one achievement item layout: a LinearLayout root holding a level image and a name text
 * view, both required. inflate inflates the layout and passes it to bind. bind either returns a
 * binding with both views or throws, naming the missing one.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.TextView;

public final class ItemAchievementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imLevel;

  @NonNull
  public final TextView tvName;

  /**
   * Reached only from bind after both lookups returned non-null.
   */
  private ItemAchievementBinding(@NonNull LinearLayout rootView, @NonNull ImageView imLevel,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imLevel = imLevel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so bind always receives the item's own root. With attachToParent
   * true, the root is added to parent, which must then be non-null.
   */
  @NonNull
  public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * imLevel is checked first, so if both views are absent only imLevel is named. The root must be
   * a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static ItemAchievementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imLevel;
      ImageView imLevel = ViewBindings.findChildViewById(rootView, id);
      if (imLevel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemAchievementBinding((LinearLayout) rootView, imLevel, tvName);
    }
    // The id from the failed lookup is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
