/*
 * Binds FRMessages to its lvList ListView and tvError TextView and stores both on the target.
 * unbind nulls them once and throws IllegalStateException on a second call.
 */
package com.fenvenor.batakonline.ui.profile;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvenor.batakonline.R;

public class FRMessages_ViewBinding implements Unbinder {
  private FRMessages target;

  @UiThread
  public FRMessages_ViewBinding(FRMessages target, View source) {
    this.target = target;

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", ListView.class);
    // Unlike FRFriends, tvError here is a standard android.widget.TextView.
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FRMessages target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
    target.tvError = null;
  }
}
