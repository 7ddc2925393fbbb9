/*
 * Binds the admin complaint list layout, whose only view is a RecyclerView that is also its root,
 * so getRoot and rvComplains return the same object. inflate builds the layout and hands it to
 * bind, which does no child lookup and only checks and casts the root.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenvenor.batakonline.R;

public final class FrAdminComplainUserBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvComplains;

  private FrAdminComplainUserBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvComplains) {
    this.rootView = rootView;
    this.rvComplains = rvComplains;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrAdminComplainUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrAdminComplainUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_admin_complain_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrAdminComplainUserBinding bind(@NonNull View rootView) {
    // This explicit check means a null root fails here with the message rootView, before the cast
    // is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a RecyclerView; any other view class makes this cast throw
    // ClassCastException.
    RecyclerView rvComplains = (RecyclerView) rootView;

    return new FrAdminComplainUserBinding((RecyclerView) rootView, rvComplains);
  }
}
