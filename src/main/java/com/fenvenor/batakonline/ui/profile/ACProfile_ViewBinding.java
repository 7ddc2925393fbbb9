/*
 * Binds ACProfile to its profile layout. The constructor stores seventeen views on the target and
 * attaches debounced listeners to six. tvAddRemoveFriend and tvEditProfile call their own
 * handlers, while the four panels flStatistics, flAchievements, flMessages and flFriends all call
 * onViewClicked with the clicked View, so the target must branch on that view. Every clickable
 * View is also held in a private handle. unbind, called once, nulls the fields and then detaches
 * all six listeners through those handles.
 */
package com.fenvenor.batakonline.ui.profile;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.view.VerticalViewPager;
import com.fenvenor.batakonline.R;

public class ACProfile_ViewBinding implements Unbinder {
  private ACProfile target;

  /**
   * Six handles for the six listeners. statisticsView, achievementsView, messagesView and
   * friendsView are this binding's only references to their panels, because the target has no
   * fields for those four.
   */
  private View editProfileView;

  private View statisticsView;

  private View achievementsView;

  private View messagesView;

  private View friendsView;

  private View addRemoveFriendView;

  /**
   * Must run on the main thread with the inflated layout under source. Any missing id or wrongly
   * typed view throws IllegalStateException, and the message quotes the field or method involved.
   */
  @UiThread
  public ACProfile_ViewBinding(final ACProfile target, View source) {
    this.target = target;

    // Field-only views are found and cast in one call; none of them receives a listener.
    target.imProfile = Utils.findRequiredViewAsType(source, R.id.imProfile, "field 'imProfile'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvXP = Utils.findRequiredViewAsType(source, R.id.tvXP, "field 'tvXP'", TextView.class);
    target.imProfileBadge = Utils.findRequiredViewAsType(source, R.id.imProfileBadge, "field 'imProfileBadge'", ImageView.class);
    target.tvProfileLevel = Utils.findRequiredViewAsType(source, R.id.tvProfileLevel, "field 'tvProfileLevel'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tvRanking, "field 'tvRanking'", TextView.class);
    target.imStatistics = Utils.findRequiredViewAsType(source, R.id.imStatistics, "field 'imStatistics'", ImageView.class);
    target.imAchievements = Utils.findRequiredViewAsType(source, R.id.imAchievements, "field 'imAchievements'", ImageView.class);
    target.imMessages = Utils.findRequiredViewAsType(source, R.id.imMessages, "field 'imMessages'", ImageView.class);
    target.imMessageIcon = Utils.findRequiredViewAsType(source, R.id.imMessageIcon, "field 'imMessageIcon'", ImageView.class);
    target.imFriends = Utils.findRequiredViewAsType(source, R.id.imFriends, "field 'imFriends'", ImageView.class);
    // cpPercent must be the app's CircleProgressbar in the layout, otherwise the cast inside this
    // lookup throws.
    target.cpPercent = Utils.findRequiredViewAsType(source, R.id.cpPercent, "field 'cpPercent'", CircleProgressbar.class);
    View view;
    // The friend toggle is both a field and a click target. The same View is cast for
    // tvAddRemoveFriend and then receives the listener that forwards to onClickedFriend.
    view = Utils.findRequiredView(source, R.id.tvAddRemoveFriend, "field 'tvAddRemoveFriend' and method 'onClickedFriend'");
    target.tvAddRemoveFriend = Utils.castView(view, R.id.tvAddRemoveFriend, "field 'tvAddRemoveFriend'", TextView.class);
    addRemoveFriendView = view;
    // Debounced listeners share one enabled flag across every view. A tap on tvEditProfile just
    // after one on tvAddRemoveFriend, before the re-enable post runs, is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedFriend();
      }
    });
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tvMessageCount, "field 'tvMessageCount'", TextView.class);
    target.tvUnlockAchievementCount = Utils.findRequiredViewAsType(source, R.id.tvUnlockAchievementCount, "field 'tvUnlockAchievementCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEditProfile, "field 'tvEditProfile' and method 'onClickedEdit'");
    target.tvEditProfile = Utils.castView(view, R.id.tvEditProfile, "field 'tvEditProfile'", TextView.class);
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedEdit();
      }
    });
    // vpPager is the app's VerticalViewPager, not a standard ViewPager, so the layout must declare
    // that class or a subclass under this id.
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", VerticalViewPager.class);
    // The panels have no target field, so their descriptions name only the method and the View is
    // never cast.
    view = Utils.findRequiredView(source, R.id.flStatistics, "method 'onViewClicked'");
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the single handler tell the panels apart, for example by v.getId()
        // matching flStatistics or flFriends.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flAchievements, "method 'onViewClicked'");
    achievementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flMessages, "method 'onViewClicked'");
    messagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flFriends, "method 'onViewClicked'");
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACProfile target = this.target;
    // The first call nulls target, so a repeat throws here instead of reaching handles that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imProfile = null;
    target.tvName = null;
    target.tvXP = null;
    target.imProfileBadge = null;
    target.tvProfileLevel = null;
    target.tvRanking = null;
    target.imStatistics = null;
    target.imAchievements = null;
    target.imMessages = null;
    target.imMessageIcon = null;
    target.imFriends = null;
    target.cpPercent = null;
    target.tvAddRemoveFriend = null;
    target.tvMessageCount = null;
    target.tvUnlockAchievementCount = null;
    target.tvEditProfile = null;
    target.vpPager = null;

    // Listeners are detached in a different order from how they were attached; the order does not
    // matter because each handle is independent.
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
    achievementsView.setOnClickListener(null);
    achievementsView = null;
    messagesView.setOnClickListener(null);
    messagesView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
    addRemoveFriendView.setOnClickListener(null);
    addRemoveFriendView = null;
  }
}
