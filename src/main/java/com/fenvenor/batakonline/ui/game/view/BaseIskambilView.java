/*
 * Base image view for one playing card: it works out card pixel sizes from the game area and the
 * screen class, then shows the card's drawable. The constructor reads the game area width and
 * height and picks a scale. init sets the image and then calls the subclass's
 * initializeLayoutParams, so subclasses must call init after their own fields are set. cardType
 * holds the card's current state, using the WILL_DROP_CARD to REMOVED_CARD constants.
 */
package com.fenvenor.batakonline.ui.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.ui.game.BaseBatakGame;
import com.fenvenor.batakonline.ui.game.gommeli.GommeliBatakGame;
import com.fenvenor.batakonline.util.ScreenUtils;

public abstract class BaseIskambilView extends AppCompatImageView{

    /**
     * These are density-scaled pixel values, computed once from App.metrics when the class loads.
     */
    protected static final int PADDING = (int)( App.metrics.density * 5 );
    protected static final int RADIUS = (int)( App.metrics.density * 6 );
    protected static final int Y_TRANSITION_STEP = (int)( App.metrics.density * 3 );

    protected FrameLayout.LayoutParams lParams;

    public int smallCardWidth;
    public int smallCardHeight;
    public int cardWidth;
    public int cardHeight;
    protected int xTransitionStep;

    protected int rotateAngle = 0;
    /**
     * New cards start in the state of a card that has not yet been dropped.
     */
    protected int cardType = WILL_DROP_CARD;

    protected IskambilModel iskambilModel;

    protected BaseBatakGame batakGame;

    protected int turn;

    protected int indexOfChilds;

    protected int batakGameWidth, batakGameHeight;

    public static final float CARD_SCALE = 0.8f;

    public static final int ROTATE_STEP = 1;
    public static final int ROTATE_DURATION = 200;

    public static final int TRANSITION_DURATION = 400;
    public static final int SCALE_DURATION = 400;

    public static final int WILL_DROP_CARD = 0;
    public static final int DROPPED_CARD = 1;
    public static final int SELECTED_CARD = -1;
    public static final int WILL_SELECTION_CARD = -2;
    public static final int REMOVED_CARD = 2;

    public static final int SELECTION_ANIMATION_DURATION = 150;

    public BaseIskambilView(Context context, BaseBatakGame batakGame, IskambilModel iskambilModel, int indexOfChilds, int turn) {
        super(context);
        this.batakGame = batakGame;
        this.turn = turn;
        this.iskambilModel = iskambilModel;
        this.indexOfChilds = indexOfChilds;
        this.batakGameWidth = batakGame.getBatakGameWidth();
        this.batakGameHeight = batakGame.getBatakGameHeight();

        // Tablets always use 0.75. On phones the scale shrinks to 0.75 or 0.78 when the area is
        // wider than 1.8 times its height, so seven cards still fit across.
        float cardScale;
        if (ScreenUtils.isLargeScreenTablet(context) || ScreenUtils.isXLargeScreenTablet(context)){
            cardScale = 0.75f;
        }

        else if (App.isSmallHeight) {
            cardScale = (this.batakGameWidth > this.batakGameHeight * 1.8f) ? 0.75f : 0.8f;
        }
        else {
            if (batakGame instanceof GommeliBatakGame){
                cardScale = (this.batakGameWidth > this.batakGameHeight * 1.8f) ?  0.78f : 0.83f;
            }
            else {
                cardScale = (this.batakGameWidth > this.batakGameHeight * 1.8f) ?  0.75f : 0.87f;
            }
        }

        // The area is split into seven card slots with a 2:3 aspect. For example, width 1400 and
        // scale 0.87 give width 174, height 261 and a horizontal step of 87.
        cardWidth = (int)( (this.batakGameWidth * cardScale) / 7 );
        cardHeight = (int)(cardWidth * 1.5);
        xTransitionStep = cardWidth / 2;
    }

    public void init(Context context){
        setScaleType(ScaleType.FIT_XY);
        // The drawable array holds four entries per number, starting at number 2. So number 14
        // with type 3 maps to index 12 * 4 + 3 = 51.
        setImageResource(BaseBatakGame.cardDrawables[(iskambilModel.number - 2) * 4 + iskambilModel.type]);

        initializeLayoutParams();
    }

    public void setWhiteAndBlackSaturation(){
        // A MULTIPLY filter with a light grey darkens every channel equally, dimming the card
        // without tinting it.
        setColorFilter(Color.parseColor("#FFBBBBBB"), PorterDuff.Mode.MULTIPLY);
    }

    public void clearWhiteAndBlackSaturation(){
        clearColorFilter();
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public IskambilModel getIskambilModel() {
        return iskambilModel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Called at the end of init; subclasses build lParams and attach them here.
     */
    public abstract void initializeLayoutParams();
}
