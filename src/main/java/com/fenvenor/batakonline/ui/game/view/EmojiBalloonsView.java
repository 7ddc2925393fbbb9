/*
 * Shows a row of seven emoji balloons over a parent view group, fading them in one after another
 * and fading them out again when one is tapped or dismiss is called. show adds this view to the
 * parent and staggers seven fade-ins. A tap records the balloon's index, reports it to the
 * listener and calls dismiss, which fades the other balloons out first and the chosen one last,
 * then removes the view from the parent. A three-value state field guards both calls, so each is
 * ignored while an animation sequence is still running.
 */
package com.fenvenor.batakonline.ui.game.view;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

public class EmojiBalloonsView extends RelativeLayout {
    /**
     * State values: SHOW once the last fade-in ends, DISMISS once the view has been removed,
     * NOT_ALLOW_ACTION while either sequence runs. state starts as DISMISS, so the first show is
     * accepted.
     */
    private static final int SHOW = 0;
    private static final int DISMISS = 1;
    private static final int NOT_ALLOW_ACTION = -1;

    private Context context;
    private OnEmojiSelectedListener onEmojiSelectedListener;
    private ViewGroup parent;
    private int state = DISMISS;
    /**
     * Index of the tapped balloon, or -1 when none. dismiss reads it to pick the balloon that
     * lingers, then resets it to -1. Indices match positions in dismiss's list: smile 0, artist 1,
     * angry 2, sad 3, devil smile 4, confused 5, sleepy 6.
     */
    private int selectedMessageIndex = -1;

    private LinearLayout smileEmojiBalloonLL;
    private LinearLayout artistEmojiBalloonLL;
    private LinearLayout sadEmojiBalloonLL;
    private LinearLayout angryEmojiBalloonLL;
    private LinearLayout confusedEmojiBalloonLL;
    private LinearLayout sleepyEmojiBalloonLL;
    private LinearLayout devilSmileEmojiBalloonLL;

    public interface OnEmojiSelectedListener {
        void onSelected(int index);
    }

