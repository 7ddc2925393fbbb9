/*
 * Shows a player's profile screen: a level ring and badge, name, XP, ranking, a VIP badge, and a
 * vertical pager of four tabs whose selector circles follow the current page. onCreate reads an
 * optional "anotherProfile" UserModel from the intent. With no other profile, or one with the
 * signed-in user's id, it shows the user's own data with unread message and achievement badges.
 * Otherwise it shows that user and a friend button that can add, accept or remove them. Friend
 * actions go through GenericRetrofit with this activity as the callback, and onSuccess reposts the
 * response on the bus so the button is redrawn. Otto subscriptions also open ACRoomDetail for game
 * invites, show in-app notifications and refresh the header after a profile edit.
 */
package com.fenvenor.batakonline.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.adapter.PagerProfileAdapter;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseActivity;
import com.fenvenor.batakonline.application.BusProvider;
import com.fenvenor.batakonline.databinding.AcProfileBinding;
import com.fenvenor.batakonline.dialog.DGUserName;
import com.fenvenor.batakonline.network.GenericRetrofit;
import com.fenvenor.batakonline.network.callback.GetFriendsCallback;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.NotificationModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.request.AcceptFriendRequest;
import com.fenvenor.batakonline.network.request.GetRoomDetailRequest;
import com.fenvenor.batakonline.network.request.SendFriendRequest;
import com.fenvenor.batakonline.network.request.UpdateUserRequest;
import com.fenvenor.batakonline.network.response.GetFriendsResponse;
import com.fenvenor.batakonline.network.response.GetRoomDetailResponse;
import com.fenvenor.batakonline.network.response.UpdateUserResponse;
import com.fenvenor.batakonline.ui.home.ACRoomDetail;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.Event;
import com.fenvenor.batakonline.util.FriendUtil;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.MessageUtil;
import com.fenvenor.batakonline.util.MixpanelManager;
import com.fenvenor.batakonline.util.NotificationType;
import com.fenvenor.batakonline.util.NotificationUtil;
import com.fenvenor.batakonline.util.OnPageChangeListener;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.SubscriptionManager;
import com.fenvenor.batakonline.util.Utils;
import com.fenvenor.batakonline.util.view.NotificationView;
import com.fenvenor.batakonline.util.view.VerticalViewPager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Implements GetFriendsCallback so each request sent from onClickedFriend reports back to
 * onSuccess or onError here.
 */
public class ACProfile extends BaseActivity implements GetFriendsCallback {

    private AcProfileBinding binding;

    ImageView imProfile;
    TextView tvName;
    TextView tvXP;
    ImageView imProfileBadge;
    TextView tvProfileLevel;
    TextView tvRanking;
    ImageView imStatistics;
    ImageView imAchievements;
    ImageView imMessages;
    ImageView imMessageIcon;
    ImageView imFriends;
    CircleProgressbar cpPercent;
    TextView tvAddRemoveFriend;
    TextView tvMessageCount;
    TextView tvUnlockAchievementCount;
    TextView tvEditProfile;


    VerticalViewPager vpPager;

    /**
     * Profile passed in the intent, or null when none was given; it is handed unchanged to
     * PagerProfileAdapter and used as the target of every friend action.
     */
    private UserModel anotherProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is taken from the first child already attached under the content frame, so
        // this must run after super.onCreate and before any field below is used.
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        binding = AcProfileBinding.bind(rootView.getChildAt(0));
        setupViewBinding();

        // Ring widths are 8 dp converted to pixels with the display density, truncated by the int
        // cast; at density 2.75 this gives 22 px.
        cpPercent.setBackgroundProgressWidth((int) (8 * App.metrics.density));
        cpPercent.setForegroundProgressWidth((int) (8 * App.metrics.density));
        cpPercent.setForgroundGradientColor(0xffdbfa9c, 0xffbdff2d);

