/*
 * Fills a ListView with leaderboard rows and reuses each row's view binding through the view tag.
 * getView numbers the rows from one by their position and shows the period XP from getXP. The
 * level badge and level number come from getUserXP through LevelManager, and ImageUtil loads the
 * picture. A tap on btnGo goes to the subclass's onClickedProfile with that row's user.
 */
package com.fenvenor.batakonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvenor.batakonline.databinding.ItemSuggestionFriendBinding;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.LevelModel;
import com.fenvenor.batakonline.network.model.UserRankModel;
import com.fenvenor.batakonline.ui.game.LevelManager;
import com.fenvenor.batakonline.util.ImageUtil;

import java.util.List;

/**
 * Leaderboard rows in the item_suggestion_friend layout: rank and name, the XP of the ranked
 * period, and the level from the user's total XP. Subclasses handle a tap on the profile button.
 */
public abstract class ListLeaderBoardAdapter extends BaseAdapter {
    /**
     * Kept as given, not copied; getCount treats a null list as an empty one.
     */
    private List<UserRankModel> items;
    private Context context;
    private LayoutInflater inflater;

    public ListLeaderBoardAdapter(Context context, List<UserRankModel> items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public UserRankModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so an id follows the row's place in the list, not the user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemSuggestionFriendBinding binding;
        // The first use inflates the row and stores its binding in the view's tag; a recycled view
        // hands the same binding back, so the row is inflated only once per view.
        if (convertView == null) {
            binding = ItemSuggestionFriendBinding.inflate(inflater, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemSuggestionFriendBinding) convertView.getTag();
        }

        UserRankModel item = getItem(position);

        // Hidden on every bind, so a recycled row never shows the icon.
        binding.imFacebook.setVisibility(View.GONE);
        // Position 0 shows as "1. Name", so the list must already be in rank order.
        binding.tvName.setText((position + 1) + ". " + item.getName());
        binding.tvXP0.setText(Integer.toString(item.getXP()));

        LevelModel levelModel = LevelManager.getUserLevelModel(item.getUserXP());
        binding.imProfileBadge.setImageResource(levelModel.getLevelBadgeResourceId());
        binding.tvProfileBadge.setText(Integer.toString(levelModel.getLevel()));

        ImageUtil.loadProfile(context, item.getUser(), binding.imProfile);

        // A new listener on each bind replaces the one from the view's previous row, so a recycled
        // row opens only its current user.
        binding.btnGo.setOnClickListener(view -> onClickedProfile(item.getUser()));

        return convertView;
    }

    public abstract void onClickedProfile(BaseUserModel user);
}
