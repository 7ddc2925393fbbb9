/*
 * Lists tournament participants in a RecyclerView, grouped under header entries. getItemViewType
 * treats any entry with a non-null title as a header. onCreateViewHolder builds a padded, bold
 * TextView for headers and inflates item_friend for users, and onBindViewHolder picks the binding
 * by holder class. User rows show LevelManager's badge and level for the user's XP, along with the
 * name, the XP and the picture.
 */
package com.fenvenor.batakonline.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.LevelModel;
import com.fenvenor.batakonline.ui.game.LevelManager;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.Utils;
import com.fenvenor.batakonline.util.view.TextView;

import java.util.ArrayList;

/**
 * Users of a tournament in item_friend rows. An entry with a title is a group header (winners,
 * continuing, lost) and is shown as its title in its colour. The list may be null.
 */
public class RecyclerTournamentUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_USER = 0;
    private static final int TYPE_HEADER = 1;

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null: only getItemCount guards it, and with a count of 0 the RecyclerView asks for no
     * positions.
     */
    private ArrayList<BaseUserModel> users;

    public RecyclerTournamentUserAdapter(Context context, ArrayList<BaseUserModel> users) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.users = users;
    }

    @Override
    public int getItemViewType(int position) {
        // The title alone decides the type, so an entry with a title is never bound as a user,
        // whatever its other fields hold.
        return users.get(position).getTitle() != null ? TYPE_HEADER : TYPE_USER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView title = new TextView(context);
            // 8dp converted to pixels for this screen, used on all four sides.
            int padding = Utils.dp2px(context.getResources(), 8);
            title.setPadding(padding, padding, padding, padding);
            // Keeps the current typeface and only adds bold.
            title.setTypeface(title.getTypeface(), Typeface.BOLD);
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass because RecyclerView.ViewHolder is abstract;
            // onBindViewHolder reaches the TextView through itemView.
            return new RecyclerView.ViewHolder(title) {
            };
        }
        return new UserViewHolder(inflater.inflate(R.layout.item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseUserModel user = users.get(position);
        // The holder's class decides here, which matches the view type because each type creates
        // its own holder class.
        if (holder instanceof UserViewHolder) {
            ((UserViewHolder) holder).bind(user);
        } else {
            TextView title = (TextView) holder.itemView;
            title.setText(user.getTitle());
            if (user.getColor() != null) {
                // Color.parseColor takes forms such as "#RRGGBB" and throws
                // IllegalArgumentException on a string it does not know.
                title.setTextColor(Color.parseColor(user.getColor()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per view in the constructor, so bind does no view searches.
         */
        private final ImageView imProfile;
        private final ImageView imLevel;
        /**
         * Uses the full android.widget name because the imported TextView is the app's own class,
         * which is used for headers.
         */
        private final android.widget.TextView tvName;
        private final android.widget.TextView tvLevel;
        private final android.widget.TextView tvXP;

        UserViewHolder(View itemView) {
            super(itemView);
            imProfile = itemView.findViewById(R.id.imProfile);
            imLevel = itemView.findViewById(R.id.imLevel);
            tvName = itemView.findViewById(R.id.tvName);
            tvLevel = itemView.findViewById(R.id.tvLevel);
            tvXP = itemView.findViewById(R.id.tvXP);
        }

        void bind(BaseUserModel user) {
            LevelModel levelModel = LevelManager.getUserLevelModel(user.getXP());
            imLevel.setImageResource(levelModel.getLevelBadgeResourceId());
            tvLevel.setText(Integer.toString(levelModel.getLevel()));
            tvName.setText(user.getName());
            tvXP.setText(Integer.toString(user.getXP()));
            ImageUtil.loadProfile(context, user, imProfile);
        }
    }
}
