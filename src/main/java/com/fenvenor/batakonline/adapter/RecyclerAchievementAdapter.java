/*
 * Shows achievements in a RecyclerView, each item with its image and title, and reports taps to
 * the subclass through onItemClicked. Each holder sets its click listener once, when it is
 * created. It keeps the last bound achievement in a field, so a tap reports the item currently
 * shown.
 */
package com.fenvenor.batakonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.AchievementModel;
import com.fenvenor.batakonline.util.FontType;
import com.fenvenor.batakonline.util.view.TextView;

import java.util.List;

public abstract class RecyclerAchievementAdapter extends RecyclerView.Adapter<RecyclerAchievementAdapter.ViewHolder> {
    private List<AchievementModel> achievements;
    private LayoutInflater inflater;

    public RecyclerAchievementAdapter(Context context, List<AchievementModel> achievements) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.achievements = achievements;
    }

    @Override
    public RecyclerAchievementAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the item root's layout params are not applied.
        return new ViewHolder(inflater.inflate(R.layout.item_achievement, null));
    }

    @Override
    public void onBindViewHolder(RecyclerAchievementAdapter.ViewHolder holder, int position) {
        holder.bind(achievements.get(position));
    }

    @Override
    public int getItemCount() {
        return achievements.size();
    }

    public abstract void onItemClicked(AchievementModel item);

    /**
     * An inner, non-static class, so its listener can call the adapter's abstract onItemClicked.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imLevel;
        TextView tvName;
        /**
         * Set by bind and read when the item is tapped; null until the first bind.
         */
        AchievementModel item;

        public ViewHolder(View itemView) {
            super(itemView);
            imLevel = itemView.findViewById(R.id.imLevel);
            tvName = itemView.findViewById(R.id.tvName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(item);
                }
            });
        }

        public void bind(AchievementModel item) {
            this.item = item;
            imLevel.setImageResource(item.getDrawableId());
            tvName.setText(item.getTitle());

            // Unlocked achievements use the normal bold style and locked ones the gray bold style.
            // Both branches set a style because holders are recycled.
            if (item.isUnlock())
                tvName.setTextAppearance(R.style.TextNormal_Bold, FontType.BOLD);
            else
                tvName.setTextAppearance(R.style.TextNormal_Bold_Gray, FontType.BOLD);
        }
    }
}
