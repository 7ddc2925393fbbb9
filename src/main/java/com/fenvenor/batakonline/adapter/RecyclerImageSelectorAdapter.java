/*
 * Shows a list of built-in avatar drawables and reports which position the user tapped through
 * OnItemClickListener. The avatars array holds drawable resource ids. Its length is the item
 * count, and each entry is loaded into a circular image.
 */
package com.fenvenor.batakonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenvenor.batakonline.R;

public class RecyclerImageSelectorAdapter extends RecyclerView.Adapter<RecyclerImageSelectorAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Drawable resource ids, one per row, indexed by adapter position.
     */
    private int[] avatars;
    private OnItemClickListener onItemClickListener;

    public RecyclerImageSelectorAdapter(Context context, int[] avatars, OnItemClickListener onItemClickListener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.avatars = avatars;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_profile_image_selection, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.bind(avatars[i]);
    }

    @Override
    public int getItemCount() {
        return avatars.length;
    }

    /**
     * Receives the adapter position, not the resource id, so turning a tap back into a drawable
     * needs the same avatars array.
     */
    public interface OnItemClickListener {
        void clicked(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imProfile;
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            imProfile = itemView.findViewById(R.id.imProfile);
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time, so the reported index follows the
                    // holder's current position rather than the one it had when created.
                    onItemClickListener.clicked(getAdapterPosition());
                }
            });
        }

        public void bind(int avatarResource) {
            // The direct set is superseded once Glide starts: Glide shows the empty-profile
            // placeholder and then the circle-cropped avatar.
            imProfile.setImageResource(avatarResource);
            Glide.with(context)
                    .load(avatarResource)
                    .placeholder(R.drawable.ic_profile_empty)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imProfile);
        }

    }

}
