/*
 * Wraps the inflated invite-friend layout and exposes its close image, list, error text and
 * invisible view as final fields. Either inflate creates the layout and passes its root to bind,
 * or a caller hands an existing root to bind directly. bind resolves every child by id before
 * constructing the object, so every field is set once.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.TextView;

public final class FrHomeInviteFriendBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imClose;

    @NonNull
    public final ListView lvList;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final View viInvisible;

    /**
     * Private so that instances come only from bind, after it has confirmed that no view is null.
     */
    private FrHomeInviteFriendBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imClose,
            @NonNull ListView lvList, @NonNull TextView tvError, @NonNull View viInvisible) {
        this.rootView = rootView;
        this.imClose = imClose;
        this.lvList = lvList;
        this.tvError = tvError;
        this.viInvisible = viInvisible;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrHomeInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no container layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrHomeInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false while still supplying parent lets the inflater build layout params from
        // parent without attaching, so bind receives the layout's own root. When attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.fr_home_invite_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrHomeInviteFriendBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the first
        // missing view. For example, if lvList is absent, id holds R.id.lvList and tvError is
        // never looked up.
        missingId: {
            id = R.id.imClose;
            ImageView imClose = ViewBindings.findChildViewById(rootView, id);
            if (imClose == null) {
                break missingId;
            }

            id = R.id.lvList;
            ListView lvList = ViewBindings.findChildViewById(rootView, id);
            if (lvList == null) {
                break missingId;
            }

            id = R.id.tvError;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.viInvisible;
            View viInvisible = ViewBindings.findChildViewById(rootView, id);
            if (viInvisible == null) {
                break missingId;
            }

            // Assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException.
            return new FrHomeInviteFriendBinding((RelativeLayout) rootView, imClose, lvList,
                    tvError, viInvisible);
        }
        // Reached only through a break, and turns the numeric id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
