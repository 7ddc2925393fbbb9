/*
 * Holds direct references to the views of the ac_tournament layout, so callers reach them through
 * fields instead of repeated lookups. Either inflate method builds the view tree and passes its
 * root to bind. bind finds each required child by id in a fixed order and only then calls the
 * private constructor, so an instance exists only when every view was found. The view with id
 * layoutWinner is handed to LayoutTournamentWinnerBinding.bind and kept as that binding. The first
 * id that cannot be found ends binding with a NullPointerException naming that id, and no partial
 * binding is returned.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.EditText;
import com.fenvenor.batakonline.util.view.GradientTextView;
import com.fenvenor.batakonline.util.view.TextView;

/**
 * Final, with a private constructor, so the static factories are the only way to get an instance;
 * every public field is final and set once.
 */
public final class AcTournamentBinding implements ViewBinding {
  /**
   * The root cast from the view passed to bind; it is kept private and exposed through getRoot,
   * which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final Button btnHome;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final FrameLayout flChat;

  @NonNull
  public final RelativeLayout flChatWarning;

  @NonNull
  public final ImageView imFirst;

  @NonNull
  public final ImageView imInfo;

  @NonNull
  public final ImageView imSecond;

  @NonNull
  public final ImageView imThird;

  /**
   * Holds the binding returned by LayoutTournamentWinnerBinding.bind for the view with id
   * layoutWinner, not that view itself.
   */
  @NonNull
  public final LayoutTournamentWinnerBinding layoutWinner;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ProgressBar pbStart;

  @NonNull
  public final RelativeLayout rlFirst;

  @NonNull
  public final RelativeLayout rlNewTournament;

  @NonNull
  public final RelativeLayout rlSecond;

  @NonNull
  public final RelativeLayout rlThird;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final RecyclerView rvUser;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final GradientTextView tvFirst;

  @NonNull
  public final GradientTextView tvFirstXp;

  @NonNull
  public final TextView tvGameCount;

  @NonNull
  public final TextView tvGameMode;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final GradientTextView tvSecond;

  @NonNull
  public final GradientTextView tvSecondXp;

  @NonNull
  public final TextView tvSeperator;

  @NonNull
  public final GradientTextView tvThird;

  @NonNull
  public final GradientTextView tvThirdXp;

  @NonNull
  public final GradientTextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTour;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viLayer;

  @NonNull
  public final LottieAnimationView warningView;

