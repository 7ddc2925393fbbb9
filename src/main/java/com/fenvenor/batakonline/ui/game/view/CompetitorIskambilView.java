/*
 * Card view for a card played by an opponent: it starts at that opponent's screen edge and slides
 * its margin toward the table centre. The subclass constructor runs init, which calls
 * initializeLayoutParams. That method shrinks the card by CARD_SCALE, builds edge-anchored layout
 * params from turn, and starts the drop animation. Two delayed tasks on a Handler follow: a deal
 * sound after 100 ms, and after TRANSITION_DURATION the card is removed from the competitor's hand
 * and handed to competitor.dropCard.
 */
package com.fenvenor.batakonline.ui.game.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.ui.game.Animations;
import com.fenvenor.batakonline.ui.game.BaseBatakGame;
import com.fenvenor.batakonline.ui.game.Player;
import com.fenvenor.batakonline.ui.game.gommeli.GommeliBatakGame;
import com.fenvenor.batakonline.util.Preferences;

public class CompetitorIskambilView extends BaseIskambilView{

    private Context context;

    private Player competitor;

    /**
     * context and competitor are assigned before init because init goes on to start the animation,
     * and its delayed tasks use both.
     */
    public CompetitorIskambilView(Context context, BaseBatakGame batakGame, IskambilModel iskambilModel, int indexOfChilds, int turn, Player competitor) {
        super(context, batakGame, iskambilModel, indexOfChilds, turn);

        this.competitor = competitor;
        this.context = context;

        init(context);
    }


    @Override
    public void initializeLayoutParams() {

        // Scaling comes before the layout params are built so the size and the animation targets
        // use the smaller card.
        cardWidth = (int)(cardWidth * CARD_SCALE);
        cardHeight = (int)(cardHeight * CARD_SCALE);

        setCompetitorPlayerCardLayoutParams();

        dropCardAnimation();
    }

    private void setCompetitorPlayerCardLayoutParams(){

        lParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        // turn 3 is left, 1 is right and 2 is across. In a GommeliBatakGame the across seat is
        // placed like the left seat. Any other turn leaves lParams with no gravity or margins.
        switch (turn){
            case 3: // left player
                lParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                lParams.leftMargin = (int)(80 * App.metrics.density);
                // With a card height of 208 this gives 52 - 26 = 26 pixels of bottom margin.
                lParams.bottomMargin = (cardHeight / 4) - (cardHeight / 8);
                break;
            case 2: // across player
                if (!(batakGame instanceof GommeliBatakGame)) {
                    lParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    lParams.topMargin = (int) (20 * App.metrics.density);
                    lParams.leftMargin = 0;
                } else {

                    lParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    lParams.leftMargin = (int) (80 * App.metrics.density);
                    lParams.bottomMargin = (cardHeight / 4) - (cardHeight / 8);
                }
                break;
            case 1: // right player
                lParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                lParams.rightMargin = (int)(80 * App.metrics.density);
                lParams.bottomMargin = (cardHeight / 4) - (cardHeight / 8);
                break;
        }

        setLayoutParams(lParams);
    }

    private void dropCardAnimation(){
        App.infoLog("ONLINE BATAK", "simulate Animasyonu başlıyor");
        switch (turn){
            case 3: // left player
                // The target left margin puts the card just past the horizontal centre. For
                // example, game width 1400 and card width 139 give 700 - 139 + 23 = 584.
                Animations.animateLeftMarginTranslation(CompetitorIskambilView.this,
                        (batakGameWidth / 2) - cardWidth + (cardWidth / 6), lParams, TRANSITION_DURATION);
                break;
            case 2: // across player
                if (!(batakGame instanceof GommeliBatakGame)) {
                    // Across cards move down instead, by half the height less most of a card,
                    // using the same lParams the view was given.
                    Animations.animateTopMarginTranslation(this,
                            (batakGameHeight / 2) - cardHeight + (cardHeight / 8), lParams, TRANSITION_DURATION);
                } else {
                    Animations.animateLeftMarginTranslation(this,
                            (batakGameWidth / 2) - cardWidth + (cardWidth / 6), lParams, TRANSITION_DURATION);

                }
                break;
            case 1: // right player
                Animations.animateRightMarginTranslation(CompetitorIskambilView.this,
                        (batakGameWidth / 2)  - cardWidth + (cardWidth / 6), lParams, TRANSITION_DURATION);
                break;
        }

        // new Handler() binds to the calling thread's Looper, so both tasks run on the thread that
        // built the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true)) {
                    ((ACGame) context).playDealSound();
                }
            }
        }, 100);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs when the slide is scheduled to end: the card leaves the competitor's hand
                // first, then the view is passed to dropCard.
                competitor.removeSelectedOwnCard(getIskambilModel());
                App.infoLog("ONLINE BATAK", "simulate Animasyonu bitti");
                competitor.dropCard(CompetitorIskambilView.this, true);
            }
        }, TRANSITION_DURATION);
    }
}
