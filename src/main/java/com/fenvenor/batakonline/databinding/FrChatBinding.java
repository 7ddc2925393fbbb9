/*
 * Binds the chat layout: a ConstraintLayout root with 32 required child views, each exposed as a
 * public final field. inflate builds the layout and passes it to bind, which looks up every child
 * by id in a fixed order. Any absent child ends the lookups and raises a NullPointerException
 * naming that id, so a binding that is returned has every field set. Nothing changes after
 * construction; callers read the fields and getRoot directly.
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

import com.airbnb.lottie.LottieAnimationView;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.EditText;
import com.fenvenor.batakonline.util.view.TextView;

public final class FrChatBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it; any other root class makes bind
   * throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etMessage;

  /**
   * imImage1 to imImage10 are ten separate ImageView fields, ordered as strings so imImage10 comes
   * right after imImage1; the constructor and bind keep that same order.
   */
  @NonNull
  public final ImageView imImage1;

  @NonNull
  public final ImageView imImage10;

  @NonNull
  public final ImageView imImage2;

  @NonNull
  public final ImageView imImage3;

  @NonNull
  public final ImageView imImage4;

  @NonNull
  public final ImageView imImage5;

  @NonNull
  public final ImageView imImage6;

  @NonNull
  public final ImageView imImage7;

  @NonNull
  public final ImageView imImage8;

  @NonNull
  public final ImageView imImage9;

  @NonNull
  public final ImageView imWrite;

  @NonNull
  public final RelativeLayout llBottom;

  @NonNull
  public final LinearLayout llIcons;

  @NonNull
  public final LinearLayout llWords;

  @NonNull
  public final ListView lvChat;

  /**
   * tvText1 to tvText7, like btnSend and etMessage, use the project's own util.view classes, so a
   * plain android.widget view under these ids fails the cast in bind.
   */
  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvText4;

  @NonNull
  public final TextView tvText5;

  @NonNull
  public final TextView tvText6;

  @NonNull
  public final TextView tvText7;

  /**
   * The vi fields are plain View, so bind accepts any view class under these ids and only requires
   * that each one exists.
   */
  @NonNull
  public final View viBackground;

  @NonNull
  public final View viCenter;

  @NonNull
  public final View viCenterButton1;

  @NonNull
  public final View viCenterButton2;

  @NonNull
  public final View viClose;

  @NonNull
  public final View viMessageClick;

  @NonNull
  public final View viSimileClick;

  /**
   * A Lottie animation view; bind requires it like every other child, so the layout must contain
   * it.
   */
  @NonNull
  public final LottieAnimationView warningView;

  /**
   * Takes every view by position. Many neighbouring parameters share a type (ten ImageViews, seven
   * TextViews, seven Views), so swapping two of them here or in the call at the end of bind still
   * compiles but binds the wrong view to a field.
   */
  private FrChatBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend,
      @NonNull EditText etMessage, @NonNull ImageView imImage1, @NonNull ImageView imImage10,
      @NonNull ImageView imImage2, @NonNull ImageView imImage3, @NonNull ImageView imImage4,
      @NonNull ImageView imImage5, @NonNull ImageView imImage6, @NonNull ImageView imImage7,
      @NonNull ImageView imImage8, @NonNull ImageView imImage9, @NonNull ImageView imWrite,
      @NonNull RelativeLayout llBottom, @NonNull LinearLayout llIcons,
      @NonNull LinearLayout llWords, @NonNull ListView lvChat, @NonNull TextView tvText1,
      @NonNull TextView tvText2, @NonNull TextView tvText3, @NonNull TextView tvText4,
      @NonNull TextView tvText5, @NonNull TextView tvText6, @NonNull TextView tvText7,
      @NonNull View viBackground, @NonNull View viCenter, @NonNull View viCenterButton1,
      @NonNull View viCenterButton2, @NonNull View viClose, @NonNull View viMessageClick,
      @NonNull View viSimileClick, @NonNull LottieAnimationView warningView) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etMessage = etMessage;
    this.imImage1 = imImage1;
    this.imImage10 = imImage10;
    this.imImage2 = imImage2;
    this.imImage3 = imImage3;
    this.imImage4 = imImage4;
    this.imImage5 = imImage5;
    this.imImage6 = imImage6;
    this.imImage7 = imImage7;
    this.imImage8 = imImage8;
    this.imImage9 = imImage9;
    this.imWrite = imWrite;
    this.llBottom = llBottom;
    this.llIcons = llIcons;
    this.llWords = llWords;
    this.lvChat = lvChat;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvText4 = tvText4;
    this.tvText5 = tvText5;
    this.tvText6 = tvText6;
    this.tvText7 = tvText7;
    this.viBackground = viBackground;
    this.viCenter = viCenter;
    this.viCenterButton1 = viCenterButton1;
    this.viCenterButton2 = viCenterButton2;
    this.viClose = viClose;
    this.viMessageClick = viMessageClick;
    this.viSimileClick = viSimileClick;
    this.warningView = warningView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // As in the other bindings, inflating unattached and adding afterwards returns the inflated
    // root itself; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fr_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrChatBinding bind(@NonNull View rootView) {
    // Always holds the id most recently looked up, so after a break it names the view that was not
    // found.
    int id;
    // A labeled block: each failed lookup breaks out past the return and falls through to the
    // exception below. Only when all 32 lookups succeed does the constructor run.
    missingId: {
      id = R.id.btnSend;
      // findChildViewById searches under rootView and is typed by the assignment, so a view of
      // another class under this id throws ClassCastException rather than giving null.
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.imImage1;
      ImageView imImage1 = ViewBindings.findChildViewById(rootView, id);
      if (imImage1 == null) {
        break missingId;
      }

      // Lookups follow field order, so when several views are absent the first in this sequence is
      // reported. For example, with imImage3 and tvText5 both missing, the block stops at imImage3
      // and the text views are never searched.
      id = R.id.imImage10;
      ImageView imImage10 = ViewBindings.findChildViewById(rootView, id);
      if (imImage10 == null) {
        break missingId;
      }

      id = R.id.imImage2;
      ImageView imImage2 = ViewBindings.findChildViewById(rootView, id);
      if (imImage2 == null) {
        break missingId;
      }

      id = R.id.imImage3;
      ImageView imImage3 = ViewBindings.findChildViewById(rootView, id);
      if (imImage3 == null) {
        break missingId;
      }

      id = R.id.imImage4;
      ImageView imImage4 = ViewBindings.findChildViewById(rootView, id);
      if (imImage4 == null) {
        break missingId;
      }

      id = R.id.imImage5;
      ImageView imImage5 = ViewBindings.findChildViewById(rootView, id);
      if (imImage5 == null) {
        break missingId;
      }

      id = R.id.imImage6;
      ImageView imImage6 = ViewBindings.findChildViewById(rootView, id);
      if (imImage6 == null) {
        break missingId;
      }

      id = R.id.imImage7;
      ImageView imImage7 = ViewBindings.findChildViewById(rootView, id);
      if (imImage7 == null) {
        break missingId;
      }

      id = R.id.imImage8;
      ImageView imImage8 = ViewBindings.findChildViewById(rootView, id);
      if (imImage8 == null) {
        break missingId;
      }

      id = R.id.imImage9;
      ImageView imImage9 = ViewBindings.findChildViewById(rootView, id);
      if (imImage9 == null) {
        break missingId;
      }

      id = R.id.imWrite;
      ImageView imWrite = ViewBindings.findChildViewById(rootView, id);
      if (imWrite == null) {
        break missingId;
      }

      id = R.id.llBottom;
      RelativeLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llIcons;
      LinearLayout llIcons = ViewBindings.findChildViewById(rootView, id);
      if (llIcons == null) {
        break missingId;
      }

      id = R.id.llWords;
      LinearLayout llWords = ViewBindings.findChildViewById(rootView, id);
      if (llWords == null) {
        break missingId;
      }

      id = R.id.lvChat;
      ListView lvChat = ViewBindings.findChildViewById(rootView, id);
      if (lvChat == null) {
        break missingId;
      }

      id = R.id.tvText1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tvText2;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tvText3;
      TextView tvText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvText3 == null) {
        break missingId;
      }

      id = R.id.tvText4;
      TextView tvText4 = ViewBindings.findChildViewById(rootView, id);
      if (tvText4 == null) {
        break missingId;
      }

      id = R.id.tvText5;
      TextView tvText5 = ViewBindings.findChildViewById(rootView, id);
      if (tvText5 == null) {
        break missingId;
      }

      id = R.id.tvText6;
      TextView tvText6 = ViewBindings.findChildViewById(rootView, id);
      if (tvText6 == null) {
        break missingId;
      }

      id = R.id.tvText7;
      TextView tvText7 = ViewBindings.findChildViewById(rootView, id);
      if (tvText7 == null) {
        break missingId;
      }

      id = R.id.viBackground;
      View viBackground = ViewBindings.findChildViewById(rootView, id);
      if (viBackground == null) {
        break missingId;
      }

      id = R.id.viCenter;
      View viCenter = ViewBindings.findChildViewById(rootView, id);
      if (viCenter == null) {
        break missingId;
      }

      id = R.id.viCenterButton1;
      View viCenterButton1 = ViewBindings.findChildViewById(rootView, id);
      if (viCenterButton1 == null) {
        break missingId;
      }

      id = R.id.viCenterButton2;
      View viCenterButton2 = ViewBindings.findChildViewById(rootView, id);
      if (viCenterButton2 == null) {
        break missingId;
      }

      id = R.id.viClose;
      View viClose = ViewBindings.findChildViewById(rootView, id);
      if (viClose == null) {
        break missingId;
      }

      id = R.id.viMessageClick;
      View viMessageClick = ViewBindings.findChildViewById(rootView, id);
      if (viMessageClick == null) {
        break missingId;
      }

      id = R.id.viSimileClick;
      View viSimileClick = ViewBindings.findChildViewById(rootView, id);
      if (viSimileClick == null) {
        break missingId;
      }

      id = R.id.warningView;
      LottieAnimationView warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a missing child is reported by id
      // before a wrongly typed root is.
      return new FrChatBinding((ConstraintLayout) rootView, btnSend, etMessage, imImage1, imImage10,
          imImage2, imImage3, imImage4, imImage5, imImage6, imImage7, imImage8, imImage9, imWrite,
          llBottom, llIcons, llWords, lvChat, tvText1, tvText2, tvText3, tvText4, tvText5, tvText6,
          tvText7, viBackground, viCenter, viCenterButton1, viCenterButton2, viClose,
          viMessageClick, viSimileClick, warningView);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry. An
    // absent imImage3 therefore yields the message followed by a name ending in id/imImage3.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
