/*
 * Binds the message-detail page layout, exposing its six required child views and its
 * ConstraintLayout root. inflate inflates the layout resource and passes the result to bind. bind
 * checks each id in order and either builds the binding or throws, naming the first view it could
 * not find. Compared with the dialog binding for the same message screen, this layout has no
 * profile, name, XP or delete views.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.EditText;

public final class FrMessageDetailPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView imSend;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final ListView lvMessages;

  @NonNull
  public final View vEditTextBg;

  @NonNull
  public final View viRoot;

  /**
   * Reached only from bind once all six views are known to be non-null.
   */
  private FrMessageDetailPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etMessage, @NonNull ImageView imSend, @NonNull LinearLayout llList,
      @NonNull ListView lvMessages, @NonNull View vEditTextBg, @NonNull View viRoot) {
    this.rootView = rootView;
    this.etMessage = etMessage;
    this.imSend = imSend;
    this.llList = llList;
    this.lvMessages = lvMessages;
    this.vEditTextBg = vEditTextBg;
    this.viRoot = viRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrMessageDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false so that the returned root is the layout itself and not
   * the parent. The root is then added to parent only when asked, which requires parent to be
   * non-null.
   */
  @NonNull
  public static FrMessageDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_message_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is etMessage, imSend, llList, lvMessages, vEditTextBg, viRoot. If both imSend and
   * lvMessages are missing, only imSend is reported. The final cast requires the root to be a
   * ConstraintLayout.
   */
  @NonNull
  public static FrMessageDetailPageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a break leaves this block it names the view that
    // was not found.
    missingId: {
      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.imSend;
      ImageView imSend = ViewBindings.findChildViewById(rootView, id);
      if (imSend == null) {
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

      return new FrMessageDetailPageBinding((ConstraintLayout) rootView, etMessage, imSend, llList,
          lvMessages, vEditTextBg, viRoot);
    }
    // Resolves the failing id to its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
