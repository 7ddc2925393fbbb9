package com.fenvenor.batakonline.ui.game;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseGameActivity;
import com.fenvenor.batakonline.dialog.DGAlert;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.request.SendFriendRequest;
import com.fenvenor.batakonline.network.request.SendRoomLockStateRequest;
import com.fenvenor.batakonline.util.AdPreferences;
import com.fenvenor.batakonline.util.FragmentFactory;
import com.fenvenor.batakonline.util.MixpanelManager;
import com.fenvenor.batakonline.util.Preferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.shape.Circle;
import com.takusemba.spotlight.target.CustomTarget;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ACGame extends BaseGameActivity {
    DrawerLayout drawerLayout;

    ImageView imAddPeople;
    ImageView imLock;
    ImageView imChat;
    ImageView imSendMessage;
    ImageView imVibration;
    ImageView imSound;
    private boolean isLocked = false;
    private boolean isChatEnable = true;
    private int retryAttempt = 0;
    private int rewardedRetryAttempt = 0;
    protected MaxInterstitialAd maxExitInterstitialAd;
    protected MaxRewardedAd maxExitRewardedAd;

    private ArrayList<BaseUserModel> invitedFriends = new ArrayList<>();
    ImageView imProfileTopAddFriendImg;
    ImageView imProfileLeftAddFriendImg;
    ImageView imProfileRightAddFriendImg;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imLock: {
                // Tapping the lock only ever sends an unlock, after confirmation. The "no" action
                // is an empty callback so dismissing changes nothing.
                DGAlert alert = new DGAlert(this, getString(R.string.warning), getString(R.string.unlock_game_warning), () -> {
                    SendRoomLockStateRequest sendRoomLockStateRequest = new SendRoomLockStateRequest();
                    sendRoomLockStateRequest.setLock(false);
                    sendRoomLockStateRequest.setRoomToken(roomToken);
                    sendRoomLockStateRequest.setAsync(true);
                    enqueue(sendRoomLockStateRequest);
                }, getString(R.string.yes), () -> {
                }, getString(R.string.no));

                // Showing a dialog can throw if the activity is finishing, so the failure is
                // caught and only logged.
                try {
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.imAddPeople:
                // Inviting is allowed only while the room is locked; when unlocked this click does
                // nothing.
                if (isLocked) {
                    // Fills invitedFriends with the current room users before handing that list to
                    // the invite fragment.
                    setRoomUsersToInviteFriends();
                    showFragment(new FragmentFactory.Builder(FRInviteFriend.newInstance(roomToken, invitedFriends))
                            .build());
                }
                break;
            case R.id.imSendMessage:
                try {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imChat:
                // The toggle is flipped first and the new value decides the icon and
                // message-button visibility, then persisted, so the UI and the stored preference
                // always match after a click.
                isChatEnable = !isChatEnable;
                if (isChatEnable) {
                    imChat.setImageResource(R.drawable.ic_chat_active);
                    imSendMessage.setVisibility(View.VISIBLE);
                } else {
                    imChat.setImageResource(R.drawable.ic_chat_passive);
                    imSendMessage.setVisibility(View.INVISIBLE);
                }
                Preferences.setBoolean(Preferences.Keys.CHAT_ENABLE, isChatEnable);
                break;
            case R.id.imVibration: {
                // Reads the stored value with true as the default, so the first tap on a fresh
                // install turns vibration off.
                boolean vibrate = !Preferences.getBoolean(Preferences.Keys.VIBRATE, true);
                Preferences.setBoolean(Preferences.Keys.VIBRATE, vibrate);
                if (vibrate)
                    imVibration.setImageResource(R.drawable.ic_vibration_on);
                else
                    imVibration.setImageResource(R.drawable.ic_vibration_off);
                break;
            }
            case R.id.imSound: {
                // Same rule as vibration: missing preference counts as on, so the first tap turns
                // sound effects off.
                boolean sound = !Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true);
                Preferences.setBoolean(Preferences.Keys.SOUND_EFFECT, sound);
                if (sound)
                    imSound.setImageResource(R.drawable.ic_volume_on);
                else
                    imSound.setImageResource(R.drawable.ic_volume_off);
                break;
            }

            case R.id.imProfileTopAddFriendImg: {
                Object object2 = imProfileTopAddFriendImg.getTag();
                // The tag is set elsewhere; if it is not a BaseUserModel, or the user id or name
                // is null, the click is ignored with no dialog.
                if (object2 instanceof BaseUserModel) {
                    BaseUserModel model = (BaseUserModel) object2;
                    if (model.getUserId() != null && model.getName() != null) {

                        DGAlert alert2 = new DGAlert(this, getString(R.string.add_friend), model.getName() + " " + getString(R.string.add_friend_message), () -> {
                            SendFriendRequest sendFriendRequest = new SendFriendRequest();
                            // The sender is the app-level user id and the friend id comes from the
                            // tapped seat's model captured when the dialog was built.
                            sendFriendRequest.setUserId(App.getInstance().getUserId_2());
                            sendFriendRequest.setFriendUserId(model.getUserId());
                            sendFriendRequest.setCancel(false);
                            sendFriendRequest.setAsync(true);

                            enqueue(sendFriendRequest);

                            App.getmTracker().send(new HitBuilders.EventBuilder().setCategory("Friends Functions")
                                    .setAction("Friend Requests From Game")
                                    .setLabel("Send Friend Request")
                                    .build());

                            Bundle addFriendFromGame = new Bundle();
                            addFriendFromGame.putString("friend", "add");
                            FirebaseAnalytics.getInstance(this)
                                    .logEvent("add_friend_from_game", addFriendFromGame);
                        }, getString(R.string.yes), () -> {
                        }, getString(R.string.no));

                        try {
                            alert2.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case R.id.imProfileLeftAddFriendImg: {
                // Same flow as the top seat, using the left seat's tag.
                Object object3 = imProfileLeftAddFriendImg.getTag();
                if (object3 instanceof BaseUserModel) {
                    BaseUserModel model = (BaseUserModel) object3;
                    if (model.getUserId() != null && model.getName() != null) {

                        DGAlert alert2 = new DGAlert(this, getString(R.string.add_friend), model.getName() + " " + getString(R.string.add_friend_message), () -> {
                            SendFriendRequest sendFriendRequest = new SendFriendRequest();
                            sendFriendRequest.setUserId(App.getInstance().getUserId_2());
                            sendFriendRequest.setFriendUserId(model.getUserId());
                            sendFriendRequest.setCancel(false);
                            sendFriendRequest.setAsync(true);

                            enqueue(sendFriendRequest);

                            App.getmTracker().send(new HitBuilders.EventBuilder().setCategory("Friends Functions")
                                    .setAction("Friend Requests From Game")
                                    .setLabel("Send Friend Request")
                                    .build());

                            Bundle addFriendFromGame = new Bundle();
                            addFriendFromGame.putString("friend", "add");
                            FirebaseAnalytics.getInstance(this)
                                    .logEvent("add_friend_from_game", addFriendFromGame);
                        }, getString(R.string.yes), () -> {
                        }, getString(R.string.no));

                        try {
                            alert2.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }

            case R.id.imProfileRightAddFriendImg: {
                // Same flow as the top seat, using the right seat's tag.
                Object object4 = imProfileRightAddFriendImg.getTag();
                if (object4 instanceof BaseUserModel) {
                    BaseUserModel model = (BaseUserModel) object4;
                    if (model.getUserId() != null && model.getName() != null) {

                        DGAlert alert2 = new DGAlert(this, getString(R.string.add_friend), model.getName() + " " + getString(R.string.add_friend_message), () -> {
                            SendFriendRequest sendFriendRequest = new SendFriendRequest();
                            sendFriendRequest.setUserId(App.getInstance().getUserId_2());
                            sendFriendRequest.setFriendUserId(model.getUserId());
                            sendFriendRequest.setCancel(false);
                            sendFriendRequest.setAsync(true);

                            enqueue(sendFriendRequest);

                            App.getmTracker().send(new HitBuilders.EventBuilder().setCategory("Friends Functions")
                                    .setAction("Friend Requests From Game")
                                    .setLabel("Send Friend Request")
                                    .build());

                            Bundle addFriendFromGame = new Bundle();
                            addFriendFromGame.putString("friend", "add");
                            FirebaseAnalytics.getInstance(this)
                                    .logEvent("add_friend_from_game", addFriendFromGame);
                        }, getString(R.string.yes), () -> {
                        }, getString(R.string.no));

                        try {
                            alert2.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }

        }
    }

    private void initializeAds() {
        Bundle initAd = new Bundle();
        initAd.putString("exit_game_ad_init", "exit_game_ad_init");
        FirebaseAnalytics.getInstance(this)
                .logEvent("exit_game_ad_init", initAd);

        maxExitInterstitialAd = new MaxInterstitialAd(getString(R.string.max_exit_ad_id), this);
        maxExitInterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                Log.d("APPLOVIN MAX", "onAdRevenuePaid");
                if (maxAd != null) {
                    try {
                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ACGame.this);
                        Bundle bundle = new Bundle();
                        bundle.putString("ad_platform", "MAX");
                        bundle.putString("ad_source", maxAd.getNetworkName());
                        bundle.putString("ad_format", maxAd.getFormat().getLabel());
                        bundle.putString("ad_unit_name", "BatakOnline_Exit_Fullscreen_Ad");
                        bundle.putDouble("value", maxAd.getRevenue());
                        bundle.putString("currency", "USD");
                        bundle.putString("location_id", AppLovinSdk.getInstance(ACGame.this).getConfiguration().getCountryCode());

                        firebaseAnalytics.logEvent("paid_ad_impression", bundle);
                        firebaseAnalytics.logEvent("ad_impression", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    try {
                        JSONObject props = new JSONObject();
                        props.put("placement", "game_exit_interstitial");
                        props.put("format", maxAd.getFormat().getLabel());
                        props.put("ad_platform", "MAX");
                        props.put("ad_source", maxAd.getNetworkName());
                        props.put("ad_unit_name", "BatakOnline_Exit_Fullscreen_Ad");
                        props.put("revenue", maxAd.getRevenue());
                        props.put("currency", "USD");
                        props.put("country", AppLovinSdk.getInstance(ACGame.this).getConfiguration().getCountryCode());
                        MixpanelManager.getInstance().track("Ad Impression", props);
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Loads the interstitial 2.5 s after setup rather than at once. The Handler here and in
        // the retries is created without a Looper argument, so this method and the load-failure
        // callbacks must run on a thread that has a Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadExitAds();
            }
        }, 2500);

        // The rewarded ad is only created when its chance is positive, so maxExitRewardedAd stays
        // null otherwise and showMaxExitAd falls back to the interstitial.
        if (AdPreferences.getRewardedInterstitialChance(this) > 0) {
            initExitRewardedAd();
        }
    }

    private void initExitRewardedAd() {
        try {
            maxExitRewardedAd = MaxRewardedAd.getInstance(getString(R.string.max_exit_rewarded_ad_id), this);
            maxExitRewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd maxAd) {
                    if (maxAd != null) {
                        try {
                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ACGame.this);
                            Bundle bundle = new Bundle();
                            bundle.putString("ad_platform", "MAX");
                            bundle.putString("ad_source", maxAd.getNetworkName());
                            bundle.putString("ad_format", maxAd.getFormat().getLabel());
                            bundle.putString("ad_unit_name", "BatakOnline_Rewarded_Video_Ad");
                            bundle.putDouble("value", maxAd.getRevenue());
                            bundle.putString("currency", "USD");

                            firebaseAnalytics.logEvent("paid_ad_impression", bundle);
                            firebaseAnalytics.logEvent("ad_impression", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        try {
                            JSONObject props = new JSONObject();
                            props.put("placement", "game_exit_rewarded");
                            props.put("format", maxAd.getFormat().getLabel());
                            props.put("ad_platform", "MAX");
                            props.put("ad_source", maxAd.getNetworkName());
                            props.put("revenue", maxAd.getRevenue());
                            props.put("currency", "USD");
                            MixpanelManager.getInstance().track("Ad Impression", props);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
            maxExitRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    rewardedRetryAttempt = 0;
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    try {
                        JSONObject props = new JSONObject();
                        props.put("placement", "game_exit_rewarded");
                        props.put("format", "rewarded");
                        MixpanelManager.getInstance().track("Ad Displayed", props);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    rewardedRetryAttempt++;
                    // Exponential backoff, capped at 2^6 seconds
                    long retryAfter = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rewardedRetryAttempt)));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Guarded because the retry can fire up to 64 s later.
                            if (maxExitRewardedAd != null) {
                                maxExitRewardedAd.loadAd();
                            }
                        }
                    }, retryAfter);
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                }

                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    try {
                        JSONObject props = new JSONObject();
                        props.put("placement", "game_exit_rewarded");
                        MixpanelManager.getInstance().track("Rewarded Video Completed", props);
                    } catch (Exception ignored) {
                    }
                }
            });
            maxExitRewardedAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadExitAds() {
        Bundle loadAd = new Bundle();
        loadAd.putString("exit_game_ad_load_1", "exit_game_ad_load_1");
        FirebaseAnalytics.getInstance(this)
                .logEvent("exit_game_ad_load_1", loadAd);
        // At 10 shown ads or more no new interstitial is requested; the first Firebase event is
        // logged on every call and the second only when a load is attempted, so comparing the two
        // counts shows how often the cap blocks.
        if (App.getInstance().getAdCount() < 10) {
            Bundle loadAd2 = new Bundle();
            loadAd2.putString("exit_game_ad_load_2", "exit_game_ad_load_2");
            FirebaseAnalytics.getInstance(this)
                    .logEvent("exit_game_ad_load_2", loadAd2);
            requestNewMaxInterstitial();
        }
    }

    private void requestNewMaxInterstitial() {
        try {
            if (maxExitInterstitialAd != null) {
                // The listener is replaced on every call, so retry state and analytics always go
                // through the latest one; retryAttempt is a field and survives that replacement.
                maxExitInterstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdDisplayed(MaxAd maxAd) {
                        Log.d("MAX ADS", "onAdDisplayed");
                        try {
                            JSONObject props = new JSONObject();
                            props.put("placement", "game_exit_interstitial");
                            props.put("format", "interstitial");
                            MixpanelManager.getInstance().track("Ad Displayed", props);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdHidden(MaxAd maxAd) {
                        try {
                            JSONObject props = new JSONObject();
                            props.put("placement", "game_exit_interstitial");
                            props.put("format", "interstitial");
                            MixpanelManager.getInstance().track("Ad Dismissed", props);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdClicked(MaxAd maxAd) {
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        if (error != null) {
                            Log.d("MAX ADS", "onAdLoadFailed " + error.getCode());
                        }

                        retryAttempt++;
                        // Exponential backoff, capped at 2^6 seconds
                        long retryAfter = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the rewarded retry there is no null check;
                                // maxExitInterstitialAd is assigned before any load starts and is
                                // never cleared in this class.
                                maxExitInterstitialAd.loadAd();
                            }
                        }, retryAfter);
                    }

                    @Override
                    public void onAdLoaded(MaxAd maxAd) {
                        Log.d("MAX ADS", "onAdLoaded");
                        retryAttempt = 0;
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                    }
                });
                maxExitInterstitialAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMaxExitAd() {
        if (!AdPreferences.shouldShowAd(this)) return;
        App.infoLog(TAG, "ADSHOW showMaxExitAd");
        try {
            try {
                int chance = AdPreferences.getRewardedInterstitialChance(this);
                // With chance = 30, nextInt(100) yields 0..99, so values 0..29 pick rewarded,
                // giving a 30% first preference. A chance of 0 or below never prefers rewarded,
                // and 100 or more always does.
                boolean useRewarded = chance > 0 && new Random().nextInt(100) < chance;
                boolean canUseRewarded = maxExitRewardedAd != null && maxExitRewardedAd.isReady();
                boolean canUseInterstitial = maxExitInterstitialAd != null && maxExitInterstitialAd.isReady();

                if (useRewarded && canUseRewarded) {
                    maxExitRewardedAd.showAd();
                    App.infoLog(TAG, "ADSHOW showMaxExitAd rewarded");
                } else if (canUseInterstitial) {
                    maxExitInterstitialAd.showAd();
                    App.infoLog(TAG, "ADSHOW showMaxExitAd maxExitInterstitialAd");
                } else if (canUseRewarded && new Random().nextInt(100) < chance) {
                    maxExitRewardedAd.showAd();
                    App.infoLog(TAG, "ADSHOW showMaxExitAd rewarded (fallback)");
                } else {
                    // No ad shown, so the ad count and the next-show time are left unchanged and
                    // the next call may try again right away.
                    return;
                }

                // Runs only after one of the showAd calls above; the count incremented here is
                // what loadExitAds compares against 10 before loading another interstitial.
                App.getInstance().increaseAdCount();
                // Stores an absolute time three minutes (180000 ms) ahead of now, measured with
                // the wall clock, as the next allowed show time.
                AdPreferences.setAdShowMilles(this, System.currentTimeMillis() + (3 * 60 * 1000));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    private void showTutorial(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the tutorial is built once, on the first layout pass, when
                // imLock and imAddPeople have real widths; before layout getWidth() returns 0 and
                // the circles would have zero radius.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                View customLayout = getLayoutInflater().inflate(R.layout.layout_target, null);
                android.widget.TextView textView = customLayout.findViewById(R.id.tvTitle);
                textView.setText(R.string.tutorial_six_title);
                android.widget.TextView textView1 = customLayout.findViewById(R.id.tvContent);
                textView1.setText(R.string.tutorial_six_content);

                CustomTarget t1 = new CustomTarget.Builder(ACGame.this)
                        .setPoint(imLock)
                        .setShape(new Circle(imLock.getWidth() / 2 * 1.5f))
                        .setOverlay(customLayout)
                        .build();


                View customLayout1 = getLayoutInflater().inflate(R.layout.layout_target, null);
                android.widget.TextView textView2 = customLayout1.findViewById(R.id.tvTitle);
                textView2.setText(R.string.tutorial_seven_title);
                android.widget.TextView textView3 = customLayout1.findViewById(R.id.tvContent);
                textView3.setText(R.string.tutorial_seven_content);

                CustomTarget t2 = new CustomTarget.Builder(ACGame.this)
                        .setPoint(imAddPeople)
                        .setShape(new Circle(imAddPeople.getWidth() / 2 * 1.5f))
                        .setOverlay(customLayout1)
                        .build();


                Spotlight spotlight = Spotlight.with(ACGame.this)
                        .setOverlayColor(R.color.tutorial_overlay_background)
                        .setClosedOnTouchedOutside(false)
                        .setAnimation(new DecelerateInterpolator(2f))
                        .setTargets(t1, t2);
                spotlight.start();

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spotlight.closeCurrentTarget();
                        // Only the second target's button is tagged "last", so the tutorial is
                        // marked as seen only when the user goes through both steps. Closing after
                        // the first step leaves the flag unset.
                        if (v.getTag() != null && v.getTag().equals("last")) {
                            Preferences.setBoolean(Preferences.Keys.IS_INVITE_GAME_TUTORIAL_SHOWED, true);
                        }
                    }
                };
                customLayout.findViewById(R.id.btnNext).setOnClickListener(listener);
                customLayout1.findViewById(R.id.btnNext).setOnClickListener(listener);
                // The tag is set after the listener is attached, but it is read only at click
                // time, so the order does not matter.
                customLayout1.findViewById(R.id.btnNext).setTag("last");
            }
        });
    }

}
