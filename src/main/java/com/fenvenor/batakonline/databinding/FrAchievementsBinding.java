/*
 * Binds the achievements layout, whose root is itself a RecyclerView, so one view object is
 * returned both by getRoot and as rvLevel. Callers get a binding either from inflate, which builds
 * the layout and passes it to bind, or from bind on a view they already hold.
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

public final class FrAchievementsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvLevel;

  private FrAchievementsBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvLevel) {
    this.rootView = rootView;
    this.rvLevel = rvLevel;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrAchievementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards returns the inflated RecyclerView
    // instead of the parent, which the cast in bind needs. When attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.fr_achievements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrAchievementsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView rvLevel = (RecyclerView) rootView;

    return new FrAchievementsBinding((RecyclerView) rootView, rvLevel);
  }
}
