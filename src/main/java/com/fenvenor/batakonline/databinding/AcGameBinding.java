/*
 * Wraps the ac_game layout so callers reach its views through typed final fields instead of
 * repeated ID lookups. Callers enter through either inflate method or through bind directly.
 * inflate builds the view tree from R.layout.ac_game and hands its root to bind. bind looks up
 * each required child by ID in a fixed order and, only when all are found, passes them to the
 * private constructor together with the root cast to DrawerLayout. Every field is final and set
 * once, so a binding stays tied to the single tree it was built from, and a failed lookup makes
 * bind throw rather than return a partly filled object.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.ui.game.view.GameInfoHudView;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.view.TextView;

/**
 * Instances come only from bind, because the constructor is private and both inflate methods end
 * in bind. Most fields repeat per side under the suffixes Bottom, Left, Right and Top: name,
 * score, bid, XP, level badge, profile, BG and Time views, plus one CircleProgressbar each.
 */
public final class AcGameBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed through getRoot. It is the same object as
   * the public drawerLayout field, because bind casts the one root view for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * One of five arrow images, with leftArrowImg, rightArrowImg, topArrowImg and
   * topForEsliArrowImg. Each is required, so a layout without any one of these IDs makes bind
   * throw.
   */
  @NonNull
  public final ImageView bottomArrowImg;

  @NonNull
  public final LinearLayout centerDialogProgressLL;

  /**
   * TextView here and in every tv field is com.fenvenor.batakonline.util.view.TextView from the
   * imports, not android.widget.TextView. A layout entry of the plain platform class under one of
   * these IDs fails the cast in bind.
   */
  @NonNull
  public final TextView centerLoadingTextTV;

  /**
   * LottieAnimationView comes from the Lottie library, so the layout must declare that class (or a
   * subclass) under countDownLV.
   */
  @NonNull
  public final LottieAnimationView countDownLV;

  /**
   * First of four CircleProgressbar fields, one per side. All four are looked up before the root
   * is cast, so a missing one is reported before a wrong root type would surface.
   */
  @NonNull
  public final CircleProgressbar cpPercentBottom;

  @NonNull
  public final CircleProgressbar cpPercentLeft;

  @NonNull
  public final CircleProgressbar cpPercentRight;

  @NonNull
  public final CircleProgressbar cpPercentTop;

  /**
   * Not found by ID: bind fills it by casting the root, so it can never be missing, only of the
   * wrong type. It is the same instance that getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flRightMenu;

  @NonNull
  public final LinearLayout gameContainerLL;

  /**
   * Declared as the app's own GameInfoHudView, so the view under this ID must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GameInfoHudView gameInfoHud;

  @NonNull
  public final ImageView imAddPeople;

  @NonNull
  public final ImageView imChat;

  @NonNull
  public final ImageView imLock;

  /**
   * Per-side profile images begin here. Each side has a main image plus BG, LevelBadge and Time
   * images, and the LevelBadge images pair with the tvProfile…LevelBadge text fields further down.
   */
  @NonNull
  public final ImageView imProfileBottom;

  @NonNull
  public final ImageView imProfileBottomBG;

  @NonNull
  public final ImageView imProfileBottomLevelBadge;

  @NonNull
  public final ImageView imProfileBottomTime;

  @NonNull
  public final ImageView imProfileLeft;

  /**
   * Only Left, Right and Top have an AddFriendImg field. Bottom has none, so code that loops over
   * the four sides cannot fetch this view uniformly.
   */
  @NonNull
  public final ImageView imProfileLeftAddFriendImg;

  @NonNull
  public final ImageView imProfileLeftBG;

  @NonNull
  public final ImageView imProfileLeftLevelBadge;

  @NonNull
  public final ImageView imProfileLeftTime;

  @NonNull
  public final ImageView imProfileRight;

  @NonNull
  public final ImageView imProfileRightAddFriendImg;

  @NonNull
  public final ImageView imProfileRightBG;

  @NonNull
  public final ImageView imProfileRightLevelBadge;

  @NonNull
  public final ImageView imProfileRightTime;

  @NonNull
  public final ImageView imProfileTop;

  @NonNull
  public final ImageView imProfileTopAddFriendImg;

  @NonNull
  public final ImageView imProfileTopBG;

  @NonNull
  public final ImageView imProfileTopLevelBadge;

  @NonNull
  public final ImageView imProfileTopTime;

  @NonNull
  public final ImageView imSendMessage;

  @NonNull
  public final ImageView imSound;

  @NonNull
  public final ImageView imTrump;

  @NonNull
  public final ImageView imTrumpAnnounceIcon;

  @NonNull
  public final ImageView imVibration;

  /**
   * The four imXP images pair by side with the four tvXP text fields. The binding keeps them as
   * separate fields and links neither to the other.
   */
  @NonNull
  public final ImageView imXPBottom;

  @NonNull
  public final ImageView imXPLeft;

  @NonNull
  public final ImageView imXPRight;

  @NonNull
  public final ImageView imXPTop;

  @NonNull
  public final ImageView leftArrowImg;

  @NonNull
  public final LinearLayout llGameMode;

  @NonNull
  public final LinearLayout llPointTable;

  /**
   * llTrumpAnnounce, imTrumpAnnounceIcon and tvTrumpAnnounce are bound as three independent
   * fields. Nothing here checks that the icon and text sit inside this LinearLayout.
   */
  @NonNull
  public final LinearLayout llTrumpAnnounce;

  @NonNull
  public final FrameLayout loadingFL;

  @NonNull
  public final LinearLayout messageBalloonRootLL;

  @NonNull
  public final ImageView rightArrowImg;

  /**
   * Found by ID like the other children and distinct from rootView. findChildViewById searches
   * below the view it is given, so the root itself can never be matched here.
   */
  @NonNull
  public final ConstraintLayout rootCL;

  @NonNull
  public final ImageView topArrowImg;

  /**
   * Shares its types with centerDialogProgressLL, and topLoadingTextTV shares its type with
   * centerLoadingTextTV. A mix-up between the top and center pairs therefore compiles without
   * complaint.
   */
  @NonNull
  public final LinearLayout topDialogProgressLL;

  @NonNull
  public final ImageView topForEsliArrowImg;

  @NonNull
  public final TextView topLoadingTextTV;

  /**
   * One of four bid text fields, one per side, with the same Bottom, Left, Right, Top suffixes as
   * the name, score and XP fields.
   */
  @NonNull
  public final TextView tvBidBottom;

  @NonNull
  public final TextView tvBidLeft;

  @NonNull
  public final TextView tvBidRight;

  @NonNull
  public final TextView tvBidTop;

  @NonNull
  public final TextView tvGameHandCount;

  @NonNull
  public final TextView tvGameMode;

  @NonNull
  public final TextView tvNameBottom;

  @NonNull
  public final TextView tvNameLeft;

  @NonNull
  public final TextView tvNameRight;

  @NonNull
  public final TextView tvNameTop;

  /**
   * Text counterpart of imProfileBottomLevelBadge. Each side has a badge as both an image and a
   * text view, bound under separate IDs.
   */
  @NonNull
  public final TextView tvProfileBottomLevelBadge;

  @NonNull
  public final TextView tvProfileLeftLevelBadge;

  @NonNull
  public final TextView tvProfileRightLevelBadge;

  @NonNull
  public final TextView tvProfileTopLevelBadge;

  @NonNull
  public final TextView tvScoreBottom;

  @NonNull
  public final TextView tvScoreLeft;

  @NonNull
  public final TextView tvScoreRight;

  @NonNull
  public final TextView tvScoreTop;

  @NonNull
  public final TextView tvTrumpAnnounce;

  @NonNull
  public final TextView tvXPBottom;

  @NonNull
  public final TextView tvXPLeft;

  @NonNull
  public final TextView tvXPRight;

  @NonNull
  public final TextView tvXPTop;

  /**
   * Only assigns arguments to fields and runs no checks, relying on bind to have resolved each
   * argument. Many neighbouring parameters share a type (dozens of ImageView and TextView), so a
   * swapped argument in bind's call would compile and silently bind the wrong view.
   */
  private AcGameBinding(@NonNull DrawerLayout rootView, @NonNull ImageView bottomArrowImg,
      @NonNull LinearLayout centerDialogProgressLL, @NonNull TextView centerLoadingTextTV,
      @NonNull LottieAnimationView countDownLV, @NonNull CircleProgressbar cpPercentBottom,
      @NonNull CircleProgressbar cpPercentLeft, @NonNull CircleProgressbar cpPercentRight,
      @NonNull CircleProgressbar cpPercentTop, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout flRightMenu, @NonNull LinearLayout gameContainerLL,
      @NonNull GameInfoHudView gameInfoHud, @NonNull ImageView imAddPeople,
      @NonNull ImageView imChat, @NonNull ImageView imLock, @NonNull ImageView imProfileBottom,
      @NonNull ImageView imProfileBottomBG, @NonNull ImageView imProfileBottomLevelBadge,
      @NonNull ImageView imProfileBottomTime, @NonNull ImageView imProfileLeft,
      @NonNull ImageView imProfileLeftAddFriendImg, @NonNull ImageView imProfileLeftBG,
      @NonNull ImageView imProfileLeftLevelBadge, @NonNull ImageView imProfileLeftTime,
      @NonNull ImageView imProfileRight, @NonNull ImageView imProfileRightAddFriendImg,
      @NonNull ImageView imProfileRightBG, @NonNull ImageView imProfileRightLevelBadge,
      @NonNull ImageView imProfileRightTime, @NonNull ImageView imProfileTop,
      @NonNull ImageView imProfileTopAddFriendImg, @NonNull ImageView imProfileTopBG,
      @NonNull ImageView imProfileTopLevelBadge, @NonNull ImageView imProfileTopTime,
      @NonNull ImageView imSendMessage, @NonNull ImageView imSound, @NonNull ImageView imTrump,
      @NonNull ImageView imTrumpAnnounceIcon, @NonNull ImageView imVibration,
      @NonNull ImageView imXPBottom, @NonNull ImageView imXPLeft, @NonNull ImageView imXPRight,
      @NonNull ImageView imXPTop, @NonNull ImageView leftArrowImg,
      @NonNull LinearLayout llGameMode, @NonNull LinearLayout llPointTable,
      @NonNull LinearLayout llTrumpAnnounce, @NonNull FrameLayout loadingFL,
      @NonNull LinearLayout messageBalloonRootLL, @NonNull ImageView rightArrowImg,
      @NonNull ConstraintLayout rootCL, @NonNull ImageView topArrowImg,
      @NonNull LinearLayout topDialogProgressLL, @NonNull ImageView topForEsliArrowImg,
      @NonNull TextView topLoadingTextTV, @NonNull TextView tvBidBottom, @NonNull TextView tvBidLeft,
      @NonNull TextView tvBidRight, @NonNull TextView tvBidTop,
      @NonNull TextView tvGameHandCount, @NonNull TextView tvGameMode,
      @NonNull TextView tvNameBottom, @NonNull TextView tvNameLeft, @NonNull TextView tvNameRight,
      @NonNull TextView tvNameTop, @NonNull TextView tvProfileBottomLevelBadge,
      @NonNull TextView tvProfileLeftLevelBadge, @NonNull TextView tvProfileRightLevelBadge,
      @NonNull TextView tvProfileTopLevelBadge, @NonNull TextView tvScoreBottom,
      @NonNull TextView tvScoreLeft, @NonNull TextView tvScoreRight,
      @NonNull TextView tvScoreTop, @NonNull TextView tvTrumpAnnounce,
      @NonNull TextView tvXPBottom, @NonNull TextView tvXPLeft, @NonNull TextView tvXPRight,
      @NonNull TextView tvXPTop) {
    this.rootView = rootView;
    this.bottomArrowImg = bottomArrowImg;
    this.centerDialogProgressLL = centerDialogProgressLL;
    this.centerLoadingTextTV = centerLoadingTextTV;
    this.countDownLV = countDownLV;
    this.cpPercentBottom = cpPercentBottom;
    this.cpPercentLeft = cpPercentLeft;
    this.cpPercentRight = cpPercentRight;
    this.cpPercentTop = cpPercentTop;
    this.drawerLayout = drawerLayout;
    this.flRightMenu = flRightMenu;
    this.gameContainerLL = gameContainerLL;
    this.gameInfoHud = gameInfoHud;
    this.imAddPeople = imAddPeople;
    this.imChat = imChat;
    this.imLock = imLock;
    this.imProfileBottom = imProfileBottom;
    this.imProfileBottomBG = imProfileBottomBG;
    this.imProfileBottomLevelBadge = imProfileBottomLevelBadge;
    this.imProfileBottomTime = imProfileBottomTime;
    this.imProfileLeft = imProfileLeft;
    this.imProfileLeftAddFriendImg = imProfileLeftAddFriendImg;
    this.imProfileLeftBG = imProfileLeftBG;
    this.imProfileLeftLevelBadge = imProfileLeftLevelBadge;
    this.imProfileLeftTime = imProfileLeftTime;
    this.imProfileRight = imProfileRight;
    this.imProfileRightAddFriendImg = imProfileRightAddFriendImg;
    this.imProfileRightBG = imProfileRightBG;
    this.imProfileRightLevelBadge = imProfileRightLevelBadge;
    this.imProfileRightTime = imProfileRightTime;
    this.imProfileTop = imProfileTop;
    this.imProfileTopAddFriendImg = imProfileTopAddFriendImg;
    this.imProfileTopBG = imProfileTopBG;
    this.imProfileTopLevelBadge = imProfileTopLevelBadge;
    this.imProfileTopTime = imProfileTopTime;
    this.imSendMessage = imSendMessage;
    this.imSound = imSound;
    this.imTrump = imTrump;
    this.imTrumpAnnounceIcon = imTrumpAnnounceIcon;
    this.imVibration = imVibration;
    this.imXPBottom = imXPBottom;
    this.imXPLeft = imXPLeft;
    this.imXPRight = imXPRight;
    this.imXPTop = imXPTop;
    this.leftArrowImg = leftArrowImg;
    this.llGameMode = llGameMode;
    this.llPointTable = llPointTable;
    this.llTrumpAnnounce = llTrumpAnnounce;
    this.loadingFL = loadingFL;
    this.messageBalloonRootLL = messageBalloonRootLL;
    this.rightArrowImg = rightArrowImg;
    this.rootCL = rootCL;
    this.topArrowImg = topArrowImg;
    this.topDialogProgressLL = topDialogProgressLL;
    this.topForEsliArrowImg = topForEsliArrowImg;
    this.topLoadingTextTV = topLoadingTextTV;
    this.tvBidBottom = tvBidBottom;
    this.tvBidLeft = tvBidLeft;
    this.tvBidRight = tvBidRight;
    this.tvBidTop = tvBidTop;
    this.tvGameHandCount = tvGameHandCount;
    this.tvGameMode = tvGameMode;
    this.tvNameBottom = tvNameBottom;
    this.tvNameLeft = tvNameLeft;
    this.tvNameRight = tvNameRight;
    this.tvNameTop = tvNameTop;
    this.tvProfileBottomLevelBadge = tvProfileBottomLevelBadge;
    this.tvProfileLeftLevelBadge = tvProfileLeftLevelBadge;
    this.tvProfileRightLevelBadge = tvProfileRightLevelBadge;
    this.tvProfileTopLevelBadge = tvProfileTopLevelBadge;
    this.tvScoreBottom = tvScoreBottom;
    this.tvScoreLeft = tvScoreLeft;
    this.tvScoreRight = tvScoreRight;
    this.tvScoreTop = tvScoreTop;
    this.tvTrumpAnnounce = tvTrumpAnnounce;
    this.tvXPBottom = tvXPBottom;
    this.tvXPLeft = tvXPLeft;
    this.tvXPRight = tvXPRight;
    this.tvXPTop = tvXPTop;
  }

  /**
   * Returns DrawerLayout rather than the View that ViewBinding.getRoot declares, a covariant
   * override. Callers can therefore use drawer methods on the root without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The tree is built detached, with no parent from which
   * to derive layout params.
   */
  @NonNull
  public static AcGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws a NullPointerException after the tree has already been inflated.
   */
  @NonNull
  public static AcGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false as the inflater's attach flag, so the inflater returns the layout's own
    // root instead of parent. Passing parent still lets the inflater build layout params that suit
    // that container.
    View root = inflater.inflate(R.layout.ac_game, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so the tree stays inside parent even if bind then
      // throws for a missing ID.
      parent.addView(root);
    }
    // Both inflate methods end here, so a tree from inflate gets the same lookups and checks as a
    // view passed to bind directly.
    return bind(root);
  }

  /**
   * Accepts any view whose tree carries these IDs, not only one built by inflate. rootView must
   * itself be a DrawerLayout, or the cast that fills drawerLayout throws ClassCastException.
   */
  @NonNull
  public static AcGameBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Labeled block: each null check breaks out of it, and its only normal exit is the return at
    // its end. Reaching the code after the block therefore always means a lookup failed.
    missingId: {
      // Lookups run in the same order as the field declarations, and only the first missing ID is
      // reported. For example, if both imChat and tvXPTop are absent, the exception names imChat
      // and tvXPTop is never checked.
      id = R.id.bottomArrowImg;
      // findChildViewById returns null when no descendant carries the ID. Its result is cast to
      // the variable's type at this assignment, so a view of the wrong class under the right ID
      // throws ClassCastException instead of reaching the null check.
      ImageView bottomArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (bottomArrowImg == null) {
        break missingId;
      }

      id = R.id.centerDialogProgressLL;
      LinearLayout centerDialogProgressLL = ViewBindings.findChildViewById(rootView, id);
      if (centerDialogProgressLL == null) {
        break missingId;
      }

      id = R.id.centerLoadingTextTV;
      TextView centerLoadingTextTV = ViewBindings.findChildViewById(rootView, id);
      if (centerLoadingTextTV == null) {
        break missingId;
      }

      id = R.id.countDownLV;
      LottieAnimationView countDownLV = ViewBindings.findChildViewById(rootView, id);
      if (countDownLV == null) {
        break missingId;
      }

      id = R.id.cpPercentBottom;
      CircleProgressbar cpPercentBottom = ViewBindings.findChildViewById(rootView, id);
      if (cpPercentBottom == null) {
        break missingId;
      }

      id = R.id.cpPercentLeft;
      CircleProgressbar cpPercentLeft = ViewBindings.findChildViewById(rootView, id);
      if (cpPercentLeft == null) {
        break missingId;
      }

      id = R.id.cpPercentRight;
      CircleProgressbar cpPercentRight = ViewBindings.findChildViewById(rootView, id);
      if (cpPercentRight == null) {
        break missingId;
      }

      id = R.id.cpPercentTop;
      CircleProgressbar cpPercentTop = ViewBindings.findChildViewById(rootView, id);
      if (cpPercentTop == null) {
        break missingId;
      }

      // The root is taken by cast rather than lookup, so id is not updated here. A
      // ClassCastException from this line bypasses the missing-ID message entirely.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.flRightMenu;
      FrameLayout flRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (flRightMenu == null) {
        break missingId;
      }

      id = R.id.gameContainerLL;
      LinearLayout gameContainerLL = ViewBindings.findChildViewById(rootView, id);
      if (gameContainerLL == null) {
        break missingId;
      }

      id = R.id.gameInfoHud;
      GameInfoHudView gameInfoHud = ViewBindings.findChildViewById(rootView, id);
      if (gameInfoHud == null) {
        break missingId;
      }

      id = R.id.imAddPeople;
      ImageView imAddPeople = ViewBindings.findChildViewById(rootView, id);
      if (imAddPeople == null) {
        break missingId;
      }

      id = R.id.imChat;
      ImageView imChat = ViewBindings.findChildViewById(rootView, id);
      if (imChat == null) {
        break missingId;
      }

      id = R.id.imLock;
      ImageView imLock = ViewBindings.findChildViewById(rootView, id);
      if (imLock == null) {
        break missingId;
      }

      id = R.id.imProfileBottom;
      ImageView imProfileBottom = ViewBindings.findChildViewById(rootView, id);
      if (imProfileBottom == null) {
        break missingId;
      }

      id = R.id.imProfileBottomBG;
      ImageView imProfileBottomBG = ViewBindings.findChildViewById(rootView, id);
      if (imProfileBottomBG == null) {
        break missingId;
      }

      id = R.id.imProfileBottomLevelBadge;
      ImageView imProfileBottomLevelBadge = ViewBindings.findChildViewById(rootView, id);
      if (imProfileBottomLevelBadge == null) {
        break missingId;
      }

      id = R.id.imProfileBottomTime;
      ImageView imProfileBottomTime = ViewBindings.findChildViewById(rootView, id);
      if (imProfileBottomTime == null) {
        break missingId;
      }

      id = R.id.imProfileLeft;
      ImageView imProfileLeft = ViewBindings.findChildViewById(rootView, id);
      if (imProfileLeft == null) {
        break missingId;
      }

      id = R.id.imProfileLeftAddFriendImg;
      // First of the three AddFriendImg lookups. Adding a fourth for Bottom would need a new
      // field, a new constructor parameter, and a matching position in the final call.
      ImageView imProfileLeftAddFriendImg = ViewBindings.findChildViewById(rootView, id);
      if (imProfileLeftAddFriendImg == null) {
        break missingId;
      }

      id = R.id.imProfileLeftBG;
      ImageView imProfileLeftBG = ViewBindings.findChildViewById(rootView, id);
      if (imProfileLeftBG == null) {
        break missingId;
      }

      id = R.id.imProfileLeftLevelBadge;
      ImageView imProfileLeftLevelBadge = ViewBindings.findChildViewById(rootView, id);
      if (imProfileLeftLevelBadge == null) {
        break missingId;
      }

      id = R.id.imProfileLeftTime;
      ImageView imProfileLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (imProfileLeftTime == null) {
        break missingId;
      }

      id = R.id.imProfileRight;
      ImageView imProfileRight = ViewBindings.findChildViewById(rootView, id);
      if (imProfileRight == null) {
        break missingId;
      }

      id = R.id.imProfileRightAddFriendImg;
      ImageView imProfileRightAddFriendImg = ViewBindings.findChildViewById(rootView, id);
      if (imProfileRightAddFriendImg == null) {
        break missingId;
      }

      id = R.id.imProfileRightBG;
      ImageView imProfileRightBG = ViewBindings.findChildViewById(rootView, id);
      if (imProfileRightBG == null) {
        break missingId;
      }

      id = R.id.imProfileRightLevelBadge;
      ImageView imProfileRightLevelBadge = ViewBindings.findChildViewById(rootView, id);
      if (imProfileRightLevelBadge == null) {
        break missingId;
      }

      id = R.id.imProfileRightTime;
      ImageView imProfileRightTime = ViewBindings.findChildViewById(rootView, id);
      if (imProfileRightTime == null) {
        break missingId;
      }

      id = R.id.imProfileTop;
      ImageView imProfileTop = ViewBindings.findChildViewById(rootView, id);
      if (imProfileTop == null) {
        break missingId;
      }

      id = R.id.imProfileTopAddFriendImg;
      ImageView imProfileTopAddFriendImg = ViewBindings.findChildViewById(rootView, id);
      if (imProfileTopAddFriendImg == null) {
        break missingId;
      }

      id = R.id.imProfileTopBG;
      ImageView imProfileTopBG = ViewBindings.findChildViewById(rootView, id);
      if (imProfileTopBG == null) {
        break missingId;
      }

      id = R.id.imProfileTopLevelBadge;
      ImageView imProfileTopLevelBadge = ViewBindings.findChildViewById(rootView, id);
      if (imProfileTopLevelBadge == null) {
        break missingId;
      }

      id = R.id.imProfileTopTime;
      ImageView imProfileTopTime = ViewBindings.findChildViewById(rootView, id);
      if (imProfileTopTime == null) {
        break missingId;
      }

      id = R.id.imSendMessage;
      ImageView imSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (imSendMessage == null) {
        break missingId;
      }

      id = R.id.imSound;
      ImageView imSound = ViewBindings.findChildViewById(rootView, id);
      if (imSound == null) {
        break missingId;
      }

      id = R.id.imTrump;
      ImageView imTrump = ViewBindings.findChildViewById(rootView, id);
      if (imTrump == null) {
        break missingId;
      }

      id = R.id.imTrumpAnnounceIcon;
      ImageView imTrumpAnnounceIcon = ViewBindings.findChildViewById(rootView, id);
      if (imTrumpAnnounceIcon == null) {
        break missingId;
      }

      id = R.id.imVibration;
      ImageView imVibration = ViewBindings.findChildViewById(rootView, id);
      if (imVibration == null) {
        break missingId;
      }

      id = R.id.imXPBottom;
      ImageView imXPBottom = ViewBindings.findChildViewById(rootView, id);
      if (imXPBottom == null) {
        break missingId;
      }

      id = R.id.imXPLeft;
      ImageView imXPLeft = ViewBindings.findChildViewById(rootView, id);
      if (imXPLeft == null) {
        break missingId;
      }

      id = R.id.imXPRight;
      ImageView imXPRight = ViewBindings.findChildViewById(rootView, id);
      if (imXPRight == null) {
        break missingId;
      }

      id = R.id.imXPTop;
      ImageView imXPTop = ViewBindings.findChildViewById(rootView, id);
      if (imXPTop == null) {
        break missingId;
      }

      id = R.id.leftArrowImg;
      ImageView leftArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (leftArrowImg == null) {
        break missingId;
      }

      id = R.id.llGameMode;
      LinearLayout llGameMode = ViewBindings.findChildViewById(rootView, id);
      if (llGameMode == null) {
        break missingId;
      }

      id = R.id.llPointTable;
      LinearLayout llPointTable = ViewBindings.findChildViewById(rootView, id);
      if (llPointTable == null) {
        break missingId;
      }

      id = R.id.llTrumpAnnounce;
      LinearLayout llTrumpAnnounce = ViewBindings.findChildViewById(rootView, id);
      if (llTrumpAnnounce == null) {
        break missingId;
      }

      id = R.id.loadingFL;
      FrameLayout loadingFL = ViewBindings.findChildViewById(rootView, id);
      if (loadingFL == null) {
        break missingId;
      }

      id = R.id.messageBalloonRootLL;
      LinearLayout messageBalloonRootLL = ViewBindings.findChildViewById(rootView, id);
      if (messageBalloonRootLL == null) {
        break missingId;
      }

      id = R.id.rightArrowImg;
      ImageView rightArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowImg == null) {
        break missingId;
      }

      id = R.id.rootCL;
      // rootCL is looked up below the DrawerLayout like any other child, so a layout that makes
      // the ConstraintLayout the root would fail both this lookup and the root cast.
      ConstraintLayout rootCL = ViewBindings.findChildViewById(rootView, id);
      if (rootCL == null) {
        break missingId;
      }

      id = R.id.topArrowImg;
      ImageView topArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (topArrowImg == null) {
        break missingId;
      }

      id = R.id.topDialogProgressLL;
      LinearLayout topDialogProgressLL = ViewBindings.findChildViewById(rootView, id);
      if (topDialogProgressLL == null) {
        break missingId;
      }

      id = R.id.topForEsliArrowImg;
      ImageView topForEsliArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (topForEsliArrowImg == null) {
        break missingId;
      }

      id = R.id.topLoadingTextTV;
      TextView topLoadingTextTV = ViewBindings.findChildViewById(rootView, id);
      if (topLoadingTextTV == null) {
        break missingId;
      }

      id = R.id.tvBidBottom;
      TextView tvBidBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBidBottom == null) {
        break missingId;
      }

      id = R.id.tvBidLeft;
      TextView tvBidLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvBidLeft == null) {
        break missingId;
      }

      id = R.id.tvBidRight;
      TextView tvBidRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBidRight == null) {
        break missingId;
      }

      id = R.id.tvBidTop;
      TextView tvBidTop = ViewBindings.findChildViewById(rootView, id);
      if (tvBidTop == null) {
        break missingId;
      }

      id = R.id.tvGameHandCount;
      TextView tvGameHandCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGameHandCount == null) {
        break missingId;
      }

      id = R.id.tvGameMode;
      TextView tvGameMode = ViewBindings.findChildViewById(rootView, id);
      if (tvGameMode == null) {
        break missingId;
      }

      id = R.id.tvNameBottom;
      TextView tvNameBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvNameBottom == null) {
        break missingId;
      }

      id = R.id.tvNameLeft;
      TextView tvNameLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLeft == null) {
        break missingId;
      }

      id = R.id.tvNameRight;
      TextView tvNameRight = ViewBindings.findChildViewById(rootView, id);
      if (tvNameRight == null) {
        break missingId;
      }

      id = R.id.tvNameTop;
      TextView tvNameTop = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTop == null) {
        break missingId;
      }

      id = R.id.tvProfileBottomLevelBadge;
      TextView tvProfileBottomLevelBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileBottomLevelBadge == null) {
        break missingId;
      }

      id = R.id.tvProfileLeftLevelBadge;
      TextView tvProfileLeftLevelBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileLeftLevelBadge == null) {
        break missingId;
      }

      id = R.id.tvProfileRightLevelBadge;
      TextView tvProfileRightLevelBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileRightLevelBadge == null) {
        break missingId;
      }

      id = R.id.tvProfileTopLevelBadge;
      TextView tvProfileTopLevelBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileTopLevelBadge == null) {
        break missingId;
      }

      id = R.id.tvScoreBottom;
      TextView tvScoreBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreBottom == null) {
        break missingId;
      }

      id = R.id.tvScoreLeft;
      TextView tvScoreLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreLeft == null) {
        break missingId;
      }

      id = R.id.tvScoreRight;
      TextView tvScoreRight = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreRight == null) {
        break missingId;
      }

      id = R.id.tvScoreTop;
      TextView tvScoreTop = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreTop == null) {
        break missingId;
      }

      id = R.id.tvTrumpAnnounce;
      TextView tvTrumpAnnounce = ViewBindings.findChildViewById(rootView, id);
      if (tvTrumpAnnounce == null) {
        break missingId;
      }

      id = R.id.tvXPBottom;
      TextView tvXPBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvXPBottom == null) {
        break missingId;
      }

      id = R.id.tvXPLeft;
      TextView tvXPLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvXPLeft == null) {
        break missingId;
      }

      id = R.id.tvXPRight;
      TextView tvXPRight = ViewBindings.findChildViewById(rootView, id);
      if (tvXPRight == null) {
        break missingId;
      }

      id = R.id.tvXPTop;
      TextView tvXPTop = ViewBindings.findChildViewById(rootView, id);
      if (tvXPTop == null) {
        // This is the last check; after it, every local is non-null, which is what the @NonNull
        // markings on each field promise.
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so rootView and drawerLayout
      // refer to the same object. Arguments must line up position by position with the
      // constructor's parameter list.
      return new AcGameBinding((DrawerLayout) rootView, bottomArrowImg, centerDialogProgressLL,
          centerLoadingTextTV, countDownLV, cpPercentBottom, cpPercentLeft, cpPercentRight,
          cpPercentTop, drawerLayout, flRightMenu, gameContainerLL, gameInfoHud, imAddPeople,
          imChat, imLock, imProfileBottom, imProfileBottomBG, imProfileBottomLevelBadge,
          imProfileBottomTime, imProfileLeft, imProfileLeftAddFriendImg, imProfileLeftBG,
          imProfileLeftLevelBadge, imProfileLeftTime, imProfileRight, imProfileRightAddFriendImg,
          imProfileRightBG, imProfileRightLevelBadge, imProfileRightTime, imProfileTop,
          imProfileTopAddFriendImg, imProfileTopBG, imProfileTopLevelBadge, imProfileTopTime,
          imSendMessage, imSound, imTrump, imTrumpAnnounceIcon, imVibration, imXPBottom, imXPLeft,
          imXPRight, imXPTop, leftArrowImg, llGameMode, llPointTable, llTrumpAnnounce, loadingFL,
          messageBalloonRootLL, rightArrowImg, rootCL, topArrowImg, topDialogProgressLL,
          topForEsliArrowImg, topLoadingTextTV, tvBidBottom, tvBidLeft, tvBidRight, tvBidTop,
          tvGameHandCount, tvGameMode, tvNameBottom, tvNameLeft, tvNameRight, tvNameTop,
          tvProfileBottomLevelBadge, tvProfileLeftLevelBadge, tvProfileRightLevelBadge,
          tvProfileTopLevelBadge, tvScoreBottom, tvScoreLeft, tvScoreRight, tvScoreTop,
          tvTrumpAnnounce, tvXPBottom, tvXPLeft, tvXPRight, tvXPTop);
    }
    // id still holds the failed lookup's ID. getResourceName turns it into a package:type/entry
    // string, so a missing tvXPTop yields a message ending in :id/tvXPTop.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning means bind never yields a binding with a null field. The
    // message carries the resource name but not the view type that was expected.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
