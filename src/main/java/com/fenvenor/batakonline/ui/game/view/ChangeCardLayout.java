/*
 * Single-button overlay placed in the game view at the centre, left or right, depending on mode.
 * Clicking the button notifies OnChangeCardListener. show fades the overlay in. dismiss fades it
 * out and removes it from the parent when the fade ends, so show and dismiss are expected in pairs
 * on the same parent.
 */
package com.fenvenor.batakonline.ui.game.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.ui.game.BaseBatakGame;

public class ChangeCardLayout extends LinearLayout implements View.OnClickListener{

    private Button changeCardBtn;
    private OnChangeCardListener onChangeCardListener;

    private Context context;

    private FrameLayout.LayoutParams layoutParams;

    private BaseBatakGame parent;

    public static final int CENTER = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    /**
     * One of CENTER, LEFT or RIGHT; any other value gets the CENTER placement.
     */
    private int mode;

    public ChangeCardLayout(Context context, OnChangeCardListener onChangeCardListener, BaseBatakGame parent, int mode) {
        super(context);

        this.context = context;
        this.onChangeCardListener = onChangeCardListener;
        this.parent = parent;
        this.mode = mode;
        init();
    }

    private void init(){

        LayoutInflater.from(context).inflate(R.layout.change_card_layout, this);
        changeCardBtn = (Button)findViewById(R.id.changeCardBtn);
        changeCardBtn.setOnClickListener(this);

        int leftMargin = 0, rightMargin = 0;
        int gravity = Gravity.CENTER;
        // Side placements sit 60dp in from their edge; both use vertical centring.
        if (mode == LEFT){
            gravity = Gravity.LEFT;
            leftMargin = (int)(App.metrics.density * 60);
        }
        else if(mode == RIGHT){
            gravity = Gravity.RIGHT;
            rightMargin = (int)(App.metrics.density * 60);
        }

        layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = (gravity | Gravity.CENTER_VERTICAL);
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {

        // The listener always receives false, and the overlay does not dismiss itself on click.
        if (onChangeCardListener != null) {
            onChangeCardListener.onChanged(false);
        }
    }

    public void show(){
        parent.addView(this, layoutParams);

        setAlpha(0);
        // The listener is cleared so an earlier dismiss listener does not remove the view after
        // this fade-in.
        animate().alpha(1).setDuration(500).setListener(null);
    }

    public void dismiss(){
        animate().alpha(0).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal happens only when the fade-out completes, not if it is cancelled.
                parent.removeView(ChangeCardLayout.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public interface OnChangeCardListener {
        public void onChanged(boolean isChange);
    }
}
