/*
 * Gives typed access to the views of the fr_home layout. An inflate overload inflates the layout
 * and passes its root to bind. bind looks up each required child by id, stops at the first one
 * that is absent, and otherwise hands all of them with the root to the private constructor. The
 * resulting object only holds references to those views, so callers read its public fields instead
 * of calling findViewById repeatedly, and take the root from getRoot to show it. No state is
 * shared between instances, and each inflate or bind call builds a new one.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

/**
 * Every field is final and set once by the private constructor, so an instance can only come from
 * bind, either directly or through inflate.
 */
public final class FrHomeBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it is given to RelativeLayout, so
   * the layout's top element has to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Button here and TextView below are the app's own classes from util.view, not the
   * android.widget ones. The layout has to declare views of those classes or their subclasses
   * under these ids, or the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final Button btnGameWithFriend;

  @NonNull
  public final Button btnSubscribeHome;

  /**
   * Declared as the app's CircleProgressbar. Like every field, it is non-null once construction
   * succeeds, because bind rejects a missing view before it calls the constructor.
   */
  @NonNull
  public final CircleProgressbar cpPercent;

  @NonNull
  public final FrameLayout flAddFriend;

  @NonNull
  public final FrameLayout flCoin;

  @NonNull
  public final FrameLayout flFacebookInvite;

  @NonNull
  public final FrameLayout flGameRooms;

  @NonNull
  public final FrameLayout flHint;

  @NonNull
  public final FrameLayout flLeaderboards;

  @NonNull
  public final FrameLayout flNotification;

  @NonNull
  public final FrameLayout flSettings;

  @NonNull
  public final FrameLayout flTournaments;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView imEsli;

  /**
   * Declared as TextView despite the im prefix, as are imGommeli2, imKozKesilmeli, imKozMaca2,
   * imLeaderBoard, imPlayNowGame, imSelectGame and imTekli2. bind looks each one up by its
   * declared type, so the type, not the prefix, decides which view class the layout must hold
   * under that id.
   */
  @NonNull
  public final TextView imEsli2;

  @NonNull
  public final ImageView imGommeli;

  @NonNull
  public final TextView imGommeli2;

  @NonNull
  public final TextView imKozKesilmeli;

  @NonNull
  public final ImageView imKozMaca;

  @NonNull
  public final TextView imKozMaca2;

  @NonNull
  public final TextView imLeaderBoard;

  @NonNull
  public final ImageView imLeaderBoardBackground;

  @NonNull
  public final ImageView imOnlineUserCount;

  @NonNull
  public final TextView imPlayNowGame;

  @NonNull
  public final ImageView imProfile;

  @NonNull
  public final ImageView imProfileBadge;

  @NonNull
  public final TextView imSelectGame;

  @NonNull
  public final ImageView imSelectGameBackground;

  @NonNull
  public final ImageView imTekli;

  @NonNull
  public final TextView imTekli2;

  @NonNull
  public final ImageView imTournamentsBackground;

  @NonNull
  public final ImageView imVipBadge;

  @NonNull
  public final ImageView imXP;

  @NonNull
  public final LinearLayout llEsli;

  @NonNull
  public final LinearLayout llGommeli;

  @NonNull
  public final LinearLayout llKozKesilmeli;

  @NonNull
  public final LinearLayout llKozMaca;

  @NonNull
  public final LinearLayout llTekli;

  /**
   * LottieAnimationView comes from the Lottie library. This class only stores the reference and
   * starts no animation itself.
   */
  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final RelativeLayout rlOnline;

  @NonNull
  public final RelativeLayout rlProfile;

  /**
   * Both shimmer containers come from the Facebook Shimmer library. Nothing in this class starts
   * or stops their effect; that is left to whoever holds the binding.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerPlay;

  @NonNull
  public final ShimmerFrameLayout shimmerTournament;

  /**
   * The only android.widget.ToggleButton in the binding, so its checked state is handled through
   * the standard Android API by the holder of the binding.
   */
  @NonNull
  public final ToggleButton tgKozKesilmeli;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotificationCount;

  @NonNull
  public final TextView tvOnlineRoomCount;

  @NonNull
  public final TextView tvOnlineUserCount;

  @NonNull
  public final TextView tvProfileLevel;

  @NonNull
  public final TextView tvProfileNotificationCount;

  @NonNull
  public final TextView tvRewardedAdBadgeCount;

  @NonNull
  public final TextView tvTournaments;

  @NonNull
  public final TextView tvXP;

  /**
   * Only stores its arguments. The argument order must match the call in bind exactly. Seventeen
   * parameters share the TextView type, so swapping two of them would still compile and would bind
   * the wrong view to a field.
   */
  private FrHomeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnGameWithFriend,
      @NonNull Button btnSubscribeHome, @NonNull CircleProgressbar cpPercent,
      @NonNull FrameLayout flAddFriend, @NonNull FrameLayout flCoin,
      @NonNull FrameLayout flFacebookInvite, @NonNull FrameLayout flGameRooms,
      @NonNull FrameLayout flHint, @NonNull FrameLayout flLeaderboards,
      @NonNull FrameLayout flNotification, @NonNull FrameLayout flSettings,
      @NonNull FrameLayout flTournaments, @NonNull FrameLayout flVideo, @NonNull ImageView imEsli,
      @NonNull TextView imEsli2, @NonNull ImageView imGommeli, @NonNull TextView imGommeli2,
      @NonNull TextView imKozKesilmeli, @NonNull ImageView imKozMaca, @NonNull TextView imKozMaca2,
      @NonNull TextView imLeaderBoard, @NonNull ImageView imLeaderBoardBackground,
      @NonNull ImageView imOnlineUserCount, @NonNull TextView imPlayNowGame,
      @NonNull ImageView imProfile, @NonNull ImageView imProfileBadge,
      @NonNull TextView imSelectGame, @NonNull ImageView imSelectGameBackground,
      @NonNull ImageView imTekli, @NonNull TextView imTekli2,
      @NonNull ImageView imTournamentsBackground, @NonNull ImageView imVipBadge,
      @NonNull ImageView imXP, @NonNull LinearLayout llEsli, @NonNull LinearLayout llGommeli,
      @NonNull LinearLayout llKozKesilmeli, @NonNull LinearLayout llKozMaca,
      @NonNull LinearLayout llTekli, @NonNull LottieAnimationView lottieAnim,
      @NonNull RelativeLayout rlOnline, @NonNull RelativeLayout rlProfile,
      @NonNull ShimmerFrameLayout shimmerPlay, @NonNull ShimmerFrameLayout shimmerTournament,
      @NonNull ToggleButton tgKozKesilmeli, @NonNull TextView tvName,
      @NonNull TextView tvNotificationCount, @NonNull TextView tvOnlineRoomCount,
      @NonNull TextView tvOnlineUserCount, @NonNull TextView tvProfileLevel,
      @NonNull TextView tvProfileNotificationCount, @NonNull TextView tvRewardedAdBadgeCount,
      @NonNull TextView tvTournaments, @NonNull TextView tvXP) {
    this.rootView = rootView;
    this.btnGameWithFriend = btnGameWithFriend;
    this.btnSubscribeHome = btnSubscribeHome;
    this.cpPercent = cpPercent;
    this.flAddFriend = flAddFriend;
    this.flCoin = flCoin;
    this.flFacebookInvite = flFacebookInvite;
    this.flGameRooms = flGameRooms;
    this.flHint = flHint;
    this.flLeaderboards = flLeaderboards;
    this.flNotification = flNotification;
    this.flSettings = flSettings;
    this.flTournaments = flTournaments;
    this.flVideo = flVideo;
    this.imEsli = imEsli;
    this.imEsli2 = imEsli2;
    this.imGommeli = imGommeli;
    this.imGommeli2 = imGommeli2;
    this.imKozKesilmeli = imKozKesilmeli;
    this.imKozMaca = imKozMaca;
    this.imKozMaca2 = imKozMaca2;
    this.imLeaderBoard = imLeaderBoard;
    this.imLeaderBoardBackground = imLeaderBoardBackground;
    this.imOnlineUserCount = imOnlineUserCount;
    this.imPlayNowGame = imPlayNowGame;
    this.imProfile = imProfile;
    this.imProfileBadge = imProfileBadge;
    this.imSelectGame = imSelectGame;
    this.imSelectGameBackground = imSelectGameBackground;
    this.imTekli = imTekli;
    this.imTekli2 = imTekli2;
    this.imTournamentsBackground = imTournamentsBackground;
    this.imVipBadge = imVipBadge;
    this.imXP = imXP;
    this.llEsli = llEsli;
    this.llGommeli = llGommeli;
    this.llKozKesilmeli = llKozKesilmeli;
    this.llKozMaca = llKozMaca;
    this.llTekli = llTekli;
    this.lottieAnim = lottieAnim;
    this.rlOnline = rlOnline;
    this.rlProfile = rlProfile;
    this.shimmerPlay = shimmerPlay;
    this.shimmerTournament = shimmerTournament;
    this.tgKozKesilmeli = tgKozKesilmeli;
    this.tvName = tvName;
    this.tvNotificationCount = tvNotificationCount;
    this.tvOnlineRoomCount = tvOnlineRoomCount;
    this.tvOnlineUserCount = tvOnlineUserCount;
    this.tvProfileLevel = tvProfileLevel;
    this.tvProfileNotificationCount = tvProfileNotificationCount;
    this.tvRewardedAdBadgeCount = tvRewardedAdBadgeCount;
    this.tvTournaments = tvTournaments;
    this.tvXP = tvXP;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the layout's own root
   * type without a cast. It returns the same view that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no container to produce layout parameters
   * from, and the root is left unattached for the caller to place.
   */
  @NonNull
  public static FrHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes false, so the null parent never reaches addView on this path.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is used directly in addView.
   * When parent is given but attachToParent is false, parent only supplies layout parameters, and
   * attaching is left to the caller.
   */
  @NonNull
  public static FrHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so that inflate returns the
    // layout's own root rather than parent. Attaching is done explicitly on the following lines
    // instead.
    View root = inflater.inflate(R.layout.fr_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached. A missing child therefore throws only
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Builds a binding from a view tree that is already inflated, whether here or elsewhere. It
   * throws instead of returning null, so a normal return always has every field filled.
   */
  @NonNull
  public static FrHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as a single failure exit. Any lookup that returns null breaks out to
    // the code after the block, while success returns from inside it, so the code after the block
    // runs only when a view is missing.
    missingId: {
      // id is assigned before each lookup so that, if that lookup breaks out, id still names the
      // view that was not found. The checks run in this fixed order and only the first missing
      // view is reported; for example, if both flCoin and tvXP are absent, the message names
      // flCoin.
      id = R.id.btnGameWithFriend;
      // findChildViewById searches the children of rootView, not rootView itself. Its generic
      // result is cast to the declared local type, so a view of the wrong class under this id
      // throws ClassCastException here rather than yielding null.
      Button btnGameWithFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnGameWithFriend == null) {
        break missingId;
      }

      id = R.id.btnSubscribeHome;
      Button btnSubscribeHome = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeHome == null) {
        break missingId;
      }

      id = R.id.cpPercent;
      CircleProgressbar cpPercent = ViewBindings.findChildViewById(rootView, id);
      if (cpPercent == null) {
        break missingId;
      }

      id = R.id.flAddFriend;
      FrameLayout flAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (flAddFriend == null) {
        break missingId;
      }

      id = R.id.flCoin;
      FrameLayout flCoin = ViewBindings.findChildViewById(rootView, id);
      if (flCoin == null) {
        break missingId;
      }

      id = R.id.flFacebookInvite;
      FrameLayout flFacebookInvite = ViewBindings.findChildViewById(rootView, id);
      if (flFacebookInvite == null) {
        break missingId;
      }

      id = R.id.flGameRooms;
      FrameLayout flGameRooms = ViewBindings.findChildViewById(rootView, id);
      if (flGameRooms == null) {
        break missingId;
      }

      id = R.id.flHint;
      FrameLayout flHint = ViewBindings.findChildViewById(rootView, id);
      if (flHint == null) {
        break missingId;
      }

      id = R.id.flLeaderboards;
      FrameLayout flLeaderboards = ViewBindings.findChildViewById(rootView, id);
      if (flLeaderboards == null) {
        break missingId;
      }

      id = R.id.flNotification;
      FrameLayout flNotification = ViewBindings.findChildViewById(rootView, id);
      if (flNotification == null) {
        break missingId;
      }

      id = R.id.flSettings;
      FrameLayout flSettings = ViewBindings.findChildViewById(rootView, id);
      if (flSettings == null) {
        break missingId;
      }

      id = R.id.flTournaments;
      FrameLayout flTournaments = ViewBindings.findChildViewById(rootView, id);
      if (flTournaments == null) {
        break missingId;
      }

      id = R.id.flVideo;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.imEsli;
      ImageView imEsli = ViewBindings.findChildViewById(rootView, id);
      if (imEsli == null) {
        break missingId;
      }

      id = R.id.imEsli2;
      TextView imEsli2 = ViewBindings.findChildViewById(rootView, id);
      if (imEsli2 == null) {
        break missingId;
      }

      id = R.id.imGommeli;
      ImageView imGommeli = ViewBindings.findChildViewById(rootView, id);
      if (imGommeli == null) {
        break missingId;
      }

      id = R.id.imGommeli2;
      TextView imGommeli2 = ViewBindings.findChildViewById(rootView, id);
      if (imGommeli2 == null) {
        break missingId;
      }

      id = R.id.imKozKesilmeli;
      TextView imKozKesilmeli = ViewBindings.findChildViewById(rootView, id);
      if (imKozKesilmeli == null) {
        break missingId;
      }

      id = R.id.imKozMaca;
      ImageView imKozMaca = ViewBindings.findChildViewById(rootView, id);
      if (imKozMaca == null) {
        break missingId;
      }

      id = R.id.imKozMaca2;
      TextView imKozMaca2 = ViewBindings.findChildViewById(rootView, id);
      if (imKozMaca2 == null) {
        break missingId;
      }

      id = R.id.imLeaderBoard;
      TextView imLeaderBoard = ViewBindings.findChildViewById(rootView, id);
      if (imLeaderBoard == null) {
        break missingId;
      }

      id = R.id.imLeaderBoardBackground;
      ImageView imLeaderBoardBackground = ViewBindings.findChildViewById(rootView, id);
      if (imLeaderBoardBackground == null) {
        break missingId;
      }

      id = R.id.imOnlineUserCount;
      ImageView imOnlineUserCount = ViewBindings.findChildViewById(rootView, id);
      if (imOnlineUserCount == null) {
        break missingId;
      }

      id = R.id.imPlayNowGame;
      TextView imPlayNowGame = ViewBindings.findChildViewById(rootView, id);
      if (imPlayNowGame == null) {
        break missingId;
      }

      id = R.id.imProfile;
      ImageView imProfile = ViewBindings.findChildViewById(rootView, id);
      if (imProfile == null) {
        break missingId;
      }

      id = R.id.imProfileBadge;
      ImageView imProfileBadge = ViewBindings.findChildViewById(rootView, id);
      if (imProfileBadge == null) {
        break missingId;
      }

      id = R.id.imSelectGame;
      TextView imSelectGame = ViewBindings.findChildViewById(rootView, id);
      if (imSelectGame == null) {
        break missingId;
      }

      id = R.id.imSelectGameBackground;
      ImageView imSelectGameBackground = ViewBindings.findChildViewById(rootView, id);
      if (imSelectGameBackground == null) {
        break missingId;
      }

      id = R.id.imTekli;
      ImageView imTekli = ViewBindings.findChildViewById(rootView, id);
      if (imTekli == null) {
        break missingId;
      }

      id = R.id.imTekli2;
      TextView imTekli2 = ViewBindings.findChildViewById(rootView, id);
      if (imTekli2 == null) {
        break missingId;
      }

      id = R.id.imTournamentsBackground;
      ImageView imTournamentsBackground = ViewBindings.findChildViewById(rootView, id);
      if (imTournamentsBackground == null) {
        break missingId;
      }

      id = R.id.imVipBadge;
      ImageView imVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (imVipBadge == null) {
        break missingId;
      }

      id = R.id.imXP;
      ImageView imXP = ViewBindings.findChildViewById(rootView, id);
      if (imXP == null) {
        break missingId;
      }

      id = R.id.llEsli;
      LinearLayout llEsli = ViewBindings.findChildViewById(rootView, id);
      if (llEsli == null) {
        break missingId;
      }

      id = R.id.llGommeli;
      LinearLayout llGommeli = ViewBindings.findChildViewById(rootView, id);
      if (llGommeli == null) {
        break missingId;
      }

      id = R.id.llKozKesilmeli;
      LinearLayout llKozKesilmeli = ViewBindings.findChildViewById(rootView, id);
      if (llKozKesilmeli == null) {
        break missingId;
      }

      id = R.id.llKozMaca;
      LinearLayout llKozMaca = ViewBindings.findChildViewById(rootView, id);
      if (llKozMaca == null) {
        break missingId;
      }

      id = R.id.llTekli;
      LinearLayout llTekli = ViewBindings.findChildViewById(rootView, id);
      if (llTekli == null) {
        break missingId;
      }

      id = R.id.lottieAnim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.rlOnline;
      RelativeLayout rlOnline = ViewBindings.findChildViewById(rootView, id);
      if (rlOnline == null) {
        break missingId;
      }

      id = R.id.rlProfile;
      RelativeLayout rlProfile = ViewBindings.findChildViewById(rootView, id);
      if (rlProfile == null) {
        break missingId;
      }

      id = R.id.shimmerPlay;
      ShimmerFrameLayout shimmerPlay = ViewBindings.findChildViewById(rootView, id);
      if (shimmerPlay == null) {
        break missingId;
      }

      id = R.id.shimmerTournament;
      ShimmerFrameLayout shimmerTournament = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTournament == null) {
        break missingId;
      }

      id = R.id.tgKozKesilmeli;
      ToggleButton tgKozKesilmeli = ViewBindings.findChildViewById(rootView, id);
      if (tgKozKesilmeli == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNotificationCount;
      TextView tvNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.tvOnlineRoomCount;
      TextView tvOnlineRoomCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineRoomCount == null) {
        break missingId;
      }

      id = R.id.tvOnlineUserCount;
      TextView tvOnlineUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineUserCount == null) {
        break missingId;
      }

      id = R.id.tvProfileLevel;
      TextView tvProfileLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileLevel == null) {
        break missingId;
      }

      id = R.id.tvProfileNotificationCount;
      TextView tvProfileNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileNotificationCount == null) {
        break missingId;
      }

      id = R.id.tvRewardedAdBadgeCount;
      TextView tvRewardedAdBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardedAdBadgeCount == null) {
        break missingId;
      }

      id = R.id.tvTournaments;
      TextView tvTournaments = ViewBindings.findChildViewById(rootView, id);
      if (tvTournaments == null) {
        break missingId;
      }

      id = R.id.tvXP;
      TextView tvXP = ViewBindings.findChildViewById(rootView, id);
      if (tvXP == null) {
        break missingId;
      }

      // Reached only after all 53 lookups succeed. The root's own type is not checked until this
      // cast, so a root that is not a RelativeLayout passes every lookup and then fails here with
      // ClassCastException.
      return new FrHomeBinding((RelativeLayout) rootView, btnGameWithFriend, btnSubscribeHome,
          cpPercent, flAddFriend, flCoin, flFacebookInvite, flGameRooms, flHint, flLeaderboards,
          flNotification, flSettings, flTournaments, flVideo, imEsli, imEsli2, imGommeli, imGommeli2,
          imKozKesilmeli, imKozMaca, imKozMaca2, imLeaderBoard, imLeaderBoardBackground,
          imOnlineUserCount, imPlayNowGame, imProfile, imProfileBadge, imSelectGame,
          imSelectGameBackground, imTekli, imTekli2, imTournamentsBackground, imVipBadge, imXP,
          llEsli, llGommeli, llKozKesilmeli, llKozMaca, llTekli, lottieAnim, rlOnline, rlProfile,
          shimmerPlay, shimmerTournament, tgKozKesilmeli, tvName, tvNotificationCount,
          tvOnlineRoomCount, tvOnlineUserCount, tvProfileLevel, tvProfileNotificationCount,
          tvRewardedAdBadgeCount, tvTournaments, tvXP);
    }
    // getResourceName turns the saved numeric id into its full resource name, in
    // package:id/entryname form, so the message points at the layout entry rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than building a binding with null fields, keeps the non-null contract
    // on every public field. Callers see the failure at bind time, not later when a field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
