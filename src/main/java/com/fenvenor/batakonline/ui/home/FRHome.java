/*
 * Runs the home screen fragment. It picks one of two layouts from an A/B flag, copies that
 * layout's views into shared fields, and later code reads and writes those fields. onViewCreated
 * wires click listeners and restores the saved game mode and koz kesilmeli choices. It also queues
 * the init, friends and winners requests and may show rate, invite, tutorial, language and
 * permission prompts. onResume refreshes the user header, subscription button, badges, online
 * count and tournament entry, and opens a stored invited room. Server replies and app events
 * arrive in methods marked with Otto's @Subscribe, which update App state, show dialogs or call
 * into the hosting ACHome activity.
 */
package com.fenvenor.batakonline.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseActivity;
import com.fenvenor.batakonline.application.BaseFragment;
import com.fenvenor.batakonline.application.DGLockScreen;
import com.fenvenor.batakonline.databinding.FrHomeBinding;
import com.fenvenor.batakonline.databinding.FrHomeV2Binding;
import com.fenvenor.batakonline.dialog.DGAlert;
import com.fenvenor.batakonline.dialog.DGCreateRoom;
import com.fenvenor.batakonline.dialog.DGDailyWinners;
import com.fenvenor.batakonline.dialog.DGLanguageSelection;
import com.fenvenor.batakonline.network.GenericRetrofit;
import com.fenvenor.batakonline.network.ServiceMethod;
import com.fenvenor.batakonline.network.callback.GenericCallback;
import com.fenvenor.batakonline.network.callback.GetOnlineUserCountCallback;
import com.fenvenor.batakonline.network.model.AchievementModel;
import com.fenvenor.batakonline.network.model.GameMode;
import com.fenvenor.batakonline.network.model.NotificationModel;
import com.fenvenor.batakonline.network.model.RoomPropertiesModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.request.CreateRoomRequest;
import com.fenvenor.batakonline.network.request.GetFriendsRequest;
import com.fenvenor.batakonline.network.request.GetOnlineUserCountRequest;
import com.fenvenor.batakonline.network.request.GetRoomDetailRequest;
import com.fenvenor.batakonline.network.request.GetTournamentStateRequest;
import com.fenvenor.batakonline.network.request.GetWinnersRequest;
import com.fenvenor.batakonline.network.request.InitRequest;
import com.fenvenor.batakonline.network.response.ErrorResponse;
import com.fenvenor.batakonline.network.response.GetFriendsResponse;
import com.fenvenor.batakonline.network.response.GetOnlineUserCountResponse;
import com.fenvenor.batakonline.network.response.GetRoomDetailResponse;
import com.fenvenor.batakonline.network.response.GetRoomResponse;
import com.fenvenor.batakonline.network.response.GetTournamentStateResponse;
import com.fenvenor.batakonline.network.response.GetUserDetailResponse;
import com.fenvenor.batakonline.network.response.GetWinnersResponse;
import com.fenvenor.batakonline.network.response.InitResponse;
import com.fenvenor.batakonline.network.response.UpdateUserResponse;
import com.fenvenor.batakonline.ui.game.view.UnlockAchievementView;
import com.fenvenor.batakonline.ui.profile.FRAchievements;
import com.fenvenor.batakonline.ui.subscription.ACSubscription;
import com.fenvenor.batakonline.util.ABTestPreferences;
import com.fenvenor.batakonline.util.AdPreferences;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.Event;
import com.fenvenor.batakonline.util.FragmentFactory;
import com.fenvenor.batakonline.util.FriendUtil;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.LocaleHelper;
import com.fenvenor.batakonline.util.MessageUtil;
import com.fenvenor.batakonline.util.NotificationType;
import com.fenvenor.batakonline.util.NotificationUtil;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.PushService;
import com.fenvenor.batakonline.util.RatingManager;
import com.fenvenor.batakonline.util.RatingPreferences;
import com.fenvenor.batakonline.util.SubscriptionManager;
import com.fenvenor.batakonline.util.SubscriptionPreferences;
import com.fenvenor.batakonline.util.Utils;
import com.fenvenor.batakonline.util.view.NotificationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.target.CustomTarget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen fragment that expects ACHome as its host, because the tournament, rooms, play,
 * profile, rewarded video and room handlers cast getBaseActivity() to that type without checking.
 */
public class FRHome extends BaseFragment {

    // ── Layout bindings ──────────────────────────────────────────────────────
    private boolean isV2Layout;
    /**
     * Only one of binding and bindingV2 is set in onViewCreated, matching isV2Layout. The other
     * stays null, which is why the V1-only and V2-only helpers check for null before touching
     * their binding.
     */
    private FrHomeBinding  binding;
    private FrHomeV2Binding bindingV2;

    // ── Shared view refs (populated by whichever binder is active) ────────────
    ImageView imProfile;
    /**
     * These shared references are assigned only by setupViewBinding or setupViewBindingV2, so they
     * stay null until onViewCreated has bound the view. onResume, onPause and the badge methods
     * read them directly.
     */
    TextView tvName, tvXP, tvProfileLevel;
    TextView tvNotificationCount;
    TextView tvRewardedAdBadgeCount;
    TextView tvProfileNotificationCount;
    TextView tvOnlineUserCount;
    ImageView imProfileBadge;
    ViewGroup flLeaderboards;
    View flGameRooms;
    FrameLayout flHint;
    FrameLayout flSettings;
    FrameLayout flNotification;
    FrameLayout flAddFriend;
    FrameLayout flFacebookInvite;
    FrameLayout flVideo;
    CircleProgressbar cpPercent;
    com.airbnb.lottie.LottieAnimationView lottieAnim;

    // Game mode and tournament views (mode icons, labels and tournament background are V1-only)
    ImageView imEsli, imTekli, imKozMaca, imGommeli;
    /**
     * The V1 mode icons and labels are never assigned in V2, so they stay null there.
     * updateV1ModeVisuals returns early on the V2 flag or a null imTekli2 for that reason.
     */
    TextView imEsli2, imTekli2, imKozMaca2, imGommeli2;
    ToggleButton tgKozKesilmeli;
    View imKozKesilmeli;
    TextView tvTournaments;
    View flTournaments;
    ImageView imTournamentsBackground;
    ShimmerFrameLayout shimmerPlay, shimmerTournament;

    /**
     * Kept in a field so createNewRoom can dismiss the same dialog whose listener started the room
     * request.
     */
    private DGCreateRoom dgCreateRoom;
    /**
     * Starts at TEKLI. Only the four onClicked* mode handlers change it, and onClickedPlayNow
     * reads it to pick the mode and the koz kesilmeli value sent to the game.
     */
    private GameMode selectedGameMode = GameMode.TEKLI;
    /**
     * Lock screen shown with a timer while a room is being created. It is dismissed by
     * onResponse(GetRoomResponse) or by a CREATE_ROOM ErrorResponse.
     */
    private DGLockScreen dgJoin;

    /**
     * Created for each invite in inviteFacebookFriends and set back to null when the invite dialog
     * reports a result. onActivityResult forwards results only while it is non-null.
     */
    private CallbackManager sCallbackManager;
    /**
     * Set when the legacy rate prompt or the invite prompt is shown during onViewCreated. The
     * winners branch there reads it and skips the winners request on that launch.
     */
    private boolean isShowAppRateOrFacebookInvitePopup = false;
    /**
     * Once the daily winners dialog has been attempted, later GetWinnersResponse events are
     * ignored for the life of this fragment instance.
     */
    private boolean isShowWinnerPopup = false;
    /**
     * Read from the activity's launch extras, with a missing key giving false. It only decides
     * whether a GET_ROOM_DETAIL error shows a toast.
     */
    private boolean fromInviteGameNotification = false;

    /**
     * Two koz kesilmeli choices are kept. This one is shared by TEKLI and GOMMELI, the next one
     * belongs to ESLI, and KOZ_MACA forces the option on without changing either.
     */
    private boolean kozKesilmeli = true;
    private boolean kozKesilmeliForEsli = false;
    /**
     * ARGB text colours for the selected and unselected mode labels in the V1 layout.
     */
    private static final int V1_MODE_SELECTED_COLOR  = 0xFFC62828;
    private static final int V1_MODE_UNSELECTED_COLOR = 0xFF000000;
    /**
     * Alpha applied to every V1 mode icon whatever the selection, so selection is shown by label
     * colour alone.
     */
    private static final float V1_MODE_UNSELECTED_ICON_ALPHA = 1.0f;
    /**
     * Keeps the automatic paywall to at most one scheduling per fragment instance, even across
     * many resumes.
     */
    private boolean paywallAutoOpened = false;

