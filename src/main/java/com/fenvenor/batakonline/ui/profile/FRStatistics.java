/*
 * Shows a player's wins, losses, experience and ranking, with a circular gauge of the win
 * percentage. The figures are either totals over all games or the figures for one of four game
 * modes, chosen with buttons. Totals are read directly from the user passed in the arguments.
 * Per-mode figures come from its score list, by matching each entry's mode number to the GameMode
 * ordinal. Each button first highlights itself through setSelectedStateGame, then fills the views
 * and logs an analytics event. The first display is drawn without animation, and later selections
 * animate the gauge.
 */
package com.fenvenor.batakonline.ui.profile;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseFragment;
import com.fenvenor.batakonline.databinding.FrStatisticsBinding;
import com.fenvenor.batakonline.network.model.GameMode;
import com.fenvenor.batakonline.network.model.RankResponseModel;
import com.fenvenor.batakonline.network.model.ScoreModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.FontType;
import com.fenvenor.batakonline.util.ScreenUtils;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;
import com.google.android.gms.analytics.HitBuilders;

public class FRStatistics extends BaseFragment {

    private FrStatisticsBinding binding;
    Button btnAllGame;
    Button btnSingle;
    Button btnPair;
    Button btnTrump;
    Button btnBogged;
    CircleProgressbar cpPercent;
    TextView tvAchievement;
    TextView tvWin;
    TextView tvLose;
    TextView tvRanking;
    TextView tvExp;
    TextView tvWinTitle;
    TextView tvLoseTitle;
    TextView tvRankingTitle;
    TextView tvExpTitle;


    private UserModel user;
    private RankResponseModel rankList;

    public FRStatistics() {
        // Required empty public constructor
    }

    /**
     * Stores the user as a Serializable under "user"; onViewCreated casts it back to UserModel and
     * needs these arguments to be present.
     */
    public static FRStatistics newInstance(UserModel user) {
        FRStatistics fragment = new FRStatistics();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupViewBinding() {
        if (binding == null) return;
        btnAllGame = binding.btnAllGame;
        btnSingle = binding.btnSingle;
        btnPair = binding.btnPair;
        btnTrump = binding.btnTrump;
        btnBogged = binding.btnBogged;
        cpPercent = binding.cpPercent;
        tvAchievement = binding.tvAchievement;
        tvWin = binding.tvWin;
        tvLose = binding.tvLose;
        tvRanking = binding.tvRanking;
        tvExp = binding.tvExp;
        tvWinTitle = binding.tvWinTitle;
        tvLoseTitle = binding.tvLoseTitle;
        tvRankingTitle = binding.tvRankingTitle;
        tvExpTitle = binding.tvExpTitle;

        binding.btnAllGame.setOnClickListener(v -> onClickedAllGame());
        binding.btnSingle.setOnClickListener(v -> onClickedSingle());
        binding.btnPair.setOnClickListener(v -> onClickedPair());
        binding.btnTrump.setOnClickListener(v -> onClickedTrump());
        binding.btnBogged.setOnClickListener(v -> onClickedBogged());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FrStatisticsBinding.bind(view);
        setupViewBinding();
        user = (UserModel) getArguments().getSerializable("user");
        rankList = App.getInstance().getRankList();

        setSelectedStateGame(btnAllGame);

        // Gauge stroke width in dp: 45 by default, 70 on large tablets and 100 on extra-large
        // ones, with the largest size tested first. The width is multiplied by the display density
        // and truncated, so 45 dp at density 2.75 gives 123.75, which becomes 123 px.
        int cpWidth = 45;
        if (ScreenUtils.isXLargeScreenTablet(getActivity()))
            cpWidth = 100;
        else if (ScreenUtils.isLargeScreenTablet(getActivity()))
            cpWidth = 70;

        cpPercent.setBackgroundProgressWidth((int) (App.metrics.density * cpWidth));
        cpPercent.setForegroundProgressWidth((int) (App.metrics.density * cpWidth));
        cpPercent.setForgroundGradientColor(0xfffdbd28, 0xfff47601);


        // On very small screens, all four values and their four titles are set to text size 17.
        if (App.isTooSmallScreen()) {
            tvExp.setTextSize(17);
            tvLose.setTextSize(17);
            tvRanking.setTextSize(17);
            tvWin.setTextSize(17);
            tvExpTitle.setTextSize(17);
            tvLoseTitle.setTextSize(17);
            tvWinTitle.setTextSize(17);
            tvRankingTitle.setTextSize(17);
        }

        // The initial fill sets the gauge directly; only later taps on the all-games button
        // animate it.
        setUserStatsForAllGame(false);

    }


    /**
     * Recomputes the totals with an animated gauge; the button highlight is handled inside
     * setUserStatsForAllGame.
     */
    public void onClickedAllGame() {
        setUserStatsForAllGame(true);
        App.getmTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Profile Functions")
                .setAction("Statistics")
                .setLabel("Tüm Oyunlar").build());
    }

