/*
 * Shows one achievement in a dialog fragment: its title, subtitle, step counter, XP reward and
 * active icon, plus an animated ring filled to the completed share. newInstance stores the
 * AchievementModel in the arguments bundle. onViewCreated binds the layout and copies the views
 * into fields, and onDialogViewCreated then reads the model back and fills those views, so the
 * fields must be set before it runs.
 */
package com.fenvenor.batakonline.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseDialogFragment;
import com.fenvenor.batakonline.databinding.FrAchievementDetailBinding;
import com.fenvenor.batakonline.network.model.AchievementModel;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.view.TextView;

public class FRAchievementDetail extends BaseDialogFragment {

    private FrAchievementDetailBinding binding;

    TextView tvTitle;
    CircleProgressbar cpPercent;
    TextView tvDescription;
    TextView tvStep;
    TextView tvXP;
    ImageView imDrawable;

    private AchievementModel achievement;

    /**
     * The achievement travels as a Serializable argument under "achievement", where
     * onDialogViewCreated reads it back.
     */
    public static FRAchievementDetail newInstance(AchievementModel achievement) {
        Bundle args = new Bundle();
        args.putSerializable("achievement", achievement);
        FRAchievementDetail fragment = new FRAchievementDetail();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViewBinding() {
        if (binding == null) return;

        tvTitle = binding.tvTitle;
        cpPercent = binding.cpPercent;
        tvDescription = binding.tvDescription;
        tvStep = binding.tvStep;
        tvXP = binding.tvXP;
        imDrawable = binding.imDrawable;
    }

    @Override
    public void onDialogViewCreated() {
        cpPercent.setForgroundGradientColor(0xfffdbd28, 0xfff47601);
        // The ring is drawn 12 dp wide, converted to pixels with the display density and truncated
        // by the cast.
        cpPercent.setBackgroundProgressWidth((int) (12 * App.metrics.density));
        cpPercent.setForegroundProgressWidth((int) (12 * App.metrics.density));

        achievement = (AchievementModel) getArguments().getSerializable("achievement");

        // Float division gives the completed share as a percentage: 3 of 4 steps gives 75.0. A
        // total of 0 does not throw; the result is Infinity, or NaN when the current step is also
        // 0.
        float percent = (float) achievement.getCurrentStep() / (float) achievement.getTotalStep() * 100;

        tvTitle.setText(achievement.getTitle());
        tvStep.setText(achievement.getCurrentStep() + "/" + achievement.getTotalStep());
        tvDescription.setText(achievement.getSubtitle());
        tvXP.setText("+" + achievement.getXP());
        imDrawable.setImageResource(achievement.getDrawableActiveId());
        cpPercent.setProgressWithAnimation(percent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fr_achievement_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = FrAchievementDetailBinding.bind(view);
        setupViewBinding();
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped so no view references outlive the view.
        binding = null;
        super.onDestroyView();
    }
}
