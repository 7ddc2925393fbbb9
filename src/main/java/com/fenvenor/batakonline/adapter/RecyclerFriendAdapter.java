/*
 * Lists a user's friends with picture, name, XP and level badge, and passes taps to a subclass
 * through the abstract onItemClicked. Each holder keeps the BaseUserModel it was last bound to.
 * The click listener is created once per holder and reads that field at tap time, so a recycled
 * row reports the user it currently shows.
 */
package com.fenvenor.batakonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.view.TextView;

import java.util.List;

public abstract class RecyclerFriendAdapter extends RecyclerView.Adapter<RecyclerFriendAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<BaseUserModel> friends;

    public RecyclerFriendAdapter(Context context, List<BaseUserModel> friends) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.friends = friends;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_friend, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        BaseUserModel user = friends.get(i);
        viewHolder.bind(user);
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    /**
     * Supplied by the concrete subclass and called from a row tap with the user bound to that row.
     */
    public abstract void onItemClicked(BaseUserModel userModel);

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imProfile;
        ImageView imLevel;
        TextView tvName;
        TextView tvLevel;
        TextView tvXP;
        /**
         * Set in bind and read by the click listener; it stays null until the first bind.
         */
        BaseUserModel user;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imProfile = itemView.findViewById(R.id.imProfile);
            imLevel = itemView.findViewById(R.id.imLevel);
            tvName = itemView.findViewById(R.id.tvName);
            tvLevel = itemView.findViewById(R.id.tvLevel);
            tvXP = itemView.findViewById(R.id.tvXP);
            // The lambda captures the holder, not a user, so it reads the user field when the tap
            // happens.
            itemView.setOnClickListener(v -> onItemClicked(user));
        }

        public void bind(BaseUserModel user) {
            this.user = user;
            // The badge and level number are set only when the model carries a level; the profile,
            // name and XP below are set in every case.
            if (user.getLevel() != null) {
                imLevel.setImageResource(this.user.getLevel().getLevelBadgeResourceId());
                tvLevel.setText(Integer.toString(this.user.getLevel().getLevel()));
            }
            ImageUtil.loadProfile(context, user, imProfile);
            tvName.setText(this.user.getName());
            tvXP.setText(Integer.toString(this.user.getXP()));
        }

    }

}
