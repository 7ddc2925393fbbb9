/*
 * Slides a four-suit trump picker down from the top of the game view and reports the chosen suit
 * through a listener. show() attaches the picker to the parent and animates it in. A click first
 * checks connectivity and whether the parent can send; then dismiss() slides the picker back up
 * and removes it once that animation ends. Click listeners are cleared on dismiss and reattached
 * on show, so the same instance can be shown again.
 */
package com.fenvenor.batakonline.ui.game.view;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.ui.game.BaseBatakGame;
import com.fenvenor.batakonline.util.Utils;

public class TrumpSelectLayout extends LinearLayout implements View.OnClickListener {

    private Context context;

    //butonlar
    private FrameLayout.LayoutParams layoutParams;
    private ImageView clubBtn, spadeBtn, diamondBtn, heartBtn;

    public interface OnTrumpSelectedListener {
        void onSelected(int cardType, boolean isAuto);
    }

    /**
     * May be null; clicks still dismiss the picker but report nothing.
     */
    private OnTrumpSelectedListener onTrumpSelectedListener;

    private BaseBatakGame parent;


    public TrumpSelectLayout(Context context, BaseBatakGame parent, OnTrumpSelectedListener listener) {
        super(context);
        this.context = context;
        this.parent = parent;
        onTrumpSelectedListener = listener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.select_trump_card_layout, this);

        clubBtn = view.findViewById(R.id.clubBtn);
        clubBtn.setOnClickListener(this);

        heartBtn = view.findViewById(R.id.heartBtn);
        heartBtn.setOnClickListener(this);

        spadeBtn = view.findViewById(R.id.spadeBtn);
        spadeBtn.setOnClickListener(this);

        diamondBtn = view.findViewById(R.id.diamondBtn);
        diamondBtn.setOnClickListener(this);

        // Centred, content-sized params, reused on every call to show().
        layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
    }

    public void show() {
        intializeButtons();
        parent.addView(TrumpSelectLayout.this, layoutParams);

        // Starts one parent height above its final place; for example, with a 1000 px parent it
        // starts at -1000 and slides to 0 over 500 ms.
        setTranslationY(-parent.getHeight());
        // Setting the listener to null drops the one dismiss() left on this view's animator;
        // otherwise that listener would remove the view as soon as the slide-in ended.
        animate().translationY(0).setDuration(500).setListener(null);
    }


    public void dismiss() {
        // Detaching the listeners first stops further taps during the 500 ms slide-out from firing
        // a second selection.
        removeButtonsClickListener();
        animate().translationY(-parent.getHeight())
                .setDuration(500)
                .setStartDelay(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        parent.removeView(TrumpSelectLayout.this);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Without a connection, a toast is shown and the picker stays open so the user can try
        // again.
        if (!Utils.checkConnection(context)) {
            ACGame.showToast(context, context.getString(R.string.checkConnection), Toast.LENGTH_LONG);
            return;
        }
        // When the parent cannot send, the tap is ignored silently and the picker stays up.
        if (!parent.canSendMessage()) {
            return;
        }

        dismiss();

        // Suit codes are club 0, diamond 1, spade 2 and heart 3; a view that matches none of them
        // keeps 0.
        int type = 0;

        if (v == clubBtn) {
            type = 0;
        } else if (v == diamondBtn) {
            type = 1;
        } else if (v == spadeBtn) {
            type = 2;
        } else if (v == heartBtn) {
            type = 3;
        }

        if (onTrumpSelectedListener != null) {
            onTrumpSelectedListener.onSelected(type, false);
        }
    }


    private void intializeButtons() {
        clubBtn.setOnClickListener(this);
        heartBtn.setOnClickListener(this);
        spadeBtn.setOnClickListener(this);
        diamondBtn.setOnClickListener(this);
    }

    private void removeButtonsClickListener() {
        clubBtn.setOnClickListener(null);
        heartBtn.setOnClickListener(null);
        spadeBtn.setOnClickListener(null);
        diamondBtn.setOnClickListener(null);
    }


}
