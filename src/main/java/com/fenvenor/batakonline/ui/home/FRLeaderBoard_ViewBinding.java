/*
 * Binds FRLeaderBoard to its layout: eight buttons, each forwarding clicks to its own handler,
 * plus the lvLeaderBoard list. The constructor looks up each required view under source, stores it
 * on the target, and for buttons attaches a debounced listener while keeping the View in a private
 * handle. unbind, called once, nulls the target's fields and then detaches every listener through
 * those handles. A missing or wrongly typed view throws IllegalStateException during construction,
 * and a second unbind throws as well.
 */
package com.fenvenor.batakonline.ui.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.R;

public class FRLeaderBoard_ViewBinding implements Unbinder {
  private FRLeaderBoard target;

  /**
   * One handle per button, held only so unbind can call setOnClickListener(null) on the same View
   * that received the listener.
   */
  private View allGameView;

  private View singleView;

  private View pairView;

  private View trumpView;

  private View boggedView;

  private View allTimeView;

  private View monthView;

  private View dayView;

  /**
   * Must run on the main thread. If any of the nine ids is missing, construction stops at that
   * lookup with IllegalStateException, and the fields bound before it stay set on the target.
   */
  @UiThread
  public FRLeaderBoard_ViewBinding(final FRLeaderBoard target, View source) {
    this.target = target;

    View view;
    // Each button is found once, cast to the app's own Button class for the target field, and
    // reused as the listener host.
    view = Utils.findRequiredView(source, R.id.btnAllGame, "field 'btnAllGame' and method 'onClickedAllGame'");
    target.btnAllGame = Utils.castView(view, R.id.btnAllGame, "field 'btnAllGame'", Button.class);
    allGameView = view;
    // All eight listeners share ButterKnife's debouncing flag. After one tap, say on btnMonth, a
    // tap on btnDay that lands before the re-enable post runs is ignored, so only onClickedMonth
    // fires.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedAllGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSingle, "field 'btnSingle' and method 'onClickedSingle'");
    target.btnSingle = Utils.castView(view, R.id.btnSingle, "field 'btnSingle'", Button.class);
    singleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedSingle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPair, "field 'btnPair' and method 'onClickedPair'");
    target.btnPair = Utils.castView(view, R.id.btnPair, "field 'btnPair'", Button.class);
    pairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedPair();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTrump, "field 'btnTrump' and method 'onClickedTrump'");
    target.btnTrump = Utils.castView(view, R.id.btnTrump, "field 'btnTrump'", Button.class);
    trumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedTrump();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBogged, "field 'btnBogged' and method 'onClickedBogged'");
    target.btnBogged = Utils.castView(view, R.id.btnBogged, "field 'btnBogged'", Button.class);
    boggedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedBogged();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAllTime, "field 'btnAllTime' and method 'onClickedAllTime'");
    target.btnAllTime = Utils.castView(view, R.id.btnAllTime, "field 'btnAllTime'", Button.class);
    allTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedAllTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMonth, "field 'btnMonth' and method 'onClickedMonth'");
    target.btnMonth = Utils.castView(view, R.id.btnMonth, "field 'btnMonth'", Button.class);
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDay, "field 'btnDay' and method 'onClickedDay'");
    target.btnDay = Utils.castView(view, R.id.btnDay, "field 'btnDay'", Button.class);
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedDay();
      }
    });
    // lvLeaderBoard is bound last and gets no listener, so unbind only nulls the field.
    target.lvLeaderBoard = Utils.findRequiredViewAsType(source, R.id.lvLeaderBoard, "field 'lvLeaderBoard'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FRLeaderBoard target = this.target;
    // Clearing target before the field work makes a repeated call fail with IllegalStateException
    // instead of dereferencing the already nulled handles.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAllGame = null;
    target.btnSingle = null;
    target.btnPair = null;
    target.btnTrump = null;
    target.btnBogged = null;
    target.btnAllTime = null;
    target.btnMonth = null;
    target.btnDay = null;
    target.lvLeaderBoard = null;

    // Each listener captured target, so detaching it removes the view's path back to the target;
    // the handle is then nulled so this binding drops the view too.
    allGameView.setOnClickListener(null);
    allGameView = null;
    singleView.setOnClickListener(null);
    singleView = null;
    pairView.setOnClickListener(null);
    pairView = null;
    trumpView.setOnClickListener(null);
    trumpView = null;
    boggedView.setOnClickListener(null);
    boggedView = null;
    allTimeView.setOnClickListener(null);
    allTimeView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    dayView.setOnClickListener(null);
    dayView = null;
  }
}
