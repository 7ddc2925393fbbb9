/*
 * Connects FRAddFriend to the ListView in its inflated layout. The constructor looks up lvList
 * under source and stores it on the target, and unbind sets it back to null so the target stops
 * holding that view.
 */
package com.fenvenor.batakonline.ui.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvenor.batakonline.R;

public class FRAddFriend_ViewBinding implements Unbinder {
  private FRAddFriend target;

  @UiThread
  public FRAddFriend_ViewBinding(FRAddFriend target, View source) {
    this.target = target;

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FRAddFriend target = this.target;
    // The target is read and then cleared before any field is touched, so a second unbind throws
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
  }
}
