/*
 * Holds typed, final references to the views of the ac_profile layout, so callers reach them as
 * fields instead of looking each one up. Either inflate overload inflates the layout and hands its
 * root to bind. bind looks up 29 children by id in a fixed order and passes them, with the root,
 * to the private constructor only when all are present. The first id found missing stops the
 * lookup and is reported by resource name in a NullPointerException, so no instance ever holds a
 * null view.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.view.TextView;
import com.fenvenor.batakonline.util.view.VerticalViewPager;

/**
 * The constructor is private, so bind is the only way to get an instance, and bind builds one only
 * after every lookup has succeeded.
 */
public final class AcProfileBinding implements ViewBinding {
  /**
   * The layout's top view is kept private and exposed through getRoot with the narrower
   * ConstraintLayout type; bind casts the root it is given to ConstraintLayout, so a root of any
   * other class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor. Its declared type is
   * enforced when bind assigns the lookup result, so a view with the right id but an unrelated
   * class throws ClassCastException instead of being stored.
   */
  @NonNull
  public final CircleProgressbar cpPercent;

  @NonNull
  public final FrameLayout flAchievements;

  @NonNull
  public final FrameLayout flFriends;

  @NonNull
  public final FrameLayout flMessages;

  @NonNull
  public final FrameLayout flStatistics;

  @NonNull
  public final ImageView imAchievements;

  @NonNull
  public final ImageView imCoin;

  @NonNull
  public final ImageView imFacebook;

  @NonNull
  public final ImageView imFriends;

  @NonNull
  public final ImageView imMessageIcon;

  @NonNull
  public final ImageView imMessages;

  @NonNull
  public final ImageView imOrder;

  @NonNull
  public final ImageView imProfile;

  @NonNull
  public final ImageView imProfileBadge;

  @NonNull
  public final ImageView imStatistics;

  @NonNull
  public final ImageView imVipBadge;

  @NonNull
  public final ImageView imXP;

  @NonNull
  public final FrameLayout rlProfile;

  @NonNull
  public final TextView tvAddRemoveFriend;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvEditProfile;

  @NonNull
  public final TextView tvMessageCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProfileLevel;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final TextView tvUnlockAchievementCount;

  @NonNull
  public final TextView tvXP;

  /**
   * Typed as plain View, so bind only checks that a view with this id exists and places no
   * requirement on its class.
   */
  @NonNull
  public final View viLeft;

  @NonNull
  public final VerticalViewPager vpPager;

  private AcProfileBinding(@NonNull ConstraintLayout rootView, @NonNull CircleProgressbar cpPercent,
      @NonNull FrameLayout flAchievements, @NonNull FrameLayout flFriends,
      @NonNull FrameLayout flMessages, @NonNull FrameLayout flStatistics,
      @NonNull ImageView imAchievements, @NonNull ImageView imCoin, @NonNull ImageView imFacebook,
      @NonNull ImageView imFriends, @NonNull ImageView imMessageIcon,
      @NonNull ImageView imMessages, @NonNull ImageView imOrder, @NonNull ImageView imProfile,
      @NonNull ImageView imProfileBadge, @NonNull ImageView imStatistics,
      @NonNull ImageView imVipBadge, @NonNull ImageView imXP, @NonNull FrameLayout rlProfile,
      @NonNull TextView tvAddRemoveFriend, @NonNull TextView tvCoin, @NonNull TextView tvEditProfile,
      @NonNull TextView tvMessageCount, @NonNull TextView tvName, @NonNull TextView tvProfileLevel,
      @NonNull TextView tvRanking, @NonNull TextView tvUnlockAchievementCount,
      @NonNull TextView tvXP, @NonNull View viLeft, @NonNull VerticalViewPager vpPager) {
    this.rootView = rootView;
    this.cpPercent = cpPercent;
    this.flAchievements = flAchievements;
    this.flFriends = flFriends;
    this.flMessages = flMessages;
    this.flStatistics = flStatistics;
    this.imAchievements = imAchievements;
    this.imCoin = imCoin;
    this.imFacebook = imFacebook;
    this.imFriends = imFriends;
    this.imMessageIcon = imMessageIcon;
    this.imMessages = imMessages;
    this.imOrder = imOrder;
    this.imProfile = imProfile;
    this.imProfileBadge = imProfileBadge;
    this.imStatistics = imStatistics;
    this.imVipBadge = imVipBadge;
    this.imXP = imXP;
    this.rlProfile = rlProfile;
    this.tvAddRemoveFriend = tvAddRemoveFriend;
    this.tvCoin = tvCoin;
    this.tvEditProfile = tvEditProfile;
    this.tvMessageCount = tvMessageCount;
    this.tvName = tvName;
    this.tvProfileLevel = tvProfileLevel;
    this.tvRanking = tvRanking;
    this.tvUnlockAchievementCount = tvUnlockAchievementCount;
    this.tvXP = tvXP;
    this.viLeft = viLeft;
    this.vpPager = vpPager;
  }

