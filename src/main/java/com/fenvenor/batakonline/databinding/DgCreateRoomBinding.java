/*
 * Holds typed references to the eighteen views of the dg_create_room layout: two Button views,
 * four ImageView views, eleven TextView views and one plain View. inflate creates the layout
 * without attaching it, adds it to the parent only on request, and passes the root to bind. bind
 * looks each id up in field order and stops at the first one that is absent, throwing a
 * NullPointerException with that id's resource name. Otherwise it casts the root to
 * ConstraintLayout and builds the instance. Every field is final and set once by the private
 * constructor.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

public final class DgCreateRoomBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, kept privately and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCreateRoom;

  /**
   * imLine1 to imLine4 are four separate views with their own ids; bind fails if any one of them
   * is absent from the layout.
   */
  @NonNull
  public final ImageView imLine1;

  @NonNull
  public final ImageView imLine2;

  @NonNull
  public final ImageView imLine3;

  @NonNull
  public final ImageView imLine4;

  /**
   * tvGameCount and tvGameCountTitle, like the other pairs below, are separate views with separate
   * ids, and bind demands both.
   */
  @NonNull
  public final TextView tvGameCount;

  @NonNull
  public final TextView tvGameCountTitle;

  @NonNull
  public final TextView tvGameTrump;

  @NonNull
  public final TextView tvGameTrumpTitle;

  @NonNull
  public final TextView tvGameType;

  @NonNull
  public final TextView tvGameTypeTitle;

  @NonNull
  public final TextView tvMinLevel;

  @NonNull
  public final TextView tvMinLevelTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaitTime;

  @NonNull
  public final TextView tvWaitTimeTitle;

  @NonNull
  public final View viBackground;

  /**
   * Nineteen parameters in field order; only bind calls this, after all null checks pass.
   */
  private DgCreateRoomBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCreateRoom, @NonNull ImageView imLine1, @NonNull ImageView imLine2,
      @NonNull ImageView imLine3, @NonNull ImageView imLine4, @NonNull TextView tvGameCount,
      @NonNull TextView tvGameCountTitle, @NonNull TextView tvGameTrump,
      @NonNull TextView tvGameTrumpTitle, @NonNull TextView tvGameType,
      @NonNull TextView tvGameTypeTitle, @NonNull TextView tvMinLevel,
      @NonNull TextView tvMinLevelTitle, @NonNull TextView tvTitle, @NonNull TextView tvWaitTime,
      @NonNull TextView tvWaitTimeTitle, @NonNull View viBackground) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCreateRoom = btnCreateRoom;
    this.imLine1 = imLine1;
    this.imLine2 = imLine2;
    this.imLine3 = imLine3;
    this.imLine4 = imLine4;
    this.tvGameCount = tvGameCount;
    this.tvGameCountTitle = tvGameCountTitle;
    this.tvGameTrump = tvGameTrump;
    this.tvGameTrumpTitle = tvGameTrumpTitle;
    this.tvGameType = tvGameType;
    this.tvGameTypeTitle = tvGameTypeTitle;
    this.tvMinLevel = tvMinLevel;
    this.tvMinLevelTitle = tvMinLevelTitle;
    this.tvTitle = tvTitle;
    this.tvWaitTime = tvWaitTime;
    this.tvWaitTimeTitle = tvWaitTimeTitle;
    this.viBackground = viBackground;
  }

  /**
   * Returns the ConstraintLayout that bind was given, which is the top of the inflated layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and must be added by
   * the caller.
   */
  @NonNull
  public static DgCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static DgCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself instead of parent; parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dg_create_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a ConstraintLayout holding all eighteen ids below it. Otherwise bind
   * throws NullPointerException for a missing id or ClassCastException for the wrong root type.
   */
  @NonNull
  public static DgCreateRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before the lookup is what lets the code after the labelled block report the
      // right view: if, say, imLine3 is missing, id still holds R.id.imLine3 when break runs, and
      // the later ids are never looked up.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCreateRoom;
      Button btnCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRoom == null) {
        break missingId;
      }

      id = R.id.imLine1;
      ImageView imLine1 = ViewBindings.findChildViewById(rootView, id);
      if (imLine1 == null) {
        break missingId;
      }

      id = R.id.imLine2;
      ImageView imLine2 = ViewBindings.findChildViewById(rootView, id);
      if (imLine2 == null) {
        break missingId;
      }

      id = R.id.imLine3;
      ImageView imLine3 = ViewBindings.findChildViewById(rootView, id);
      if (imLine3 == null) {
        break missingId;
      }

      id = R.id.imLine4;
      ImageView imLine4 = ViewBindings.findChildViewById(rootView, id);
      if (imLine4 == null) {
        break missingId;
      }

      id = R.id.tvGameCount;
      TextView tvGameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGameCount == null) {
        break missingId;
      }

      id = R.id.tvGameCountTitle;
      TextView tvGameCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameCountTitle == null) {
        break missingId;
      }

      id = R.id.tvGameTrump;
      TextView tvGameTrump = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTrump == null) {
        break missingId;
      }

      id = R.id.tvGameTrumpTitle;
      TextView tvGameTrumpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTrumpTitle == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWaitTime;
      TextView tvWaitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTime == null) {
        break missingId;
      }

      id = R.id.tvWaitTimeTitle;
      TextView tvWaitTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTimeTitle == null) {
        break missingId;
      }

      id = R.id.viBackground;
      View viBackground = ViewBindings.findChildViewById(rootView, id);
      if (viBackground == null) {
        break missingId;
      }

      // Only reached after all eighteen lookups returned non-null.
      return new DgCreateRoomBinding((ConstraintLayout) rootView, btnCancel, btnCreateRoom, imLine1,
          imLine2, imLine3, imLine4, tvGameCount, tvGameCountTitle, tvGameTrump, tvGameTrumpTitle,
          tvGameType, tvGameTypeTitle, tvMinLevel, tvMinLevelTitle, tvTitle, tvWaitTime,
          tvWaitTimeTitle, viBackground);
    }
    // Reached only through break; getResourceName yields a name like
    // com.fenvenor.batakonline:id/imLine3 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