    /**
     * The parent may be null; show and dismiss then only animate and never add or remove this
     * view.
     */
    public EmojiBalloonsView(Context context, OnEmojiSelectedListener listener, ViewGroup parent) {
        super(context);
        this.context = context;
        this.onEmojiSelectedListener = listener;
        this.parent = parent;
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children to this view, so the lookups
        // below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.emoji_balloon_layout, this);

        smileEmojiBalloonLL = (LinearLayout) view.findViewById(R.id.smileEmojiBalloonLL);
        smileEmojiBalloonLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is set before it is reported and before dismiss, because dismiss
                // consumes and clears it. dismiss only acts when state is SHOW.
                selectedMessageIndex = 0;
                if (onEmojiSelectedListener != null) {
                    onEmojiSelectedListener.onSelected(selectedMessageIndex);
                }
                dismiss();
            }
        });

        artistEmojiBalloonLL = (LinearLayout) view.findViewById(R.id.artistEmojiBalloonLL);
        artistEmojiBalloonLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedMessageIndex = 1;
                if (onEmojiSelectedListener != null) {
                    onEmojiSelectedListener.onSelected(selectedMessageIndex);
                }
                dismiss();
            }
        });

        sadEmojiBalloonLL = (LinearLayout) view.findViewById(R.id.sadEmojiBalloonLL);
        sadEmojiBalloonLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sad reports 3 and angry reports 2 although they are wired in the other order,
                // because the numbers follow the list order in dismiss, not the order of these
                // lookups.
                selectedMessageIndex = 3;
                if (onEmojiSelectedListener != null) {
                    onEmojiSelectedListener.onSelected(selectedMessageIndex);
                }
                dismiss();
            }
        });

        angryEmojiBalloonLL = (LinearLayout) view.findViewById(R.id.angryEmojiBalloonLL);
        angryEmojiBalloonLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedMessageIndex = 2;
                if (onEmojiSelectedListener != null) {
                    onEmojiSelectedListener.onSelected(selectedMessageIndex);
                }
                dismiss();
            }
        });

        confusedEmojiBalloonLL = (LinearLayout) view.findViewById(R.id.confusedEmojiBalloonLL);
        confusedEmojiBalloonLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedMessageIndex = 5;
                if (onEmojiSelectedListener != null) {
                    onEmojiSelectedListener.onSelected(selectedMessageIndex);
                }
                dismiss();
            }
        });

        sleepyEmojiBalloonLL = (LinearLayout) view.findViewById(R.id.sleepyEmojiBalloonLL);
        sleepyEmojiBalloonLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedMessageIndex = 6;
                if (onEmojiSelectedListener != null) {
                    onEmojiSelectedListener.onSelected(selectedMessageIndex);
                }
                dismiss();
            }
        });


        devilSmileEmojiBalloonLL = (LinearLayout) view.findViewById(R.id.devilSmileEmojiBalloonLL);
        devilSmileEmojiBalloonLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedMessageIndex = 4;
                if (onEmojiSelectedListener != null) {
                    onEmojiSelectedListener.onSelected(selectedMessageIndex);
                }
                dismiss();
            }
        });
    }

    /**
     * True only after the last fade-in has finished; during either animation sequence this returns
     * false.
     */
    public boolean isShow() {
        return state == SHOW;
    }

    public void show() {
        // Runs only from DISMISS; calls while showing, shown or dismissing are dropped. Switching
        // to NOT_ALLOW_ACTION first also blocks dismiss until the fade-in ends.
        if (state != SHOW && state != NOT_ALLOW_ACTION) {
            state = NOT_ALLOW_ACTION;

            if (parent != null) {
                parent.addView(this);
            }

            smileEmojiBalloonLL.clearAnimation();
            artistEmojiBalloonLL.clearAnimation();
            sadEmojiBalloonLL.clearAnimation();
            confusedEmojiBalloonLL.clearAnimation();
            angryEmojiBalloonLL.clearAnimation();
            sleepyEmojiBalloonLL.clearAnimation();
            devilSmileEmojiBalloonLL.clearAnimation();

            // Every balloon starts transparent so the staggered fade-ins below begin from zero.
            smileEmojiBalloonLL.setAlpha(0f);
            artistEmojiBalloonLL.setAlpha(0f);
            sadEmojiBalloonLL.setAlpha(0f);
            angryEmojiBalloonLL.setAlpha(0f);
            confusedEmojiBalloonLL.setAlpha(0f);
            sleepyEmojiBalloonLL.setAlpha(0f);
            devilSmileEmojiBalloonLL.setAlpha(0f);

            // Fade-ins start 80 ms apart, from 0 to 480 ms, and each lasts 350 ms, so the sequence
            // ends at 830 ms. Clearing the listener matters because View.animate returns the same
            // animator for a view each time, and a listener set during an earlier dismiss would
            // otherwise run again.
            smileEmojiBalloonLL.animate().alpha(1f).setDuration(350).setStartDelay(0).setListener(null);
            artistEmojiBalloonLL.animate().alpha(1f).setDuration(350).setStartDelay(80).setListener(null);
            angryEmojiBalloonLL.animate().alpha(1f).setDuration(350).setStartDelay(160).setListener(null);
            sadEmojiBalloonLL.animate().alpha(1f).setDuration(350).setStartDelay(240).setListener(null);
            devilSmileEmojiBalloonLL.animate().alpha(1f).setDuration(350).setStartDelay(320).setListener(null);
            confusedEmojiBalloonLL.animate().alpha(1f).setDuration(350).setStartDelay(400).setListener(null);
            // Only the last balloon to finish carries a listener; its end marks the whole row as
            // shown.
            sleepyEmojiBalloonLL.animate().alpha(1f).setDuration(350).setStartDelay(480).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    state = SHOW;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            // Each accepted show is reported as an analytics event through the app's tracker.
            App.getmTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Game Functions")
                    .setAction("Emoji Balloon")
                    .setLabel("Show")
                    .build());
        }
    }

    public void dismiss() {
        // Acts only from SHOW, so a dismiss during the fade-in, or a second dismiss while fading
        // out, is ignored.
        if (state != DISMISS && state != NOT_ALLOW_ACTION) {
            state = NOT_ALLOW_ACTION;

            smileEmojiBalloonLL.clearAnimation();
            artistEmojiBalloonLL.clearAnimation();
            sadEmojiBalloonLL.clearAnimation();
            confusedEmojiBalloonLL.clearAnimation();
            angryEmojiBalloonLL.clearAnimation();
            sleepyEmojiBalloonLL.clearAnimation();
            devilSmileEmojiBalloonLL.clearAnimation();

            // Position i in this list is balloon i, the same index the taps report, and the list
            // runs in the reverse of the fade-out order.
            ArrayList<LinearLayout> linearLayoutArrayList = new ArrayList<>();
            linearLayoutArrayList.add(smileEmojiBalloonLL);
            linearLayoutArrayList.add(artistEmojiBalloonLL);
            linearLayoutArrayList.add(angryEmojiBalloonLL);
            linearLayoutArrayList.add(sadEmojiBalloonLL);
            linearLayoutArrayList.add(devilSmileEmojiBalloonLL);
            linearLayoutArrayList.add(confusedEmojiBalloonLL);
            linearLayoutArrayList.add(sleepyEmojiBalloonLL);

            // A selected balloon stays visible longer; without a selection the first one fades out last
            int delay = 480;
            int selectedDelay = 2000;
            // With no tap, balloon 0 stands in as the selected one and all delays move 80 ms
            // earlier, so the row fades from sleepy at 0 ms to smile at 480 ms.
            if(selectedMessageIndex == -1) {
                selectedMessageIndex = 0;
                delay = 400;
                selectedDelay = 480;
            }

            LinearLayout selectedEmojiBalloon = null;

            // Each unselected balloon gets the current delay, which then drops by 80 ms. Example
            // with angry (2) tapped: smile 480, artist 400, sad 320, devil smile 240, confused
            // 160, sleepy 80, while angry waits 2000 ms.
            for (int i = 0; i < linearLayoutArrayList.size(); i++) {
                if (selectedMessageIndex == i) {
                    selectedEmojiBalloon = linearLayoutArrayList.get(i);
                } else {
                    linearLayoutArrayList.get(i).animate().alpha(0f).setDuration(350).setStartDelay(delay).setListener(null);
                    delay -= 80;
                }
            }

            // Cleared so the next show and dismiss start with no selection.
            selectedMessageIndex = -1;

            if (selectedEmojiBalloon != null) {
                // The selected balloon always starts last, so its end is where the view leaves the
                // parent and state returns to DISMISS, which lets show run again.
                selectedEmojiBalloon.animate().alpha(0f).setDuration(350).setStartDelay(selectedDelay).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (parent != null) {
                            parent.removeView(EmojiBalloonsView.this);
                        }

                        state = DISMISS;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        }
    }
}