  /**
   * Returns the same root that was passed to bind, which for the inflate overloads is the freshly
   * inflated layout, whether or not it was attached to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root are not turned into
   * layout params and nothing is attached; the root stays outside any hierarchy until the caller
   * adds getRoot somewhere.
   */
  @NonNull
  public static AcProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static AcProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. parent still supplies layout params
    // for the root, and inflate then returns the layout's own root instead of parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.ac_profile, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps the inflated root, not parent, as the value passed
      // to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that already contains the ac_profile children, not only one made by inflate.
   * Lookups run in declaration order, so when several views are missing the first in that order is
   * reported; with both tvName and vpPager absent, the message names tvName.
   */
  @NonNull
  public static AcProfileBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id still held in id.
    int id;
    missingId: {
      id = R.id.cpPercent;
      // findChildViewById searches the children of rootView rather than rootView itself and
      // returns null when no view has the id.
      CircleProgressbar cpPercent = ViewBindings.findChildViewById(rootView, id);
      if (cpPercent == null) {
        break missingId;
      }

      id = R.id.flAchievements;
      FrameLayout flAchievements = ViewBindings.findChildViewById(rootView, id);
      if (flAchievements == null) {
        break missingId;
      }

      id = R.id.flFriends;
      FrameLayout flFriends = ViewBindings.findChildViewById(rootView, id);
      if (flFriends == null) {
        break missingId;
      }

      id = R.id.flMessages;
      FrameLayout flMessages = ViewBindings.findChildViewById(rootView, id);
      if (flMessages == null) {
        break missingId;
      }

      id = R.id.flStatistics;
      FrameLayout flStatistics = ViewBindings.findChildViewById(rootView, id);
      if (flStatistics == null) {
        break missingId;
      }

      id = R.id.imAchievements;
      ImageView imAchievements = ViewBindings.findChildViewById(rootView, id);
      if (imAchievements == null) {
        break missingId;
      }

      id = R.id.imCoin;
      ImageView imCoin = ViewBindings.findChildViewById(rootView, id);
      if (imCoin == null) {
        break missingId;
      }

      id = R.id.imFacebook;
      ImageView imFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imFacebook == null) {
        break missingId;
      }

      id = R.id.imFriends;
      ImageView imFriends = ViewBindings.findChildViewById(rootView, id);
      if (imFriends == null) {
        break missingId;
      }

      id = R.id.imMessageIcon;
      ImageView imMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imMessageIcon == null) {
        break missingId;
      }

      id = R.id.imMessages;
      ImageView imMessages = ViewBindings.findChildViewById(rootView, id);
      if (imMessages == null) {
        break missingId;
      }

      id = R.id.imOrder;
      ImageView imOrder = ViewBindings.findChildViewById(rootView, id);
      if (imOrder == null) {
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

      id = R.id.imStatistics;
      ImageView imStatistics = ViewBindings.findChildViewById(rootView, id);
      if (imStatistics == null) {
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

      id = R.id.rlProfile;
      FrameLayout rlProfile = ViewBindings.findChildViewById(rootView, id);
      if (rlProfile == null) {
        break missingId;
      }

      id = R.id.tvAddRemoveFriend;
      TextView tvAddRemoveFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRemoveFriend == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvEditProfile;
      TextView tvEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfile == null) {
        break missingId;
      }

      id = R.id.tvMessageCount;
      TextView tvMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProfileLevel;
      TextView tvProfileLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileLevel == null) {
        break missingId;
      }

      id = R.id.tvRanking;
      TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      id = R.id.tvUnlockAchievementCount;
      TextView tvUnlockAchievementCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockAchievementCount == null) {
        break missingId;
      }

      id = R.id.tvXP;
      TextView tvXP = ViewBindings.findChildViewById(rootView, id);
      if (tvXP == null) {
        break missingId;
      }

      id = R.id.viLeft;
      View viLeft = ViewBindings.findChildViewById(rootView, id);
      if (viLeft == null) {
        break missingId;
      }

      id = R.id.vpPager;
      VerticalViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null views; the cast of rootView is the last
      // check made.
      return new AcProfileBinding((ConstraintLayout) rootView, cpPercent, flAchievements,
          flFriends, flMessages, flStatistics, imAchievements, imCoin, imFacebook, imFriends,
          imMessageIcon, imMessages, imOrder, imProfile, imProfileBadge, imStatistics, imVipBadge,
          imXP, rlProfile, tvAddRemoveFriend, tvCoin, tvEditProfile, tvMessageCount, tvName,
          tvProfileLevel, tvRanking, tvUnlockAchievementCount, tvXP, viLeft, vpPager);
    }
    // getResourceName turns the held id into its full package:type/entry name, so the message
    // names the absent layout element rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate overloads never
    // receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