    public static FRHome newInstance() {
        return new FRHome();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The shimmer views come from the active binding, so this needs onViewCreated to have run
        // first. onResume starts them again.
        shimmerPlay.stopShimmer();
        shimmerTournament.stopShimmer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerPlay.startShimmer();
        shimmerTournament.startShimmer();
        // Clears posted push notifications whenever the home screen becomes visible again.
        PushService.clearNotifications(getBaseActivity());
        // These refreshes run on every resume. Each reads App, preference or subscription state
        // again, so changes made on other screens show up when the user comes back here.
        updateUserInfo();
        updateSubscriptionButton();
        updateProfileNotificationUnReadCount();
        setOnlineUserCount();
        // The tournament entry is visible only while the server reports an active tournament. A
        // failed request hides it, so an unreachable server never leaves a stale entry showing.
        GenericRetrofit.getTournamentState(new GetTournamentStateRequest(), new GenericCallback<GetTournamentStateResponse>() {
            @Override
            public void onSuccess(GetTournamentStateResponse response) {
                if (response.isActive()) {
                    flTournaments.setVisibility(View.VISIBLE);
                } else {
                    flTournaments.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
                flTournaments.setVisibility(View.GONE);
            }
        });
        // An invited room token stored in preferences is used only once. It is deleted before the
        // detail request is queued so a later resume cannot send it again, and the reply is
        // handled by onResponse(GetRoomDetailResponse).
        if (getBaseActivity().isActivityOpen()) {
            String roomToken = Preferences.getString(Preferences.Keys.INVITED_ROOM_TOKEN);
            if (!TextUtils.isEmpty(roomToken)) {
                Preferences.deleteKey(Preferences.Keys.INVITED_ROOM_TOKEN);
                sendRoomDetailRequest(roomToken);
            }
        }
        checkAutoOpenPaywall();
    }

    /**
     * Opens the subscription screen automatically. It needs the fragment attached, the
     * subscription feature enabled, the user not subscribed, and SubscriptionPreferences approving
     * today's open index.
     */
    private void checkAutoOpenPaywall() {
        if (paywallAutoOpened) return;
        // The subscription checks below need a context, so nothing happens while the fragment is
        // detached.
        if (!isAdded() || getContext() == null) return;
        if (!SubscriptionPreferences.isSubscriptionEnabled(getContext())) return;
        if (SubscriptionManager.getInstance().isSubscribed(getContext())) return;

        // Zero-based index of today's app open
        int dailyAppOpenIndex = SubscriptionPreferences.getDailyAppOpenCount(getContext()) - 1;
        // A daily count of 0 gives index -1, which means no open has been recorded today, so
        // nothing opens. A count of 3 gives index 2, which is passed to shouldAutoOpenPaywall.
        if (dailyAppOpenIndex < 0) return;
        if (!SubscriptionPreferences.shouldAutoOpenPaywall(getContext(), dailyAppOpenIndex)) return;

        // The flag is set before the one-second delay, so a resume during the wait cannot schedule
        // a second launch.
        paywallAutoOpened = true;
        // Open the paywall after a short delay
        new Handler().postDelayed(() -> {
            // Checked again inside the delayed runnable because the fragment may be detached
            // during that second.
            if (isAdded() && getActivity() != null) {
                startActivity(ACSubscription.createIntent(getActivity(), "auto_open"));
            }
        }, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout choice is read once here and stored, so every later isV2Layout branch matches
        // the view that was inflated. getLayoutId() supplies the V1 layout when the flag is off.
        isV2Layout = ABTestPreferences.isHomeLayoutV2(requireContext());
        return inflater.inflate(isV2Layout ? R.layout.fr_home_v2 : getLayoutId(),
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come first, because every shared view field used in the rest of this
        // method is filled by the setup method called here.
        if (isV2Layout) {
            bindingV2 = FrHomeV2Binding.bind(view);
            setupViewBindingV2();
        } else {
            binding = FrHomeBinding.bind(view);
            setupViewBinding();
        }

        // Created before any room request can be sent, because createNewRoom and the room reply
        // handlers use it without a null check.
        dgJoin = new DGLockScreen(getContext(), false);
        // The extras come from the hosting activity's intent, not from fragment arguments.
        if (getBaseActivity().getIntent() != null) {
            Bundle bundle = getBaseActivity().getIntent().getExtras();
            if (bundle != null)
                fromInviteGameNotification = bundle.getBoolean("fromInviteGameNotification");
        }

        // Both ring strokes are 5 dp converted to pixels with the app's display density. For
        // example, a density of 2.0 gives (int) 10.0 = 10 px, and a density of 1.5 gives 7 px.
        cpPercent.setBackgroundProgressWidth((int) (5 * App.metrics.density));
        cpPercent.setForegroundProgressWidth((int) (5 * App.metrics.density));
        cpPercent.setForgroundGradientColor(0xFFD6FD87, 0xFFBDFF2D);
        // An A/B value of 0 shows the room-list entry, and any other value hides it.
        if (ABTestPreferences.getShowSelectRoomButton(getBaseActivity()) == 0) {
            flGameRooms.setVisibility(View.VISIBLE);
        } else {
            flGameRooms.setVisibility(View.GONE);
        }

        // The rewarded video button is shown only when its A/B value is exactly 1, and hidden for
        // every other value.
        if (ABTestPreferences.getShowRewardedVideoButton(getBaseActivity()) == 1) {
            flVideo.setVisibility(View.VISIBLE);
        } else {
            flVideo.setVisibility(View.GONE);
        }

        // The header is filled here only when a user is cached. onResume calls updateUserInfo
        // again, which does its own null check.
        UserModel user = App.getInstance().getUser_2();
        if (user != null) {
            updateUserInfo();
        }

        // The rate and invite checks have to run before the winners branch below, because they can
        // set isShowAppRateOrFacebookInvitePopup, which that branch reads.
        setNotificationCount();
        showRateAppPopupIfPossible();
        showInviteFriendPopupIfPossible();
        // Friend lists are fetched only when App marks them for update. Facebook friends are
        // requested only for a cached user with a non-empty Facebook id.
        if (App.getInstance().isFriendUpdateRequired()) {
            getFriends();
            if (user != null && !TextUtils.isEmpty(user.getFacebookId())) {
                getFacebookFriends();
            }
        }

        // On first launch the tutorial runs, and its last step queues the winners request itself.
        // Otherwise winners are requested here, unless a rate or invite prompt was just shown or
        // App says no update is needed.
        if (!Preferences.getBoolean(Preferences.Keys.IS_TUTORIAL_SHOWED, false)) {
            showTutorial(view);
        } else {
            if (!isShowAppRateOrFacebookInvitePopup && App.getInstance().isWinnerUpdateRequired()) {
                GetWinnersRequest request = new GetWinnersRequest();
                request.setAsync(true);
                enqueue(request);
            }
        }

        // Queued asynchronously. onResponse(InitResponse) handles the reply and may show a major
        // or minor update prompt.
        InitRequest initRequest = new InitRequest();
        initRequest.setVersion(200);
        initRequest.setAsync(true);
        enqueue(initRequest);

        if (GameRequestDialog.canShow()) {
            flFacebookInvite.setVisibility(View.INVISIBLE);
        } else {
            flFacebookInvite.setVisibility(View.INVISIBLE);
        }

        // Set default game mode
        onClickedTekli();

        // The rewarded video badge shows only when the activity holds a rewarded ad that reports
        // itself ready. A missing ad or one that is not ready hides it.
        ACHome activity = (ACHome) getActivity();
        if (activity != null) {
            updateSubscriptionButton();
            MaxRewardedAd maxRewardedAd = activity.getMaxRewardedAd();
            if (maxRewardedAd != null && maxRewardedAd.isReady()) {
                setRewardedVideoBadgeVisibility(true);
            } else {
                setRewardedVideoBadgeVisibility(false);
            }
        }

        // The saved options are loaded before the saved mode is applied, because each mode handler
        // copies the matching stored value into tgKozKesilmeli.
        kozKesilmeli = Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI_OPTION, true);
        kozKesilmeliForEsli = Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI_OPTION_FOR_ESLI, false);
        // The saved integer is written from selectedGameMode.ordinal() in onClickedPlayNow, so
        // this 0-to-3 mapping has to match GameMode's declaration order. Any other value keeps the
        // TEKLI selection made just before.
        int gameModeOption = Preferences.getInt(Preferences.Keys.GAME_MODE_OPTION, 0);
        switch (gameModeOption) {
            case 0: onClickedTekli();  break;
            case 1: onClickedEsli();   break;
            case 2: onClickedGommeli(); break;
            case 3: onClickedKozMaca(); break;
        }

        // Registered after the restore, so the setChecked calls made while restoring do not write
        // back into the stored choices. In KOZ_MACA the change is not stored, but the V2 visuals
        // still sync, with the enabled flag dimming the row.
        tgKozKesilmeli.setOnCheckedChangeListener((buttonView, isOpen) -> {
            if (selectedGameMode != GameMode.KOZ_MACA) {
                if (selectedGameMode == GameMode.ESLI) kozKesilmeliForEsli = isOpen;
                else kozKesilmeli = isOpen;
            }
            // Keep V2 custom switch visuals in sync
            syncKozSwitchV2(isOpen, buttonView.isEnabled());
        });

        // --- Language Selection ---
        if (LocaleHelper.isFirstLaunch(requireContext())) {
            // On first launch a Turkish device keeps Turkish without a prompt. For any other
            // device language, that language is saved and a picker is shown, and picking a
            // language saves it and recreates the activity.
            String deviceLang = LocaleHelper.getDeviceLanguage();
            if ("tr".equals(deviceLang)) {
                LocaleHelper.setPersistedLocale(requireContext(), "tr");
            } else {
                LocaleHelper.setPersistedLocale(requireContext(), deviceLang);
                try {
                    DGLanguageSelection dgLang = new DGLanguageSelection(requireContext(), newLang -> {
                        // The picker's callback can fire after the fragment is gone, so it returns
                        // while detached and never recreates a missing activity.
                        if (!isAdded()) return;
                        LocaleHelper.setPersistedLocale(requireContext(), newLang);
                        if (getActivity() != null) getActivity().recreate();
                    });
                    dgLang.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // --- Android 13 (Tiramisu) Permission Request ---
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The runtime notification permission exists only from API 33, so older
                    // devices skip the request. The request runs half a second after view creation
                    // and only while the fragment is attached, and any exception is ignored.
                    if (isAdded() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestPermissions(
                                new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                                1001);
                    }
                } catch (Exception ignored) {}
            }
        }, 500);
    }

