/*
 * Binds the friends layout: a FrameLayout root holding a RecyclerView list and an error TextView,
 * both required. inflate builds the layout and forwards it to bind, which finds each child by id
 * and throws if either is absent. Any binding that is returned therefore has both fields set.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.TextView;

public final class FrFriendsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvError;

  private FrFriendsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvList,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrFriendsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rvList first, then tvError. If both are absent, only rvList is named, because
    // the block breaks on the first miss and leaves id at R.id.rvList.
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both children are found. A missing child
      // surfaces as the NullPointerException below, while a root of another class surfaces here as
      // ClassCastException.
      return new FrFriendsBinding((FrameLayout) rootView, rvList, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
