/*
 * Shows a full-screen dialog with one achievement's progress. It displays the title, the subtitle,
 * the step count, the percentage, the XP reward and the active icon, together with an animated
 * circular progress bar. Everything is set up in the constructor from the AchievementModel passed
 * in, so building the dialog is enough to fill it. Two controls dismiss it: the close icon, and a
 * button that also opens ACProfile with an extra and sends an analytics event. Tapping outside or
 * pressing back cancels it too.
 */
package com.fenvenor.batakonline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.AchievementModel;
import com.fenvenor.batakonline.ui.profile.ACProfile;
import com.fenvenor.batakonline.util.CircleProgressbar;
import com.fenvenor.batakonline.util.view.TextView;
import com.google.android.gms.analytics.HitBuilders;

public class DGAchievementProgress extends Dialog {


    TextView btnGoAchievementPage;
    TextView tvStep, tvTitle, tvDescription, tvDescription2, tvXP;
    CircleProgressbar cpPercent;
    ImageView imClose, imDrawable;

    public DGAchievementProgress(@NonNull Context context, AchievementModel achievementModel) {
        super(context);
        // The window feature has to be requested before setContentView below, because the platform
        // rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own background show through, and
            // the MATCH_PARENT size stretches the window over the whole screen.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dg_achievement_progress);
        tvTitle = findViewById(R.id.tvTitle);
        cpPercent = findViewById(R.id.cpPercent);
        tvDescription = findViewById(R.id.tvDescription);
        tvDescription2 = findViewById(R.id.tvDescription2);
        tvStep = findViewById(R.id.tvStep);
        tvXP = findViewById(R.id.tvXP);
        imDrawable = findViewById(R.id.imDrawable);
        imClose = findViewById(R.id.imClose);
        btnGoAchievementPage = findViewById(R.id.btnGoAchievementPage);
        // Each gradient end is an ARGB int with full alpha, and the two ends run from a lighter to
        // a darker orange.
        cpPercent.setForgroundGradientColor(0xfffdbd28, 0xfff47601);
        // Converts the 8 dp stroke width to pixels with the display density from App. At a density
        // of 3.0, for example, the width becomes 24 px, cut to an int.
        cpPercent.setBackgroundProgressWidth((int) (8 * App.metrics.density));
        cpPercent.setForegroundProgressWidth((int) (8 * App.metrics.density));

        // The cast makes the division run in floating point, not integer arithmetic. For example,
        // 3 of 4 steps gives 0.75 × 100 = 75.0, where integer division would give 0. A total of
        // zero steps would produce a non-finite value.
        float percent = (float) achievementModel.getCurrentStep() / achievementModel.getTotalStep() * 100;

        tvTitle.setText(achievementModel.getTitle());
        // This string concatenation shows raw counts, for example "3 / 4".
        tvStep.setText(achievementModel.getCurrentStep() + " / " + achievementModel.getTotalStep());
        tvDescription.setText(achievementModel.getSubtitle());
        // Casting to int drops the fraction, so 2 of 3 steps, which is 66.67, shows as 66 in the
        // formatted string.
        tvDescription2.setText(context.getString(R.string.achievement_progress_text, (int) percent));
        tvXP.setText("+" + achievementModel.getXP());
        imDrawable.setImageResource(achievementModel.getDrawableActiveId());
        // The bar gets the float value before truncation, so it can show fractional progress that
        // the text rounds down.
        cpPercent.setProgressWithAnimation(percent);
        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        btnGoAchievementPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and then getContext() is used to start the
                // profile screen. The extra under the key redirectToAchievements is a boolean set
                // to true.
                dismiss();
                Intent intent = new Intent(getContext(), ACProfile.class);
                intent.putExtra("redirectToAchievements", true);
                getContext().startActivity(intent);
                // Logs a Google Analytics event through the app-wide tracker, with a fixed
                // category, action and label for this popup's button.
                App.getmTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Profile Functions")
                        .setAction("Achievements")
                        .setLabel("Go To Achievements From Popup")
                        .build());
            }
        });

    }


}
