/*
 * Wires FRHome to its home-screen layout with ButterKnife. The constructor finds every required
 * view under source and stores most of them in the target's fields. It gives nine views click
 * listeners that forward to the target's onClicked handlers, and keeps each of those views in a
 * private handle of this binding. unbind is meant to run exactly once after the constructor: it
 * clears the target's view fields, then detaches each listener and drops each handle. A second
 * call throws IllegalStateException.
 */
package com.fenvenor.batakonline.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.view.Button;
import com.fuzzymobilegames.batakonline.R;

public class FRHome_ViewBinding implements Unbinder {
  private FRHome target;

  /**
   * These handles exist so unbind can remove the listeners. profileView and rewardedVideoView are
   * this binding's only references to rlProfile and flVideo, because the target gets no field for
   * those two.
   */
  private View leaderBoardView;

  private View hintView;

  private View settingsView;

  private View notificationView;

  private View addFriendView;

  private View playFabView;

  private View playButtonView;

  private View profileView;

  private View rewardedVideoView;

  /**
   * Must run on the main thread after the layout has been inflated under source. Any id missing
   * from that layout makes Utils throw IllegalStateException, and the message quotes the field or
   * method named in the description. A broken layout therefore fails here instead of leaving a
   * null field to crash later.
   */
  @UiThread
  public FRHome_ViewBinding(final FRHome target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step; a view of another class also throws
    // IllegalStateException.
    target.imProfile = Utils.findRequiredViewAsType(source, R.id.imProfile, "field 'imProfile'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvXP = Utils.findRequiredViewAsType(source, R.id.tvXP, "field 'tvXP'", TextView.class);
    target.imProfileBadge = Utils.findRequiredViewAsType(source, R.id.imProfileBadge, "field 'imProfileBadge'", ImageView.class);
    target.tvProfileLevel = Utils.findRequiredViewAsType(source, R.id.tvProfileLevel, "field 'tvProfileLevel'", TextView.class);
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'tvNotificationCount'", TextView.class);
    target.tvRewardedAdBadgeCount = Utils.findRequiredViewAsType(source, R.id.tvRewardedAdBadgeCount, "field 'tvRewardedAdBadgeCount'", TextView.class);
    target.tvProfileNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvProfileNotificationCount, "field 'tvProfileNotificationCount'", TextView.class);
    // view is reused for every clickable lookup, so each result is copied into its handle before
    // the next lookup overwrites it.
    View view;
    // A clickable view is found once and cast separately, so the same View fills the target field
    // and receives the listener. Its description names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.flLeaderBoard, "field 'flLeaderBoard' and method 'onClickedLeaderBoard'");
    target.flLeaderBoard = Utils.castView(view, R.id.flLeaderBoard, "field 'flLeaderBoard'", FrameLayout.class);
    leaderBoardView = view;
    // DebouncingOnClickListener instances share one enabled flag that is re-enabled by a post to
    // the view. A second tap on this or any other debounced view, before that post runs, is
    // dropped. For example, a quick tap on fabPlay then btnPlay fires only onClickedPlay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, which is why unbind has to remove it before the
        // target can be released from the view.
        target.onClickedLeaderBoard();
      }
    });
    view = Utils.findRequiredView(source, R.id.flHint, "field 'flHint' and method 'onClickedHint'");
    target.flHint = Utils.castView(view, R.id.flHint, "field 'flHint'", FrameLayout.class);
    hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedHint();
      }
    });
    view = Utils.findRequiredView(source, R.id.flSettings, "field 'flSettings' and method 'onClickedSettings'");
    target.flSettings = Utils.castView(view, R.id.flSettings, "field 'flSettings'", FrameLayout.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.flNotification, "field 'flNotification' and method 'onClickedNotification'");
    target.flNotification = Utils.castView(view, R.id.flNotification, "field 'flNotification'", FrameLayout.class);
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.flAddFriend, "field 'flAddFriend' and method 'onClickedAddFriend'");
    target.flAddFriend = Utils.castView(view, R.id.flAddFriend, "field 'flAddFriend'", FrameLayout.class);
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedAddFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabPlay, "field 'fabPlay' and method 'onClickedPlay'");
    // fabPlay and btnPlay are cast to the app's own Button class, not android.widget.Button, and
    // they call different handlers.
    target.fabPlay = Utils.castView(view, R.id.fabPlay, "field 'fabPlay'", Button.class);
    playFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onClickedPlayNew'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", Button.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedPlayNew();
      }
    });
    // cpPercent and vpPager are bound only as fields; this binding attaches no listener to them.
    target.cpPercent = Utils.findRequiredViewAsType(source, R.id.cpPercent, "field 'cpPercent'", CircleProgressbar.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    // rlProfile has a handler but no target field, so its description names only the method and
    // the view is never cast.
    view = Utils.findRequiredView(source, R.id.rlProfile, "method 'onClickedProfile'");
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedProfile();
      }
    });
    // flVideo is bound the same way as rlProfile: a listener to onClickedRewardedVideoAd and a
    // private handle, with no target field.
    view = Utils.findRequiredView(source, R.id.flVideo, "method 'onClickedRewardedVideoAd'");
    rewardedVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedRewardedVideoAd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FRHome target = this.target;
    // The first call sets target to null, so a repeat throws here before it reaches the handles,
    // which are null by then and would otherwise raise a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields means the target no longer references views of a layout that may
    // already be gone.
    target.imProfile = null;
    target.tvName = null;
    target.tvXP = null;
    target.imProfileBadge = null;
    target.tvProfileLevel = null;
    target.tvNotificationCount = null;
    target.tvRewardedAdBadgeCount = null;
    target.tvProfileNotificationCount = null;
    target.flLeaderBoard = null;
    target.flHint = null;
    target.flSettings = null;
    target.flNotification = null;
    target.flAddFriend = null;
    target.fabPlay = null;
    target.btnPlay = null;
    target.cpPercent = null;
    target.vpPager = null;

    // Removing each listener breaks the link from the view back to target through the anonymous
    // listener. Nulling the handle then lets this binding drop the view as well.
    leaderBoardView.setOnClickListener(null);
    leaderBoardView = null;
    hintView.setOnClickListener(null);
    hintView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    playFabView.setOnClickListener(null);
    playFabView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    rewardedVideoView.setOnClickListener(null);
    rewardedVideoView = null;
  }
}
