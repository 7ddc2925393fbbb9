/*
 * Binds FRNotification to two views in its layout: tvNoNotification and the lvNotification list.
 * The constructor stores both on the target. unbind nulls them and throws IllegalStateException if
 * it is called a second time.
 */
package com.fenvenor.batakonline.ui.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvenor.batakonline.R;

public class FRNotification_ViewBinding implements Unbinder {
  private FRNotification target;

  @UiThread
  public FRNotification_ViewBinding(FRNotification target, View source) {
    this.target = target;

    // Both lookups run on the main thread and throw IllegalStateException if the id is missing or
    // the view is not of the expected class.
    target.tvNoNotification = Utils.findRequiredViewAsType(source, R.id.tvNoNotification, "field 'tvNoNotification'", TextView.class);
    target.lvNotification = Utils.findRequiredViewAsType(source, R.id.lvNotification, "field 'lvNotification'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FRNotification target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoNotification = null;
    target.lvNotification = null;
  }
}