    /**
     * Fetches the online user count on every resume and shows it as plain digits. An error leaves
     * the previous text in place.
     */
    private void setOnlineUserCount() {
        GetOnlineUserCountRequest getOnlineUserCountRequest = new GetOnlineUserCountRequest();
        GenericRetrofit.getOnlineUserCount(getOnlineUserCountRequest, new GetOnlineUserCountCallback() {
            @Override
            public void onSuccess(GetOnlineUserCountResponse response) {
                tvOnlineUserCount.setText(Integer.toString(response.getOnlineUserCount()));
            }

            @Override
            public void onError() {
                // not implemented
            }
        });
    }

    @Subscribe
    public void onResponse(GetWinnersResponse response) {
        // The dialog appears only when the activity exists, the fragment is attached, it has not
        // been shown before, and the list holds more than two users. A two-user list is ignored
        // and does not update the stored timestamp.
        if (getBaseActivity() != null && this.isAdded() && !isShowWinnerPopup && response.getUsers() != null && response.getUsers().size() > 2) {
            // Records the current time, serialised with the app's Gson instance, under
            // WINNERS_LAST_UPDATE before the dialog is built.
            Preferences.setString(Preferences.Keys.WINNERS_LAST_UPDATE, App.getInstance().getGson().toJson(Calendar.getInstance().getTime()));
            try {
                // The flag is set before the dialog is built, so even if showing throws, this
                // fragment will not try again.
                isShowWinnerPopup = true;
                DGDailyWinners dgDailyWinners = new DGDailyWinners(getActivity(), response.getUsers(), response.getPoints());
                dgDailyWinners.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the cached user into the header. Level ring, badge and number are skipped when the
     * user has no level, while name, XP and avatar are always written for a non-null user.
     */
    private void updateUserInfo() {
        UserModel user = App.getInstance().getUser_2();
        if (user != null) {
            if (user.getLevel() != null) {
                cpPercent.setProgress(user.getLevel().getLevelPercent());
                imProfileBadge.setImageResource(user.getLevel().getLevelBadgeResourceId());
                tvProfileLevel.setText(Integer.toString(user.getLevel().getLevel()));
            }

            ImageUtil.loadProfile(getContext(), user, imProfile);
            tvName.setText(user.getName());
            tvXP.setText(Integer.toString(user.getXP()));

            // The VIP badge is read from whichever binding is active instead of a shared field, so
            // if that binding is null the badge step is skipped.
            ImageView imVipBadge = isV2Layout
                    ? (bindingV2 != null ? bindingV2.imVipBadge : null)
                    : (binding != null ? binding.imVipBadge : null);
            if (imVipBadge != null)
                imVipBadge.setVisibility(
                        SubscriptionManager.getInstance().isSubscribed(getContext())
                                ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Public entry point that re-runs updateSubscriptionButton, for callers outside this fragment.
     */
    public void refreshSubscriptionButton() {
        updateSubscriptionButton();
    }

    /**
     * The button shows only when subscriptions are enabled and the user is not subscribed. In V2 a
     * trial line is also shown, but only while the button is visible and the manager returns
     * non-empty trial text.
     */
    private void updateSubscriptionButton() {
        if (!isAdded() || getContext() == null) return;
        boolean isFeatureEnabled = SubscriptionPreferences.isSubscriptionEnabled(getContext());
        boolean isSubscribed = SubscriptionManager.getInstance().isSubscribed(getContext());
        boolean shouldShow = isFeatureEnabled && !isSubscribed;

        if (isV2Layout) {
            if (bindingV2 == null) return;
            bindingV2.btnSubscribeHome.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
            // Title is always the static string; the trial text goes in tvSubscribeTrial
            bindingV2.tvSubscribeTitle.setText(R.string.subscription_home_button);
            String trialText = SubscriptionManager.getInstance().getTrialText();
            if (shouldShow && trialText != null && !trialText.isEmpty()) {
                bindingV2.tvSubscribeTrial.setText(trialText);
                bindingV2.tvSubscribeTrial.setVisibility(View.VISIBLE);
            } else {
                bindingV2.tvSubscribeTrial.setVisibility(View.GONE);
            }
        } else {
            if (binding == null) return;
            binding.btnSubscribeHome.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void onResponse(GetUserDetailResponse response) {
        // Ignored once the view is gone, since the delayed posts below need getView().
        if (response != null && response.getUser() != null && getView() != null) {
            int oldV = 0;
            if (App.getInstance().getUser_2() != null && App.getInstance().getUser_2().getLevel() != null) {
                oldV = App.getInstance().getUser_2().getLevel().getLevel();
            }

            // The old level is captured above before this replaces the cached user. Reading it
            // afterwards would give the new level, and the level-up check would never fire.
            App.getInstance().setUser(response.getUser());

            int newV = 0;
            if (response.getUser().getLevel() != null) {
                newV = response.getUser().getLevel().getLevel();
            }

            // Trigger the rating flow when the user levels up from a known level
            if (newV > oldV && oldV > 0) {
                // The check oldV > 0 leaves out the case where no earlier level was known. For
                // example, going from level 3 to 4 starts the rating flow one second later, while
                // 0 to 4 does not.
                getView().postDelayed(() -> {
                    if (isAdded() && getBaseActivity() != null) {
                        RatingManager.showRatingFlow(getBaseActivity(), RatingManager.Trigger.LEVEL_UP);
                    }
                }, 1000);
            }

            // Game Conversion event (10th game)
            int totalGames = response.getUser().getWin() + response.getUser().getLose();
            // Wins plus losses must equal exactly ten, for example 6 + 4, for game_conversion to
            // be logged. The preference flag stops it from being logged again, and a count that
            // skips past ten never logs it.
            if (totalGames == 10 && !Preferences.getBoolean(Preferences.Keys.IS_GAME_CONVERSION_ADDED, false)) {
                Bundle params = new Bundle();
                params.putString("play", "game_count");
                FirebaseAnalytics.getInstance(getBaseActivity()).logEvent("game_conversion", params);
                Preferences.setBoolean(Preferences.Keys.IS_GAME_CONVERSION_ADDED, true);
            }

            // The header refresh is posted 300 ms later on the view's message queue, after App
            // already holds the new user.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateUserInfo();
                }
            }, 300);
        }
    }

    @Subscribe
    public void onResponse(UpdateUserResponse response) {
        // Only refreshes the header. The returned user is not stored here, so updateUserInfo shows
        // whatever App already holds.
        if (response != null && response.getUser() != null && getView() != null) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateUserInfo();
                }
            }, 300);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // VIEW BINDING HELPERS
    // ─────────────────────────────────────────────────────────────────────────

    private void setupViewBinding() {
        // Copies the V1 view references into the shared fields and wires every V1 click target.
        // Icon, frame and background views often lead to the same handler.
        if (binding == null) return;
        imProfile                  = binding.imProfile;
        tvName                     = binding.tvName;
        tvXP                       = binding.tvXP;
        imProfileBadge             = binding.imProfileBadge;
        tvProfileLevel             = binding.tvProfileLevel;
        tvNotificationCount        = binding.tvNotificationCount;
        tvRewardedAdBadgeCount     = binding.tvRewardedAdBadgeCount;
        tvProfileNotificationCount = binding.tvProfileNotificationCount;
        tvOnlineUserCount          = binding.tvOnlineUserCount;
        flLeaderboards             = binding.flLeaderboards;
        flGameRooms                = binding.flGameRooms;
        flHint                     = binding.flHint;
        flSettings                 = binding.flSettings;
        flNotification             = binding.flNotification;
        flAddFriend                = binding.flAddFriend;
        flFacebookInvite           = binding.flFacebookInvite;
        flVideo                    = binding.flVideo;
        cpPercent                  = binding.cpPercent;
        lottieAnim                 = binding.lottieAnim;
        imTekli                    = binding.imTekli;
        imEsli                     = binding.imEsli;
        imKozMaca                  = binding.imKozMaca;
        imGommeli                  = binding.imGommeli;
        imTekli2                   = binding.imTekli2;
        imEsli2                    = binding.imEsli2;
        imKozMaca2                 = binding.imKozMaca2;
        imGommeli2                 = binding.imGommeli2;
        tgKozKesilmeli             = binding.tgKozKesilmeli;
        imKozKesilmeli             = binding.imKozKesilmeli;
        flTournaments              = binding.flTournaments;
        imTournamentsBackground    = binding.imTournamentsBackground;
        tvTournaments              = binding.tvTournaments;
        shimmerPlay                = binding.shimmerPlay;
        shimmerTournament          = binding.shimmerTournament;

        binding.imLeaderBoard.setOnClickListener(v -> onClickedLeaderBoard());
        binding.flLeaderboards.setOnClickListener(v -> onClickedLeaderBoard());
        binding.imLeaderBoardBackground.setOnClickListener(v -> onClickedLeaderBoard());
        binding.tvTournaments.setOnClickListener(v -> onClickedTournament());
        binding.flTournaments.setOnClickListener(v -> onClickedTournament());
        binding.imTournamentsBackground.setOnClickListener(v -> onClickedTournament());
        binding.flSettings.setOnClickListener(v -> onClickedSettings());
        binding.flHint.setOnClickListener(v -> onClickedHint());
        binding.flNotification.setOnClickListener(v -> onClickedNotification());
        binding.flAddFriend.setOnClickListener(v -> onClickedAddFriend());
        binding.imSelectGame.setOnClickListener(v -> onClickedSelectGame());
        binding.flGameRooms.setOnClickListener(v -> onClickedSelectGame());
        binding.imSelectGameBackground.setOnClickListener(v -> onClickedSelectGame());
        binding.imPlayNowGame.setOnClickListener(v -> onClickedPlayNow());
        binding.rlProfile.setOnClickListener(v -> onClickedProfile());
        binding.flVideo.setOnClickListener(v -> onClickedRewardedVideoAd());
        // The string passed to createIntent marks where the paywall was opened from.
        // checkAutoOpenPaywall passes a different value for the automatic opening.
        binding.btnSubscribeHome.setOnClickListener(v ->
                startActivity(ACSubscription.createIntent(getActivity(), "home_button")));
        binding.flFacebookInvite.setOnClickListener(v -> onClickedFacebookInvite());
        binding.llTekli.setOnClickListener(v -> onClickedTekli());
        binding.llEsli.setOnClickListener(v -> onClickedEsli());
        binding.llKozMaca.setOnClickListener(v -> onClickedKozMaca());
        binding.llGommeli.setOnClickListener(v -> onClickedGommeli());
        binding.btnGameWithFriend.setOnClickListener(v -> onClickedGameWithFriend());
    }

    private void setupViewBindingV2() {
        // V2 field mapping. The mode icons and labels are left unassigned, and
        // imTournamentsBackground is set to null because this layout has no such view.
        if (bindingV2 == null) return;
        imProfile                  = bindingV2.imProfile;
        tvName                     = bindingV2.tvName;
        tvXP                       = bindingV2.tvXP;
        imProfileBadge             = bindingV2.imProfileBadge;
        tvProfileLevel             = bindingV2.tvProfileLevel;
        tvNotificationCount        = bindingV2.tvNotificationCount;
        tvRewardedAdBadgeCount     = bindingV2.tvRewardedAdBadgeCount;
        tvProfileNotificationCount = bindingV2.tvProfileNotificationCount;
        tvOnlineUserCount          = bindingV2.tvOnlineUserCount;
        flLeaderboards             = bindingV2.flLeaderboards;
        flGameRooms                = bindingV2.flGameRooms;
        flHint                     = bindingV2.flHint;
        flSettings                 = bindingV2.flSettings;
        flNotification             = bindingV2.flNotification;
        flAddFriend                = bindingV2.flAddFriend;
        flFacebookInvite           = bindingV2.flFacebookInvite;
        flVideo                    = bindingV2.flVideo;
        cpPercent                  = bindingV2.cpPercent;
        lottieAnim                 = bindingV2.lottieAnim;
        imTournamentsBackground    = null;
        tvTournaments              = bindingV2.tvTournaments;
        shimmerPlay                = bindingV2.shimmerPlay;
        shimmerTournament          = bindingV2.shimmerTournament;
        // The toggle also exists in V2, although its visible state is drawn by the custom track
        // and thumb that syncKozSwitchV2 keeps in step.
        tgKozKesilmeli             = bindingV2.tgKozKesilmeli;
        imKozKesilmeli             = bindingV2.imKozKesilmeli;
        flTournaments              = bindingV2.flTournaments;

        bindingV2.rlProfile.setOnClickListener(v -> onClickedProfile());
        bindingV2.flLeaderboards.setOnClickListener(v -> onClickedLeaderBoard());
        bindingV2.flTournaments.setOnClickListener(v -> onClickedTournament());
        bindingV2.flGameRooms.setOnClickListener(v -> onClickedSelectGame());
        bindingV2.flSettings.setOnClickListener(v -> onClickedSettings());
        bindingV2.flHint.setOnClickListener(v -> onClickedHint());
        bindingV2.flNotification.setOnClickListener(v -> onClickedNotification());
        bindingV2.flAddFriend.setOnClickListener(v -> onClickedAddFriend());
        bindingV2.flVideo.setOnClickListener(v -> onClickedRewardedVideoAd());
        bindingV2.imPlayNowGame.setOnClickListener(v -> onClickedPlayNow());
        bindingV2.btnSubscribeHome.setOnClickListener(v ->
                startActivity(ACSubscription.createIntent(getActivity(), "home_button")));
        bindingV2.btnGameWithFriend.setOnClickListener(v -> onClickedGameWithFriend());
        // V2 picks modes through chips, which call the same mode handlers as the V1 rows.
        bindingV2.chipTekli.setOnClickListener(v -> onClickedTekli());
        bindingV2.chipEsli.setOnClickListener(v -> onClickedEsli());
        bindingV2.chipKozMaca.setOnClickListener(v -> onClickedKozMaca());
        bindingV2.chipGommeli.setOnClickListener(v -> onClickedGommeli());

        // Tapping the koz kesilmeli row toggles tgKozKesilmeli;
        // the toggle's listener handles syncKozSwitchV2().
        bindingV2.rowKozKesilmeli.setOnClickListener(v -> {
            // Taps are ignored in KOZ_MACA, where the toggle is forced on and disabled.
            if (selectedGameMode == GameMode.KOZ_MACA) return;
            boolean newState = !tgKozKesilmeli.isChecked();
            tgKozKesilmeli.setChecked(newState);
            // listener in onViewCreated will call syncKozSwitchV2()
        });
        // Initialise V2 switch visuals
        syncKozSwitchV2(tgKozKesilmeli.isChecked(), true);
    }

    /**
     * Syncs the V2 koz kesilmeli switch visuals with the toggle state.
     * Does nothing if the V2 layout is inactive or binding is not yet set.
     *
     * @param isOn      whether koz kesilmeli is enabled
     * @param isEnabled whether the row is interactive
     */
    private void syncKozSwitchV2(boolean isOn, boolean isEnabled) {
        if (!isV2Layout || bindingV2 == null) return;

        // The track's checked state mirrors the toggle.
        bindingV2.cbKozKesilmeliTrack.setChecked(isOn);

        // Move the thumb to match the checked state
        float margindStartPx = 2 * getResources().getDisplayMetrics().density;
        float thumbWidthPx   = 18 * getResources().getDisplayMetrics().density;
        // The thumb sits 18 dp from the start when on and 2 dp when off. At density 3.0 that is 54
        // px versus 6 px.
        float targetX        = isOn ? thumbWidthPx : margindStartPx;
        bindingV2.viewKozThumb.setTranslationX(targetX);

        // Dim the whole row when disabled (koz maca mode always forces ON)
        bindingV2.rowKozKesilmeli.setAlpha(isEnabled ? 1.0f : 0.55f);
    }

    /**
     * Updates chip selection state.
     * Does nothing if the V2 layout is inactive or binding is not yet set.
     */
    private void applyChipSelectionV2(GameMode mode) {
        if (!isV2Layout || bindingV2 == null) return;
        // Exactly one chip ends up selected, since a single mode can equal only one of the four
        // constants.
        bindingV2.chipTekli.setSelected(mode == GameMode.TEKLI);
        bindingV2.chipEsli.setSelected(mode == GameMode.ESLI);
        bindingV2.chipKozMaca.setSelected(mode == GameMode.KOZ_MACA);
        bindingV2.chipGommeli.setSelected(mode == GameMode.GOMMELI);
    }

    /**
     * Queues a friend-list request for the current user id. onResponse(GetFriendsResponse) stores
     * the reply in App.
     */
    private void getFriends() {
        GetFriendsRequest getFriendsRequest = new GetFriendsRequest();
        getFriendsRequest.setUserId(App.getInstance().getUserId_2());
        getFriendsRequest.setAsync(true);
        enqueue(getFriendsRequest);
    }

    /**
     * Reads friends from the Graph API only when there is a current access token that was granted
     * user_friends. Without either, nothing is requested and App's Facebook friends stay as they
     * are.
     */
    private void getFacebookFriends() {
        List<UserModel> friends = new ArrayList<>();
        if (AccessToken.getCurrentAccessToken() != null) {
            Set<String> permissions = AccessToken.getCurrentAccessToken().getPermissions();
            if (permissions != null && permissions.contains("user_friends")) {
                GraphRequest request = new GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "/me/friends",
                        null,
                        HttpMethod.GET,
                        response -> {
                            // Each entry's id becomes both user id and Facebook id, and the avatar
                            // URL is built from it. App's list is replaced only after every entry
                            // parses, so a JSON error in any entry skips the update.
                            if (response != null) {
                                try {
                                    JSONObject jsonObject = response.getJSONObject();
                                    if (jsonObject != null) {
                                        JSONArray array = jsonObject.getJSONArray("data");
                                        if (array != null) {
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject json = array.getJSONObject(i);
                                                String userId = json.getString("id");
                                                String userName = json.getString("name");
                                                String avatarUrl = "https://graph.facebook.com/" + userId + "/picture?type=large";
                                                UserModel user = new UserModel();
                                                user.setUserId(userId);
                                                user.setFacebookId(userId);
                                                user.setAvatarUrl(avatarUrl);
                                                user.setName(userName);
                                                user.setFacebookUser(true);
                                                friends.add(user);
                                            }
                                            App.getInstance().setFacebookFriends(friends);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
                // Sent asynchronously. The callback writes its result into App, not into this
                // fragment.
                request.executeAsync();
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // CLICK HANDLERS
    // ─────────────────────────────────────────────────────────────────────────

    public void onClickedLeaderBoard() {
        showFragment(new FragmentFactory.Builder(FRLeaderBoard.newInstance()).build());
        // Each click handler logs a Firebase event whose name and single parameter share the same
        // string.
        Bundle params = new Bundle();
        String key = "click_leaderboards";
        params.putString(key, key);
        FirebaseAnalytics.getInstance(getBaseActivity()).logEvent(key, params);
    }

    public void onClickedTournament() {
        UserModel user = App.getInstance().getUser_2();
        // A missing cached user is treated as a broken session: logOut clears the stored state and
        // restarts ACHome instead of opening the page.
        if (user == null) { logOut(); return; }
        ((ACHome) getBaseActivity()).showTournamentPage();
        Bundle params = new Bundle();
        String key = "click_tournament_selection";
        params.putString(key, key);
        FirebaseAnalytics.getInstance(getBaseActivity()).logEvent(key, params);
    }

    public void onClickedSettings() {
        showFragment(new FragmentFactory.Builder(FRSettings.newInstance()).build());
        Bundle params = new Bundle();
        String key = "click_settings";
        params.putString(key, key);
        FirebaseAnalytics.getInstance(getBaseActivity()).logEvent(key, params);
    }

    public void onClickedHint() {
        showFragment(new FragmentFactory.Builder(FRHelp.newInstance()).build());
        Bundle params = new Bundle();
        String key = "click_hint";
        params.putString(key, key);
        FirebaseAnalytics.getInstance(getBaseActivity()).logEvent(key, params);
    }

    public void onClickedNotification() {
        showFragment(new FragmentFactory.Builder(FRNotification.newInstance()).build());
        Bundle params = new Bundle();
        String key = "click_notifications";
        params.putString(key, key);
        FirebaseAnalytics.getInstance(getBaseActivity()).logEvent(key, params);
    }

    public void onClickedAddFriend() {
        UserModel user = App.getInstance().getUser_2();
        // Same missing-user logout guard as onClickedTournament.
        if (user == null) { logOut(); return; }
        showFragment(new FragmentFactory.Builder(FRAddFriend.newInstance()).build());
        Bundle params = new Bundle();
        String key = "click_add_friend";
        params.putString(key, key);
        FirebaseAnalytics.getInstance(getBaseActivity()).logEvent(key, params);
    }

    public void onClickedSelectGame() {
        UserModel user = App.getInstance().getUser_2();
        // Same missing-user logout guard before the rooms page is opened.
        if (user == null) { logOut(); return; }
        ((ACHome) getBaseActivity()).showRoomsPage();
        Bundle params = new Bundle();
        String key = "click_room_page";
        params.putString(key, key);
        FirebaseAnalytics.getInstance(getBaseActivity()).logEvent(key, params);
    }

    public void onClickedPlayNow() {
        UserModel user = App.getInstance().getUser_2();
        if (user == null) { logOut(); return; }
        // Saves the mode as its ordinal together with both koz kesilmeli choices, so onViewCreated
        // can restore the same selection on the next launch.
        Preferences.setInt(Preferences.Keys.GAME_MODE_OPTION, selectedGameMode.ordinal());
        Preferences.setBoolean(Preferences.Keys.KOZ_KESILMELI_OPTION, kozKesilmeli);
        Preferences.setBoolean(Preferences.Keys.KOZ_KESILMELI_OPTION_FOR_ESLI, kozKesilmeliForEsli);

        // KOZ_MACA always sends true, ESLI sends kozKesilmeliForEsli, and TEKLI and GOMMELI send
        // kozKesilmeli. For example, ESLI with its own choice off sends false even when
        // kozKesilmeli is true.
        boolean kozKesilmeliOption;
        if (selectedGameMode == GameMode.KOZ_MACA) {
            kozKesilmeliOption = true;
        } else if (selectedGameMode == GameMode.ESLI) {
            kozKesilmeliOption = kozKesilmeliForEsli;
        } else {
            kozKesilmeliOption = kozKesilmeli;
        }
        ((ACHome) getBaseActivity()).playNow(selectedGameMode.ordinal(), kozKesilmeliOption, null);
        Bundle params = new Bundle();
        String key = "click_play_now";
        params.putString(key, key);
        FirebaseAnalytics.getInstance(getBaseActivity()).logEvent(key, params);
    }

    public void onClickedProfile() {
        UserModel user = App.getInstance().getUser_2();
        if (user == null) {
            logOut();
        } else {
            ((ACHome) getBaseActivity()).openProfile();
            Bundle params = new Bundle();
            String key = "click_profile";
            params.putString(key, key);
            FirebaseAnalytics.getInstance(getBaseActivity()).logEvent(key, params);
        }
    }

    /**
     * Asks for confirmation first. Accepting hides the badge and asks ACHome to show its rewarded
     * video, while closing does nothing.
     */
    public void onClickedRewardedVideoAd() {
        DGAlert dgAlert = new DGAlert(
                getActivity(),
                getString(R.string.rewarded_video_title),
                getString(R.string.rewarded_video_message),
                () -> {
                    // The badge is hidden before the ad is requested. The host can show it again
                    // through setRewardedVideoBadgeVisibility.
                    setRewardedVideoBadgeVisibility(false);
                    if (getBaseActivity() instanceof ACHome)
                        ((ACHome) getBaseActivity()).showMaxRewardedVideo();
                },
                getString(R.string.rewarded_video_watch),
                () -> {},
                getString(R.string.close));
        try { dgAlert.show(); }
        catch (Exception e) { e.printStackTrace(); }
    }

    public void onClickedFacebookInvite() {
        inviteFacebookFriends();
        Bundle params = new Bundle();
        String key = "click_facebook_invite";
        params.putString(key, key);
        FirebaseAnalytics.getInstance(getBaseActivity()).logEvent(key, params);
    }

    @Subscribe
    public void onEventReceived(Event.NotificationReceived notificationEvent) {
        setNotificationCount();
        if (getBaseActivity().isActivityOpen()) {
            if (notificationEvent.getNotification().getType() == NotificationType.INVITE_GAME)
                sendRoomDetailRequest(notificationEvent.getNotification().getRoomToken());
            else if (notificationEvent.getNotification().getType() == NotificationType.ACHIEVEMENT) {
                AchievementModel achievementModel = notificationEvent.getNotification().getAchievement();
                // A missing title is filled from FRAchievements.titleResIds indexed by the
                // achievement id, so the id must be a valid index there and in the
                // achievement_active array.
                if (TextUtils.isEmpty(achievementModel.getTitle()))
                    achievementModel.setTitle(getString(FRAchievements.titleResIds[achievementModel.getId()]));
                // The active drawable is looked up by achievement id in the achievement_active
                // array, with 0 as the fallback resource when none is found.
                achievementModel.setDrawableActiveId(getResources().obtainTypedArray(R.array.achievement_active).getResourceId(achievementModel.getId(), 0));
                new UnlockAchievementView(getBaseActivity()).show(achievementModel);
            } else if (notificationEvent.getNotification().getType() == NotificationType.FRIEND_REMOVED) {
                // ignore
            } else
                new NotificationView(getBaseActivity()).show(notificationEvent.getNotification());
        }
    }

    @Subscribe
    public void onEventReceived(Event.UpdateUnreadNotification updateUnreadNotification) {
        setNotificationCount();
    }

    /**
     * Adds up the positive unread counts across all notifications. For example, counts 2, 0 and 3
     * show 5 and play the Lottie animation, while an empty list or a zero total hides the badge
     * and cancels the animation.
     */
    private void setNotificationCount() {
        if (NotificationUtil.getInstance().getNotifications().size() == 0) {
            tvNotificationCount.setVisibility(View.GONE);
            lottieAnim.cancelAnimation();
        } else {
            int unReadCount = 0;
            for (NotificationModel model : NotificationUtil.getInstance().getNotifications())
                if (model.getUnreadCount() > 0)
                    unReadCount += model.getUnreadCount();
            if (unReadCount == 0) {
                tvNotificationCount.setVisibility(View.GONE);
                lottieAnim.cancelAnimation();
            } else {
                tvNotificationCount.setVisibility(View.VISIBLE);
                tvNotificationCount.setText(Integer.toString(unReadCount));
                lottieAnim.playAnimation();
            }
        }
    }

    @Subscribe
    public void onEventReceived(Event.UpdateFriends event) {
        // Friend-change events fetch the server friend list again.
        getFriends();
    }

    @Subscribe
    public void onResponse(GetFriendsResponse response) {
        // A null response or a null list leaves App's friends unchanged.
        if (response != null && response.getFriends() != null)
            App.getInstance().setFriends(response.getFriends());
    }

    /**
     * Waits for a layout pass because the spotlight targets need measured view widths. The
     * listener removes itself so the tour starts only once.
     */
    private void showTutorial(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isAdded()) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    View overlay1 = getLayoutInflater().inflate(R.layout.layout_target, null);
                    ((TextView) overlay1.findViewById(R.id.tvTitle)).setText(R.string.tutorial_second_title);
                    ((TextView) overlay1.findViewById(R.id.tvContent)).setText(R.string.tutorial_second_content);
                    // The profile circle's radius is half the image width times 1.55, and the
                    // halving is integer division. So a 100 px or 101 px image gives 77.5 px,
                    // while the other two targets use exactly half their width.
                    CustomTarget target1 = new CustomTarget.Builder(getBaseActivity())
                            .setPoint(imProfile)
                            .setShape(new Circle((imProfile.getWidth() / 2 * 1.55F)))
                            .setOverlay(overlay1)
                            .build();
                    View overlay2 = getLayoutInflater().inflate(R.layout.layout_target, null);
                    ((TextView) overlay2.findViewById(R.id.tvTitle)).setText(R.string.tutorial_fourth_title);
                    ((TextView) overlay2.findViewById(R.id.tvContent)).setText(R.string.tutorial_fourth_content);
                    CustomTarget target2 = new CustomTarget.Builder(getBaseActivity())
                            .setPoint(flAddFriend)
                            .setShape(new Circle((flAddFriend.getWidth() / 2)))
                            .setOverlay(overlay2)
                            .build();
                    View overlay3 = getLayoutInflater().inflate(R.layout.layout_target, null);
                    ((TextView) overlay3.findViewById(R.id.tvTitle)).setText(R.string.tutorial_fifth_title);
                    ((TextView) overlay3.findViewById(R.id.tvContent)).setText(R.string.tutorial_fifth_content);
                    CustomTarget target3 = new CustomTarget.Builder(getBaseActivity())
                            .setPoint(flNotification)
                            .setShape(new Circle((flNotification.getWidth() / 2)))
                            .setOverlay(overlay3)
                            .build();
                    // Touches outside a target do not close the tour. Users move forward only with
                    // each overlay's Next button.
                    Spotlight spotlight = Spotlight.with(getBaseActivity())
                            .setOverlayColor(R.color.tutorial_overlay_background)
                            .setClosedOnTouchedOutside(false)
                            .setAnimation(new DecelerateInterpolator(2.0f))
                            .setTargets(target1, target2, target3);
                    spotlight.start();
                    // One listener serves all three Next buttons. Each press closes the current
                    // target, and only the button tagged "last" marks the tutorial as seen and,
                    // 1.5 s later, requests winners if the fragment is still attached and App says
                    // they are due.
                    View.OnClickListener nextClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isAdded() && getBaseActivity() != null) {
                                spotlight.closeCurrentTarget();
                                if (view.getTag() != null && view.getTag().equals("last")) {
                                    Preferences.setBoolean(Preferences.Keys.IS_TUTORIAL_SHOWED, true);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isAdded() && getBaseActivity() != null && App.getInstance().isWinnerUpdateRequired()) {
                                                GetWinnersRequest request = new GetWinnersRequest();
                                                request.setAsync(true);
                                                enqueue(request);
                                            }
                                        }
                                    }, 1500);
                                }
                            }
                        }
                    };
                    overlay1.findViewById(R.id.btnNext).setOnClickListener(nextClickListener);
                    overlay2.findViewById(R.id.btnNext).setOnClickListener(nextClickListener);
                    overlay3.findViewById(R.id.btnNext).setOnClickListener(nextClickListener);
                    // The tag is set only on the third overlay's button, which is how
                    // nextClickListener recognises the final step.
                    overlay3.findViewById(R.id.btnNext).setTag("last");
                }
            }
        });
    }

    @Subscribe
    public void onResponse(InitResponse initResponse) {
        // A major update shows a single-button alert that opens the store and finishes the
        // activity. A minor update shows a yes/no alert where only yes opens the store. With
        // neither flag, no prompt appears.
        if (initResponse != null) {
            if (initResponse.isMajorUpdate()) {
                DGAlert dgAlert = new DGAlert(
                        getContext(),
                        getString(R.string.warning),
                        initResponse.getMessage(),
                        () -> {
                            openPlayStore();
                            if (getBaseActivity() != null) getBaseActivity().finish();
                        },
                        getString(R.string.yes));
                try { dgAlert.show(); }
                catch (Exception e) { e.printStackTrace(); }
            } else if (initResponse.isMinorUpdate()) {
                DGAlert dgAlert = new DGAlert(
                        getContext(),
                        getString(R.string.warning),
                        initResponse.getMessage(),
                        new DGAlert.OnPositiveButtonListener() {
                            @Override
                            public void click() {
                                openPlayStore();
                            }
                        },
                        getString(R.string.yes),
                        new DGAlert.OnNegativeButtonListener() {
                            @Override
                            public void click() {}
                        },
                        getString(R.string.no));
                try { dgAlert.show(); }
                catch (Exception e) { e.printStackTrace(); }
            }
        }
    }

    private void openPlayStore() {
        // Does nothing while detached, because both intents need the package name from the
        // context.
        if (getContext() == null || getContext().getPackageName() == null) return;
        String appPackage = getContext().getPackageName();
        // Tries the store app's market URI first. If no activity can handle it, it falls back to
        // the web listing for the same package.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackage)));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
            } catch (Exception e1) { e1.printStackTrace(); }
        }
    }

    private void showRateAppPopupIfPossible() {
        try {
            if (getBaseActivity() == null) return;
            // With the new-flow flag on, the whole decision is handed to RatingManager with the
            // APP_OPEN trigger. Otherwise the legacy dialog appears once, from the fifth app start
            // on, since the count must be above four.
            boolean useNewFlow = RatingPreferences.getRatingUseNewFlow(getBaseActivity());
            Log.d("RatingManager", "showRateAppPopupIfPossible useNewFlow=" + useNewFlow);
            if (useNewFlow) {
                RatingManager.showRatingFlow(getBaseActivity(), RatingManager.Trigger.APP_OPEN);
            } else {
                if (!AdPreferences.getIsRatePopupShown(getBaseActivity()) && AdPreferences.getAppStartCount(getBaseActivity()) > 4) {
                    // Both flags are set before the dialog is shown, so the legacy prompt never
                    // comes back and this launch's winners request is skipped even if showing
                    // fails.
                    isShowAppRateOrFacebookInvitePopup = true;
                    AdPreferences.setIsRatePopupShown(getBaseActivity(), true);
                    new DGAlert(
                            getContext(),
                            getString(R.string.rateIt),
                            getString(R.string.rateMessage),
                            new DGAlert.OnPositiveButtonListener() {
                                @Override
                                public void click() {
                                    openPlayStore();
                                }
                            },
                            getString(R.string.yes),
                            new DGAlert.OnNegativeButtonListener() {
                                @Override
                                public void click() {}
                            },
                            getString(R.string.no))
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void inviteFacebookFriends() {
        if (!isAdded()) return;
        // A new CallbackManager is made for each invite, so the dialog's result, passed through
        // onActivityResult, reaches this callback. Cancel always clears it, and success and error
        // clear it only while the fragment is attached.
        sCallbackManager = CallbackManager.Factory.create();
        GameRequestDialog requestDialog = new GameRequestDialog(getBaseActivity());
        requestDialog.registerCallback(sCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                if (isAdded()) {
                    BaseActivity.showToast(getBaseActivity(), getString(R.string.inviteSuccessMessage), Toast.LENGTH_SHORT);
                    sCallbackManager = null;
                }
            }

            @Override
            public void onCancel() {
                sCallbackManager = null;
            }

            @Override
            public void onError(FacebookException error) {
                if (isAdded()) {
                    sCallbackManager = null;
                    BaseActivity.showToast(getBaseActivity(), getString(R.string.inviteFailedMessage), Toast.LENGTH_LONG);
                }
            }
        });
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(getString(R.string.inviteTitleMessage))
                .setTitle(getString(R.string.app_name))
                .build();
        // The dialog is shown only when the SDK reports that it can be shown.
        if (GameRequestDialog.canShow()) requestDialog.show(content);
    }

    private void showInviteFriendPopupIfPossible() {
        // Offers the invite prompt once, only when the game request dialog is available and the
        // app start count is above twelve. Accepting calls inviteFacebookFriends.
        if (GameRequestDialog.canShow() &&
                !AdPreferences.getIsInviteFriendsPopupShown(getBaseActivity()) &&
                AdPreferences.getAppStartCount(getBaseActivity()) > 12) {
            // Like the legacy rate prompt, this flag stops onViewCreated from requesting winners
            // on the same launch.
            isShowAppRateOrFacebookInvitePopup = true;
            AdPreferences.setIsInviteFriendsPopupShown(getBaseActivity(), true);
            DGAlert dgAlert = new DGAlert(
                    getBaseActivity(),
                    getString(R.string.win200Xp),
                    getString(R.string.inviteFriends200XpWinMessage),
                    new DGAlert.OnPositiveButtonListener() {
                        @Override
                        public void click() {
                            inviteFacebookFriends();
                        }
                    },
                    getString(R.string.yes),
                    new DGAlert.OnNegativeButtonListener() {
                        @Override
                        public void click() {}
                    },
                    getString(R.string.no));
            try { dgAlert.show(); }
            catch (Exception e) { e.printStackTrace(); }
        }
    }

    public void setRewardedVideoBadgeVisibility(boolean isVisible) {
        // Hidden uses INVISIBLE rather than GONE, so the badge keeps its place in the layout.
        if (isVisible) tvRewardedAdBadgeCount.setVisibility(View.VISIBLE);
        else           tvRewardedAdBadgeCount.setVisibility(View.INVISIBLE);
    }

    public void updateProfileNotificationUnReadCount() {
        // The profile badge shows the stored achievement count plus unread messages. For example,
        // 2 + 3 shows 5 and a total of 0 hides it, and with no MessageUtil instance the badge is
        // left as it is.
        int achievementCount = Preferences.getInt(Preferences.Keys.ACHIEVEMENT_COUNT, 0);
        if (MessageUtil.getInstance() != null) {
            int count = achievementCount + MessageUtil.getInstance().getUnreadCount();
            if (count == 0) {
                tvProfileNotificationCount.setVisibility(View.GONE);
            } else {
                tvProfileNotificationCount.setVisibility(View.VISIBLE);
                tvProfileNotificationCount.setText("" + count);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Facebook manager only while an invite is pending, so
        // the game request dialog can report its outcome.
        if (sCallbackManager != null)
            sCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Highlights selected game-mode label in V1 layout.
     * Does nothing in V2, where chips show the selection.
     */
    private void updateV1ModeVisuals(GameMode mode) {
        if (isV2Layout || imTekli2 == null) return;
        // The selected mode's label gets the selected colour and the other three get the
        // unselected colour.
        imTekli2.setTextColor(mode == GameMode.TEKLI    ? V1_MODE_SELECTED_COLOR : V1_MODE_UNSELECTED_COLOR);
        imEsli2.setTextColor(mode == GameMode.ESLI      ? V1_MODE_SELECTED_COLOR : V1_MODE_UNSELECTED_COLOR);
        imKozMaca2.setTextColor(mode == GameMode.KOZ_MACA ? V1_MODE_SELECTED_COLOR : V1_MODE_UNSELECTED_COLOR);
        imGommeli2.setTextColor(mode == GameMode.GOMMELI ? V1_MODE_SELECTED_COLOR : V1_MODE_UNSELECTED_COLOR);
        // Keep all mode icons at full opacity so unselected modes remain visible.
        imTekli.setAlpha(V1_MODE_UNSELECTED_ICON_ALPHA);
        imEsli.setAlpha(V1_MODE_UNSELECTED_ICON_ALPHA);
        imKozMaca.setAlpha(V1_MODE_UNSELECTED_ICON_ALPHA);
        imGommeli.setAlpha(V1_MODE_UNSELECTED_ICON_ALPHA);
    }

    public void onClickedTekli() {
        // Each mode handler updates the V1 labels, the selection and the V2 chips, then loads that
        // mode's stored choice into the toggle. setChecked calls the toggle listener only when the
        // state actually changes.
        updateV1ModeVisuals(GameMode.TEKLI);
        selectedGameMode = GameMode.TEKLI;
        applyChipSelectionV2(GameMode.TEKLI);
        tgKozKesilmeli.setChecked(kozKesilmeli);
        // Enables the toggle again in case KOZ_MACA disabled it earlier.
        tgKozKesilmeli.setEnabled(true);
        if (!isV2Layout) tgKozKesilmeli.setBackgroundResource(R.drawable.selector_toggle_koz_kesilmeli);
    }

    public void onClickedEsli() {
        updateV1ModeVisuals(GameMode.ESLI);
        selectedGameMode = GameMode.ESLI;
        applyChipSelectionV2(GameMode.ESLI);
        tgKozKesilmeli.setChecked(kozKesilmeliForEsli);
        tgKozKesilmeli.setEnabled(true);
        if (!isV2Layout) tgKozKesilmeli.setBackgroundResource(R.drawable.selector_toggle_koz_kesilmeli);
    }

    public void onClickedKozMaca() {
        updateV1ModeVisuals(GameMode.KOZ_MACA);
        selectedGameMode = GameMode.KOZ_MACA;
        applyChipSelectionV2(GameMode.KOZ_MACA);
        // KOZ_MACA forces the toggle on and disables it. The listener does not store the value in
        // this mode, so both saved choices stay as they were.
        tgKozKesilmeli.setChecked(true);
        tgKozKesilmeli.setEnabled(false);
        // In V1 the disabled look comes from a background swap. V2 gets its dimming through
        // syncKozSwitchV2 instead.
        if (!isV2Layout) tgKozKesilmeli.setBackgroundResource(R.drawable.bg_toggle_black_disable);
    }

    public void onClickedGommeli() {
        updateV1ModeVisuals(GameMode.GOMMELI);
        selectedGameMode = GameMode.GOMMELI;
        applyChipSelectionV2(GameMode.GOMMELI);
        tgKozKesilmeli.setChecked(kozKesilmeli);
        tgKozKesilmeli.setEnabled(true);
        if (!isV2Layout) tgKozKesilmeli.setBackgroundResource(R.drawable.selector_toggle_koz_kesilmeli);
    }

    public void onClickedGameWithFriend() {
        UserModel user = App.getInstance().getUser_2();
        if (user == null) { logOut(); return; }

        // The click is logged before any checks, so it is counted whichever dialog follows.
        Bundle params = new Bundle();
        String key = "click_play_with_friends";
        params.putString(key, key);
        FirebaseAnalytics.getInstance(getBaseActivity()).logEvent(key, params);

        boolean isFriendListEmpty = true;
        if (App.getInstance().getFacebookFriends().size() != 0 ||
                (App.getInstance().getFriends() != null && App.getInstance().getFriends().size() != 0))
            isFriendListEmpty = false;

        boolean isAppFriendListEmpty = true;
        if (App.getInstance().getFriends() != null && App.getInstance().getFriends().size() != 0)
            isAppFriendListEmpty = false;

        // The suggestion appears whenever the app friend list is null or empty, even if Facebook
        // friends exist. The room dialog opens only when at least one app friend is stored and a
        // user is cached.
        if (isFriendListEmpty || isAppFriendListEmpty) {
            DGAlert dgAlert = new DGAlert(
                    getBaseActivity(),
                    getString(R.string.inviteFriends),
                    getString(R.string.suggestInviteFriends),
                    () -> showFragment(new FragmentFactory.Builder(FRAddFriend.newInstance()).build()),
                    getString(R.string.yes),
                    () -> {},
                    getString(R.string.no));
            try { dgAlert.show(); }
            catch (Exception e) { e.printStackTrace(); }
        } else if (App.getInstance().getUser_2() != null) {
            dgCreateRoom = new DGCreateRoom(getContext(),
                    App.getInstance().getUser_2().getLevel(),
                    new DGCreateRoom.OnNewRoomCreateListener() {
                        @Override
                        public void clicked(int gameMode, int roundCount, boolean isKozKesilmeli, int minLevel, int handTime) {
                            // The network is checked when the dialog is confirmed, not when it
                            // opens. With no connection, a toast is shown and no room is
                            // requested.
                            if (Utils.checkConnection(getBaseActivity())) {
                                createNewRoom(gameMode, roundCount, isKozKesilmeli, minLevel, handTime);
                            } else {
                                BaseActivity.showToast(getContext(), getString(R.string.checkConnection), Toast.LENGTH_LONG);
                            }
                        }
                    },
                    GameMode.ALL, true);
            try { dgCreateRoom.show(); }
            catch (Exception e) { e.printStackTrace(); }
        }
    }

    private void createNewRoom(int gameMode, int roundCount, boolean isKozKesilmeli, int minLevel, int handTime) {
        // Closes the room dialog first. It then queues creation only when App reports a connected
        // socket, and otherwise shows a toast.
        if (dgCreateRoom != null) dgCreateRoom.dismiss();
        if (App.getInstance().isSocketConnected()) {
            dgJoin.showWithTimer();
            // Mode value 2 gets three seats, and every other value gets four.
            int maxUser = gameMode == 2 ? 3 : 4;
            CreateRoomRequest request = new CreateRoomRequest();
            RoomPropertiesModel model = new RoomPropertiesModel();
            model.setGameMode(gameMode);
            model.setHandCount(roundCount);
            model.setHandTime(handTime);
            model.setKozKesilmeli(isKozKesilmeli);
            // Rooms made here are always version 1 and locked, with the mode, hand count, hand
            // time, koz kesilmeli and minimum level chosen in the dialog.
            model.setRoomVersion(1);
            model.setMinLevel(minLevel);
            model.setLock(true);
            request.properties   = model;
            request.maxUserCount = maxUser;
            request.ownerUser    = App.getInstance().getUser_2();
            // The token is the current epoch time in milliseconds, written as a decimal string.
            request.roomToken    = "" + System.currentTimeMillis();
            request.setAsync(true);
            enqueue(request);
        } else {
            BaseActivity.showToast(getContext(), getString(R.string.noConnection), Toast.LENGTH_LONG);
        }
    }

    @Subscribe
    public void onResponse(GetRoomResponse response) {
        // Any room reply closes the lock screen first. While the activity is open, a reply with a
        // non-empty room token joins through playNow with mode 0 and koz kesilmeli true, and
        // anything else shows an error toast.
        dgJoin.dismiss();
        if (getBaseActivity().isActivityOpen()) {
            App.infoLog(TAG, "GetRoomResponse");
            if (response != null && response.getRoom() != null && !TextUtils.isEmpty(response.getRoom().getRoomToken()))
                ((ACHome) getBaseActivity()).playNow(0, true, response.getRoom().getRoomToken());
            else
                BaseActivity.showToast(getContext(), getString(R.string.roomCreateError), Toast.LENGTH_LONG);
        }
    }

    @Subscribe
    public void onEventReceived(ErrorResponse response) {
        // Otto delivers each ErrorResponse to this method and to onErrorMessage. This one reacts
        // only to CREATE_ROOM failures by closing the lock screen.
        if (response.getServiceMethod() == ServiceMethod.CREATE_ROOM)
            dgJoin.dismiss();
    }

    private void sendRoomDetailRequest(String roomToken) {
        GetRoomDetailRequest request = new GetRoomDetailRequest();
        request.setRoomToken(roomToken);
        request.setAsync(true);
        enqueue(request);
    }

    @Subscribe
    public void onResponse(GetRoomDetailResponse response) {
        // Opens the fetched room through ACHome only while the activity is open and the reply
        // contains a room.
        if (getBaseActivity().isActivityOpen() && response != null && response.getRoom() != null)
            ((ACHome) getBaseActivity()).showRoom(response.getRoom());
    }

    @Subscribe
    public void onErrorMessage(ErrorResponse response) {
        // The invite-room error toast appears only for GET_ROOM_DETAIL failures, and only when
        // this screen was launched from an invite-game notification.
        if (response.getServiceMethod() == ServiceMethod.GET_ROOM_DETAIL)
            if (fromInviteGameNotification)
                BaseActivity.showToast(getBaseActivity(), getString(R.string.remove_invite_room_error), Toast.LENGTH_LONG);
    }

    public void logOut() {
        FirebaseCrashlytics.getInstance().log("FRHOme logout user null!!!");
        FirebaseCrashlytics.getInstance().log("FRHome logOut clearSocket");
        // Clears the cached user, rank list and socket, deletes the stored user and user id, and
        // passes the listed key names to Preferences.deleteContains.
        App.getInstance().setUser(null);
        App.getInstance().setRankList(null);
        App.getInstance().clearSocket();
        Preferences.deleteKey(Preferences.Keys.USER);
        Preferences.deleteKey(Preferences.Keys.USER_ID);
        Preferences.deleteContains(
                Preferences.Keys.RANK_LIST.name(),
                Preferences.Keys.FRIEND.name(),
                Preferences.Keys.FRIEND_UPDATE.name(),
                Preferences.Keys.KOZ_KESILMELI.name(),
                Preferences.Keys.SOUND_EFFECT.name(),
                Preferences.Keys.VIBRATE.name(),
                Preferences.Keys.STRIKE_COUNT.name()
        );
        // Resets the notification, friend and message singletons and logs out of Facebook. It then
        // finishes the activity and starts ACHome again with CLEAR_TOP.
        NotificationUtil.clearInstance();
        FriendUtil.clearInstance();
        MessageUtil.clearInstance();
        LoginManager.getInstance().logOut();
        getBaseActivity().finish();
        Intent intent = new Intent(getContext(), ACHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        // The V1 layout. onCreateView inflates it only when the A/B flag does not choose V2.
        return R.layout.fr_home;
    }
}
