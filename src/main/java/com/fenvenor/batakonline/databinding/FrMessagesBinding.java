/*
 * Binds the messages list layout, which has a FrameLayout root holding a ListView and an error
 * TextView. Both children are required. inflate inflates the layout and hands the result to bind,
 * which throws if either child is absent.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.TextView;

public final class FrMessagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final TextView tvError;

  /**
   * Called only by bind after both lookups have succeeded.
   */
  private FrMessagesBinding(@NonNull FrameLayout rootView, @NonNull ListView lvList,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.lvList = lvList;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is always false at inflate time, so bind receives the layout's own root. addView
   * attaches it afterwards only when requested.
   */
  @NonNull
  public static FrMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * lvList is checked before tvError, so if both are missing only lvList is named. The root must
   * be a FrameLayout for the cast in the return to succeed.
   */
  @NonNull
  public static FrMessagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lvList;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new FrMessagesBinding((FrameLayout) rootView, lvList, tvError);
    }
    // The id left over from the failed lookup is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
