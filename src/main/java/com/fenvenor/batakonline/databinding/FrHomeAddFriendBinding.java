/*
 * Binds the add-friend layout: a RelativeLayout root holding a Button, an EditText, an ImageView,
 * a ListView, two TextViews and a plain View, all required. inflate builds the layout and forwards
 * it to bind, which resolves the seven children by id in field order and throws a
 * NullPointerException naming the first one missing. Callers reach the children through the public
 * final fields and the root through getRoot.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.EditText;
import com.fenvenor.batakonline.util.view.TextView;

public final class FrHomeAddFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNoAddFriends;

  @NonNull
  public final View viInvisible;

  /**
   * tvError and tvNoAddFriends share the TextView type and sit side by side, so swapping them in
   * this signature or in the call at the end of bind compiles but binds each field to the other's
   * view.
   */
  private FrHomeAddFriendBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSearch,
      @NonNull EditText etUsername, @NonNull ImageView imClose, @NonNull ListView lvList,
      @NonNull TextView tvError, @NonNull TextView tvNoAddFriends, @NonNull View viInvisible) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etUsername = etUsername;
    this.imClose = imClose;
    this.lvList = lvList;
    this.tvError = tvError;
    this.tvNoAddFriends = tvNoAddFriends;
    this.viInvisible = viInvisible;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrHomeAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrHomeAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards returns the inflated RelativeLayout itself, not
    // the parent, which bind needs for its cast. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fr_home_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrHomeAddFriendBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out at the first null lookup, leaving id at that view's id. For example, with lvList
    // missing, btnSearch, etUsername and imClose are found, id stays R.id.lvList, and the last
    // three lookups never run.
    missingId: {
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.imClose;
      ImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.lvList;
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvNoAddFriends;
      TextView tvNoAddFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAddFriends == null) {
        break missingId;
      }

      id = R.id.viInvisible;
      // Looked up as a plain View, so any view class under this id passes; only its presence is
      // required.
      View viInvisible = ViewBindings.findChildViewById(rootView, id);
      if (viInvisible == null) {
        break missingId;
      }

      return new FrHomeAddFriendBinding((RelativeLayout) rootView, btnSearch, etUsername, imClose,
          lvList, tvError, tvNoAddFriends, viInvisible);
    }
    // Reached only after a break; turns the failed id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
