/*
 * Shows an admin's list of complaints, one row per ComplainModel, with the complaining user's
 * picture and full name next to the complaint message. The list is held by reference and nothing
 * in this adapter calls a notify method, so the caller must refresh the RecyclerView after
 * changing the list.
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
import com.fenvenor.batakonline.network.model.ComplainModel;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.view.TextView;

import java.util.List;

public class RecyclerAdminComplainInnerUserAdapter extends RecyclerView.Adapter<RecyclerAdminComplainInnerUserAdapter.ContentViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<ComplainModel> complainers;

    public RecyclerAdminComplainInnerUserAdapter(Context context, List<ComplainModel> complainers) {
        this.context = context;
        // The inflater is fetched once here and reused by every onCreateViewHolder call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.complainers = complainers;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // the RecyclerView, while the RecyclerView itself attaches the row.
        return new ContentViewHolder(inflater.inflate(R.layout.item_admin_complain_inner_user, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder contentViewHolder, int i) {
        // The complainer and the message are read from the same list entry, so each row pairs a
        // message with the user who sent it.
        contentViewHolder.setUser(complainers.get(i).getComplainer());
        contentViewHolder.setMessage(complainers.get(i).getMessage());
    }

    @Override
    public int getItemCount() {
        return complainers.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        View root;
        ImageView imProfile;
        TextView tvName;
        TextView tvMessages;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            imProfile = itemView.findViewById(R.id.imProfile);
            tvName = itemView.findViewById(R.id.tvName);
            tvMessages = itemView.findViewById(R.id.tvMessages);
        }

        public void setUser(BaseUserModel user) {
            // A null complainer leaves the picture and name views untouched; the message is still
            // set by the separate setMessage call.
            if (user != null) {
                // Uses the adapter's context, which the inner class can reach.
                ImageUtil.loadProfile(context, user, imProfile);
                tvName.setText(user.getFullName());
            }
        }

        public void setMessage(String message) {
            tvMessages.setText(message);
        }

    }

}
