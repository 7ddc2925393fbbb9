/*
 * Collects room settings through five tap-to-cycle fields and hands them to a listener when the
 * create button is pressed. The constructor loads four string arrays from resources, trims the
 * level list to the user's own level and seeds the game type from the given mode. It then wires
 * the cycling listeners and calls setCurrentModes, which every tap calls again to redraw all
 * labels from the selected indexes. Game type 1 keeps its own trump flag, and type 3 forces trump
 * on and greys out the trump field. The window stays unfocusable until the show listener clears
 * that flag.
 */
package com.fenvenor.batakonline.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.GameMode;
import com.fenvenor.batakonline.network.model.LevelModel;
import com.fenvenor.batakonline.util.view.TextView;

public class DGCreateRoom extends Dialog {
    TextView tvGameType;
    TextView tvGameCount;
    TextView tvGameTrump;
    TextView tvMinLevel;
    TextView tvWaitTime;

    /**
     * Index into gameTypes; it is 0 unless a specific GameMode is passed, in which case the enum
     * ordinal is used directly as the index.
     */
    private int selectedGameType;

    /**
     * Index into handTimes; starting at 1 makes the second entry the default wait time.
     */
    private int selectedGameTime = 1;
    private int selectedGameCount;
    /**
     * Trump setting used by every game type except 1; type 1 reads isTrumpForEsliEnable instead,
     * which starts false.
     */
    private boolean isTrumpEnable = true;
    private boolean isTrumpForEsliEnable;

    private String[] gameHandCounts;
    private String[] handTimes;
    public String[] levels;
    public String[] gameTypes;
    /**
     * Index into the trimmed levels array; it stays 0, the first entry, when fixedMinLevel
     * disables the field.
     */
    private int selectedLevel;

    private Context context;

    public interface OnNewRoomCreateListener {
        /**
         * gameType and selectedLevel arrive as indexes, while gameHandCount and handTime are the
         * integers parsed from the chosen array entries.
         */
        void clicked(int gameType, int gameHandCount, boolean isTrumpEnabled, int selectedLevel, int handTime);
    }

    public DGCreateRoom(Context context, LevelModel levelModel, final OnNewRoomCreateListener onRefreshListener, GameMode gameMode, boolean fixedMinLevel) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.dg_create_room);

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Keep the window unfocusable until shown so the host's system UI visibility is not reset
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Copying the host activity's system UI visibility keeps flags such as hidden bars the
            // same while the dialog is on screen.
            if(context instanceof Activity)
                getWindow().getDecorView().setSystemUiVisibility(((Activity) context).getWindow().getDecorView().getSystemUiVisibility());
        }

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dlg) {
                try {
                    if (getWindow() != null) {
                        // Clearing the flag and pushing the updated attributes through the window
                        // manager lets the shown dialog take focus; a failure here is only
                        // printed.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(getWindow().getDecorView(), getWindow().getAttributes());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.btnCreateRoom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 reports its own trump flag; every other type reports isTrumpEnable, which
                // setCurrentModes forces to true for type 3.
                boolean trumpEnable = selectedGameType != 1 ? isTrumpEnable : isTrumpForEsliEnable;
                // The dialog is not dismissed here, so closing it after creation is up to the
                // listener. Both array entries must parse as integers or parseInt throws.
                onRefreshListener.clicked(selectedGameType, Integer.parseInt(gameHandCounts[selectedGameCount]), trumpEnable, selectedLevel, Integer.parseInt(handTimes[selectedGameTime]));
            }
        });

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DGCreateRoom.this.dismiss();
            }
        });

        tvGameType = findViewById(R.id.tvGameType);
        tvGameCount = findViewById(R.id.tvGameCount);
        tvGameTrump = findViewById(R.id.tvGameTrump);
        tvMinLevel = findViewById(R.id.tvMinLevel);
        tvWaitTime = findViewById(R.id.tvWaitTime);

        Resources res = context.getResources();

        gameTypes = res.getStringArray(R.array.game_type);
        levels = res.getStringArray(R.array.game_level);
        handTimes = res.getStringArray(R.array.game_hand_time);
        gameHandCounts = res.getStringArray(R.array.game_hand_count);

        // Only levels up to the user's own level can be chosen
        String[] innerLevels = new String[levelModel.getLevel() + 1];
        // With a user level of 2 the copy holds entries 0, 1 and 2, so the resource array needs at
        // least level + 1 entries.
        for (int i = 0; i < levelModel.getLevel() + 1; i++) {
            innerLevels[i] = levels[i];
        }
        levels = innerLevels;
        // A null mode and ALL both leave the type at index 0.
        if (gameMode != null && gameMode != GameMode.ALL) {
            selectedGameType = gameMode.ordinal();
        }
        setClickListeners();
        setCurrentModes();

        // Removing the listener freezes selectedLevel at 0, and the grey styling matches the
        // disabled trump field.
        if(fixedMinLevel){
            tvMinLevel.setBackgroundResource(R.drawable.bg_rectangle_gray);
            tvMinLevel.setTextColor(context.getResources().getColor(R.color.gray_dark));
            tvMinLevel.setOnClickListener(null);
        }
    }

    private void setClickListeners() {
        tvGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pre-increment then modulo wraps the index: with four types, index 3 becomes 4 %
                // 4 = 0.
                selectedGameType = ++selectedGameType % gameTypes.length;
                setCurrentModes();
            }
        });
        tvGameCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedGameCount = ++selectedGameCount % gameHandCounts.length;
                setCurrentModes();
            }
        });
        tvGameTrump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles whichever flag the current type displays, so the type 1 flag and the
                // flag shared by the other types change independently.
                if (selectedGameType != 1)
                    isTrumpEnable = !isTrumpEnable;
                else
                    isTrumpForEsliEnable = !isTrumpForEsliEnable;
                setCurrentModes();
            }
        });
        tvMinLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps within the trimmed list, so only levels up to the user's own can be
                // reached.
                selectedLevel = ++selectedLevel % levels.length;
                setCurrentModes();
            }
        });
        tvWaitTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedGameTime = ++selectedGameTime % handTimes.length;
                setCurrentModes();
            }
        });
    }

    /**
     * Redraws every field from the current indexes and flags; it runs once from the constructor
     * and after every tap, so any new selection state should be rendered here.
     */
    private void setCurrentModes() {
        if (selectedGameType == 3){
            isTrumpEnable = true;
            // For type 3 the trump field shows the yes string and ignores taps, because
            // isTrumpEnable is reset to true on each redraw.
            tvGameTrump.setClickable(false);
            tvGameTrump.setBackgroundResource(R.drawable.bg_rectangle_gray);
            tvGameTrump.setTextColor(context.getResources().getColor(R.color.gray_dark));
        } else {
            tvGameTrump.setClickable(true);
            tvGameTrump.setBackgroundResource(R.drawable.selector_rectangle_orange);
            tvGameTrump.setTextColor(context.getResources().getColor(R.color.orange));
        }

        tvGameType.setText(gameTypes[selectedGameType]);
        tvGameCount.setText(gameHandCounts[selectedGameCount]);
        if (selectedGameType != 1) {
            if (isTrumpEnable)
                tvGameTrump.setText(context.getString(R.string.yes));
            else tvGameTrump.setText(context.getString(R.string.no));
        } else {
            if (isTrumpForEsliEnable)
                tvGameTrump.setText(context.getString(R.string.yes));
            else tvGameTrump.setText(context.getString(R.string.no));
        }

        tvMinLevel.setText(levels[selectedLevel]);
        tvWaitTime.setText(handTimes[selectedGameTime]);
    }
}
