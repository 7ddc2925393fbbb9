/*
 * Popup panel of bid buttons that slides down into the game view, lets the player pick a bid above
 * the current maximum, and reports it through OnBidSelectedListener. The constructor inflates one
 * of three layouts and collects that layout's number buttons. show enables only the buttons above
 * maxBid and adds the panel. A click checks the connection, the parent's permission to send, and a
 * per-mode upper limit. It then reports the bid and calls dismiss, which detaches every click
 * listener and removes the panel after its slide-out.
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
import android.widget.Toast;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.ui.game.BaseBatakGame;
import com.fenvenor.batakonline.ui.game.gameplay.CalculateScore;
import com.fenvenor.batakonline.util.Utils;

import java.util.ArrayList;

public class BidSelectionLayout extends LinearLayout implements View.OnClickListener{

    /**
     * Filled once in init in layout order; intializeButtons and removeButtonsClickListener go over
     * this same list.
     */
    private ArrayList<Button> buttons = new ArrayList<>();

    private OnBidSelectedListener onBidSelectedListener;

    private Context context;

    private FrameLayout.LayoutParams layoutParams;

    private boolean isShow = false;

    private BaseBatakGame parent;
    private int maxBid;

    public static final int NORMAL_TYPE = 0;
    public static final int KOZ_MACA_TYPE = 1;
    public static final int GOMMELI_TYPE = 2;
    /**
     * type selects the layout (NORMAL_TYPE, KOZ_MACA_TYPE, GOMMELI_TYPE), and gameMode is compared
     * against the CalculateScore mode constants in onClick.
     */
    private int type, gameMode;

    private OnShowWarningListener onShowWarningListener;

    /**
     * Tekli Eşli İhalesi popup ı
     * @param context
     * @param onBidSelectedListener
     * @param parent
     * @param maxBid
     * @param gommeliMode
     */
    public BidSelectionLayout(Context context, OnBidSelectedListener onBidSelectedListener, BaseBatakGame parent, int maxBid, boolean gommeliMode, int gameMode, OnShowWarningListener onShowWarningListener) {
        // This constructor never sets type, so it stays 0 and init builds the NORMAL_TYPE layout.
        super(context);

        this.context = context;
        this.onBidSelectedListener = onBidSelectedListener;
        this.onShowWarningListener = onShowWarningListener;
        this.gameMode = gameMode;
        this.parent = parent;
        this.maxBid = maxBid;
        init();
    }

    /**
     * Gömmeli ve Koz Maça İhalesi popup ı
     * @param context
     * @param onBidSelectedListener
     * @param parent
     * @param maxBid
     * @param type
     */
    public BidSelectionLayout(Context context, OnBidSelectedListener onBidSelectedListener, BaseBatakGame parent, int maxBid, int type, int gameMode, OnShowWarningListener onShowWarningListener) {
        super(context);

        this.context = context;
        this.onBidSelectedListener = onBidSelectedListener;
        this.onShowWarningListener = onShowWarningListener;
        this.gameMode = gameMode;
        this.parent = parent;
        this.maxBid = maxBid;
        this.type = type;
        init();
    }

    private void init(){
        // NORMAL_TYPE ends up with buttons five to thirteen and a pass button. KOZ_MACA_TYPE has
        // zero to thirteen and no pass button. GOMMELI_TYPE has eight to sixteen plus pass.
        if(this.type == NORMAL_TYPE){
            LayoutInflater.from(context).inflate(R.layout.bid_select_layout, this);
            findViewById(R.id.pasBtn).setOnClickListener(this);
        }
        else if(this.type == GOMMELI_TYPE){
            LayoutInflater.from(context).inflate(R.layout.gommeli_bid_select_layout, this);
            findViewById(R.id.pasBtn).setOnClickListener(this);
        }
        else { //koz maca
            LayoutInflater.from(context).inflate(R.layout.koz_maca_bid_select_layout, this);
            buttons.add((Button)findViewById(R.id.zeroBtn));
            buttons.add((Button)findViewById(R.id.oneBtn));
            buttons.add((Button)findViewById(R.id.twoBtn));
            buttons.add((Button)findViewById(R.id.threeBtn));
            buttons.add((Button)findViewById(R.id.fourBtn));
        }

        if( type != GOMMELI_TYPE ){
            buttons.add((Button)findViewById(R.id.fiveBtn));
            buttons.add((Button)findViewById(R.id.sixBtn));
            buttons.add((Button)findViewById(R.id.sevenBtn));
        }

        buttons.add((Button)findViewById(R.id.eightBtn));
        buttons.add((Button)findViewById(R.id.nineBtn));
        buttons.add((Button)findViewById(R.id.tenBtn));
        buttons.add((Button)findViewById(R.id.elevenBtn));
        buttons.add((Button)findViewById(R.id.twelveBtn));
        buttons.add((Button)findViewById(R.id.thirteenBtn));

        if(type == GOMMELI_TYPE){
            buttons.add((Button) findViewById(R.id.fourteenBtn));
            buttons.add((Button)findViewById(R.id.fifteenBtn));
            buttons.add((Button)findViewById(R.id.sixteenBtn));
        }

        // This repeats the card-height sum from BaseIskambilView so the panel sits just above the
        // player's own cards. For example, width 1400 and scale 0.87 give width 174 and height
        // 261, plus a 5dp gap.
        float scale = App.isSmallHeight ? 0.77f : 0.87f;
        int cardWidth = (int)(parent.getBatakGameWidth() * scale / 7);
        float cardHeight = cardWidth * 1.5f;
        int bottomMargin = (int)(cardHeight + App.metrics.density * 5);

        layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = (Gravity.CENTER | Gravity.BOTTOM);
        layoutParams.bottomMargin = bottomMargin;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // A bid is sent only when there is a connection and the parent allows sending; otherwise
        // the click is dropped and the panel stays open.
        if ( !Utils.checkConnection(this.context) ) {
            ACGame.showToast(context, context.getString(R.string.checkConnection), Toast.LENGTH_LONG);
            return;
        }
        if (!parent.canSendMessage()){
            return;
        }

        // Every registered button, including the pass button, comes through here, so each tag must
        // parse as an integer or parseInt throws.
        int bidPoint = Integer.parseInt(v.getTag().toString());

        // Bids above 12 in gommeli, 10 in esli and 6 in tekli only trigger the warning, and the
        // panel stays open. Other modes, including KOZ_MACA, have no upper limit here.
        switch (gameMode) {
            case CalculateScore.GOMMELI_MODE:
                if(bidPoint > 12){
                    if(onShowWarningListener != null){
                        onShowWarningListener.show(bidPoint);
                    }
                    return;
                }
                break;
            case CalculateScore.ESLI_MODE:
                if(bidPoint > 10){
                    if(onShowWarningListener != null){
                        onShowWarningListener.show(bidPoint);
                    }
                    return;
                }
                break;
            case CalculateScore.TEKLI_MODE:
                if(bidPoint > 6){
                    if(onShowWarningListener != null){
                        onShowWarningListener.show(bidPoint);
                    }
                    return;
                }
                break;
        }
        if (onBidSelectedListener != null) {
            // isPas is always false on this path.
            onBidSelectedListener.onSelected(Integer.parseInt(v.getTag().toString()), false);
        }
        dismiss();
    }

    public void show(){
        // Listeners are attached again on every show because dismiss detaches them.
        intializeButtons();

        isShow = true;
        parent.addView(this, layoutParams);
        // Starts one parent-height above its place and slides down over 500 ms; the null listener
        // clears the removal listener that dismiss left on the shared animator.
        setTranslationY(-parent.getHeight());
        animate().setListener(null).translationY(0).setDuration(500);
    }

    public boolean isShow() {
        return isShow;
    }

    public void dismiss(){
        // Listeners are detached before the slide-out so no second bid can be sent while the panel
        // is still visible.
        removeButtonsClickListener();
        isShow = false;
        animate().translationY(-parent.getHeight()).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view stays attached until the animation ends; if it is cancelled this does
                // not run and the view is not removed.
                parent.removeView(BidSelectionLayout.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public interface OnBidSelectedListener {
        public void onSelected(int bidSelection, boolean isPas);
    }

    public interface OnShowWarningListener{
        void show(int bidPoint);
    }

    /**
     * A button is enabled and clickable only if its tag is greater than maxBid. For example,
     * maxBid 7 leaves eight and up active.
     */
    private void intializeButtons(){
        if(type != KOZ_MACA_TYPE){
            findViewById(R.id.pasBtn).setOnClickListener(this);
        }
        for(int i=0; i < buttons.size();i++){
            if(maxBid < Integer.parseInt(buttons.get(i).getTag().toString())){
                buttons.get(i).setEnabled(true);
                buttons.get(i).setOnClickListener(this);
            }
            else {
                buttons.get(i).setEnabled(false);
                buttons.get(i).setOnClickListener(null);
            }
        }
    }

    public void removeButtonsClickListener(){
        if(type != KOZ_MACA_TYPE){
            findViewById(R.id.pasBtn).setOnClickListener(null);
        }
        for(int i=0; i < buttons.size();i++){
            buttons.get(i).setOnClickListener(null);
        }
    }
}