        // The nested checks leave anotherProfile null when the intent has no extras or no
        // "anotherProfile" key.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("anotherProfile")) {
                    anotherProfile = (UserModel) getIntent().getExtras().getSerializable("anotherProfile");
                }
            }
        }


        UserModel userModel = App.getInstance().getUser_2();

        // The own-profile branch covers three cases: no profile was passed, nobody is signed in,
        // or the passed profile has the signed-in user's id.
        if (anotherProfile == null || userModel == null || TextUtils.equals(anotherProfile.getUserId(), userModel.getUserId())) {
            imMessageIcon.setImageResource(R.drawable.ic_messages);
            tvAddRemoveFriend.setVisibility(View.GONE);

            updateMessageUnReadCount();
            updateUnlockAchievementUnReadCount();

            // Editing is offered only to a signed-in account with an empty Facebook id.
            if (userModel != null && TextUtils.isEmpty(userModel.getFacebookId())) {
                tvEditProfile.setVisibility(View.VISIBLE);
                tvEditProfile.setEnabled(true);
                tvEditProfile.setClickable(true);
            }
        } else {
            // userModel is reassigned so that updateUserInfo below fills the header with the other
            // user's data.
            userModel = anotherProfile;
            imMessageIcon.setImageResource(R.drawable.ic_send_other_message);
            tvAddRemoveFriend.setVisibility(View.VISIBLE);
            setAddRemoveButton();
            tvMessageCount.setVisibility(View.GONE);
            tvUnlockAchievementCount.setVisibility(View.GONE);
        }

        // userModel is null only when no profile was passed and nobody is signed in; the header
        // then keeps its layout defaults.
        if (userModel != null) {
            updateUserInfo(userModel);
        }

        PagerProfileAdapter pagerAdapter = new PagerProfileAdapter(getSupportFragmentManager(), anotherProfile);
        vpPager.setAdapter(pagerAdapter);
        vpPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Page index maps to tab marker: 0 statistics, 1 achievements, 2 messages, 3
                // friends. Resource id 0 clears the other markers, and any other index leaves them
                // unchanged.
                switch (i) {
                    case 0:
                        imStatistics.setImageResource(R.drawable.bg_circle_selected);
                        imAchievements.setImageResource(0);
                        imMessages.setImageResource(0);
                        imFriends.setImageResource(0);
                        break;
                    case 1:
                        imStatistics.setImageResource(0);
                        imAchievements.setImageResource(R.drawable.bg_circle_selected);
                        imMessages.setImageResource(0);
                        imFriends.setImageResource(0);
                        break;
                    case 2:
                        imStatistics.setImageResource(0);
                        imAchievements.setImageResource(0);
                        imMessages.setImageResource(R.drawable.bg_circle_selected);
                        imFriends.setImageResource(0);
                        break;
                    case 3:
                        imStatistics.setImageResource(0);
                        imAchievements.setImageResource(0);
                        imMessages.setImageResource(0);
                        imFriends.setImageResource(R.drawable.bg_circle_selected);
                        break;
                }
            }
        });

        // If both extras are set, the messages page wins over achievements.
        if (getIntent().getBooleanExtra("redirectToMessage", false)) {
            vpPager.setCurrentItem(2);
        } else if (getIntent().getBooleanExtra("redirectToAchievements", false)) {
            vpPager.setCurrentItem(1);
        } else {
            vpPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A stored invite token is deleted before the request is sent, so a later resume does not
        // fetch the same room again.
        if (isActivityOpen()) {
            String token = Preferences.getString(Preferences.Keys.INVITED_ROOM_TOKEN);

            if (!TextUtils.isEmpty(token)) {
                Preferences.deleteKey(Preferences.Keys.INVITED_ROOM_TOKEN);
                sendRoomDetailRequest(token);
            }
        }
    }

    /**
     * Level data is optional; when getLevel() is null the ring, badge and level number keep their
     * previous values. The VIP badge follows SubscriptionManager's answer for this context, not a
     * field of the shown userModel.
     */
    private void updateUserInfo(UserModel userModel) {
        if (userModel.getLevel() != null) {
            cpPercent.setProgress(userModel.getLevel().getLevelPercent());
            imProfileBadge.setImageResource(userModel.getLevel().getLevelBadgeResourceId());
            tvProfileLevel.setText(Integer.toString(userModel.getLevel().getLevel()));
        }

        ImageUtil.loadProfile(this, userModel, imProfile);

        tvName.setText(userModel.getName());
        tvXP.setText(Integer.toString(userModel.getXP()));
        tvRanking.setText(Integer.toString(userModel.getOrder()));

        if (SubscriptionManager.getInstance().isSubscribed(this)) {
            binding.imVipBadge.setVisibility(View.VISIBLE);
        } else {
            binding.imVipBadge.setVisibility(View.GONE);
        }
    }

    private void setupViewBinding() {
        // Returns before touching any field if no binding exists, leaving the view fields null.
        if (binding == null) return;

        imProfile = binding.imProfile;
        tvName = binding.tvName;
        tvXP = binding.tvXP;
        imProfileBadge = binding.imProfileBadge;
        tvProfileLevel = binding.tvProfileLevel;
        tvRanking = binding.tvRanking;
        imStatistics = binding.imStatistics;
        imAchievements = binding.imAchievements;
        imMessages = binding.imMessages;
        imMessageIcon = binding.imMessageIcon;
        imFriends = binding.imFriends;
        cpPercent = binding.cpPercent;
        tvAddRemoveFriend = binding.tvAddRemoveFriend;
        tvMessageCount = binding.tvMessageCount;
        tvUnlockAchievementCount = binding.tvUnlockAchievementCount;
        tvEditProfile = binding.tvEditProfile;

        vpPager = binding.vpPager;

        // The four tab frames share onViewClicked, which tells them apart by view id.
        binding.flStatistics.setOnClickListener(view -> onViewClicked(view));
        binding.flAchievements.setOnClickListener(view -> onViewClicked(view));
        binding.flMessages.setOnClickListener(view -> onViewClicked(view));
        binding.flFriends.setOnClickListener(view -> onViewClicked(view));
        binding.tvAddRemoveFriend.setOnClickListener(view -> onClickedFriend());
        binding.tvEditProfile.setOnClickListener(view -> onClickedEdit());
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_profile;
    }


    /**
     * Switches the pager to the tapped tab and logs the tap to analytics; the pager's listener
     * then moves the selector circle.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flStatistics:
                vpPager.setCurrentItem(0);

                Tracker mTracker = App.getmTracker();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Profile Functions")
                        .setAction("Pages")
                        .setLabel("Statistics Click").build());
                break;
            case R.id.flAchievements:
                vpPager.setCurrentItem(1);
                // The stored unlock count is reset before the badge is refreshed, so
                // updateUnlockAchievementUnReadCount reads 0 and hides it.
                Preferences.setInt(Preferences.Keys.ACHIEVEMENT_COUNT, 0);
                updateUnlockAchievementUnReadCount();

                App.getmTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Profile Functions")
                        .setAction("Pages")
                        .setLabel("Achievements Click").build());

                Bundle achievementsBundle = new Bundle();
                achievementsBundle.putString("click", "achievements");
                FirebaseAnalytics.getInstance(this).logEvent("click_achievements", achievementsBundle);
                MixpanelManager.getInstance().track("Achievements Viewed");
                break;
            case R.id.flMessages:
                vpPager.setCurrentItem(2);

                App.getmTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Profile Functions")
                        .setAction("Pages")
                        .setLabel("Messages Click").build());
                break;
            case R.id.flFriends:
                vpPager.setCurrentItem(3);

                App.getmTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Profile Functions")
                        .setAction("Pages")
                        .setLabel("Friends Click").build());
                break;
        }
    }

    /**
     * The button is disabled first so repeated taps cannot send a second request. It becomes
     * usable again only through setAddRemoveButton, called here when offline, from onError, or
     * after the friends response is reposted on the bus. The button is visible only in the
     * other-profile branch of onCreate, so anotherProfile is set whenever this runs.
     */
    public void onClickedFriend() {
        tvAddRemoveFriend.setEnabled(false);
        tvAddRemoveFriend.setClickable(false);

        if (!Utils.checkConnection(this)) {
            showToast(this, getString(R.string.checkConnection), Toast.LENGTH_LONG);
            setAddRemoveButton();
            return;
        }

        // The order of checks picks the action: an existing friend is removed, a pending incoming
        // request is accepted, and anyone else gets a new request.
        if (isMyFriend()) {
            SendFriendRequest sendFriendRequest = new SendFriendRequest();
            sendFriendRequest.setUserId(App.getInstance().getUserId_2());
            sendFriendRequest.setFriendUserId(anotherProfile.getUserId());
            // The same SendFriendRequest type serves for removal; the cancel flag set to true
            // marks it as such.
            sendFriendRequest.setCancel(true);
            GenericRetrofit.sendFriendRequest(sendFriendRequest, this);
            onShowLoading();

            Tracker mTracker = App.getmTracker();
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Friends Functions")
                    .setAction("Friend Requests")
                    .setLabel("Remove Friend").build());

            Bundle removeFriendBundle = new Bundle();
            removeFriendBundle.putString("friend", "remove");
            FirebaseAnalytics.getInstance(this).logEvent("remove_friend", removeFriendBundle);
            MixpanelManager.getInstance().track("Friend Removed");
        } else if (isFriendRequest()) {
            AcceptFriendRequest sendFriendRequest = new AcceptFriendRequest();
            sendFriendRequest.setUserId(App.getInstance().getUserId_2());
            sendFriendRequest.setFriendUserId(anotherProfile.getUserId());
            GenericRetrofit.acceptFriends(sendFriendRequest, this);
            onShowLoading();

            Tracker mTracker = App.getmTracker();
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Friends Functions")
                    .setAction("Friend Requests")
                    .setLabel("Accept Friend Request").build());

            Bundle acceptBundle = new Bundle();
            acceptBundle.putString("friend", "accept");
            FirebaseAnalytics.getInstance(this).logEvent("accept_friend", acceptBundle );
            MixpanelManager.getInstance().track("Friend Accepted");
        } else {
            SendFriendRequest sendFriendRequest = new SendFriendRequest();
            sendFriendRequest.setUserId(App.getInstance().getUserId_2());
            sendFriendRequest.setFriendUserId(anotherProfile.getUserId());
            sendFriendRequest.setCancel(false);
            GenericRetrofit.sendFriendRequest(sendFriendRequest, this);
            onShowLoading();

            Tracker mTracker = App.getmTracker();
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Friends Functions")
                    .setAction("Friend Requests")
                    .setLabel("Send Friend Request").build());

            Bundle addBundle = new Bundle();
            addBundle.putString("friend", "add");
            FirebaseAnalytics.getInstance(this).logEvent("add_friend", addBundle);
            MixpanelManager.getInstance().track("Friend Added");
        }
    }

    /**
     * The unread count comes from MessageUtil; zero hides the badge, and any other value is shown
     * as its decimal text.
     */
    public void updateMessageUnReadCount() {
        if (MessageUtil.getInstance().getUnreadCount() == 0) {
            tvMessageCount.setVisibility(View.GONE);
        } else {
            tvMessageCount.setVisibility(View.VISIBLE);
            tvMessageCount.setText("" + MessageUtil.getInstance().getUnreadCount());
        }
    }

    /**
     * The unlock count lives in preferences under ACHIEVEMENT_COUNT, and a missing key reads as 0,
     * which hides the badge.
     */
    public void updateUnlockAchievementUnReadCount() {
        int unlockCount = Preferences.getInt(Preferences.Keys.ACHIEVEMENT_COUNT, 0);
        if (unlockCount == 0) {
            tvUnlockAchievementCount.setVisibility(View.GONE);
        } else {
            tvUnlockAchievementCount.setVisibility(View.VISIBLE);
            tvUnlockAchievementCount.setText("" + unlockCount);
        }
    }

    /**
     * Linear search of the App friend list by user id. It returns false when no other profile is
     * shown or the list is null or empty.
     */
    private boolean isMyFriend() {
        List<BaseUserModel> friends = App.getInstance().getFriends();
        if (anotherProfile == null || friends == null || friends.size() == 0) {
            return false;
        }

        for (BaseUserModel friend : friends) {
            if (TextUtils.equals(friend.getUserId(), anotherProfile.getUserId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when any FRIEND_REQUEST notification comes from the shown profile's user id.
     * anotherProfile is read without a null check, so callers must ensure it is set;
     * setAddRemoveButton does so explicitly.
     */
    private boolean isFriendRequest() {
        List<NotificationModel> notifications = NotificationUtil.getInstance().getNotifications();
        if (notifications == null || notifications.size() == 0) {
            return false;
        }

        for (NotificationModel notification : notifications) {
            if (notification.getType() == NotificationType.FRIEND_REQUEST && TextUtils.equals(notification.getUser().getUserId(), anotherProfile.getUserId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reached through the bus post at the end of onSuccess. postDelayed on the view runs the
     * redraw on the UI thread after 300 ms.
     */
    @Subscribe
    public void onResponse(GetFriendsResponse response) {
        tvAddRemoveFriend.postDelayed(new Runnable() {
            @Override
            public void run() {
                setAddRemoveButton();
            }
        }, 300);
    }

    /**
     * Draws one of four states: friend in red (remove), request already sent in grey and not
     * clickable, incoming request in orange (accept), or anyone else in green (add). The button is
     * re-enabled first, and only the grey state then turns clicking off again. Padding of 16 dp by
     * 8 dp is reapplied after each background change, since a new background drawable can replace
     * the view's padding.
     */
    private void setAddRemoveButton() {
        int horizontalPadding = Utils.dp2px(getResources(), 16);
        int verticalPadding = Utils.dp2px(getResources(), 8);

        tvAddRemoveFriend.setClickable(true);
        tvAddRemoveFriend.setEnabled(true);
        if (isMyFriend()) {
            tvAddRemoveFriend.setBackgroundResource(R.drawable.selector_rectangle_press_red_bold);
            tvAddRemoveFriend.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tvAddRemoveFriend.setText(getString(R.string.delete_friend));
            // In the friend state the profile is also removed from FriendUtil, the same store
            // onSuccess adds to after a request is sent.
            FriendUtil.getInstance().removeFriend(anotherProfile);
        } else if (FriendUtil.getInstance().isAddedFriend(anotherProfile)) {
            tvAddRemoveFriend.setClickable(false);
            tvAddRemoveFriend.setBackgroundResource(R.drawable.bg_rectangle_gray_bold);
            tvAddRemoveFriend.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tvAddRemoveFriend.setText(getString(R.string.added_friend));
        } else if (anotherProfile != null && isFriendRequest()) {
            tvAddRemoveFriend.setBackgroundResource(R.drawable.selector_rectangle_press_orange_bold);
            tvAddRemoveFriend.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tvAddRemoveFriend.setText(getString(R.string.accept_friend));
        } else {
            tvAddRemoveFriend.setBackgroundResource(R.drawable.selector_rectangle_press_green_bold);
            tvAddRemoveFriend.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tvAddRemoveFriend.setText(getString(R.string.add_friend));
        }
    }

    /**
     * Handles only events that arrive while the activity is open. A game invite fetches the room's
     * details; any other type refreshes the friend button and may show a banner.
     */
    @Subscribe
    public void onEventReceived(Event.NotificationReceived event) {
        if (isActivityOpen()) {
            if (event.getNotification().getType() == NotificationType.INVITE_GAME) {
                sendRoomDetailRequest(event.getNotification().getRoomToken());
            } else {

                // The friend button is refreshed only on another user's profile, since it stays
                // hidden on the user's own.
                if (anotherProfile != null) {
                    tvAddRemoveFriend.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setAddRemoveButton();
                        }
                    }, 300);
                }
                // No banner is shown for FRIEND_REMOVED, or for MESSAGE while the messages page
                // (index 2) is showing.
                if (event.getNotification().getType() != NotificationType.FRIEND_REMOVED && !(event.getNotification().getType() == NotificationType.MESSAGE && vpPager.getCurrentItem() == 2)) {
                    NotificationView notificationView = new NotificationView(this);
                    notificationView.show(event.getNotification());
                }
            }
        }
    }

    /**
     * A 404 with a non-empty message only shows that message. Any other result updates local state
     * and reposts the response on the bus, where onResponse(GetFriendsResponse) redraws the
     * button.
     */
    @Override
    public void onSuccess(GetFriendsResponse response) {
        onHideLoading();

        if (response.getStatusCode() == 404 && !TextUtils.isEmpty(response.getStatusMessage())) {
            showToast(this, response.getStatusMessage(), Toast.LENGTH_LONG);
        } else {
            // On accept, the matching FRIEND_REQUEST notifications are turned into FRIEND_ACCEPTED
            // and saved, so isFriendRequest returns false from then on.
            if (response.isAccept()) {
                List<NotificationModel> notifications = NotificationUtil.getInstance().getNotifications();
                if (notifications != null && notifications.size() > 0) {
                    for (NotificationModel notification : notifications) {
                        if (notification.getType() == NotificationType.FRIEND_REQUEST && TextUtils.equals(notification.getUser().getUserId(), anotherProfile.getUserId())) {
                            notification.setType(NotificationType.FRIEND_ACCEPTED);
                        }
                    }
                }

                NotificationUtil.getInstance().saveNotifications();
            } else if (response.isAdd()) {
                showToast(this, getString(R.string.add_friend_description), Toast.LENGTH_SHORT);
                // Recording the sent request in FriendUtil makes setAddRemoveButton show the grey
                // "added" state.
                FriendUtil.getInstance().addFriend(anotherProfile);
            }

            BusProvider.post(response);
        }
    }

    /**
     * Hides the loading view and re-enables the button in its current state so the user can try
     * again.
     */
    @Override
    public void onError() {
        onHideLoading();
        setAddRemoveButton();
    }

    /**
     * Opens the name and avatar dialog for the signed-in user. On confirmation, that same
     * UserModel instance from App is changed in place: the avatar URL is cleared in favour of the
     * chosen avatar index. The user is then sent as an UpdateUserRequest. If show() throws, the
     * exception is only printed and no dialog appears.
     */
    public void onClickedEdit() {
        DGUserName dgUserName = new DGUserName(this, App.getInstance().getUser_2()) {
            @Override
            public void onEnteredInfo(String name, int avatarId) {
                UserModel userModel = App.getInstance().getUser_2();
                userModel.setName(name);
                userModel.setFirebaseId(App.getInstance().getFirebaseId());
                userModel.setAvatarUrl("");
                userModel.setAvatarIndex(avatarId);

                UpdateUserRequest userRequest = new UpdateUserRequest();
                userRequest.setUser(userModel);
                ACProfile.this.enqueue(userRequest);

                Tracker mTracker = App.getmTracker();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Profile Functions")
                        .setAction("Profile Edit")
                        .setLabel("Profile Edit").build());

                Bundle profileEditBundle = new Bundle();
                profileEditBundle.putString("profile", "edit");
                FirebaseAnalytics.getInstance(ACProfile.this).logEvent("edit_profile", profileEditBundle);
                MixpanelManager.getInstance().track("Profile Edited");

            }
        };
        try {
            dgUserName.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answer to the UpdateUserRequest from onClickedEdit. After 300 ms the header is redrawn from
     * the returned user; a null response or user is ignored.
     */
    @Subscribe
    public void onResponse(UpdateUserResponse response) {
        if (response != null && response.getUser() != null) {
            tvEditProfile.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateUserInfo(response.getUser());
                }
            }, 300);

        }
    }

    /**
     * Sent as an async request; the result arrives through onResponse(GetRoomDetailResponse).
     */
    private void sendRoomDetailRequest(String token) {
        GetRoomDetailRequest request = new GetRoomDetailRequest();
        request.setRoomToken(token);
        request.setAsync(true);

        enqueue(request);
    }

    /**
     * Opens the room screen with the room under the "room" extra, only if the activity is still
     * open and a room came back.
     */
    @Subscribe
    public void onResponse(GetRoomDetailResponse response) {
        if (isActivityOpen() && response != null && response.getRoom() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("room", response.getRoom());

            Intent intent = new Intent(ACProfile.this, ACRoomDetail.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
