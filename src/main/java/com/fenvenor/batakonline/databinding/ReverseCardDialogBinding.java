/*
 * Binds the views of the reverse-card dialog layout: a LinearLayout root holding four card images
 * and a continue button. Callers obtain an instance through inflate, which inflates the layout and
 * then calls bind, or call bind directly on a view they have already inflated. bind looks up each
 * required child by ID and builds the binding only when every one is found. Otherwise it throws
 * and names the first ID it could not find.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;

public final class ReverseCardDialogBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, so callers reach the root as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continueBtn;

  /**
   * This is not a separate child: bind fills it with the root view itself, so it and getRoot
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout customDialogMain;

  @NonNull
  public final ImageView firstCardImg;

  @NonNull
  public final ImageView fourthCardImg;

  @NonNull
  public final ImageView secondCardImg;

  @NonNull
  public final ImageView thirdCardImg;

  private ReverseCardDialogBinding(@NonNull LinearLayout rootView, @NonNull Button continueBtn,
      @NonNull LinearLayout customDialogMain, @NonNull ImageView firstCardImg,
      @NonNull ImageView fourthCardImg, @NonNull ImageView secondCardImg,
      @NonNull ImageView thirdCardImg) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.customDialogMain = customDialogMain;
    this.firstCardImg = firstCardImg;
    this.fourthCardImg = fourthCardImg;
    this.secondCardImg = secondCardImg;
    this.thirdCardImg = thirdCardImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReverseCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReverseCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout params in the XML get resolved, and attaching is
    // always refused here. When attachToParent is true, the root is added by hand on the next
    // lines, which means parent must be non-null in that case.
    View root = inflater.inflate(R.layout.reverse_card_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReverseCardDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding exactly the
    // ID that was missing. The first missing view ends the search, and the IDs after it are never
    // checked.
    missingId: {
      id = R.id.continueBtn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before any
      // remaining child is looked up.
      LinearLayout customDialogMain = (LinearLayout) rootView;

      id = R.id.firstCardImg;
      ImageView firstCardImg = ViewBindings.findChildViewById(rootView, id);
      if (firstCardImg == null) {
        break missingId;
      }

      id = R.id.fourthCardImg;
      ImageView fourthCardImg = ViewBindings.findChildViewById(rootView, id);
      if (fourthCardImg == null) {
        break missingId;
      }

      id = R.id.secondCardImg;
      ImageView secondCardImg = ViewBindings.findChildViewById(rootView, id);
      if (secondCardImg == null) {
        break missingId;
      }

      id = R.id.thirdCardImg;
      ImageView thirdCardImg = ViewBindings.findChildViewById(rootView, id);
      if (thirdCardImg == null) {
        break missingId;
      }

      return new ReverseCardDialogBinding((LinearLayout) rootView, continueBtn, customDialogMain,
          firstCardImg, fourthCardImg, secondCardImg, thirdCardImg);
    }
    // Converts the numeric ID to its resource name, so the message shows a readable name such as
    // the package plus thirdCardImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
