/*
 * Wires the game screen layout into an ACGame instance. The constructor resolves every required
 * view by id and assigns nearly all of them to fields on the target. It gives five views debounced
 * click listeners that all forward to the single handler onViewClicked, passing the clicked view.
 * The seat views form four parallel groups (left, right, top and bottom), each with a name, XP,
 * profile images, a level badge, score, bid and a CircleProgressbar. unbind clears every field the
 * constructor assigned, detaches every listener, and can be called only once.
 */
package com.fenvenor.batakonline.ui.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.view.TextView;
import com.fenvenor.batakonline.R;

/**
 * Holds the target plus the five click-source views. imAddPeopleView has no counterpart field on
 * ACGame and is reachable only through this binding.
 */
public class ACGame_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; the guard in unbind depends on this.
     */
    private ACGame target;

    private View imLockView;
    private View imSoundView;
    private View imVibrationView;
    private View imSendMessageView;
    private View imAddPeopleView;

    /**
     * Runs on the main thread. If an id is absent from source, or a view has the wrong class, an
     * IllegalStateException is raised whose message quotes the description string. Mismatches
     * between this binding and the layout therefore show up when the screen is bound.
     */
    @UiThread
    public ACGame_ViewBinding(ACGame target, View source) {
        this.target = target;

        // One local is reused for each clickable view. After lookup it is cast into the target
        // field and then remembered in the matching View field so unbind can detach its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.imLock, "field 'imLock' and method 'onViewClicked'");
        target.imLock = Utils.castView(view, R.id.imLock, "field 'imLock'", ImageView.class);
        imLockView = view;
        // Each debounced listener ignores further clicks on any debounced view until a runnable it
        // posts to the main thread re-enables them. A double tap on the lock icon therefore
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v is what lets the one shared handler tell the lock, sound, vibration,
                // send-message and add-people clicks apart. The binding does no dispatch of its
                // own.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imSound, "field 'imSound' and method 'onViewClicked'");
        target.imSound = Utils.castView(view, R.id.imSound, "field 'imSound'", ImageView.class);
        imSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imVibration, "field 'imVibration' and method 'onViewClicked'");
        target.imVibration = Utils.castView(view, R.id.imVibration, "field 'imVibration'", ImageView.class);
        imVibrationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // imTrump is display-only. findRequiredViewAsType performs the lookup and the type check
        // in a single call, and no listener is attached.
        target.imTrump = Utils.findRequiredViewAsType(source, R.id.imTrump, "field 'imTrump'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.imSendMessage, "field 'imSendMessage' and method 'onViewClicked'");
        target.imSendMessage = Utils.castView(view, R.id.imSendMessage, "field 'imSendMessage'", ImageView.class);
        imSendMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each seat's views are looked up in the same order as the other seats, matching the
        // nulling order in unbind. The TextView type here is the app's own class, so the layout
        // must supply that class or a subclass at these ids.
        target.tvNameLeft = Utils.findRequiredViewAsType(source, R.id.tvNameLeft, "field 'tvNameLeft'", TextView.class);
        target.tvXPLeft = Utils.findRequiredViewAsType(source, R.id.tvXPLeft, "field 'tvXPLeft'", TextView.class);
        target.imProfileLeftBG = Utils.findRequiredViewAsType(source, R.id.imProfileLeftBG, "field 'imProfileLeftBG'", ImageView.class);
        target.imProfileLeftTime = Utils.findRequiredViewAsType(source, R.id.imProfileLeftTime, "field 'imProfileLeftTime'", ImageView.class);
        target.imProfileLeft = Utils.findRequiredViewAsType(source, R.id.imProfileLeft, "field 'imProfileLeft'", ImageView.class);
        target.imProfileLeftLevelBadge = Utils.findRequiredViewAsType(source, R.id.imProfileLeftLevelBadge, "field 'imProfileLeftLevelBadge'", ImageView.class);
        target.tvProfileLeftLevelBadge = Utils.findRequiredViewAsType(source, R.id.tvProfileLeftLevelBadge, "field 'tvProfileLeftLevelBadge'", TextView.class);
        target.tvScoreLeft = Utils.findRequiredViewAsType(source, R.id.tvScoreLeft, "field 'tvScoreLeft'", TextView.class);
        target.tvBidLeft = Utils.findRequiredViewAsType(source, R.id.tvBidLeft, "field 'tvBidLeft'", TextView.class);
        target.imXPLeft = Utils.findRequiredViewAsType(source, R.id.imXPLeft, "field 'imXPLeft'", ImageView.class);
        target.tvNameRight = Utils.findRequiredViewAsType(source, R.id.tvNameRight, "field 'tvNameRight'", TextView.class);
        target.tvXPRight = Utils.findRequiredViewAsType(source, R.id.tvXPRight, "field 'tvXPRight'", TextView.class);
        target.imProfileRightBG = Utils.findRequiredViewAsType(source, R.id.imProfileRightBG, "field 'imProfileRightBG'", ImageView.class);
        target.imProfileRightTime = Utils.findRequiredViewAsType(source, R.id.imProfileRightTime, "field 'imProfileRightTime'", ImageView.class);
        target.imProfileRight = Utils.findRequiredViewAsType(source, R.id.imProfileRight, "field 'imProfileRight'", ImageView.class);
        target.imProfileRightLevelBadge = Utils.findRequiredViewAsType(source, R.id.imProfileRightLevelBadge, "field 'imProfileRightLevelBadge'", ImageView.class);
        target.tvProfileRightLevelBadge = Utils.findRequiredViewAsType(source, R.id.tvProfileRightLevelBadge, "field 'tvProfileRightLevelBadge'", TextView.class);
        target.tvScoreRight = Utils.findRequiredViewAsType(source, R.id.tvScoreRight, "field 'tvScoreRight'", TextView.class);
        target.tvBidRight = Utils.findRequiredViewAsType(source, R.id.tvBidRight, "field 'tvBidRight'", TextView.class);
        target.imXPRight = Utils.findRequiredViewAsType(source, R.id.imXPRight, "field 'imXPRight'", ImageView.class);
        target.tvNameTop = Utils.findRequiredViewAsType(source, R.id.tvNameTop, "field 'tvNameTop'", TextView.class);
        target.tvXPTop = Utils.findRequiredViewAsType(source, R.id.tvXPTop, "field 'tvXPTop'", TextView.class);
        target.imProfileTopBG = Utils.findRequiredViewAsType(source, R.id.imProfileTopBG, "field 'imProfileTopBG'", ImageView.class);
        target.imProfileTopTime = Utils.findRequiredViewAsType(source, R.id.imProfileTopTime, "field 'imProfileTopTime'", ImageView.class);
        target.imProfileTop = Utils.findRequiredViewAsType(source, R.id.imProfileTop, "field 'imProfileTop'", ImageView.class);
        target.imProfileTopLevelBadge = Utils.findRequiredViewAsType(source, R.id.imProfileTopLevelBadge, "field 'imProfileTopLevelBadge'", ImageView.class);
        target.tvProfileTopLevelBadge = Utils.findRequiredViewAsType(source, R.id.tvProfileTopLevelBadge, "field 'tvProfileTopLevelBadge'", TextView.class);
        target.tvScoreTop = Utils.findRequiredViewAsType(source, R.id.tvScoreTop, "field 'tvScoreTop'", TextView.class);
        target.imXPTop = Utils.findRequiredViewAsType(source, R.id.imXPTop, "field 'imXPTop'", ImageView.class);
        target.tvBidTop = Utils.findRequiredViewAsType(source, R.id.tvBidTop, "field 'tvBidTop'", TextView.class);
        target.tvNameBottom = Utils.findRequiredViewAsType(source, R.id.tvNameBottom, "field 'tvNameBottom'", TextView.class);
        target.tvXPBottom = Utils.findRequiredViewAsType(source, R.id.tvXPBottom, "field 'tvXPBottom'", TextView.class);
        target.imProfileBottomBG = Utils.findRequiredViewAsType(source, R.id.imProfileBottomBG, "field 'imProfileBottomBG'", ImageView.class);
        target.imProfileBottomTime = Utils.findRequiredViewAsType(source, R.id.imProfileBottomTime, "field 'imProfileBottomTime'", ImageView.class);
        target.imProfileBottom = Utils.findRequiredViewAsType(source, R.id.imProfileBottom, "field 'imProfileBottom'", ImageView.class);
        target.imProfileBottomLevelBadge = Utils.findRequiredViewAsType(source, R.id.imProfileBottomLevelBadge, "field 'imProfileBottomLevelBadge'", ImageView.class);
        target.tvProfileBottomLevelBadge = Utils.findRequiredViewAsType(source, R.id.tvProfileBottomLevelBadge, "field 'tvProfileBottomLevelBadge'", TextView.class);
        target.tvScoreBottom = Utils.findRequiredViewAsType(source, R.id.tvScoreBottom, "field 'tvScoreBottom'", TextView.class);
        target.tvBidBottom = Utils.findRequiredViewAsType(source, R.id.tvBidBottom, "field 'tvBidBottom'", TextView.class);
        target.imXPBottom = Utils.findRequiredViewAsType(source, R.id.imXPBottom, "field 'imXPBottom'", ImageView.class);
        // The field name and the resource id differ: llScoreTable receives the view whose id is
        // llPointTable. Renaming either side must keep this pairing intact.
        target.llScoreTable = Utils.findRequiredViewAsType(source, R.id.llPointTable, "field 'llScoreTable'", LinearLayout.class);
        target.topDialogProgressLL = Utils.findRequiredViewAsType(source, R.id.topDialogProgressLL, "field 'topDialogProgressLL'", LinearLayout.class);
        target.centerDialogProgressLL = Utils.findRequiredViewAsType(source, R.id.centerDialogProgressLL, "field 'centerDialogProgressLL'", LinearLayout.class);
        target.gameContainerLL = Utils.findRequiredViewAsType(source, R.id.gameContainerLL, "field 'gameContainerLL'", LinearLayout.class);
        // The layout must declare LottieAnimationView or a subclass at this id, or the type check
        // throws.
        target.countDownLV = Utils.findRequiredViewAsType(source, R.id.countDownLV, "field 'countDownLV'", LottieAnimationView.class);
        target.topLoadingTextTV = Utils.findRequiredViewAsType(source, R.id.topLoadingTextTV, "field 'topLoadingTextTV'", TextView.class);
        target.centerLoadingTextTV = Utils.findRequiredViewAsType(source, R.id.centerLoadingTextTV, "field 'centerLoadingTextTV'", TextView.class);
        target.tvGameMode = Utils.findRequiredViewAsType(source, R.id.tvGameMode, "field 'tvGameMode'", TextView.class);
        target.tvGameHandCount = Utils.findRequiredViewAsType(source, R.id.tvGameHandCount, "field 'tvGameHandCount'", TextView.class);
        target.messageBalloonRootLL = Utils.findRequiredViewAsType(source, R.id.messageBalloonRootLL, "field 'messageBalloonRootLL'", LinearLayout.class);
        // One progress circle per seat, bound like the other display-only views with no listener.
        target.cpPercentLeft = Utils.findRequiredViewAsType(source, R.id.cpPercentLeft, "field 'cpPercentLeft'", CircleProgressbar.class);
        target.cpPercentRight = Utils.findRequiredViewAsType(source, R.id.cpPercentRight, "field 'cpPercentRight'", CircleProgressbar.class);
        target.cpPercentTop = Utils.findRequiredViewAsType(source, R.id.cpPercentTop, "field 'cpPercentTop'", CircleProgressbar.class);
        target.cpPercentBottom = Utils.findRequiredViewAsType(source, R.id.cpPercentBottom, "field 'cpPercentBottom'", CircleProgressbar.class);
        // imAddPeople is bound only for its click. ACGame gets no field for it, so imAddPeopleView
        // is the sole reference unbind can use to detach the listener.
        view = Utils.findRequiredView(source, R.id.imAddPeople, "method 'onViewClicked'");
        imAddPeopleView = view;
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
        ACGame target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the guard above rejects any later call.
        this.target = null;

        // After this block every bound view field on ACGame reads null, so target code that
        // touches them after unbind will throw NullPointerException unless it checks first.
        target.imLock = null;
        target.imSound = null;
        target.imVibration = null;
        target.imTrump = null;
        target.imSendMessage = null;
        target.tvNameLeft = null;
        target.tvXPLeft = null;
        target.imProfileLeftBG = null;
        target.imProfileLeftTime = null;
        target.imProfileLeft = null;
        target.imProfileLeftLevelBadge = null;
        target.tvProfileLeftLevelBadge = null;
        target.tvScoreLeft = null;
        target.tvBidLeft = null;
        target.imXPLeft = null;
        target.tvNameRight = null;
        target.tvXPRight = null;
        target.imProfileRightBG = null;
        target.imProfileRightTime = null;
        target.imProfileRight = null;
        target.imProfileRightLevelBadge = null;
        target.tvProfileRightLevelBadge = null;
        target.tvScoreRight = null;
        target.tvBidRight = null;
        target.imXPRight = null;
        target.tvNameTop = null;
        target.tvXPTop = null;
        target.imProfileTopBG = null;
        target.imProfileTopTime = null;
        target.imProfileTop = null;
        target.imProfileTopLevelBadge = null;
        target.tvProfileTopLevelBadge = null;
        target.tvScoreTop = null;
        target.imXPTop = null;
        target.tvBidTop = null;
        target.tvNameBottom = null;
        target.tvXPBottom = null;
        target.imProfileBottomBG = null;
        target.imProfileBottomTime = null;
        target.imProfileBottom = null;
        target.imProfileBottomLevelBadge = null;
        target.tvProfileBottomLevelBadge = null;
        target.tvScoreBottom = null;
        target.tvBidBottom = null;
        target.imXPBottom = null;
        target.llScoreTable = null;
        target.topDialogProgressLL = null;
        target.centerDialogProgressLL = null;
        target.gameContainerLL = null;
        target.countDownLV = null;
        target.topLoadingTextTV = null;
        target.centerLoadingTextTV = null;
        target.tvGameMode = null;
        target.tvGameHandCount = null;
        target.messageBalloonRootLL = null;
        target.cpPercentLeft = null;
        target.cpPercentRight = null;
        target.cpPercentTop = null;
        target.cpPercentBottom = null;

        // Each anonymous listener holds the target captured in the constructor. Leaving the
        // listeners in place would keep ACGame reachable from any view that outlives the screen.
        imLockView.setOnClickListener(null);
        imLockView = null;
        imSoundView.setOnClickListener(null);
        imSoundView = null;
        imVibrationView.setOnClickListener(null);
        imVibrationView = null;
        imSendMessageView.setOnClickListener(null);
        imSendMessageView = null;
        imAddPeopleView.setOnClickListener(null);
        imAddPeopleView = null;
    }
}
