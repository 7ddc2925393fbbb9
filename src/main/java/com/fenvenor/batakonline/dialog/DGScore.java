/*
 * Shows the score board after a hand or at the end of a game for up to four seats, and grows one
 * bar per seat to a height set by that player's finishing order. The constructor fills each seat's
 * views from the user whose turn index matches the seat. It also sets the XP text and the buttons
 * from gameOver and points, and works out one target height per seat with getBarHeight.
 * startLevelAnimation then animates every bar from startHeight to its target and fades in the
 * order badges. Cancelling or pressing a button tells the hosting ACGame, when the context is one.
 */
package com.fenvenor.batakonline.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.ScreenUtils;
import com.fenvenor.batakonline.util.Utils;
import com.fenvenor.batakonline.util.view.TextView;

import java.util.ArrayList;

public class DGScore extends Dialog {

  /**
   * Base bar height in dp, used by seats with no user and by order 4. The constructor raises it to
   * 30 on tablets before any height is taken from it, so every multiple in getBarHeight and the
   * start of every animation scale with it.
   */
  private int startHeight = 20;

  /**
   * Kept for the delayed animation and the button callbacks, which read resources through it and
   * reach ACGame through it.
   */
  Context context;
  /**
   * Views for seat 0. The fields ending in 1, 2 and 3 repeat the same set for the other seats, and
   * a seat is chosen by BaseUserModel turn, not by list position.
   */
  ImageView imProfile0;
  ImageView imProfileWinner0;
  ImageView imLevel0;
  TextView tvLevel0;
  TextView tvName0;
  TextView tvPoint0;
  LinearLayout viLevel0;
  FrameLayout flOrder0;
  ImageView imStar0;
  ImageView imOrder0;
  ImageView imProfile1;
  ImageView imProfileWinner1;
  ImageView imLevel1;
  TextView tvLevel1;
  TextView tvName1;
  TextView tvPoint1;
  LinearLayout viLevel1;
  FrameLayout flOrder1;
  ImageView imStar1;
  ImageView imOrder1;
  ImageView imProfile2;
  ImageView imProfileWinner2;
  ImageView imLevel2;
  TextView tvLevel2;
  TextView tvName2;
  TextView tvPoint2;
  LinearLayout viLevel2;
  FrameLayout flOrder2;
  ImageView imStar2;
  ImageView imOrder2;
  ImageView imProfile3;
  ImageView imProfileWinner3;
  ImageView imLevel3;
  TextView tvLevel3;
  TextView tvName3;
  TextView tvPoint3;
  LinearLayout viLevel3;
  FrameLayout flOrder3;
  ImageView imStar3;
  ImageView imOrder3;
  /**
   * Holds seat 3's views and is hidden as a whole when playerCount is 2.
   */
  Group group3;
  /**
   * Shows the XP earned this hand, or the general XP info once the game is over. tvScoreInfo2
   * carries that info text only while the game goes on.
   */
  TextView tvScoreInfo;
  TextView tvScoreInfo2;

