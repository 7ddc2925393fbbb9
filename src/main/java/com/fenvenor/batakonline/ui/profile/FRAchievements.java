/*
 * Shows one user's achievements as a three-column grid. newInstance stores the user in the
 * fragment arguments, and onViewCreated reads it back. onViewCreated then sorts the achievements
 * by ascending id and fills empty titles, empty subtitles and both icon resources by list position
 * from parallel tables, before attaching an adapter. Tapping an item opens FRAchievementDetail for
 * it and sends one Google Analytics event and one Firebase event. The view binding lives from
 * onViewCreated until onDestroyView.
 */
package com.fenvenor.batakonline.ui.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.adapter.RecyclerAchievementAdapter;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseFragment;
import com.fenvenor.batakonline.databinding.FrAchievementsBinding;
import com.fenvenor.batakonline.network.model.AchievementModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.util.FragmentFactory;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FRAchievements extends BaseFragment {

    /**
     * Fallback title strings looked up by an achievement's position after sorting by id, so the
     * achievement with the smallest id takes the first entry. The order must match contentResIds
     * and the achievement_active and achievement_passive arrays.
     */
    public static int[] titleResIds = new int[]{
            R.string.achievement_title_bonus_10,
            R.string.achievement_title_bonus_100,
            R.string.achievement_title_bonus_500,
            R.string.achievement_title_bonus_1000,
            R.string.achievement_title_bonus_5000,
            R.string.achievement_title_bonus_10000,
            R.string.achievement_title_bonus_50000,
            R.string.achievement_title_strike_3,
            R.string.achievement_title_strike_5,
            R.string.achievement_title_strike_10,
            R.string.achievement_title_single_my_job,
            R.string.achievement_title_pair_my_job,
            R.string.achievement_title_bogged_my_job,
            R.string.achievement_title_trump_my_job,
            R.string.achievement_title_single_master,
            R.string.achievement_title_pair_master,
            R.string.achievement_title_bogged_master,
            R.string.achievement_title_trump_master,
    };

    /**
     * Fallback description strings, indexed by the same sorted position as titleResIds.
     */
    public static int[] contentResIds = new int[]{
            R.string.achievement_desc_bonus_10,
            R.string.achievement_desc_bonus_100,
            R.string.achievement_desc_bonus_500,
            R.string.achievement_desc_bonus_1000,
            R.string.achievement_desc_bonus_5000,
            R.string.achievement_desc_bonus_10000,
            R.string.achievement_desc_bonus_50000,
            R.string.achievement_desc_strike_3,
            R.string.achievement_desc_strike_5,
            R.string.achievement_desc_strike_10,
            R.string.achievement_desc_single_my_job,
            R.string.achievement_desc_pair_my_job,
            R.string.achievement_desc_bogged_my_job,
            R.string.achievement_desc_trump_my_job,
            R.string.achievement_desc_single_master,
            R.string.achievement_desc_pair_master,
            R.string.achievement_desc_bogged_master,
            R.string.achievement_desc_trump_master,
    };

    RecyclerView rvLevel;

    private UserModel user;

    private FrAchievementsBinding binding;

    /**
     * The "user" key written here is the key onViewCreated reads, so both must change together.
     */
    public static FRAchievements newInstance(final UserModel user) {
        final FRAchievements fragment = new FRAchievements();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves rvLevel unchanged when there is no binding.
     */
    private void setupViewBinding() {
        if (binding == null) {return;}
        rvLevel = binding.rvLevel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FrAchievementsBinding.bind(view);
        setupViewBinding();
        // Depends on the arguments bundle that newInstance sets.
        user = (UserModel) getArguments().getSerializable("user");
        // The layout manager is set even when no adapter follows, so a missing user or achievement
        // list leaves an empty grid.
        final GridLayoutManager rvManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL,
                false);
        rvLevel.setLayoutManager(rvManager);
        if (user != null && user.getAchievements() != null) {
            // Sorting works on the list that getAchievements returns, so the positions used below
            // are positions in that sorted list.
            final List<AchievementModel> models = user.getAchievements();
            try {
                // Sorts by ascending id so that each position lines up with the resource tables.
                // Any exception is printed and the loop below continues with the existing order.
                Collections.sort(models, new SortSmallToBigIdAchievementsComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Example: ids 3, 1, 2 sort to 1, 2, 3. The achievement with id 1 is then at position
            // 0 and takes achievement_title_bonus_10 if its title is empty.
            for (int i = 0; i < models.size(); i++) {
                AchievementModel model = models.get(i);
                // TextUtils.isEmpty treats null and "" alike, so only missing text is replaced and
                // a title sent by the server is kept.
                if (TextUtils.isEmpty(model.getTitle())) {
                    model.setTitle(getString(titleResIds[i]));
                }
                if (TextUtils.isEmpty(model.getSubtitle())) {
                    model.setSubtitle(getString(contentResIds[i]));
                }

                // Unlike the texts, both drawable ids are always overwritten. getResourceId
                // returns the default 0 when the typed array has no resource at that index.
                model.setDrawableActiveId(getContext().getResources().obtainTypedArray(R.array.achievement_active).getResourceId(i, 0));
                model.setDrawablePassiveId(getContext().getResources().obtainTypedArray(R.array.achievement_passive).getResourceId(i, 0));
            }

            final RecyclerAchievementAdapter rvAdapter = new RecyclerAchievementAdapter(getContext(),
                    models) {
                @Override
                public void onItemClicked(final AchievementModel achievement) {
                    // The detail screen gets the tapped achievement object itself, with any
                    // fallback title, subtitle and icons already filled in.
                    final FragmentFactory transaction = new FragmentFactory.Builder(FRAchievementDetail
                            .newInstance(achievement)).build();
                    showFragment(transaction);
                    // The Google Analytics tracker event and the Firebase event below both record
                    // the same detail click.
                    App.getmTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("Profile Functions")
                            .setAction("Achievements")
                            .setLabel("Achievements Detail Click")
                            .build());
                    Bundle bundle = new Bundle();
                    bundle.putString("click", "achievement_detail");
                    FirebaseAnalytics.getInstance(getBaseActivity()).logEvent("click_achievement_detail", bundle);
                }
            };
            rvLevel.setAdapter(rvAdapter);
        }
    }

    /**
     * Returns a negative number when o1 has the smaller id, which gives ascending id order.
     */
    public static class SortSmallToBigIdAchievementsComparator implements Comparator<AchievementModel> {
        @Override
        public int compare(final AchievementModel o1, final AchievementModel o2) {
            return o1.getId() - o2.getId();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the binding before the view is destroyed, so the fragment no longer points at
        // views after onDestroyView.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_achievements;
    }
}