    /**
     * The four mode buttons share one pattern: highlight the button, load that GameMode's figures,
     * then send a "Statistics" event with the mode's label.
     */
    public void onClickedSingle() {
        setSelectedStateGame(btnSingle);
        setLevelGraphic(GameMode.TEKLI);
        App.getmTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Profile Functions")
                .setAction("Statistics")
                .setLabel("Tekli Batak").build());
    }

    public void onClickedPair() {
        setSelectedStateGame(btnPair);
        setLevelGraphic(GameMode.ESLI);
        App.getmTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Profile Functions")
                .setAction("Statistics")
                .setLabel("Eşli Batak").build());
    }

    public void onClickedTrump() {
        setSelectedStateGame(btnTrump);
        setLevelGraphic(GameMode.KOZ_MACA);
        App.getmTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Profile Functions")
                .setAction("Statistics")
                .setLabel("Koz Maça").build());

    }

    public void onClickedBogged() {
        setSelectedStateGame(btnBogged);
        setLevelGraphic(GameMode.GOMMELI);
        App.getmTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Profile Functions")
                .setAction("Statistics")
                .setLabel("Gömmeli").build());
    }

    /**
     * Resets all five buttons to the unselected background and small bold text, then restyles the
     * chosen one. The reset must come first, otherwise it would overwrite the highlight, since the
     * chosen button is always one of the five.
     */
    private void setSelectedStateGame(Button controll) {
        btnAllGame.setBackgroundResource(R.drawable.bg_rectangle_unselected);
        btnAllGame.setTextAppearance(R.style.TextSmall, FontType.BOLD);
        btnSingle.setBackgroundResource(R.drawable.bg_rectangle_unselected);
        btnSingle.setTextAppearance(R.style.TextSmall, FontType.BOLD);
        btnPair.setBackgroundResource(R.drawable.bg_rectangle_unselected);
        btnPair.setTextAppearance(R.style.TextSmall, FontType.BOLD);
        btnTrump.setBackgroundResource(R.drawable.bg_rectangle_unselected);
        btnTrump.setTextAppearance(R.style.TextSmall, FontType.BOLD);
        btnBogged.setBackgroundResource(R.drawable.bg_rectangle_unselected);
        btnBogged.setTextAppearance(R.style.TextSmall, FontType.BOLD);
        controll.setBackgroundResource(R.drawable.bg_rectangle_selected);
        controll.setTextAppearance(R.style.TextSmall_Bold_Orange, FontType.BOLD);
    }


    /**
     * The all-games button is highlighted before the null check, so the selection still switches
     * when there is no user.
     */
    private void setUserStatsForAllGame(boolean progressWithAnimation) {
        setSelectedStateGame(btnAllGame);

        if (user == null) return;

        // The win share is truncated to an int: 1 win and 3 losses give 25, and 2 wins and 1 loss
        // give 66.67, shown as 66. With no games the division is 0f/0f, which is NaN, and Java
        // casts NaN to 0, so the gauge and the label show 0.
        int percent = (int) ((float) user.getWin() / (float) (user.getWin() + user.getLose()) * 100);

        if (progressWithAnimation)
            cpPercent.setProgressWithAnimation(percent);
        else cpPercent.setProgress(percent);

        // The percent sign is prepended to the number, and the result is passed as the format
        // argument of the achievement string.
        tvAchievement.setText(getString(R.string.statistics_achievement, "%" + Integer.toString(percent)));
        tvWin.setText(Integer.toString(user.getWin()));
        tvLose.setText(Integer.toString(user.getLose()));
        tvExp.setText(Integer.toString(user.getXP()));
        tvRanking.setText(Integer.toString(user.getOrder()));


    }

    private void setLevelGraphic(GameMode level) {

        // Returns before touching any view when the user or its score list is missing, so the
        // previous figures stay on screen while the new button is highlighted.
        if (user == null || user.getScores() == null) return;

        int win = 0;
        int lose = 0;
        int exp = 0;
        int order = 0;


        // If no entry matches the mode, all four values stay 0. If several entries match, the last
        // one wins, because each match overwrites the earlier values.
        for (ScoreModel item : user.getScores()) {
            if (item.getGameMode() == level.ordinal()) {
                exp = item.getXp();
                win = item.getWin();
                lose = item.getLose();
                order = item.getOrder();

            }
        }

        // Uses the same truncating formula as the totals, so a mode with no games also yields NaN
        // cast to 0. The gauge always animates here.
        int percent = (int) ((float) win / (float) (win + lose) * 100);

        cpPercent.setProgressWithAnimation(percent);
        tvAchievement.setText(getString(R.string.statistics_achievement, "%" + Integer.toString(percent)));
        tvWin.setText(Integer.toString(win));
        tvLose.setText(Integer.toString(lose));
        tvExp.setText(Integer.toString(exp));
        tvRanking.setText(Integer.toString(order));

    }


    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_statistics;
    }


}
