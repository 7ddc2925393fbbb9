/*
 * Shows the user's stored notifications in a dialog list and turns row actions into profile
 * navigation, friend-request calls and analytics events. onDialogViewCreated reads the list from
 * the NotificationUtil singleton, builds an anonymous ListNotificationAdapter that holds the click
 * handlers, and wires the close icon. It uses the view fields that setupViewBinding copies from
 * the binding in onViewCreated. Otto subscribers redraw the list and the empty label when
 * notifications arrive or unread counts change. onResponse marks the last accepted request once a
 * GetFriendsResponse that reports an accept arrives.
 */
package com.fenvenor.batakonline.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.adapter.ListNotificationAdapter;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseDialogFragment;
import com.fenvenor.batakonline.application.BusProvider;
import com.fenvenor.batakonline.databinding.FrHomeNotificationBinding;
import com.fenvenor.batakonline.network.model.NotificationModel;
import com.fenvenor.batakonline.network.request.AcceptFriendRequest;
import com.fenvenor.batakonline.network.request.CancelFriendRequest;
import com.fenvenor.batakonline.network.response.GetFriendsResponse;
import com.fenvenor.batakonline.ui.profile.ACProfile;
import com.fenvenor.batakonline.util.Event;
import com.fenvenor.batakonline.util.NotificationType;
import com.fenvenor.batakonline.util.NotificationUtil;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Subscribe;

import java.util.List;

public class FRNotification extends BaseDialogFragment {

  /**
   * View fields copied from the binding by setupViewBinding; they stay null until onViewCreated
   * runs, and onDestroyView clears only the binding, not these fields.
   */
  TextView tvNoNotification;
  ListView lvNotification;
  ImageView imClose;
  /**
   * Notification whose friend request the user last accepted; it is set on each accept click and
   * read by onResponse to change that row's type.
   */
  private NotificationModel acceptedNotification;
  /**
   * Null until onDialogViewCreated runs, which is why every subscriber checks it before redrawing.
   */
  private ListNotificationAdapter adapter;
  private FrHomeNotificationBinding binding;

  public static FRNotification newInstance() {
    return new FRNotification();
  }

  /**
   * Returns early when the binding is null, leaving the view fields as they were.
   */
  private void setupViewBinding() {
    if (binding == null) {
      return;
    }
    this.tvNoNotification = binding.tvNoNotification;
    this.lvNotification = binding.lvNotification;
    this.imClose = binding.imClose;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fr_home_notification;
  }

