/*
 * Gives typed access to the ac_rooms layout. The inflate overloads inflate it and pass the root to
 * bind, which looks up ten children by id in a fixed order and builds the instance only if all are
 * found. Two of those children are included header layouts, which bind wraps in their own binding
 * objects, so callers reach the header views through nested bindings rather than through direct
 * fields. A missing id ends the lookup and is reported by resource name in a NullPointerException.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;

public final class AcRoomsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAllGame;

  @NonNull
  public final Button btnBogged;

  @NonNull
  public final Button btnPair;

  @NonNull
  public final Button btnSingle;

  @NonNull
  public final Button btnTrump;

  @NonNull
  public final Guideline guideline;

  /**
   * Holds a binding for the included header rather than the header view itself; the header's views
   * are reached through that object's own fields.
   */
  @NonNull
  public final ItemRoomListHeaderTypeOneBinding itemRoomListHeaderTypeOne;

  @NonNull
  public final ItemRoomListHeaderTypeTwoBinding itemRoomListHeaderTypeTwo;

  @NonNull
  public final RecyclerView rvRooms;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private AcRoomsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAllGame,
      @NonNull Button btnBogged, @NonNull Button btnPair, @NonNull Button btnSingle,
      @NonNull Button btnTrump, @NonNull Guideline guideline,
      @NonNull ItemRoomListHeaderTypeOneBinding itemRoomListHeaderTypeOne,
      @NonNull ItemRoomListHeaderTypeTwoBinding itemRoomListHeaderTypeTwo,
      @NonNull RecyclerView rvRooms, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.btnAllGame = btnAllGame;
    this.btnBogged = btnBogged;
    this.btnPair = btnPair;
    this.btnSingle = btnSingle;
    this.btnTrump = btnTrump;
    this.guideline = guideline;
    this.itemRoomListHeaderTypeOne = itemRoomListHeaderTypeOne;
    this.itemRoomListHeaderTypeTwo = itemRoomListHeaderTypeTwo;
    this.rvRooms = rvRooms;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcRoomsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // keeping the returned view the inflated root, which bind expects. attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.ac_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcRoomsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id still held in id.
    int id;
    missingId: {
      id = R.id.btnAllGame;
      Button btnAllGame = ViewBindings.findChildViewById(rootView, id);
      if (btnAllGame == null) {
        break missingId;
      }

      id = R.id.btnBogged;
      Button btnBogged = ViewBindings.findChildViewById(rootView, id);
      if (btnBogged == null) {
        break missingId;
      }

      id = R.id.btnPair;
      Button btnPair = ViewBindings.findChildViewById(rootView, id);
      if (btnPair == null) {
        break missingId;
      }

      id = R.id.btnSingle;
      Button btnSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnSingle == null) {
        break missingId;
      }

      id = R.id.btnTrump;
      Button btnTrump = ViewBindings.findChildViewById(rootView, id);
      if (btnTrump == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.itemRoomListHeaderTypeOne;
      // The included header is first found as a plain View, so its absence is reported here with
      // this layout's id. Only then is it handed to the header binding's bind, and any exception
      // thrown there leaves this method directly, bypassing the missing-id report below.
      View itemRoomListHeaderTypeOne = ViewBindings.findChildViewById(rootView, id);
      if (itemRoomListHeaderTypeOne == null) {
        break missingId;
      }
      ItemRoomListHeaderTypeOneBinding binditemRoomListHeaderTypeOne = ItemRoomListHeaderTypeOneBinding.bind(itemRoomListHeaderTypeOne);

      id = R.id.itemRoomListHeaderTypeTwo;
      View itemRoomListHeaderTypeTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemRoomListHeaderTypeTwo == null) {
        break missingId;
      }
      ItemRoomListHeaderTypeTwoBinding binditemRoomListHeaderTypeTwo = ItemRoomListHeaderTypeTwoBinding.bind(itemRoomListHeaderTypeTwo);

      id = R.id.rvRooms;
      RecyclerView rvRooms = ViewBindings.findChildViewById(rootView, id);
      if (rvRooms == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Casting rootView requires the root to be a ConstraintLayout; any other class throws
      // ClassCastException, even though every lookup has passed.
      return new AcRoomsBinding((ConstraintLayout) rootView, btnAllGame, btnBogged, btnPair,
          btnSingle, btnTrump, guideline, binditemRoomListHeaderTypeOne,
          binditemRoomListHeaderTypeTwo, rvRooms, swipeRefresh);
    }
    // id still holds the first id whose lookup returned null, in the order checked above; if both
    // guideline and rvRooms are absent, guideline is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