  /**
   * Only bind calls this, and only after every lookup succeeded, so none of the arguments is null
   * when it runs.
   */
  private AcTournamentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animView, @NonNull Button btnHome, @NonNull Button btnSend,
      @NonNull EditText etMessage, @NonNull FrameLayout flChat,
      @NonNull RelativeLayout flChatWarning, @NonNull ImageView imFirst, @NonNull ImageView imInfo,
      @NonNull ImageView imSecond, @NonNull ImageView imThird,
      @NonNull LayoutTournamentWinnerBinding layoutWinner, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llTop, @NonNull LinearLayout llUser, @NonNull ProgressBar pbProgress,
      @NonNull ProgressBar pbStart, @NonNull RelativeLayout rlFirst,
      @NonNull RelativeLayout rlNewTournament, @NonNull RelativeLayout rlSecond,
      @NonNull RelativeLayout rlThird, @NonNull RecyclerView rvChat, @NonNull RecyclerView rvUser,
      @NonNull TextView tvCount, @NonNull TextView tvDescription, @NonNull GradientTextView tvFirst,
      @NonNull GradientTextView tvFirstXp, @NonNull TextView tvGameCount,
      @NonNull TextView tvGameMode, @NonNull TextView tvInfo, @NonNull GradientTextView tvSecond,
      @NonNull GradientTextView tvSecondXp, @NonNull TextView tvSeperator,
      @NonNull GradientTextView tvThird, @NonNull GradientTextView tvThirdXp,
      @NonNull GradientTextView tvTitle, @NonNull TextView tvTotal, @NonNull TextView tvTour,
      @NonNull View viLayer, @NonNull LottieAnimationView warningView) {
    // Plain assignments only: no view is inflated, searched or changed here.
    this.rootView = rootView;
    this.animView = animView;
    this.btnHome = btnHome;
    this.btnSend = btnSend;
    this.etMessage = etMessage;
    this.flChat = flChat;
    this.flChatWarning = flChatWarning;
    this.imFirst = imFirst;
    this.imInfo = imInfo;
    this.imSecond = imSecond;
    this.imThird = imThird;
    this.layoutWinner = layoutWinner;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.llUser = llUser;
    this.pbProgress = pbProgress;
    this.pbStart = pbStart;
    this.rlFirst = rlFirst;
    this.rlNewTournament = rlNewTournament;
    this.rlSecond = rlSecond;
    this.rlThird = rlThird;
    this.rvChat = rvChat;
    this.rvUser = rvUser;
    this.tvCount = tvCount;
    this.tvDescription = tvDescription;
    this.tvFirst = tvFirst;
    this.tvFirstXp = tvFirstXp;
    this.tvGameCount = tvGameCount;
    this.tvGameMode = tvGameMode;
    this.tvInfo = tvInfo;
    this.tvSecond = tvSecond;
    this.tvSecondXp = tvSecondXp;
    this.tvSeperator = tvSeperator;
    this.tvThird = tvThird;
    this.tvThirdXp = tvThirdXp;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvTour = tvTour;
    this.viLayer = viLayer;
    this.warningView = warningView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, so the binding and the view tree share one root.
    return rootView;
  }

  @NonNull
  public static AcTournamentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a container and is not attached
    // anywhere; the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcTournamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, but a non-null parent still lets the inflater build
    // layout params for the root. Attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.ac_tournament, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null; with
      // attachToParent false, a null parent is fine.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every id below. The root itself must be a
   * ConstraintLayout, or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static AcTournamentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Ids are checked in the order written, so only the first absent one is reported. For example,
    // if animView is found but btnHome is not, id holds R.id.btnHome when the block is left, and
    // no later id is looked up.
    missingId: {
      id = R.id.animView;
      // findChildViewById searches the root's descendants and returns null when none has the id.
      // The result is cast to the declared type on assignment, so a view of another class under
      // this id throws ClassCastException rather than breaking out.
      LottieAnimationView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.btnHome;
      Button btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.flChat;
      FrameLayout flChat = ViewBindings.findChildViewById(rootView, id);
      if (flChat == null) {
        break missingId;
      }

      id = R.id.flChatWarning;
      RelativeLayout flChatWarning = ViewBindings.findChildViewById(rootView, id);
      if (flChatWarning == null) {
        break missingId;
      }

      id = R.id.imFirst;
      ImageView imFirst = ViewBindings.findChildViewById(rootView, id);
      if (imFirst == null) {
        break missingId;
      }

      id = R.id.imInfo;
      ImageView imInfo = ViewBindings.findChildViewById(rootView, id);
      if (imInfo == null) {
        break missingId;
      }

      id = R.id.imSecond;
      ImageView imSecond = ViewBindings.findChildViewById(rootView, id);
      if (imSecond == null) {
        break missingId;
      }

      id = R.id.imThird;
      ImageView imThird = ViewBindings.findChildViewById(rootView, id);
      if (imThird == null) {
        break missingId;
      }

      id = R.id.layoutWinner;
      // Looked up as plain View because only the binding made from it is kept.
      View layoutWinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutWinner == null) {
        break missingId;
      }
      // The wrapping happens right after the lookup, before the remaining ids are checked; the
      // local view itself is not stored.
      LayoutTournamentWinnerBinding binding_layoutWinner = LayoutTournamentWinnerBinding.bind(layoutWinner);

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.llUser;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.pbStart;
      ProgressBar pbStart = ViewBindings.findChildViewById(rootView, id);
      if (pbStart == null) {
        break missingId;
      }

      id = R.id.rlFirst;
      RelativeLayout rlFirst = ViewBindings.findChildViewById(rootView, id);
      if (rlFirst == null) {
        break missingId;
      }

      id = R.id.rlNewTournament;
      RelativeLayout rlNewTournament = ViewBindings.findChildViewById(rootView, id);
      if (rlNewTournament == null) {
        break missingId;
      }

      id = R.id.rlSecond;
      RelativeLayout rlSecond = ViewBindings.findChildViewById(rootView, id);
      if (rlSecond == null) {
        break missingId;
      }

      id = R.id.rlThird;
      RelativeLayout rlThird = ViewBindings.findChildViewById(rootView, id);
      if (rlThird == null) {
        break missingId;
      }

      id = R.id.rvChat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.rvUser;
      RecyclerView rvUser = ViewBindings.findChildViewById(rootView, id);
      if (rvUser == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFirst;
      GradientTextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tvFirstXp;
      GradientTextView tvFirstXp = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstXp == null) {
        break missingId;
      }

      id = R.id.tvGameCount;
      TextView tvGameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGameCount == null) {
        break missingId;
      }

      id = R.id.tvGameMode;
      TextView tvGameMode = ViewBindings.findChildViewById(rootView, id);
      if (tvGameMode == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      GradientTextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tvSecondXp;
      GradientTextView tvSecondXp = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondXp == null) {
        break missingId;
      }

      id = R.id.tvSeperator;
      TextView tvSeperator = ViewBindings.findChildViewById(rootView, id);
      if (tvSeperator == null) {
        break missingId;
      }

      id = R.id.tvThird;
      GradientTextView tvThird = ViewBindings.findChildViewById(rootView, id);
      if (tvThird == null) {
        break missingId;
      }

      id = R.id.tvThirdXp;
      GradientTextView tvThirdXp = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdXp == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GradientTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTour;
      TextView tvTour = ViewBindings.findChildViewById(rootView, id);
      if (tvTour == null) {
        break missingId;
      }

      id = R.id.viLayer;
      View viLayer = ViewBindings.findChildViewById(rootView, id);
      if (viLayer == null) {
        break missingId;
      }

      id = R.id.warningView;
      LottieAnimationView warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Several neighbouring parameters share a type, so
      // a swapped pair would still compile; the argument order must match the constructor's
      // parameter list.
      return new AcTournamentBinding((ConstraintLayout) rootView, animView, btnHome, btnSend,
          etMessage, flChat, flChatWarning, imFirst, imInfo, imSecond, imThird,
          binding_layoutWinner, llBottom, llTop, llUser, pbProgress, pbStart, rlFirst,
          rlNewTournament, rlSecond, rlThird, rvChat, rvUser, tvCount, tvDescription, tvFirst,
          tvFirstXp, tvGameCount, tvGameMode, tvInfo, tvSecond, tvSecondXp, tvSeperator, tvThird,
          tvThirdXp, tvTitle, tvTotal, tvTour, viLayer, warningView);
    }
    // Reached only by a break, so id is the first missing view's id. getResourceName turns it into
    // the package:type/entry form, ending in id/btnHome in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
