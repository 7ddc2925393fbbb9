/*
 * Holds typed references to the views of the fr_home_room layout so callers can reach each one
 * without their own id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up every child by id in a fixed order and stops at the first required one that
 * is absent, throwing with that id's resource name. Otherwise it passes all references to the
 * private constructor, which stores them in final fields that are set once and never reassigned.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.TextView;

/**
 * Each view is exposed as a public final field. The layout root is reachable both through getRoot
 * and through customDialogMain, because both hold the same object.
 */
public final class FrHomeRoomBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to RelativeLayout. getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView. bind casts the root itself instead of searching for a
   * child, so changing one through this field changes what getRoot returns.
   */
  @NonNull
  public final RelativeLayout customDialogMain;

  /**
   * Fields ending in 0 to 3 come in sets of four per name, and bind checks each set in ascending
   * index order. For example, group0 is checked before group1, so if both are absent the error
   * names group0.
   */
  @NonNull
  public final Group group0;

  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final Group group3;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final ImageView imLevel0;

  @NonNull
  public final ImageView imLevel1;

  @NonNull
  public final ImageView imLevel2;

  @NonNull
  public final ImageView imLevel3;

  @NonNull
  public final ImageView imProfile0;

  @NonNull
  public final ImageView imProfile1;

  @NonNull
  public final ImageView imProfile2;

  @NonNull
  public final ImageView imProfile3;

  @NonNull
  public final ImageView imSeperator;

  @NonNull
  public final ImageView imXP0;

  @NonNull
  public final ImageView imXP1;

  @NonNull
  public final ImageView imXP2;

  @NonNull
  public final ImageView imXP3;

  @NonNull
  public final TextView tvGameMode;

  @NonNull
  public final TextView tvGameType;

  @NonNull
  public final TextView tvGameTypeTitle;

  @NonNull
  public final TextView tvHandCount;

  @NonNull
  public final TextView tvHandCountTitle;

  @NonNull
  public final TextView tvHandTime;

  @NonNull
  public final TextView tvHandTimeTitle;

  @NonNull
  public final TextView tvLevel0;

  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel2;

  @NonNull
  public final TextView tvLevel3;

  @NonNull
  public final TextView tvMinLevel;

  @NonNull
  public final TextView tvMinLevelTitle;

  @NonNull
  public final TextView tvName0;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvSeat0;

  @NonNull
  public final TextView tvSeat1;

  @NonNull
  public final TextView tvSeat2;

  @NonNull
  public final TextView tvSeat3;

  @NonNull
  public final TextView tvXP0;

  @NonNull
  public final TextView tvXP1;

  @NonNull
  public final TextView tvXP2;

  @NonNull
  public final TextView tvXP3;

  /**
   * This field may be null because bind looks it up without a check. It is null when the inflated
   * layout has no view with this id, so code using it must test for null first.
   */
  @Nullable
  public final View viBackground;

  /**
   * This field is optional in the same way as viBackground and may be null after a successful
   * bind.
   */
  @Nullable
  public final View viInvisible;

  /**
   * Although this is typed as a plain View, it is still required, and bind throws if no view
   * carries this id.
   */
  @NonNull
  public final View viRoot;

  @NonNull
  public final TextView yourFriendInviteTV;

  /**
   * Only bind calls this constructor, after it has checked every NonNull argument. Many parameters
   * share a type, such as the four Groups or the many TextViews, so a swapped argument would still
   * compile and silently bind the wrong view. Argument order must therefore match this list
   * exactly.
   */
  private FrHomeRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customDialogMain, @NonNull Group group0, @NonNull Group group1,
      @NonNull Group group2, @NonNull Group group3, @NonNull Guideline guideline6,
      @NonNull Guideline guideline7, @NonNull ImageView imClose, @NonNull ImageView imLevel0,
      @NonNull ImageView imLevel1, @NonNull ImageView imLevel2, @NonNull ImageView imLevel3,
      @NonNull ImageView imProfile0, @NonNull ImageView imProfile1, @NonNull ImageView imProfile2,
      @NonNull ImageView imProfile3, @NonNull ImageView imSeperator, @NonNull ImageView imXP0,
      @NonNull ImageView imXP1, @NonNull ImageView imXP2, @NonNull ImageView imXP3,
      @NonNull TextView tvGameMode, @NonNull TextView tvGameType, @NonNull TextView tvGameTypeTitle,
      @NonNull TextView tvHandCount, @NonNull TextView tvHandCountTitle,
      @NonNull TextView tvHandTime, @NonNull TextView tvHandTimeTitle, @NonNull TextView tvLevel0,
      @NonNull TextView tvLevel1, @NonNull TextView tvLevel2, @NonNull TextView tvLevel3,
      @NonNull TextView tvMinLevel, @NonNull TextView tvMinLevelTitle, @NonNull TextView tvName0,
      @NonNull TextView tvName1, @NonNull TextView tvName2, @NonNull TextView tvName3,
      @NonNull TextView tvSeat0, @NonNull TextView tvSeat1, @NonNull TextView tvSeat2,
      @NonNull TextView tvSeat3, @NonNull TextView tvXP0, @NonNull TextView tvXP1,
      @NonNull TextView tvXP2, @NonNull TextView tvXP3, @Nullable View viBackground,
      @Nullable View viInvisible, @NonNull View viRoot, @NonNull TextView yourFriendInviteTV) {
    this.rootView = rootView;
    this.customDialogMain = customDialogMain;
    this.group0 = group0;
    this.group1 = group1;
    this.group2 = group2;
    this.group3 = group3;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.imClose = imClose;
    this.imLevel0 = imLevel0;
    this.imLevel1 = imLevel1;
    this.imLevel2 = imLevel2;
    this.imLevel3 = imLevel3;
    this.imProfile0 = imProfile0;
    this.imProfile1 = imProfile1;
    this.imProfile2 = imProfile2;
    this.imProfile3 = imProfile3;
    this.imSeperator = imSeperator;
    this.imXP0 = imXP0;
    this.imXP1 = imXP1;
    this.imXP2 = imXP2;
    this.imXP3 = imXP3;
    this.tvGameMode = tvGameMode;
    this.tvGameType = tvGameType;
    this.tvGameTypeTitle = tvGameTypeTitle;
    this.tvHandCount = tvHandCount;
    this.tvHandCountTitle = tvHandCountTitle;
    this.tvHandTime = tvHandTime;
    this.tvHandTimeTitle = tvHandTimeTitle;
    this.tvLevel0 = tvLevel0;
    this.tvLevel1 = tvLevel1;
    this.tvLevel2 = tvLevel2;
    this.tvLevel3 = tvLevel3;
    this.tvMinLevel = tvMinLevel;
    this.tvMinLevelTitle = tvMinLevelTitle;
    this.tvName0 = tvName0;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvSeat0 = tvSeat0;
    this.tvSeat1 = tvSeat1;
    this.tvSeat2 = tvSeat2;
    this.tvSeat3 = tvSeat3;
    this.tvXP0 = tvXP0;
    this.tvXP1 = tvXP1;
    this.tvXP2 = tvXP2;
    this.tvXP3 = tvXP3;
    // Only these two may be null here; every other reference has already been checked by bind.
    this.viBackground = viBackground;
    this.viInvisible = viInvisible;
    this.viRoot = viRoot;
    this.yourFriendInviteTV = yourFriendInviteTV;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is also the object held in
   * customDialogMain.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the inflater builds no container
   * LayoutParams for the root, so placement is left to the caller.
   */
  @NonNull
  public static FrHomeRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only so the inflater can create the root's layout parameters. When
   * attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static FrHomeRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root and not
    // parent. If it were true, bind would receive the parent and try to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.fr_home_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing, the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Builds the binding from a root view that has already been inflated. The root must be a
   * RelativeLayout, or the casts at the end throw ClassCastException. Each result is assigned to a
   * typed local, so a view whose id matches but whose class does not match also throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static FrHomeRoomBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported below.
    int id;
    // Every required lookup stores its id in id before searching, so when a null result breaks out
    // of this block, id names the view that was absent. Example: if group0 is found but group1 is
    // not, the block exits with id = R.id.group1, and later checks such as the one for imClose
    // never run.
    missingId: {
      id = R.id.group0;
      Group group0 = ViewBindings.findChildViewById(rootView, id);
      if (group0 == null) {
        break missingId;
      }

      id = R.id.group1;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group3;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.imClose;
      ImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.imLevel0;
      ImageView imLevel0 = ViewBindings.findChildViewById(rootView, id);
      if (imLevel0 == null) {
        break missingId;
      }

      id = R.id.imLevel1;
      ImageView imLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (imLevel1 == null) {
        break missingId;
      }

      id = R.id.imLevel2;
      ImageView imLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (imLevel2 == null) {
        break missingId;
      }

      id = R.id.imLevel3;
      ImageView imLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (imLevel3 == null) {
        break missingId;
      }

      id = R.id.imProfile0;
      ImageView imProfile0 = ViewBindings.findChildViewById(rootView, id);
      if (imProfile0 == null) {
        break missingId;
      }

      id = R.id.imProfile1;
      ImageView imProfile1 = ViewBindings.findChildViewById(rootView, id);
      if (imProfile1 == null) {
        break missingId;
      }

      id = R.id.imProfile2;
      ImageView imProfile2 = ViewBindings.findChildViewById(rootView, id);
      if (imProfile2 == null) {
        break missingId;
      }

      id = R.id.imProfile3;
      ImageView imProfile3 = ViewBindings.findChildViewById(rootView, id);
      if (imProfile3 == null) {
        break missingId;
      }

      id = R.id.imSeperator;
      ImageView imSeperator = ViewBindings.findChildViewById(rootView, id);
      if (imSeperator == null) {
        break missingId;
      }

      id = R.id.imXP0;
      ImageView imXP0 = ViewBindings.findChildViewById(rootView, id);
      if (imXP0 == null) {
        break missingId;
      }

      id = R.id.imXP1;
      ImageView imXP1 = ViewBindings.findChildViewById(rootView, id);
      if (imXP1 == null) {
        break missingId;
      }

      id = R.id.imXP2;
      ImageView imXP2 = ViewBindings.findChildViewById(rootView, id);
      if (imXP2 == null) {
        break missingId;
      }

      id = R.id.imXP3;
      ImageView imXP3 = ViewBindings.findChildViewById(rootView, id);
      if (imXP3 == null) {
        break missingId;
      }

      id = R.id.tvGameMode;
      TextView tvGameMode = ViewBindings.findChildViewById(rootView, id);
      if (tvGameMode == null) {
        break missingId;
      }

      id = R.id.tvGameType;
      TextView tvGameType = ViewBindings.findChildViewById(rootView, id);
      if (tvGameType == null) {
        break missingId;
      }

      id = R.id.tvGameTypeTitle;
      TextView tvGameTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvHandCount;
      TextView tvHandCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHandCount == null) {
        break missingId;
      }

      id = R.id.tvHandCountTitle;
      TextView tvHandCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHandCountTitle == null) {
        break missingId;
      }

      id = R.id.tvHandTime;
      TextView tvHandTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHandTime == null) {
        break missingId;
      }

      id = R.id.tvHandTimeTitle;
      TextView tvHandTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHandTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvLevel0;
      TextView tvLevel0 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel0 == null) {
        break missingId;
      }

      id = R.id.tvLevel1;
      TextView tvLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel1 == null) {
        break missingId;
      }

      id = R.id.tvLevel2;
      TextView tvLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel2 == null) {
        break missingId;
      }

      id = R.id.tvLevel3;
      TextView tvLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel3 == null) {
        break missingId;
      }

      id = R.id.tvMinLevel;
      TextView tvMinLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvMinLevel == null) {
        break missingId;
      }

      id = R.id.tvMinLevelTitle;
      TextView tvMinLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMinLevelTitle == null) {
        break missingId;
      }

      id = R.id.tvName0;
      TextView tvName0 = ViewBindings.findChildViewById(rootView, id);
      if (tvName0 == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvName3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tvSeat0;
      TextView tvSeat0 = ViewBindings.findChildViewById(rootView, id);
      if (tvSeat0 == null) {
        break missingId;
      }

      id = R.id.tvSeat1;
      TextView tvSeat1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSeat1 == null) {
        break missingId;
      }

      id = R.id.tvSeat2;
      TextView tvSeat2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSeat2 == null) {
        break missingId;
      }

      id = R.id.tvSeat3;
      TextView tvSeat3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSeat3 == null) {
        break missingId;
      }

      id = R.id.tvXP0;
      TextView tvXP0 = ViewBindings.findChildViewById(rootView, id);
      if (tvXP0 == null) {
        break missingId;
      }

      id = R.id.tvXP1;
      TextView tvXP1 = ViewBindings.findChildViewById(rootView, id);
      if (tvXP1 == null) {
        break missingId;
      }

      id = R.id.tvXP2;
      TextView tvXP2 = ViewBindings.findChildViewById(rootView, id);
      if (tvXP2 == null) {
        break missingId;
      }

      id = R.id.tvXP3;
      TextView tvXP3 = ViewBindings.findChildViewById(rootView, id);
      if (tvXP3 == null) {
        break missingId;
      }

      // These optional lookups pass the id inline and do not check the result. id therefore keeps
      // R.id.tvXP3 from the last required check, and a null result here does not end binding.
      View viBackground = ViewBindings.findChildViewById(rootView, R.id.viBackground);

      View viInvisible = ViewBindings.findChildViewById(rootView, R.id.viInvisible);

      // Required checks resume here, so id must be reassigned before the lookup. Otherwise a
      // missing viRoot would be reported under the name of tvXP3.
      id = R.id.viRoot;
      View viRoot = ViewBindings.findChildViewById(rootView, id);
      if (viRoot == null) {
        break missingId;
      }

      id = R.id.yourFriendInviteTV;
      TextView yourFriendInviteTV = ViewBindings.findChildViewById(rootView, id);
      if (yourFriendInviteTV == null) {
        break missingId;
      }

      // No lookup is done here: the root itself fills this field, which is why customDialogMain
      // and rootView are the same object.
      RelativeLayout customDialogMain = (RelativeLayout) rootView;

      // This point is reached only when every required lookup returned a view. viBackground and
      // viInvisible may still be null.
      return new FrHomeRoomBinding((RelativeLayout) rootView, customDialogMain, group0, group1,
          group2, group3, guideline6, guideline7, imClose, imLevel0, imLevel1, imLevel2, imLevel3,
          imProfile0, imProfile1, imProfile2, imProfile3, imSeperator, imXP0, imXP1, imXP2, imXP3,
          tvGameMode, tvGameType, tvGameTypeTitle, tvHandCount, tvHandCountTitle, tvHandTime,
          tvHandTimeTitle, tvLevel0, tvLevel1, tvLevel2, tvLevel3, tvMinLevel, tvMinLevelTitle,
          tvName0, tvName1, tvName2, tvName3, tvSeat0, tvSeat1, tvSeat2, tvSeat3, tvXP0, tvXP1,
          tvXP2, tvXP3, viBackground, viInvisible, viRoot, yourFriendInviteTV);
    }
    // This is reached only through a break, with id holding the first absent required view.
    // getResourceName turns the integer into a readable name of the form package:id/entry, so a
    // missing group1 produces a message ending in id/group1.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported at bind time with the view's name, rather than leaving null in a
    // field marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
