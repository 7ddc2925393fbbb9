/*
 * Binds FRAchievements to the RecyclerView rvLevel in its layout. The constructor stores it on the
 * target, and unbind sets the field back to null. A second unbind throws IllegalStateException.
 */
package com.fenvenor.batakonline.ui.profile;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvenor.batakonline.R;

public class FRAchievements_ViewBinding implements Unbinder {
  private FRAchievements target;

  @UiThread
  public FRAchievements_ViewBinding(FRAchievements target, View source) {
    this.target = target;

    target.rvLevel = Utils.findRequiredViewAsType(source, R.id.rvLevel, "field 'rvLevel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FRAchievements target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLevel = null;
  }
}
