/*
 * Wraps the rating-feedback dialog layout in one object whose final fields hold the root
 * ConstraintLayout and six child views: a close button, three option buttons, a title and a
 * background view. Callers either go through inflate, which builds the tree and hands it to bind,
 * or call bind directly on a tree they already hold. bind resolves every child id before the
 * constructor runs, so a returned instance never holds a null field.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

public final class DgRatingFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnOption1;

  @NonNull
  public final Button btnOption2;

  @NonNull
  public final Button btnOption3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viBackground;

  /**
   * Private, so instances come only from bind, after each view has been checked to be non-null.
   */
  private DgRatingFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnOption1, @NonNull Button btnOption2, @NonNull Button btnOption3,
      @NonNull TextView tvTitle, @NonNull View viBackground) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOption1 = btnOption1;
    this.btnOption2 = btnOption2;
    this.btnOption3 = btnOption3;
    this.tvTitle = tvTitle;
    this.viBackground = viBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DgRatingFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the tree is built detached, and with no parent the
    // root's layout parameters from the XML are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DgRatingFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params made for it, but always passes false for
    // attaching, so the returned View is the layout root itself. Attaching happens through addView
    // below, and a true attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dg_rating_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DgRatingFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before testing, so the first missing view breaks out with that
    // id still set. For example, a layout lacking btnOption2 leaves here with id =
    // R.id.btnOption2, after btnClose and btnOption1 were found and then discarded.
    missingId: {
      id = R.id.btnClose;
      // The generic result is cast to the app's Button on assignment, so a view with this id of
      // another class throws ClassCastException instead of breaking.
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOption1;
      Button btnOption1 = ViewBindings.findChildViewById(rootView, id);
      if (btnOption1 == null) {
        break missingId;
      }

      id = R.id.btnOption2;
      Button btnOption2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOption2 == null) {
        break missingId;
      }

      id = R.id.btnOption3;
      Button btnOption3 = ViewBindings.findChildViewById(rootView, id);
      if (btnOption3 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viBackground;
      View viBackground = ViewBindings.findChildViewById(rootView, id);
      if (viBackground == null) {
        break missingId;
      }

      // The cast needs the bound tree's root to be a ConstraintLayout; any other root class throws
      // ClassCastException.
      return new DgRatingFeedbackBinding((ConstraintLayout) rootView, btnClose, btnOption1,
          btnOption2, btnOption3, tvTitle, viBackground);
    }
    // Reached only by break; getResourceName turns the int id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
