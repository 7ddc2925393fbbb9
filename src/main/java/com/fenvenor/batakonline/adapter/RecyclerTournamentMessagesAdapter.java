/*
 * Shows tournament chat in a RecyclerView with one ViewHolder type that wraps the item binding.
 * bind copies the message text and, when the message has a user, that user's name, XP,
 * LevelManager level and picture. The holder keeps the message it last bound, so the one
 * long-press listener set at creation always reports the row's current message. For messages
 * without an author the user fields are blanked, so a recycled row shows nothing from its previous
 * message. The list is used as given, so callers that change it must notify the adapter.
 */
package com.fenvenor.batakonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.batakonline.databinding.ItemTournamentMessagesBinding;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.LevelModel;
import com.fenvenor.batakonline.network.model.TournamentMessageModel;
import com.fenvenor.batakonline.ui.game.LevelManager;
import com.fenvenor.batakonline.util.ImageUtil;

import java.util.ArrayList;

/**
 * Tournament chat rows (item_tournament_messages): the author's picture, name, level and XP with
 * the message. A long press on a row reports its author through onComplainUser, which does
 * nothing here.
 */
public class RecyclerTournamentMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Not null-checked: getItemCount reads its size directly.
     */
    private ArrayList<TournamentMessageModel> messages;

    public RecyclerTournamentMessagesAdapter(Context context, ArrayList<TournamentMessageModel> messages) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
    }

    /**
     * A hook to override; the long-press listener calls it with a message that has a user.
     */
    public void onComplainUser(TournamentMessageModel message) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemTournamentMessagesBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemTournamentMessagesBinding binding;
        /**
         * Replaced on each bind; it is null only before the first bind.
         */
        private TournamentMessageModel message;

        ViewHolder(ItemTournamentMessagesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Messages without an author cannot be reported.
            binding.getRoot().setOnLongClickListener(v -> {
                if (message == null || message.getUser() == null) {
                    // Returning false leaves the long press unconsumed, so nothing is reported.
                    return false;
                }
                onComplainUser(message);
                return true;
            });
        }

        void bind(TournamentMessageModel message) {
            this.message = message;
            binding.tvMessages.setText(message.getMessage());
            BaseUserModel user = message.getUser();
            if (user != null) {
                // The level comes from the same XP that tvXP shows.
                LevelModel levelModel = LevelManager.getUserLevelModel(user.getXP());
                binding.tvName.setText(user.getName());
                binding.tvXP.setText(Integer.toString(user.getXP()));
                binding.tvLevel.setText(Integer.toString(levelModel.getLevel()));
                binding.imLevel.setImageResource(levelModel.getLevelBadgeResourceId());
                ImageUtil.loadProfile(context, user, binding.imProfile);
            } else {
                // Every user field is cleared because a recycled holder may still show the
                // previous author.
                binding.tvName.setText("");
                binding.tvXP.setText("");
                binding.tvLevel.setText("");
                binding.imLevel.setImageDrawable(null);
                binding.imProfile.setImageDrawable(null);
            }
        }
    }
}
