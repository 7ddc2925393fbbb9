/*
 * Binds FRMessageDetailPage to a message list, an input field, a send icon and a background View,
 * and stores each on the target. The send icon forwards debounced clicks to onClickedSend, and its
 * View is kept in sendView. unbind nulls the four fields, then detaches that listener, and throws
 * if called twice.
 */
package com.fenvenor.batakonline.ui.profile;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.batakonline.R;

public class FRMessageDetailPage_ViewBinding implements Unbinder {
  private FRMessageDetailPage target;

  private View sendView;

  @UiThread
  public FRMessageDetailPage_ViewBinding(final FRMessageDetailPage target, View source) {
    this.target = target;

    target.lvMessages = Utils.findRequiredViewAsType(source, R.id.lvMessages, "field 'lvMessages'", ListView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    View view;
    // The same View lookup fills imSend and hosts the listener. A view under this id that is not
    // an ImageView throws IllegalStateException during the cast.
    view = Utils.findRequiredView(source, R.id.imSend, "field 'imSend' and method 'onClickedSend'");
    target.imSend = Utils.castView(view, R.id.imSend, "field 'imSend'", ImageView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedSend();
      }
    });
    // vEditTextBg is taken as a plain View, so it needs no cast and any view class passes.
    target.vEditTextBg = Utils.findRequiredView(source, R.id.vEditTextBg, "field 'vEditTextBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FRMessageDetailPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMessages = null;
    target.etMessage = null;
    target.imSend = null;
    target.vEditTextBg = null;

    // Removing the listener breaks the reference from imSend back to the target that the anonymous
    // listener captured.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
