/*
 * Binds FRFriends to the rvList RecyclerView and the tvError text in its layout and stores both on
 * the target. unbind nulls them once and throws on a repeat call.
 */
package com.fenvenor.batakonline.ui.profile;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvenor.batakonline.util.view.TextView;
import com.fenvenor.batakonline.R;

public class FRFriends_ViewBinding implements Unbinder {
  private FRFriends target;

  @UiThread
  public FRFriends_ViewBinding(FRFriends target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    // tvError uses the app's own TextView class, so the layout view under this id must be that
    // class for the cast to succeed.
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FRFriends target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tvError = null;
  }
}