  @Override
  public void onDialogViewCreated() {
    // The list comes from the same NotificationUtil singleton that the click handlers below save
    // to and remove from.
    List<NotificationModel> list = NotificationUtil.getInstance().getNotifications();

    // An empty list shows the empty label; the adapter is created either way so notifications that
    // arrive later appear in the list.
    if (list.size() == 0) {
      this.tvNoNotification.setVisibility(View.VISIBLE);
    }

    {
      // Each row action is implemented in this anonymous subclass through the adapter's onClicked
      // hooks.
      adapter = new ListNotificationAdapter(getBaseActivity(), list) {
        @Override
        public void onClickedGoProfile(NotificationModel notificationModel) {
          // The unread count is cleared and saved before UpdateUnreadNotification is posted, so a
          // subscriber such as onEventReceived below redraws with the read state already stored.
          notificationModel.setUnreadCount(0);
          NotificationUtil.getInstance().saveNotifications();
          BusProvider.post(new Event.UpdateUnreadNotification());
          Intent intent = new Intent(FRNotification.this.getContext(), ACProfile.class);
          // The user goes to ACProfile under the anotherProfile key; the send-message hook passes
          // the same extra plus redirectToMessage.
          intent.putExtra("anotherProfile", notificationModel.getUser());
          startActivitySafely(FRNotification.this,intent);

          App.getmTracker()
                  .send(
                          new HitBuilders.EventBuilder()
                                  .setCategory("Notifications Functions")
                                  .setAction("Profile Click")
                                  .setLabel("Profile Click")
                                  .build());
        }

        @Override
        public void onClickedSendMessage(NotificationModel notificationModel) {
          notificationModel.setUnreadCount(0);
          NotificationUtil.getInstance().saveNotifications();
          BusProvider.post(new Event.UpdateUnreadNotification());
          Intent intent = new Intent(FRNotification.this.getContext(), ACProfile.class);
          intent.putExtra("anotherProfile", notificationModel.getUser());
          intent.putExtra("redirectToMessage", true);
          startActivitySafely(FRNotification.this,intent);

          App.getmTracker()
                  .send(
                          new HitBuilders.EventBuilder()
                                  .setCategory("Notifications Functions")
                                  .setAction("Send Message Click")
                                  .setLabel("Send Message Click")
                                  .build());
        }

        @Override
        public void onClickedAccept(NotificationModel notificationModel) {
          // Remembered before the request is queued so onResponse can find which row to mark as
          // accepted.
          acceptedNotification = notificationModel;
          AcceptFriendRequest request = new AcceptFriendRequest();
          // The request pairs the signed-in user's id with the sender's id taken from the
          // notification.
          request.setUserId(App.getInstance().getUserId_2());
          request.setFriendUserId(notificationModel.getUser().getUserId());
          FRNotification.this.enqueue(request);

          App.getmTracker()
                  .send(
                          new HitBuilders.EventBuilder()
                                  .setCategory("Notifications Functions")
                                  .setAction("Friend Requests")
                                  .setLabel("Accept Friend Request")
                                  .build());
          Bundle bundle = new Bundle();
          bundle.putString("friend", "accept");
          // The accept is reported both to Google Analytics and to Firebase Analytics, the latter
          // as accept_friend with friend set to accept.
          FirebaseAnalytics.getInstance(FRNotification.this.getBaseActivity()).logEvent("accept_friend", bundle);
        }

        @Override
        public void onClickedCancel(NotificationModel notificationModel, int position) {
          CancelFriendRequest request = new CancelFriendRequest();
          request.setUserId(App.getInstance().getUserId_2());
          request.setFriendUserId(notificationModel.getUser().getUserId());
          // The cancel request is sent as async and its result is not awaited: the row is removed
          // from the singleton at once, and controlError then shows the empty label if that was
          // the last notification.
          request.setAsync(true);
          FRNotification.this.enqueue(request);
          NotificationUtil.getInstance().removeItem(position);
          // This is the adapter's own notifyDataSetChanged, called from inside the anonymous
          // subclass.
          notifyDataSetChanged();
          controlError();

          App.getmTracker()
                  .send(
                          new HitBuilders.EventBuilder()
                                  .setCategory("Notifications Functions")
                                  .setAction("Friend Requests")
                                  .setLabel("Remove Friend")
                                  .build());
          Bundle bundle = new Bundle();
          bundle.putString("friend", "remove");
          FirebaseAnalytics.getInstance(FRNotification.this.getBaseActivity()).logEvent("remove_friend", bundle);
        }
      };
      lvNotification.setAdapter(adapter);
    }

    imClose.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
  }

  // Logs the call and starts the activity unless the intent is null.
  public static void startActivitySafely(FRNotification fragment, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fenvenor/batakonline/ui/home/FRNotification;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    fragment.startActivity(intent);
  }

  @Subscribe
  public void onEventReceived(Event.NotificationReceived event) {
    // The adapter is null until the dialog view has been created, so only the empty label is
    // refreshed then.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    if (isAdded()) {
      controlError();
    }
  }

  /**
   * Posted by the profile and message handlers after an unread count is cleared, so the open list
   * redraws with the new count.
   */
  @Subscribe
  public void onEventReceived(Event.UpdateUnreadNotification event) {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    if (isAdded()) {
      controlError();
    }
  }

  /**
   * Matches the empty label to the singleton's current list size: a size of 0 shows it and any
   * other size hides it. It uses tvNoNotification, so it needs the views to be bound, and the
   * subscribers call it only while the fragment is added.
   */
  private void controlError() {
    if (NotificationUtil.getInstance().getNotifications().size() == 0) {
      this.tvNoNotification.setVisibility(View.VISIBLE);
    } else {
      this.tvNoNotification.setVisibility(View.GONE);
    }
  }

  /**
   * Only a response that reports an accept does anything. If a notification was remembered, its
   * type becomes FRIEND_ACCEPTED, the change is saved and the list redraws. If none was, the list
   * redraws after a 300 ms delay posted on the list view.
   */
  @Subscribe
  public void onResponse(GetFriendsResponse response) {
    // Ignored once the fragment is detached, since lvNotification and the adapter belong to its
    // view.
    if (!isAdded()) {
      return;
    }
    if (response.isAccept()) {
      if (acceptedNotification != null) {
        acceptedNotification.setType(NotificationType.FRIEND_ACCEPTED);
        NotificationUtil.getInstance().saveNotifications();
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
      } else {
        lvNotification.postDelayed(new Runnable() {
          @Override public void run() {
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }
          }
        }, 300);
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The binding is kept only while the view exists; onDestroyView sets it back to null.
    this.binding = FrHomeNotificationBinding.bind(view);
    setupViewBinding();
  }

  @Override
  public void onDestroyView() {
    // Dropping the binding here means setupViewBinding would do nothing until the next
    // onViewCreated.
    binding = null;
    super.onDestroyView();
  }
}
