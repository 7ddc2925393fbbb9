/*
 * Binds FRSettings to its layout. The constructor stores btnExit and btnRateApp on the target and
 * routes btnExit's clicks through a debounced listener to onClickedExit. unbind nulls both fields
 * and detaches that listener through the exitView handle, and it throws if called twice.
 */
package com.fenvenor.batakonline.ui.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.R;

public class FRSettings_ViewBinding implements Unbinder {
  private FRSettings target;

  /**
   * exitView is kept so unbind can remove the listener that captures target.
   */
  private View exitView;

  @UiThread
  public FRSettings_ViewBinding(final FRSettings target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'onClickedExit'");
    target.btnExit = Utils.castView(view, R.id.btnExit, "field 'btnExit'", Button.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedExit();
      }
    });
    // btnRateApp is bound as a LinearLayout with no listener here, so the layout must declare a
    // LinearLayout, or a subclass of it, under that id.
    target.btnRateApp = Utils.findRequiredViewAsType(source, R.id.btnRateApp, "field 'btnRateApp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FRSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnExit = null;
    target.btnRateApp = null;

    // Detaching the listener is what stops btnExit from keeping the target reachable after unbind.
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
