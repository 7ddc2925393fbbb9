/*
 * Lists complaint groups for an admin screen, one card per reported user. Each card shows the
 * user's picture and full name, a nested list of the individual complaints, and three action
 * buttons. The buttons call through the holder's abstract methods to the adapter's onAppBlock,
 * onMessageBlock and onRejectComplain, which a subclass implements. onBindViewHolder stores the
 * group and its position in the holder, and the listeners read those fields at tap time.
 */
package com.fenvenor.batakonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.ComplainModel;
import com.fenvenor.batakonline.network.model.ComplainRootModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdminComplainAdapter extends RecyclerView.Adapter<RecyclerAdminComplainAdapter.ContentViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ComplainRootModel> complains;

    public RecyclerAdminComplainAdapter(Context context, List<ComplainRootModel> complains) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.complains = complains;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item's layout params apply.
        // The anonymous holder forwards each callback to the adapter method of the same name. The
        // RecyclerAdminComplainAdapter.this prefix is needed, since a plain call would resolve to
        // the holder's own method and recurse.
        return new ContentViewHolder(inflater.inflate(R.layout.item_admin_complain, parent, false)) {
            @Override
            public void onAppBlock(ComplainRootModel complain, int position) {
                RecyclerAdminComplainAdapter.this.onAppBlock(complain, position);
            }

            @Override
            public void onMessageBlock(ComplainRootModel complain, int position) {
                RecyclerAdminComplainAdapter.this.onMessageBlock(complain, position);
            }

            @Override
            public void onRejectComplain(ComplainRootModel complain, int position) {
                RecyclerAdminComplainAdapter.this.onRejectComplain(complain, position);
            }
        };
    }

    public abstract void onAppBlock(ComplainRootModel complain, int position);

    public abstract void onMessageBlock(ComplainRootModel complain, int position);

    public abstract void onRejectComplain(ComplainRootModel complain, int position);

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        // The group and its position are stored before anything else, so the buttons report this
        // row.
        holder.setComplain(complains.get(position));
        // This is the position from the most recent bind; the holder keeps it until it is bound
        // again.
        holder.setPosition(position);
        holder.setUser(complains.get(position).getUser());
        // The nested adapter is replaced on every bind with one built from this group's
        // complaints.
        holder.setAdapter(complains.get(position).getComplains());
    }

    @Override
    public int getItemCount() {
        return complains.size();
    }

    /**
     * Abstract, so each holder must be created with its callbacks filled in, as onCreateViewHolder
     * does.
     */
    public abstract class ContentViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView imProfile;
        TextView tvName;
        Button btnReject;
        Button btnMessageBlock;
        Button btnAppBlock;
        RecyclerView rvInnerUsers;

        private ComplainRootModel complain;
        private int position;

        public void setComplain(ComplainRootModel complain) {
            this.complain = complain;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public ContentViewHolder(View itemView) {
            super(itemView);

            this.root = itemView;
            imProfile = itemView.findViewById(R.id.imProfile);
            tvName = itemView.findViewById(R.id.tvName);

            btnReject = itemView.findViewById(R.id.btnReject);
            btnMessageBlock = itemView.findViewById(R.id.btnMessageBlock);
            btnAppBlock = itemView.findViewById(R.id.btnAppBlock);

            rvInnerUsers = itemView.findViewById(R.id.rvInnerUsers);
            // The nested list gets a vertical layout once per holder; only its adapter changes
            // between binds.
            rvInnerUsers.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

            // Set once per holder; the lambdas read complain and position when tapped, so they
            // follow whatever was bound last.
            btnAppBlock.setOnClickListener(view -> {
                onAppBlock(complain, position);
            });
            btnMessageBlock.setOnClickListener(view -> {
                onMessageBlock(complain, position);
            });
            btnReject.setOnClickListener(view -> {
                onRejectComplain(complain, position);
            });

        }

        public abstract void onAppBlock(ComplainRootModel item, int position);

        public abstract void onMessageBlock(ComplainRootModel complain, int position);

        public abstract void onRejectComplain(ComplainRootModel complain, int position);


        /**
         * Loads the user's picture into imProfile and shows getFullName in the name view.
         */
        public void setUser(UserModel user) {
            ImageUtil.loadProfile(context, user, imProfile);
            tvName.setText(user.getFullName());
        }

        /**
         * A fresh inner adapter per bind makes the nested list show only this group's complaints.
         */
        public void setAdapter(ArrayList<ComplainModel> item) {
            rvInnerUsers.setAdapter(new RecyclerAdminComplainInnerUserAdapter(context, item));
        }
    }
}
