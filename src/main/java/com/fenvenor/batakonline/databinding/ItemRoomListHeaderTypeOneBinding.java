/*
 * Connects the item_room_list_header_type_one layout to six typed fields. inflate builds the view
 * tree and hands it to bind. bind looks up the two buttons, the image, the RelativeLayout and the
 * two text views in that order, then builds the binding with the root cast to ConstraintLayout.
 * The first lookup that returns null ends binding with a NullPointerException naming that id.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

/**
 * Holds only final view references. The root is reachable through the ViewBinding getRoot method.
 */
public final class ItemRoomListHeaderTypeOneBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both buttons use the app's own Button class from util.view, so the layout must declare that
     * class for the casts in bind to succeed.
     */
    @NonNull
    public final Button btnCreateRoom;

    @NonNull
    public final Button btnRandom;

    @NonNull
    public final ImageView imOnlineUserCount;

    @NonNull
    public final RelativeLayout rlOnline;

    @NonNull
    public final TextView tvOnlineRoomCount;

    @NonNull
    public final TextView tvOnlineUserCount;

    /**
     * Private; bind calls it only after every argument has been checked for null.
     */
    private ItemRoomListHeaderTypeOneBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnCreateRoom, @NonNull Button btnRandom,
            @NonNull ImageView imOnlineUserCount, @NonNull RelativeLayout rlOnline,
            @NonNull TextView tvOnlineRoomCount, @NonNull TextView tvOnlineUserCount) {
        this.rootView = rootView;
        this.btnCreateRoom = btnCreateRoom;
        this.btnRandom = btnRandom;
        this.imOnlineUserCount = imOnlineUserCount;
        this.rlOnline = rlOnline;
        this.tvOnlineRoomCount = tvOnlineRoomCount;
        this.tvOnlineUserCount = tvOnlineUserCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomListHeaderTypeOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomListHeaderTypeOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so LayoutInflater returns the layout's own root view
        // while the parent still resolves its layout params.
        View root = inflater.inflate(R.layout.item_room_list_header_type_one, parent, false);
        // The view is added by hand, which requires a non-null parent whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomListHeaderTypeOneBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // A null lookup breaks to the throw after this block, with id still holding the failed
        // lookup. Example: if only rlOnline is missing, the message names R.id.rlOnline.
        missingId: {
            id = R.id.btnCreateRoom;
            Button btnCreateRoom = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateRoom == null) {
                break missingId;
            }

            id = R.id.btnRandom;
            Button btnRandom = ViewBindings.findChildViewById(rootView, id);
            if (btnRandom == null) {
                break missingId;
            }

            id = R.id.imOnlineUserCount;
            ImageView imOnlineUserCount = ViewBindings.findChildViewById(rootView, id);
            if (imOnlineUserCount == null) {
                break missingId;
            }

            id = R.id.rlOnline;
            RelativeLayout rlOnline = ViewBindings.findChildViewById(rootView, id);
            if (rlOnline == null) {
                break missingId;
            }

            id = R.id.tvOnlineRoomCount;
            TextView tvOnlineRoomCount = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlineRoomCount == null) {
                break missingId;
            }

            id = R.id.tvOnlineUserCount;
            TextView tvOnlineUserCount = ViewBindings.findChildViewById(rootView, id);
            if (tvOnlineUserCount == null) {
                break missingId;
            }

            // The root is cast here, so a layout whose top view is not a ConstraintLayout raises
            // ClassCastException even when all six ids were found.
            return new ItemRoomListHeaderTypeOneBinding((ConstraintLayout) rootView, btnCreateRoom,
                    btnRandom, imOnlineUserCount, rlOnline, tvOnlineRoomCount, tvOnlineUserCount);
        }
        // getResourceName turns the failed id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
