/*
 * Wraps the message-detail dialog layout and holds typed references to its twelve required child
 * views and its ConstraintLayout root. Callers either use inflate, which inflates the layout
 * resource and passes the result to bind, or call bind directly on a view that already has this
 * layout. bind resolves every id before it builds the object, so an instance exists only when all
 * views were found. Each view is looked up once, so reading a field afterwards costs no further
 * search.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.EditText;
import com.fenvenor.batakonline.util.view.TextView;

public final class FrMessageDetailDialogBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout to match the cast done in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView imDelete;

  @NonNull
  public final ImageView imProfile;

  @NonNull
  public final ImageView imSend;

  @NonNull
  public final ImageView imXP;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final ListView lvMessages;

  @NonNull
  public final RelativeLayout rlProfile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvXP;

  @NonNull
  public final View vEditTextBg;

  @NonNull
  public final View viRoot;

  /**
   * Called only from bind, after every view has passed its null check, so the NonNull annotations
   * on the fields hold for any instance.
   */
  private FrMessageDetailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etMessage, @NonNull ImageView imDelete, @NonNull ImageView imProfile,
      @NonNull ImageView imSend, @NonNull ImageView imXP, @NonNull LinearLayout llList,
      @NonNull ListView lvMessages, @NonNull RelativeLayout rlProfile, @NonNull TextView tvName,
      @NonNull TextView tvXP, @NonNull View vEditTextBg, @NonNull View viRoot) {
    this.rootView = rootView;
    this.etMessage = etMessage;
    this.imDelete = imDelete;
    this.imProfile = imProfile;
    this.imSend = imSend;
    this.imXP = imXP;
    this.llList = llList;
    this.lvMessages = lvMessages;
    this.rlProfile = rlProfile;
    this.tvName = tvName;
    this.tvXP = tvXP;
    this.vEditTextBg = vEditTextBg;
    this.viRoot = viRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout parameters from a container and is not
   * attached anywhere; use the three-argument form when the container is known.
   */
  @NonNull
  public static FrMessageDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, so the parent only supplies layout parameters.
   * Attaching happens afterwards with addView, because inflating with attach set to true would
   * return the parent, and bind would then search the wrong view.
   */
  @NonNull
  public static FrMessageDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_message_detail_dialog, parent, false);
    // When attachToParent is true, parent must be non-null for addView to be called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in a fixed order and stops at the first one not found, so only that id is
   * reported even if others are also absent. rootView must be a ConstraintLayout, otherwise the
   * cast in the return throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static FrMessageDetailDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the failing id when control breaks out
    // to the error path.
    int id;
    // Every break skips the return and falls to the exception below. The block can only be left
    // normally by returning.
    missingId: {
      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.imDelete;
      ImageView imDelete = ViewBindings.findChildViewById(rootView, id);
      if (imDelete == null) {
        break missingId;
      }

      id = R.id.imProfile;
      ImageView imProfile = ViewBindings.findChildViewById(rootView, id);
      if (imProfile == null) {
        break missingId;
      }

      id = R.id.imSend;
      ImageView imSend = ViewBindings.findChildViewById(rootView, id);
      if (imSend == null) {
        break missingId;
      }

      id = R.id.imXP;
      ImageView imXP = ViewBindings.findChildViewById(rootView, id);
      if (imXP == null) {
        break missingId;
      }

      id = R.id.llList;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.lvMessages;
      ListView lvMessages = ViewBindings.findChildViewById(rootView, id);
      if (lvMessages == null) {
        break missingId;
      }

      id = R.id.rlProfile;
      RelativeLayout rlProfile = ViewBindings.findChildViewById(rootView, id);
      if (rlProfile == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvXP;
      TextView tvXP = ViewBindings.findChildViewById(rootView, id);
      if (tvXP == null) {
        break missingId;
      }

      id = R.id.vEditTextBg;
      View vEditTextBg = ViewBindings.findChildViewById(rootView, id);
      if (vEditTextBg == null) {
        break missingId;
      }

      id = R.id.viRoot;
      View viRoot = ViewBindings.findChildViewById(rootView, id);
      if (viRoot == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views.
      return new FrMessageDetailDialogBinding((ConstraintLayout) rootView, etMessage, imDelete,
          imProfile, imSend, imXP, llList, lvMessages, rlProfile, tvName, tvXP, vEditTextBg,
          viRoot);
    }
    // Turns the numeric id into its full resource name. For example, if imSend is missing, the
    // message ends with the name of R.id.imSend instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
