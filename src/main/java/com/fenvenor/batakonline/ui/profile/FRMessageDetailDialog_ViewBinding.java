/*
 * Binds FRMessageDetailDialog to its layout. The constructor stores the message list, input field,
 * send icon, profile image, name, XP text and a background View on the target. imSend forwards
 * clicks to onClickedSend and imDelete to onClickedDelete, both through debounced listeners whose
 * Views are kept in private handles. unbind nulls the seven fields and then detaches both
 * listeners.
 */
package com.fenvenor.batakonline.ui.profile;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.batakonline.R;

public class FRMessageDetailDialog_ViewBinding implements Unbinder {
  private FRMessageDetailDialog target;

  /**
   * Handles for the two clickable views. deleteView is the only reference to imDelete here, since
   * the target has no field for it.
   */
  private View sendView;

  private View deleteView;

  @UiThread
  public FRMessageDetailDialog_ViewBinding(final FRMessageDetailDialog target, View source) {
    this.target = target;

    target.lvMessages = Utils.findRequiredViewAsType(source, R.id.lvMessages, "field 'lvMessages'", ListView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    View view;
    // imSend is both a field and a click target, so it is found once, cast to ImageView, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.imSend, "field 'imSend' and method 'onClickedSend'");
    target.imSend = Utils.castView(view, R.id.imSend, "field 'imSend'", ImageView.class);
    sendView = view;
    // ButterKnife's debouncing is shared, so a send tap followed by a delete tap before the
    // re-enable post runs delivers only onClickedSend.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedSend();
      }
    });
    target.imProfile = Utils.findRequiredViewAsType(source, R.id.imProfile, "field 'imProfile'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvXP = Utils.findRequiredViewAsType(source, R.id.tvXP, "field 'tvXP'", TextView.class);
    // vEditTextBg is stored as a plain View with no cast, so any view class under that id is
    // accepted.
    target.vEditTextBg = Utils.findRequiredView(source, R.id.vEditTextBg, "field 'vEditTextBg'");
    // imDelete is bound for its click only; its description names just the method.
    view = Utils.findRequiredView(source, R.id.imDelete, "method 'onClickedDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated unbind throws here, because the first call already cleared target.
    FRMessageDetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMessages = null;
    target.etMessage = null;
    target.imSend = null;
    target.imProfile = null;
    target.tvName = null;
    target.tvXP = null;
    target.vEditTextBg = null;

    // Both listeners captured target, so they are removed before the handles are dropped, letting
    // the target be released from the views.
    sendView.setOnClickListener(null);
    sendView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
