/*
 * Binds FRAchievementDetail to six views of its layout and stores each on the target: title,
 * description, step and XP texts, a CircleProgressbar and an ImageView. No listeners are attached.
 * unbind nulls all six fields once and throws IllegalStateException on a second call.
 */
package com.fenvenor.batakonline.ui.profile;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.view.TextView;
import com.fenvenor.batakonline.R;

public class FRAchievementDetail_ViewBinding implements Unbinder {
  private FRAchievementDetail target;

  @UiThread
  public FRAchievementDetail_ViewBinding(FRAchievementDetail target, View source) {
    this.target = target;

    // TextView here is the app's own class from util.view, not android.widget.TextView. Each of
    // the four text ids must therefore hold that class or a subclass, or the cast inside this
    // lookup throws IllegalStateException.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.cpPercent = Utils.findRequiredViewAsType(source, R.id.cpPercent, "field 'cpPercent'", CircleProgressbar.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", TextView.class);
    target.tvXP = Utils.findRequiredViewAsType(source, R.id.tvXP, "field 'tvXP'", TextView.class);
    target.imDrawable = Utils.findRequiredViewAsType(source, R.id.imDrawable, "field 'imDrawable'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means a second unbind fails fast instead of nulling fields again.
    FRAchievementDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.cpPercent = null;
    target.tvDescription = null;
    target.tvStep = null;
    target.tvXP = null;
    target.imDrawable = null;
  }
}