  public DGScore(final Context context, int playerCount, ArrayList<BaseUserModel> users,
      int winnerTurn, int points, boolean gameOver, int myTurn) {
    super(context);
    this.context = context;
    // This must run before any height is derived, because every height is a multiple of
    // startHeight.
    if (ScreenUtils.isTablet(context)) {
      startHeight = 30;
    }
    // A window feature has to be requested before setContentView, as the platform requires.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (getWindow() != null) {
      // A transparent, full-screen window lets the layout's own background draw the whole dialog.
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
          ActionBar.LayoutParams.MATCH_PARENT);
    }
    // A back press cancels the dialog, but a touch outside it does not.
    setCanceledOnTouchOutside(false);
    setCancelable(true);
    // This fires only on cancel, such as a back press. The buttons call dismiss(), which does not
    // invoke it, so Repeat notifies ACGame itself.
    setOnCancelListener(dialog -> {
      if (context instanceof ACGame) {
        ((ACGame) context).scoreDialogDismissed();
      }
    });
    setContentView(R.layout.dg_score);

    // These lookups only resolve after setContentView has inflated dg_score.
    imProfile0 = findViewById(R.id.imProfile0);
    imProfileWinner0 = findViewById(R.id.imProfileWinner0);
    imLevel0 = findViewById(R.id.imLevel0);
    tvLevel0 = findViewById(R.id.tvLevel0);
    tvName0 = findViewById(R.id.tvName0);
    tvPoint0 = findViewById(R.id.tvPoint0);
    viLevel0 = findViewById(R.id.viLevel0);
    flOrder0 = findViewById(R.id.flOrder0);
    imStar0 = findViewById(R.id.imStar0);
    imOrder0 = findViewById(R.id.imOrder0);
    imProfile1 = findViewById(R.id.imProfile1);
    imProfileWinner1 = findViewById(R.id.imProfileWinner1);
    imLevel1 = findViewById(R.id.imLevel1);
    tvLevel1 = findViewById(R.id.tvLevel1);
    tvName1 = findViewById(R.id.tvName1);
    tvPoint1 = findViewById(R.id.tvPoint1);
    viLevel1 = findViewById(R.id.viLevel1);
    flOrder1 = findViewById(R.id.flOrder1);
    imStar1 = findViewById(R.id.imStar1);
    imOrder1 = findViewById(R.id.imOrder1);
    imProfile2 = findViewById(R.id.imProfile2);
    imProfileWinner2 = findViewById(R.id.imProfileWinner2);
    imLevel2 = findViewById(R.id.imLevel2);
    tvLevel2 = findViewById(R.id.tvLevel2);
    tvName2 = findViewById(R.id.tvName2);
    tvPoint2 = findViewById(R.id.tvPoint2);
    viLevel2 = findViewById(R.id.viLevel2);
    flOrder2 = findViewById(R.id.flOrder2);
    imStar2 = findViewById(R.id.imStar2);
    imOrder2 = findViewById(R.id.imOrder2);
    imProfile3 = findViewById(R.id.imProfile3);
    imProfileWinner3 = findViewById(R.id.imProfileWinner3);
    imLevel3 = findViewById(R.id.imLevel3);
    tvLevel3 = findViewById(R.id.tvLevel3);
    tvName3 = findViewById(R.id.tvName3);
    tvPoint3 = findViewById(R.id.tvPoint3);
    viLevel3 = findViewById(R.id.viLevel3);
    flOrder3 = findViewById(R.id.flOrder3);
    imStar3 = findViewById(R.id.imStar3);
    imOrder3 = findViewById(R.id.imOrder3);
    group3 = findViewById(R.id.group3);
    tvScoreInfo = findViewById(R.id.tvScoreInfo);
    tvScoreInfo.setVisibility(View.VISIBLE);
    tvScoreInfo2 = findViewById(R.id.tvScoreInfo2);

    tvScoreInfo.setVisibility(View.VISIBLE);

    // There are three cases. While the game goes on with 0 points, the earned line is hidden.
    // While it goes on with points, the earned line is formatted with the points, in orange when
    // points is exactly 10 and cream otherwise. Once the game is over, the info text moves to the
    // first line and the second line is hidden.
    if (!gameOver) {
      if (points == 0) {
        tvScoreInfo.setVisibility(View.INVISIBLE);
        tvScoreInfo2.setText(context.getString(R.string.xp_info));
      } else {
        tvScoreInfo.setText(context.getString(R.string.score_xp_earned, points));
        tvScoreInfo2.setText(context.getString(R.string.xp_info));
        if (points == 10) {
          tvScoreInfo.setTextColor(context.getResources().getColor(R.color.orange));
        } else {
          tvScoreInfo.setTextColor(context.getResources().getColor(R.color.cream));
        }
      }
    } else {
      tvScoreInfo.setText(context.getString(R.string.xp_info));
      tvScoreInfo2.setVisibility(View.INVISIBLE);
    }

    // Each order badge starts fully transparent and fades in only when its seat's bar animation
    // ends.
    flOrder0.setAlpha(0);
    flOrder1.setAlpha(0);
    flOrder2.setAlpha(0);
    flOrder3.setAlpha(0);

    // A seat that no user fills keeps startHeight, so its animation runs from startHeight to
    // startHeight and the bar does not grow.
    int height0 = startHeight;
    int height1 = startHeight;
    int height2 = startHeight;
    int height3 = startHeight;

    // Null entries are skipped, and turns outside 0 to 3 fall to default and are ignored. If two
    // users share a turn, the later one overwrites the earlier one's views and height.
    for (int i = 0; i < users.size(); i++) {
      BaseUserModel user = users.get(i);
      if (user != null) {
        switch (user.getTurn()) {
          case 0:
            ImageUtil.loadProfile(context, user, imProfile0);
            if (user.getName() != null) {
              tvName0.setText(user.getName());
            }
            // Each non-null user needs a level object, because it is read here without a check.
            tvLevel0.setText(Integer.toString(user.getLevel().getLevel()));
            imLevel0.setImageResource(user.getLevel().getLevelBadgeResourceId());
            tvPoint0.setText(user.getScore() + "");
            // getGameOrder is zero-based, and adding 1 gives the 1 to 4 rank that drives the
            // badge, the star and the bar height. For example, game order 0 gives rank 1, which
            // shows the star and a bar of 20 × 4 = 80 dp on a phone.
            int order0 = user.getGameOrder() + 1;
            imOrder0.setImageResource(getOrderDrawableRes(order0));
            if (order0 == 1) {
              imStar0.setVisibility(View.VISIBLE);
            } else {
              imStar0.setVisibility(View.GONE);
            }
            // The local player's bar is green whether or not they won. Any other player's bar is
            // orange if they won and cream otherwise. The winner frame shows only on the seat
            // equal to winnerTurn.
            if (winnerTurn == 0) {
              imProfileWinner0.setVisibility(View.VISIBLE);
              if (myTurn == 0) {
                viLevel0.setBackgroundResource(R.drawable.bg_score_green);
              } else {
                viLevel0.setBackgroundResource(R.drawable.bg_score_orange);
              }
            } else {
              imProfileWinner0.setVisibility(View.GONE);
              if (myTurn == 0) {
                viLevel0.setBackgroundResource(R.drawable.bg_score_green);
              } else {
                viLevel0.setBackgroundResource(R.drawable.bg_score_cream);
              }
            }
            // The height is only stored here. It is applied later by startLevelAnimation.
            height0 = getBarHeight(order0);
            break;
          case 1:
            ImageUtil.loadProfile(context, user, imProfile1);
            if (user.getName() != null) {
              tvName1.setText(user.getName());
            }
            tvLevel1.setText(Integer.toString(user.getLevel().getLevel()));
            imLevel1.setImageResource(user.getLevel().getLevelBadgeResourceId());
            tvPoint1.setText(user.getScore() + "");
            int order1 = user.getGameOrder() + 1;
            imOrder1.setImageResource(getOrderDrawableRes(order1));
            if (order1 == 1) {
              imStar1.setVisibility(View.VISIBLE);
            } else {
              imStar1.setVisibility(View.GONE);
            }
            if (winnerTurn == 1) {
              imProfileWinner1.setVisibility(View.VISIBLE);
              if (myTurn == 1) {
                viLevel1.setBackgroundResource(R.drawable.bg_score_green);
              } else {
                viLevel1.setBackgroundResource(R.drawable.bg_score_orange);
              }
            } else {
              imProfileWinner1.setVisibility(View.GONE);
              if (myTurn == 1) {
                viLevel1.setBackgroundResource(R.drawable.bg_score_green);
              } else {
                viLevel1.setBackgroundResource(R.drawable.bg_score_cream);
              }
            }
            height1 = getBarHeight(order1);
            break;
          case 2:
            ImageUtil.loadProfile(context, user, imProfile2);
            if (user.getName() != null) {
              tvName2.setText(user.getName());
            }
            tvLevel2.setText(Integer.toString(user.getLevel().getLevel()));
            imLevel2.setImageResource(user.getLevel().getLevelBadgeResourceId());
            tvPoint2.setText(user.getScore() + "");
            int order2 = user.getGameOrder() + 1;
            imOrder2.setImageResource(getOrderDrawableRes(order2));
            if (order2 == 1) {
              imStar2.setVisibility(View.VISIBLE);
            } else {
              imStar2.setVisibility(View.GONE);
            }
            if (winnerTurn == 2) {
              imProfileWinner2.setVisibility(View.VISIBLE);
              if (myTurn == 2) {
                viLevel2.setBackgroundResource(R.drawable.bg_score_green);
              } else {
                viLevel2.setBackgroundResource(R.drawable.bg_score_orange);
              }
            } else {
              imProfileWinner2.setVisibility(View.GONE);
              if (myTurn == 2) {
                viLevel2.setBackgroundResource(R.drawable.bg_score_green);
              } else {
                viLevel2.setBackgroundResource(R.drawable.bg_score_cream);
              }
            }
            height2 = getBarHeight(order2);
            break;
          case 3:
            ImageUtil.loadProfile(context, user, imProfile3);
            if (user.getName() != null) {
              tvName3.setText(user.getName());
            }
            tvLevel3.setText(Integer.toString(user.getLevel().getLevel()));
            imLevel3.setImageResource(user.getLevel().getLevelBadgeResourceId());
            tvPoint3.setText(user.getScore() + "");
            int order3 = user.getGameOrder() + 1;
            imOrder3.setImageResource(getOrderDrawableRes(order3));
            if (order3 == 1) {
              imStar3.setVisibility(View.VISIBLE);
            } else {
              imStar3.setVisibility(View.GONE);
            }
            if (winnerTurn == 3) {
              imProfileWinner3.setVisibility(View.VISIBLE);
              if (myTurn == 3) {
                viLevel3.setBackgroundResource(R.drawable.bg_score_green);
              } else {
                viLevel3.setBackgroundResource(R.drawable.bg_score_orange);
              }
            } else {
              imProfileWinner3.setVisibility(View.GONE);
              if (myTurn == 3) {
                viLevel3.setBackgroundResource(R.drawable.bg_score_green);
              } else {
                viLevel3.setBackgroundResource(R.drawable.bg_score_cream);
              }
            }
            height3 = getBarHeight(order3);
            break;
          default:
            break;
        }
      }
    }
    // With two players, seat 3 is hidden and the three remaining point labels are spread to the
    // quarter, half and three-quarter positions through their constraint bias. The params are
    // changed in place before the first layout, so no requestLayout is needed.
    if (playerCount == 2) {
      group3.setVisibility(View.GONE);
      imProfileWinner3.setVisibility(View.GONE);
      ((ConstraintLayout.LayoutParams) tvPoint0.getLayoutParams()).horizontalBias = 0.25f;
      ((ConstraintLayout.LayoutParams) tvPoint1.getLayoutParams()).horizontalBias = 0.5f;
      ((ConstraintLayout.LayoutParams) tvPoint2.getLayoutParams()).horizontalBias = 0.75f;
    }

    // A finished game offers only Continue. A game still going offers Cancel and Repeat.
    if (gameOver) {
      findViewById(R.id.btnCancel).setVisibility(View.GONE);
      findViewById(R.id.btnRepeat).setVisibility(View.GONE);
      findViewById(R.id.btnContinue).setVisibility(View.VISIBLE);
    } else {
      findViewById(R.id.btnCancel).setVisibility(View.VISIBLE);
      findViewById(R.id.btnRepeat).setVisibility(View.VISIBLE);
      findViewById(R.id.btnContinue).setVisibility(View.GONE);
    }

    findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog closes at once, and the host activity is finished 100 ms later by a Handler
        // bound to the looper of the thread that made it.
        dismiss();
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (context instanceof ACGame) {
              ((ACGame) context).finish();
            }
          }
        }, 100);
      }
    });

    findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Continue ends the activity exactly as Cancel does.
        dismiss();
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (context instanceof ACGame) {
              ((ACGame) context).finish();
            }
          }
        }, 100);
      }
    });

    findViewById(R.id.btnRepeat).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Repeat keeps the activity running and only reports the close. The cast needs the context
        // to be an ACGame.
        dismiss();
        ((ACGame) context).scoreDialogDismissed();
      }
    });

    // The heights passed here are in dp. They are turned into pixels inside the animation.
    startLevelAnimation(height0, height1, height2, height3);
  }

  /**
   * Waits 500 ms, then starts four 500 ms animators together, one per seat, each resizing a bar
   * from startHeight to its target. When an animator ends, its badge fades to full opacity over
   * 400 ms, so the badges finish about 1400 ms after this call.
   */
  private void startLevelAnimation(final int height0, final int height1, final int height2,
      final int height3) {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {

        // ofInt animates whole pixels, so each dp value is converted to a rounded pixel count
        // before animating.
        ValueAnimator anim = ValueAnimator.ofInt(Utils.dp2px(context.getResources(),
            startHeight), Utils.dp2px(context.getResources(), height0));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Writes the animated pixel height into the existing layout params on each frame.
            // requestLayout is what makes the parent measure again, and without it the bar would
            // keep its old size.
            viLevel0.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
            viLevel0.requestLayout();
          }
        });
        anim.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // A ViewPropertyAnimator starts by itself on the next frame, so no start() call is
            // needed.
            flOrder0.animate()
                .alpha(1)
                .setDuration(400);
          }
        });
        anim.setDuration(500);
        anim.start();

        // Seat 1 follows the same pattern. Every animator shares the same duration and start, so
        // all bars grow in step.
        ValueAnimator anim2 = ValueAnimator.ofInt(Utils.dp2px(context.getResources(),
            startHeight), Utils.dp2px(context.getResources(), height1));
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator valueAnimator) {
            viLevel1.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
            viLevel1.requestLayout();
          }
        });
        anim2.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            flOrder1.animate()
                .alpha(1)
                .setDuration(400);
          }
        });
        anim2.setDuration(500);
        anim2.start();

        // This is seat 2's bar and badge.
        ValueAnimator anim4 = ValueAnimator.ofInt(Utils.dp2px(context.getResources(),
            startHeight), Utils.dp2px(context.getResources(), height2));
        anim4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator valueAnimator) {
            viLevel2.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
            viLevel2.requestLayout();
          }
        });
        anim4.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            flOrder2.animate()
                .alpha(1)
                .setDuration(400);
          }
        });
        anim4.setDuration(500);
        anim4.start();

        // This is seat 3's bar and badge. For two players the bar is hidden along with group3 but
        // still animates.
        ValueAnimator anim6 = ValueAnimator.ofInt(Utils.dp2px(context.getResources(),
            startHeight), Utils.dp2px(context.getResources(), height3));
        anim6.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator valueAnimator) {
            viLevel3.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
            viLevel3.requestLayout();
          }
        });
        anim6.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            flOrder3.animate()
                .alpha(1)
                .setDuration(400);
          }
        });
        anim6.setDuration(500);
        anim6.start();
      }
    }, 500);
  }

  /**
   * Rank 1 gives 4 × startHeight, rank 2 gives 3×, rank 3 gives 2×, and rank 4 or any other value
   * gives 1×. For example, rank 2 on a tablet is 30 × 3 = 90 dp.
   */
  private int getBarHeight(int order) {
    switch (order) {
      case 1:
        return startHeight * 4;
      case 2:
        return startHeight * 3;
      case 3:
        return startHeight * 2;
      case 4:
        return startHeight;
    }
    return startHeight;
  }

  /**
   * Maps ranks 1 to 4 to their badge drawables. Any other rank returns 0, the id that names no
   * resource.
   */
  private int getOrderDrawableRes(int order) {
    switch (order) {
      case 1:
        return R.drawable.one;
      case 2:
        return R.drawable.two;
      case 3:
        return R.drawable.three;
      case 4:
        return R.drawable.four;
    }
    return 0;
  }
}
