/*
 * Shows suggested friends in a ListView, one reused row per user, with name and profile picture.
 * Each row also shows either a Facebook marker or a level badge with XP. Both branches set the
 * visibility of all five toggled views, so a recycled row never keeps the layout of the user it
 * showed before. Tapping a row's go button reports the user to the subclass through
 * onClickedProfile.
 */
package com.fenvenor.batakonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.LevelModel;
import com.fenvenor.batakonline.ui.game.LevelManager;
import com.fenvenor.batakonline.util.ImageUtil;

import java.util.List;

public abstract class ListSuggestionFriendAdapter extends BaseAdapter {
    private List<BaseUserModel> items;
    private Context context;
    private LayoutInflater inflater;

    public ListSuggestionFriendAdapter(Context context, List<BaseUserModel> items) {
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
    public BaseUserModel getItem(int position) {
        // getCount reports zero for a null list, so the ListView requests no items in that case.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_suggestion_friend, null);
        }

        ImageView imProfile = convertView.findViewById(R.id.imProfile);
        ImageView imProfileBadge = convertView.findViewById(R.id.imProfileBadge);
        ImageView imFacebook = convertView.findViewById(R.id.imFacebook);
        ImageView imXP = convertView.findViewById(R.id.imXP0);
        TextView tvBadgeLevel = convertView.findViewById(R.id.tvProfileBadge);
        TextView tvName = convertView.findViewById(R.id.tvName);
        TextView tvXP = convertView.findViewById(R.id.tvXP0);
        Button btnGo = convertView.findViewById(R.id.btnGo);

        BaseUserModel item = getItem(position);

        // Facebook users show only the Facebook marker, with badge, level and XP hidden. Regular
        // users show the reverse, and both branches set all five views because the row may be
        // recycled.
        if (item.isFacebookUser()) {
            imFacebook.setVisibility(View.VISIBLE);
            imProfileBadge.setVisibility(View.GONE);
            tvBadgeLevel.setVisibility(View.GONE);
            imXP.setVisibility(View.GONE);
            tvXP.setVisibility(View.GONE);
        } else {
            imFacebook.setVisibility(View.GONE);
            imProfileBadge.setVisibility(View.VISIBLE);
            tvBadgeLevel.setVisibility(View.VISIBLE);
            imXP.setVisibility(View.VISIBLE);
            tvXP.setVisibility(View.VISIBLE);
        }

        tvName.setText(item.getName());
        // XP text and badge are filled in even when hidden, so a later visibility flip on a
        // recycled row never exposes stale values.
        tvXP.setText(Integer.toString(item.getXP()));

        // The level number and badge image come from the one level model for this user's XP.
        LevelModel levelModel = LevelManager.getUserLevelModel(item.getXP());
        imProfileBadge.setImageResource(levelModel.getLevelBadgeResourceId());
        tvBadgeLevel.setText(Integer.toString(levelModel.getLevel()));

        ImageUtil.loadProfile(context, item, imProfile);

        // Rebound on every call, so the listener refers to the user now shown in this row.
        btnGo.setOnClickListener(view -> {
            onClickedProfile(item);
        });

        return convertView;
    }

    public abstract void onClickedProfile(BaseUserModel item);

}
