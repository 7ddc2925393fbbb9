/*
 * Connects the views of the fr_home_v2 layout to typed, final fields so callers can reach each one
 * without repeated lookups. Callers get an instance either from inflate, which builds the view
 * tree from that layout and then hands it to bind, or from bind directly with a tree they already
 * hold. bind looks up each field's view by id under the root and stops at the first one not found,
 * throwing the NullPointerException that missingId builds. Only when all are found does it pass
 * them, with the root cast to FrameLayout, to the private constructor. The object keeps no state
 * beyond these references, which never change after construction.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

/**
 * Holds the root and one reference per looked-up view. Since the constructor is private and only
 * bind calls it, after its null checks, every field of a held instance is non-null.
 */
public final class FrHomeV2Binding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object passed to bind, cast to FrameLayout, so the
     * layout's top element must be a FrameLayout or bind fails at the final cast.
     */
    private final FrameLayout rootView;

    /**
     * Each public field is final and set once in the constructor. Its declared type must match the
     * view class the layout uses for that id, because findChildViewById returns through an
     * unchecked generic cast. A mismatch throws ClassCastException at the assignment in bind.
     */
    public final Button btnGameWithFriend;
    /**
     * Button and TextView in this class are the app's own types from util.view, not the
     * android.widget ones, so the layout must declare those classes for these ids. Note that
     * btnSonMacTekrar is a TextView and btnSubscribeHome a LinearLayout, despite the btn prefix.
     */
    public final TextView btnSonMacTekrar;
    public final LinearLayout btnSubscribeHome;
    public final CheckBox cbKozKesilmeliTrack;
    public final LinearLayout chipEsli;
    public final LinearLayout chipGommeli;
    public final LinearLayout chipKozMaca;
    public final LinearLayout chipTekli;
    public final CircleProgressbar cpPercent;

    public final FrameLayout flAddFriend;
    public final FrameLayout flFacebookInvite;
    /**
     * flGameRooms, flLeaderboards and flTournaments carry the fl prefix yet are typed
     * LinearLayout. Their layout elements must stay LinearLayouts, or the cast in bind fails.
     */
    public final LinearLayout flGameRooms;
    public final FrameLayout flHint;
    public final LinearLayout flLeaderboards;
    public final FrameLayout flNotification;
    public final FrameLayout flSettings;
    public final LinearLayout flTournaments;
    public final FrameLayout flVideo;
    public final ImageView imKozKesilmeli;

    public final ImageView imLeaderBoard;
    /**
     * Several im-prefixed fields are not ImageViews: the three Background fields are FrameLayouts
     * and imPlayNowGame is a Button. The declared type, not the prefix, tells what the layout must
     * hold.
     */
    public final FrameLayout imLeaderBoardBackground;
    public final Button imPlayNowGame;
    public final ImageView imProfile;
    public final ImageView imProfileBadge;
    public final ImageView imSelectGame;
    public final FrameLayout imSelectGameBackground;
    public final FrameLayout imTournamentsBackground;
    public final ImageView imVipBadge;
    public final FrameLayout kozSwitchTrack;
    public final LinearLayout llSonMacRecap;
    public final LottieAnimationView lottieAnim;
    /**
     * rlProfile is typed LinearLayout, so the layout element for this id must be a LinearLayout or
     * a subclass of it.
     */
    public final LinearLayout rlProfile;
    public final LinearLayout rowKozKesilmeli;
    /**
     * Both shimmer fields must be ShimmerFrameLayout instances in the layout. bind only finds them
     * and does not start or stop any shimmer.
     */
    public final ShimmerFrameLayout shimmerPlay;
    public final ShimmerFrameLayout shimmerTournament;
    public final ToggleButton tgKozKesilmeli;
    public final TextView tvName;
    public final TextView tvNotificationCount;
    public final TextView tvOnlineUserCount;
    public final TextView tvProfileLevel;
    public final TextView tvProfileNotificationCount;
    public final TextView tvRewardedAdBadgeCount;
    public final TextView tvSonMacMeta;
    public final TextView tvSonMacTitle;
    public final TextView tvSubscribeTitle;
    public final TextView tvSubscribeTrial;
    public final TextView tvTournamentPlayers;
    public final TextView tvTournamentPrize;
    public final TextView tvTournamentTime;
    public final TextView tvTournaments;
    public final TextView tvXP;
    public final View viewKozThumb;

    /**
     * Private so that bind is the only way to build an instance. Arguments are stored as given,
     * with no checks of their own, so callers must pass them in exactly this order.
     */
    private FrHomeV2Binding(
            FrameLayout rootView,
            Button btnGameWithFriend,
            TextView btnSonMacTekrar,
            LinearLayout btnSubscribeHome,
            CheckBox cbKozKesilmeliTrack,
            LinearLayout chipEsli,
            LinearLayout chipGommeli,
            LinearLayout chipKozMaca,
            LinearLayout chipTekli,
            CircleProgressbar cpPercent,
            FrameLayout flAddFriend,
            FrameLayout flFacebookInvite,
            LinearLayout flGameRooms,
            FrameLayout flHint,
            LinearLayout flLeaderboards,
            FrameLayout flNotification,
            FrameLayout flSettings,
            LinearLayout flTournaments,
            FrameLayout flVideo,
            ImageView imKozKesilmeli,

            ImageView imLeaderBoard,
            FrameLayout imLeaderBoardBackground,
            Button imPlayNowGame,
            ImageView imProfile,
            ImageView imProfileBadge,
            ImageView imSelectGame,
            FrameLayout imSelectGameBackground,
            FrameLayout imTournamentsBackground,
            ImageView imVipBadge,
            FrameLayout kozSwitchTrack,
            LinearLayout llSonMacRecap,
            LottieAnimationView lottieAnim,
            LinearLayout rlProfile,
            LinearLayout rowKozKesilmeli,
            ShimmerFrameLayout shimmerPlay,
            ShimmerFrameLayout shimmerTournament,
            ToggleButton tgKozKesilmeli,
            TextView tvName,
            TextView tvNotificationCount,
            TextView tvOnlineUserCount,
            TextView tvProfileLevel,
            TextView tvProfileNotificationCount,
            TextView tvRewardedAdBadgeCount,
            TextView tvSonMacMeta,
            TextView tvSonMacTitle,
            TextView tvSubscribeTitle,
            TextView tvSubscribeTrial,
            TextView tvTournamentPlayers,
            TextView tvTournamentPrize,
            TextView tvTournamentTime,
            TextView tvTournaments,
            TextView tvXP,
            View viewKozThumb
    ) {
        // Plain reference assignments in declaration order. No view is read, changed or given a
        // listener here.
        this.rootView = rootView;
        this.btnGameWithFriend = btnGameWithFriend;
        this.btnSonMacTekrar = btnSonMacTekrar;
        this.btnSubscribeHome = btnSubscribeHome;
        this.cbKozKesilmeliTrack = cbKozKesilmeliTrack;
        this.chipEsli = chipEsli;
        this.chipGommeli = chipGommeli;
        this.chipKozMaca = chipKozMaca;
        this.chipTekli = chipTekli;
        this.cpPercent = cpPercent;
        this.flAddFriend = flAddFriend;
        this.flFacebookInvite = flFacebookInvite;
        this.flGameRooms = flGameRooms;
        this.flHint = flHint;
        this.flLeaderboards = flLeaderboards;
        this.flNotification = flNotification;
        this.flSettings = flSettings;
        this.flTournaments = flTournaments;
        this.flVideo = flVideo;
        this.imKozKesilmeli = imKozKesilmeli;

        this.imLeaderBoard = imLeaderBoard;
        this.imLeaderBoardBackground = imLeaderBoardBackground;
        this.imPlayNowGame = imPlayNowGame;
        this.imProfile = imProfile;
        this.imProfileBadge = imProfileBadge;
        this.imSelectGame = imSelectGame;
        this.imSelectGameBackground = imSelectGameBackground;
        this.imTournamentsBackground = imTournamentsBackground;
        this.imVipBadge = imVipBadge;
        this.kozSwitchTrack = kozSwitchTrack;
        this.llSonMacRecap = llSonMacRecap;
        this.lottieAnim = lottieAnim;
        this.rlProfile = rlProfile;
        this.rowKozKesilmeli = rowKozKesilmeli;
        this.shimmerPlay = shimmerPlay;
        this.shimmerTournament = shimmerTournament;
        this.tgKozKesilmeli = tgKozKesilmeli;
        this.tvName = tvName;
        this.tvNotificationCount = tvNotificationCount;
        this.tvOnlineUserCount = tvOnlineUserCount;
        this.tvProfileLevel = tvProfileLevel;
        this.tvProfileNotificationCount = tvProfileNotificationCount;
        this.tvRewardedAdBadgeCount = tvRewardedAdBadgeCount;
        this.tvSonMacMeta = tvSonMacMeta;
        this.tvSonMacTitle = tvSonMacTitle;
        this.tvSubscribeTitle = tvSubscribeTitle;
        this.tvSubscribeTrial = tvSubscribeTrial;
        this.tvTournamentPlayers = tvTournamentPlayers;
        this.tvTournamentPrize = tvTournamentPrize;
        this.tvTournamentTime = tvTournamentTime;
        this.tvTournaments = tvTournaments;
        this.tvXP = tvXP;
        this.viewKozThumb = viewKozThumb;
    }

    /**
     * Returns the FrameLayout passed to bind, which is the top of the tree. After inflate with
     * attachToParent true, it is also the child just added to parent.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false). With no parent, the root's layout_ attributes
     * are not turned into layout params and the root stays detached, so the caller must place
     * getRoot() in a container itself.
     */
    public static FrHomeV2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fr_home_v2 and binds it. When attachToParent is true, parent must be non-null,
     * because addView is called on it directly.
     */
    public static FrHomeV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching so that inflate returns the layout's own root rather
        // than parent, which is what bind needs. A non-null parent still supplies layout params
        // built from the root's layout_ attributes.
        View root = inflater.inflate(R.layout.fr_home_v2, parent, false);
        // Attaching after inflation adds the root as the last child of parent, using the layout
        // params set during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the addView call, so if it throws, the root has already been added to
        // parent.
        return bind(root);
    }

    /**
     * Looks up each field's view under rootView, in field order, and returns a filled instance.
     * The first lookup that returns null ends the method with missingId's exception, so only that
     * one id is reported, even if others are also absent. If rootView is not a ViewGroup, the very
     * first lookup returns null and throws.
     */
    public static FrHomeV2Binding bind(View rootView) {
        // Holds the id being reported. It is assigned only just before a throw and is never read
        // on the success path.
        int id;

        // findChildViewById searches the descendants of rootView, not rootView itself, so an id
        // set on the root element is not found here. If several descendants share an id, the first
        // found wins: children in order, depth-first within each.
        final Button btnGameWithFriend = ViewBindings.findChildViewById(rootView, R.id.btnGameWithFriend);
        // Null here means no descendant carries this id. A descendant with the id but the wrong
        // class never reaches this test, because the cast at the assignment above throws first.
        if (btnGameWithFriend == null) {
            id = R.id.btnGameWithFriend;
            // missingId only builds the exception; the throw happens here in bind, so control
            // never continues with a null local.
            throw missingId(rootView, id);
        }
        final TextView btnSonMacTekrar = ViewBindings.findChildViewById(rootView, R.id.btnSonMacTekrar);
        if (btnSonMacTekrar == null) {
            id = R.id.btnSonMacTekrar;
            throw missingId(rootView, id);
        }
        final LinearLayout btnSubscribeHome = ViewBindings.findChildViewById(rootView, R.id.btnSubscribeHome);
        if (btnSubscribeHome == null) {
            id = R.id.btnSubscribeHome;
            throw missingId(rootView, id);
        }
        final CheckBox cbKozKesilmeliTrack = ViewBindings.findChildViewById(rootView, R.id.cbKozKesilmeliTrack);
        if (cbKozKesilmeliTrack == null) {
            id = R.id.cbKozKesilmeliTrack;
            throw missingId(rootView, id);
        }
        final LinearLayout chipEsli = ViewBindings.findChildViewById(rootView, R.id.chipEsli);
        if (chipEsli == null) {
            id = R.id.chipEsli;
            throw missingId(rootView, id);
        }
        final LinearLayout chipGommeli = ViewBindings.findChildViewById(rootView, R.id.chipGommeli);
        if (chipGommeli == null) {
            id = R.id.chipGommeli;
            throw missingId(rootView, id);
        }
        final LinearLayout chipKozMaca = ViewBindings.findChildViewById(rootView, R.id.chipKozMaca);
        if (chipKozMaca == null) {
            id = R.id.chipKozMaca;
            throw missingId(rootView, id);
        }
        final LinearLayout chipTekli = ViewBindings.findChildViewById(rootView, R.id.chipTekli);
        if (chipTekli == null) {
            id = R.id.chipTekli;
            throw missingId(rootView, id);
        }
        final CircleProgressbar cpPercent = ViewBindings.findChildViewById(rootView, R.id.cpPercent);
        if (cpPercent == null) {
            id = R.id.cpPercent;
            throw missingId(rootView, id);
        }
        final FrameLayout flAddFriend = ViewBindings.findChildViewById(rootView, R.id.flAddFriend);
        if (flAddFriend == null) {
            id = R.id.flAddFriend;
            throw missingId(rootView, id);
        }
        final FrameLayout flFacebookInvite = ViewBindings.findChildViewById(rootView, R.id.flFacebookInvite);
        if (flFacebookInvite == null) {
            id = R.id.flFacebookInvite;
            throw missingId(rootView, id);
        }
        final LinearLayout flGameRooms = ViewBindings.findChildViewById(rootView, R.id.flGameRooms);
        if (flGameRooms == null) {
            id = R.id.flGameRooms;
            throw missingId(rootView, id);
        }
        final FrameLayout flHint = ViewBindings.findChildViewById(rootView, R.id.flHint);
        if (flHint == null) {
            id = R.id.flHint;
            throw missingId(rootView, id);
        }
        final LinearLayout flLeaderboards = ViewBindings.findChildViewById(rootView, R.id.flLeaderboards);
        if (flLeaderboards == null) {
            id = R.id.flLeaderboards;
            throw missingId(rootView, id);
        }
        final FrameLayout flNotification = ViewBindings.findChildViewById(rootView, R.id.flNotification);
        if (flNotification == null) {
            id = R.id.flNotification;
            throw missingId(rootView, id);
        }
        final FrameLayout flSettings = ViewBindings.findChildViewById(rootView, R.id.flSettings);
        if (flSettings == null) {
            id = R.id.flSettings;
            throw missingId(rootView, id);
        }
        final LinearLayout flTournaments = ViewBindings.findChildViewById(rootView, R.id.flTournaments);
        if (flTournaments == null) {
            id = R.id.flTournaments;
            throw missingId(rootView, id);
        }
        final FrameLayout flVideo = ViewBindings.findChildViewById(rootView, R.id.flVideo);
        if (flVideo == null) {
            id = R.id.flVideo;
            throw missingId(rootView, id);
        }
        final ImageView imKozKesilmeli = ViewBindings.findChildViewById(rootView, R.id.imKozKesilmeli);
        if (imKozKesilmeli == null) {
            id = R.id.imKozKesilmeli;
            throw missingId(rootView, id);
        }



        // Lookups keep going in declaration order, so the order of these blocks decides which
        // absent id is reported. For example, if both imLeaderBoard and tvXP were absent, this
        // block throws first and names imLeaderBoard.
        final ImageView imLeaderBoard = ViewBindings.findChildViewById(rootView, R.id.imLeaderBoard);
        if (imLeaderBoard == null) {
            id = R.id.imLeaderBoard;
            throw missingId(rootView, id);
        }
        final FrameLayout imLeaderBoardBackground = ViewBindings.findChildViewById(rootView, R.id.imLeaderBoardBackground);
        if (imLeaderBoardBackground == null) {
            id = R.id.imLeaderBoardBackground;
            throw missingId(rootView, id);
        }
        final Button imPlayNowGame = ViewBindings.findChildViewById(rootView, R.id.imPlayNowGame);
        if (imPlayNowGame == null) {
            id = R.id.imPlayNowGame;
            throw missingId(rootView, id);
        }
        final ImageView imProfile = ViewBindings.findChildViewById(rootView, R.id.imProfile);
        if (imProfile == null) {
            id = R.id.imProfile;
            throw missingId(rootView, id);
        }
        final ImageView imProfileBadge = ViewBindings.findChildViewById(rootView, R.id.imProfileBadge);
        if (imProfileBadge == null) {
            id = R.id.imProfileBadge;
            throw missingId(rootView, id);
        }
        final ImageView imSelectGame = ViewBindings.findChildViewById(rootView, R.id.imSelectGame);
        if (imSelectGame == null) {
            id = R.id.imSelectGame;
            throw missingId(rootView, id);
        }
        final FrameLayout imSelectGameBackground = ViewBindings.findChildViewById(rootView, R.id.imSelectGameBackground);
        if (imSelectGameBackground == null) {
            id = R.id.imSelectGameBackground;
            throw missingId(rootView, id);
        }
        final FrameLayout imTournamentsBackground = ViewBindings.findChildViewById(rootView, R.id.imTournamentsBackground);
        if (imTournamentsBackground == null) {
            id = R.id.imTournamentsBackground;
            throw missingId(rootView, id);
        }
        final ImageView imVipBadge = ViewBindings.findChildViewById(rootView, R.id.imVipBadge);
        if (imVipBadge == null) {
            id = R.id.imVipBadge;
            throw missingId(rootView, id);
        }
        final FrameLayout kozSwitchTrack = ViewBindings.findChildViewById(rootView, R.id.kozSwitchTrack);
        if (kozSwitchTrack == null) {
            id = R.id.kozSwitchTrack;
            throw missingId(rootView, id);
        }
        final LinearLayout llSonMacRecap = ViewBindings.findChildViewById(rootView, R.id.llSonMacRecap);
        if (llSonMacRecap == null) {
            id = R.id.llSonMacRecap;
            throw missingId(rootView, id);
        }
        // The Lottie view is checked like the others. bind loads no animation and starts none.
        final LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, R.id.lottieAnim);
        if (lottieAnim == null) {
            id = R.id.lottieAnim;
            throw missingId(rootView, id);
        }
        final LinearLayout rlProfile = ViewBindings.findChildViewById(rootView, R.id.rlProfile);
        if (rlProfile == null) {
            id = R.id.rlProfile;
            throw missingId(rootView, id);
        }
        final LinearLayout rowKozKesilmeli = ViewBindings.findChildViewById(rootView, R.id.rowKozKesilmeli);
        if (rowKozKesilmeli == null) {
            id = R.id.rowKozKesilmeli;
            throw missingId(rootView, id);
        }
        final ShimmerFrameLayout shimmerPlay = ViewBindings.findChildViewById(rootView, R.id.shimmerPlay);
        if (shimmerPlay == null) {
            id = R.id.shimmerPlay;
            throw missingId(rootView, id);
        }
        final ShimmerFrameLayout shimmerTournament = ViewBindings.findChildViewById(rootView, R.id.shimmerTournament);
        if (shimmerTournament == null) {
            id = R.id.shimmerTournament;
            throw missingId(rootView, id);
        }
        // The ToggleButton here and the CheckBox cbKozKesilmeliTrack are both only found by bind.
        // Neither's checked state is read or set, and no listener is attached.
        final ToggleButton tgKozKesilmeli = ViewBindings.findChildViewById(rootView, R.id.tgKozKesilmeli);
        if (tgKozKesilmeli == null) {
            id = R.id.tgKozKesilmeli;
            throw missingId(rootView, id);
        }
        final TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
        if (tvName == null) {
            id = R.id.tvName;
            throw missingId(rootView, id);
        }
        final TextView tvNotificationCount = ViewBindings.findChildViewById(rootView, R.id.tvNotificationCount);
        if (tvNotificationCount == null) {
            id = R.id.tvNotificationCount;
            throw missingId(rootView, id);
        }
        final TextView tvOnlineUserCount = ViewBindings.findChildViewById(rootView, R.id.tvOnlineUserCount);
        if (tvOnlineUserCount == null) {
            id = R.id.tvOnlineUserCount;
            throw missingId(rootView, id);
        }
        final TextView tvProfileLevel = ViewBindings.findChildViewById(rootView, R.id.tvProfileLevel);
        if (tvProfileLevel == null) {
            id = R.id.tvProfileLevel;
            throw missingId(rootView, id);
        }
        final TextView tvProfileNotificationCount = ViewBindings.findChildViewById(rootView, R.id.tvProfileNotificationCount);
        if (tvProfileNotificationCount == null) {
            id = R.id.tvProfileNotificationCount;
            throw missingId(rootView, id);
        }
        final TextView tvRewardedAdBadgeCount = ViewBindings.findChildViewById(rootView, R.id.tvRewardedAdBadgeCount);
        if (tvRewardedAdBadgeCount == null) {
            id = R.id.tvRewardedAdBadgeCount;
            throw missingId(rootView, id);
        }
        final TextView tvSonMacMeta = ViewBindings.findChildViewById(rootView, R.id.tvSonMacMeta);
        if (tvSonMacMeta == null) {
            id = R.id.tvSonMacMeta;
            throw missingId(rootView, id);
        }
        final TextView tvSonMacTitle = ViewBindings.findChildViewById(rootView, R.id.tvSonMacTitle);
        if (tvSonMacTitle == null) {
            id = R.id.tvSonMacTitle;
            throw missingId(rootView, id);
        }
        final TextView tvSubscribeTitle = ViewBindings.findChildViewById(rootView, R.id.tvSubscribeTitle);
        if (tvSubscribeTitle == null) {
            id = R.id.tvSubscribeTitle;
            throw missingId(rootView, id);
        }
        final TextView tvSubscribeTrial = ViewBindings.findChildViewById(rootView, R.id.tvSubscribeTrial);
        if (tvSubscribeTrial == null) {
            id = R.id.tvSubscribeTrial;
            throw missingId(rootView, id);
        }
        final TextView tvTournamentPlayers = ViewBindings.findChildViewById(rootView, R.id.tvTournamentPlayers);
        if (tvTournamentPlayers == null) {
            id = R.id.tvTournamentPlayers;
            throw missingId(rootView, id);
        }
        final TextView tvTournamentPrize = ViewBindings.findChildViewById(rootView, R.id.tvTournamentPrize);
        if (tvTournamentPrize == null) {
            id = R.id.tvTournamentPrize;
            throw missingId(rootView, id);
        }
        final TextView tvTournamentTime = ViewBindings.findChildViewById(rootView, R.id.tvTournamentTime);
        if (tvTournamentTime == null) {
            id = R.id.tvTournamentTime;
            throw missingId(rootView, id);
        }
        final TextView tvTournaments = ViewBindings.findChildViewById(rootView, R.id.tvTournaments);
        if (tvTournaments == null) {
            id = R.id.tvTournaments;
            throw missingId(rootView, id);
        }
        final TextView tvXP = ViewBindings.findChildViewById(rootView, R.id.tvXP);
        if (tvXP == null) {
            id = R.id.tvXP;
            throw missingId(rootView, id);
        }
        // Last check. viewKozThumb is typed plain View, so unlike the other lookups its cast
        // cannot fail for any view class under this id.
        final View viewKozThumb = ViewBindings.findChildViewById(rootView, R.id.viewKozThumb);
        if (viewKozThumb == null) {
            id = R.id.viewKozThumb;
            throw missingId(rootView, id);
        }

        // Reached only when every lookup returned non-null. The cast of rootView to FrameLayout
        // happens here, after all lookups, so a ViewGroup root of another type passes every check
        // above and then fails with ClassCastException. Arguments must follow the constructor's
        // parameter order. Many share a type, such as the TextViews, so swapping two of them would
        // still compile yet bind each field to the other's view.
        return new FrHomeV2Binding(
                (FrameLayout) rootView,
                btnGameWithFriend,
                btnSonMacTekrar,
                btnSubscribeHome,
                cbKozKesilmeliTrack,
                chipEsli,
                chipGommeli,
                chipKozMaca,
                chipTekli,
                cpPercent,
                flAddFriend,
                flFacebookInvite,
                flGameRooms,
                flHint,
                flLeaderboards,
                flNotification,
                flSettings,
                flTournaments,
                flVideo,
                imKozKesilmeli,

                imLeaderBoard,
                imLeaderBoardBackground,
                imPlayNowGame,
                imProfile,
                imProfileBadge,
                imSelectGame,
                imSelectGameBackground,
                imTournamentsBackground,
                imVipBadge,
                kozSwitchTrack,
                llSonMacRecap,
                lottieAnim,
                rlProfile,
                rowKozKesilmeli,
                shimmerPlay,
                shimmerTournament,
                tgKozKesilmeli,
                tvName,
                tvNotificationCount,
                tvOnlineUserCount,
                tvProfileLevel,
                tvProfileNotificationCount,
                tvRewardedAdBadgeCount,
                tvSonMacMeta,
                tvSonMacTitle,
                tvSubscribeTitle,
                tvSubscribeTrial,
                tvTournamentPlayers,
                tvTournamentPrize,
                tvTournamentTime,
                tvTournaments,
                tvXP,
                viewKozThumb
        );
    }

    /**
     * Builds, without throwing, the exception that bind throws for an absent view. Returning it
     * lets each call site write throw missingId(...), so the compiler sees that control stops
     * there.
     */
    private static NullPointerException missingId(View rootView, int id) {
        // getResourceName throws Resources.NotFoundException if id is not among rootView's
        // resources. In that case that exception escapes bind instead of the NullPointerException.
        String resourceName = rootView.getResources().getResourceName(id);
        // The resource name has the form package:type/entry, so a missing btnGameWithFriend yields
        // a message ending in :id/btnGameWithFriend. This names the absent view by id, not by
        // number.
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
