/*
 * Binds the message-balloon layout: a RelativeLayout root holding seven LinearLayout balloons and
 * one plain View, all required. inflate creates the tree and calls bind; bind finds each view by
 * id in declaration order and builds the binding only if all eight are present, otherwise it
 * throws and names the first missing one.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;

/**
 * Fields are final and fixed at construction; the root is reachable only through getRoot, not as a
 * public field.
 */
public final class MessageBalloonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout angryEmojiBalloonLL;

  @NonNull
  public final LinearLayout artistEmojiBalloonLL;

  @NonNull
  public final LinearLayout confusedEmojiBalloonLL;

  @NonNull
  public final LinearLayout devilSmileEmojiBalloonLL;

  @NonNull
  public final LinearLayout helloBalloonLL;

  @NonNull
  public final LinearLayout sadEmojiBalloonLL;

  @NonNull
  public final LinearLayout sleepyEmojiBalloonLL;

  /**
   * This is found by the id named view among the root's descendants, so it is a child of the root
   * and not the root itself.
   */
  @NonNull
  public final View view;

  private MessageBalloonLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout angryEmojiBalloonLL, @NonNull LinearLayout artistEmojiBalloonLL,
      @NonNull LinearLayout confusedEmojiBalloonLL, @NonNull LinearLayout devilSmileEmojiBalloonLL,
      @NonNull LinearLayout helloBalloonLL, @NonNull LinearLayout sadEmojiBalloonLL,
      @NonNull LinearLayout sleepyEmojiBalloonLL, @NonNull View view) {
    this.rootView = rootView;
    this.angryEmojiBalloonLL = angryEmojiBalloonLL;
    this.artistEmojiBalloonLL = artistEmojiBalloonLL;
    this.confusedEmojiBalloonLL = confusedEmojiBalloonLL;
    this.devilSmileEmojiBalloonLL = devilSmileEmojiBalloonLL;
    this.helloBalloonLL = helloBalloonLL;
    this.sadEmojiBalloonLL = sadEmojiBalloonLL;
    this.sleepyEmojiBalloonLL = sleepyEmojiBalloonLL;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBalloonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException;
   * the inflater receives parent only to build matching LayoutParams, and attaching is done by the
   * explicit addView.
   */
  @NonNull
  public static MessageBalloonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_balloon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout only after all children are found, so a root of another
   * type that still contains every id fails with ClassCastException at the return.
   */
  @NonNull
  public static MessageBalloonLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for reporting: if both sadEmojiBalloonLL and view are missing, the
      // exception names sadEmojiBalloonLL because the search stops there.
      id = R.id.angryEmojiBalloonLL;
      LinearLayout angryEmojiBalloonLL = ViewBindings.findChildViewById(rootView, id);
      if (angryEmojiBalloonLL == null) {
        break missingId;
      }

      id = R.id.artistEmojiBalloonLL;
      LinearLayout artistEmojiBalloonLL = ViewBindings.findChildViewById(rootView, id);
      if (artistEmojiBalloonLL == null) {
        break missingId;
      }

      id = R.id.confusedEmojiBalloonLL;
      LinearLayout confusedEmojiBalloonLL = ViewBindings.findChildViewById(rootView, id);
      if (confusedEmojiBalloonLL == null) {
        break missingId;
      }

      id = R.id.devilSmileEmojiBalloonLL;
      LinearLayout devilSmileEmojiBalloonLL = ViewBindings.findChildViewById(rootView, id);
      if (devilSmileEmojiBalloonLL == null) {
        break missingId;
      }

      id = R.id.helloBalloonLL;
      LinearLayout helloBalloonLL = ViewBindings.findChildViewById(rootView, id);
      if (helloBalloonLL == null) {
        break missingId;
      }

      id = R.id.sadEmojiBalloonLL;
      LinearLayout sadEmojiBalloonLL = ViewBindings.findChildViewById(rootView, id);
      if (sadEmojiBalloonLL == null) {
        break missingId;
      }

      id = R.id.sleepyEmojiBalloonLL;
      LinearLayout sleepyEmojiBalloonLL = ViewBindings.findChildViewById(rootView, id);
      if (sleepyEmojiBalloonLL == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new MessageBalloonLayoutBinding((RelativeLayout) rootView, angryEmojiBalloonLL,
          artistEmojiBalloonLL, confusedEmojiBalloonLL, devilSmileEmojiBalloonLL, helloBalloonLL,
          sadEmojiBalloonLL, sleepyEmojiBalloonLL, view);
    }
    // Runs only when the labeled block was left by a break; it turns the failing id into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
