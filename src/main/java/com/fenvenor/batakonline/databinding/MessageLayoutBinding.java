/*
 * Binds a message layout whose RelativeLayout root holds four matching groups, bottom, left, right
 * and top, each with an arrow LinearLayout, a bid TextView and an emoji ImageView. inflate builds
 * the tree and passes it to bind, which fetches the twelve views in that group order and hands
 * them, with the root, to the private constructor. A binding exists only when all twelve views are
 * found; otherwise bind throws and names the first absent id.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.TextView;

/**
 * References are final and never replaced; to bind the views of a different tree, call bind or
 * inflate again for a new binding.
 */
public final class MessageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view carrying this id must be a LinearLayout, because findChildViewById's generic result
   * is cast to the declared type at assignment, and any other class fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout bottomArrowImg;

  /**
   * TextView here is the app's own util.view.TextView, not android.widget.TextView, so the layout
   * must use that class for every bid id.
   */
  @NonNull
  public final TextView bottomBidTV;

  @NonNull
  public final ImageView bottomEmojiImg;

  @NonNull
  public final LinearLayout leftArrowImg;

  @NonNull
  public final TextView leftBidTV;

  @NonNull
  public final ImageView leftEmojiImg;

  @NonNull
  public final LinearLayout rightArrowImg;

  @NonNull
  public final TextView rightBidTV;

  @NonNull
  public final ImageView rightEmojiImg;

  @NonNull
  public final LinearLayout topArrowImg;

  @NonNull
  public final TextView topBidTV;

  @NonNull
  public final ImageView topEmojiImg;

  private MessageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomArrowImg, @NonNull TextView bottomBidTV,
      @NonNull ImageView bottomEmojiImg, @NonNull LinearLayout leftArrowImg,
      @NonNull TextView leftBidTV, @NonNull ImageView leftEmojiImg,
      @NonNull LinearLayout rightArrowImg, @NonNull TextView rightBidTV,
      @NonNull ImageView rightEmojiImg, @NonNull LinearLayout topArrowImg,
      @NonNull TextView topBidTV, @NonNull ImageView topEmojiImg) {
    this.rootView = rootView;
    this.bottomArrowImg = bottomArrowImg;
    this.bottomBidTV = bottomBidTV;
    this.bottomEmojiImg = bottomEmojiImg;
    this.leftArrowImg = leftArrowImg;
    this.leftBidTV = leftBidTV;
    this.leftEmojiImg = leftEmojiImg;
    this.rightArrowImg = rightArrowImg;
    this.rightBidTV = rightBidTV;
    this.rightEmojiImg = rightEmojiImg;
    this.topArrowImg = topArrowImg;
    this.topBidTV = topBidTV;
    this.topEmojiImg = topEmojiImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout attributes are not turned into LayoutParams, so the
   * caller supplies them when it adds getRoot() to a container.
   */
  @NonNull
  public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the view is attached by the explicit addView below,
    // and only when requested.
    View root = inflater.inflate(R.layout.message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups go bottom, left, right, then top, and within each group arrow, bid, then emoji;
      // for example, with both rightBidTV and topEmojiImg missing, the error names rightBidTV.
      id = R.id.bottomArrowImg;
      LinearLayout bottomArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (bottomArrowImg == null) {
        break missingId;
      }

      id = R.id.bottomBidTV;
      TextView bottomBidTV = ViewBindings.findChildViewById(rootView, id);
      if (bottomBidTV == null) {
        break missingId;
      }

      id = R.id.bottomEmojiImg;
      ImageView bottomEmojiImg = ViewBindings.findChildViewById(rootView, id);
      if (bottomEmojiImg == null) {
        break missingId;
      }

      id = R.id.leftArrowImg;
      LinearLayout leftArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (leftArrowImg == null) {
        break missingId;
      }

      id = R.id.leftBidTV;
      TextView leftBidTV = ViewBindings.findChildViewById(rootView, id);
      if (leftBidTV == null) {
        break missingId;
      }

      id = R.id.leftEmojiImg;
      ImageView leftEmojiImg = ViewBindings.findChildViewById(rootView, id);
      if (leftEmojiImg == null) {
        break missingId;
      }

      id = R.id.rightArrowImg;
      LinearLayout rightArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowImg == null) {
        break missingId;
      }

      id = R.id.rightBidTV;
      TextView rightBidTV = ViewBindings.findChildViewById(rootView, id);
      if (rightBidTV == null) {
        break missingId;
      }

      id = R.id.rightEmojiImg;
      ImageView rightEmojiImg = ViewBindings.findChildViewById(rootView, id);
      if (rightEmojiImg == null) {
        break missingId;
      }

      id = R.id.topArrowImg;
      LinearLayout topArrowImg = ViewBindings.findChildViewById(rootView, id);
      if (topArrowImg == null) {
        break missingId;
      }

      id = R.id.topBidTV;
      TextView topBidTV = ViewBindings.findChildViewById(rootView, id);
      if (topBidTV == null) {
        break missingId;
      }

      id = R.id.topEmojiImg;
      ImageView topEmojiImg = ViewBindings.findChildViewById(rootView, id);
      if (topEmojiImg == null) {
        break missingId;
      }

      // The root is cast here, after every lookup, so a root that is not a RelativeLayout fails
      // only when all twelve children exist.
      return new MessageLayoutBinding((RelativeLayout) rootView, bottomArrowImg, bottomBidTV,
          bottomEmojiImg, leftArrowImg, leftBidTV, leftEmojiImg, rightArrowImg, rightBidTV,
          rightEmojiImg, topArrowImg, topBidTV, topEmojiImg);
    }
    // Converts the id left by the failed lookup into its "package:id/name" form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
