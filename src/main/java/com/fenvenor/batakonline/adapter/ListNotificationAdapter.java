/*
 * Builds notification rows for a ListView and picks one of two layouts by type: friend requests
 * get the first layout, every other type gets the second. convertView is never reused, so each
 * call inflates a fresh row and a row only holds the listeners and text set for its own item.
 * Button taps go to four abstract callbacks that the subclass implements. Each callback receives
 * the notification model, and cancel also receives the list index. A null list or an out-of-range
 * position produces an empty second-layout row instead of an exception.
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
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.NotificationModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.NotificationType;

import java.util.List;

public abstract class ListNotificationAdapter extends BaseAdapter {
    private List<NotificationModel> items;
    private Context context;
    private LayoutInflater inflater;
    private String userId;

    public ListNotificationAdapter(Context context, List<NotificationModel> items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;
        userId = App.getInstance().getUserId_2();
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public NotificationModel getItem(int position) {
        // Returns null instead of throwing for a null list or any position outside 0..size-1. Both
        // getView and the cancel listener depend on this null.
        if (items == null || position < 0 || position >= items.size())
            return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationModel item = getItem(position);
        // A bare second-layout row is returned for a position with no item, so the ListView still
        // gets a view.
        if (item == null)
            return inflater.inflate(R.layout.item_notification_2, null);

        View view;
        // Each call inflates a fresh row, so a row built for one type is never rebound to an item
        // of the other type.
        if (item.getType() == NotificationType.FRIEND_REQUEST) {
            view = inflater.inflate(R.layout.item_notification_1, null);
        } else {
            view = inflater.inflate(R.layout.item_notification_2, null);
        }

        // findViewById returns null for any id the inflated layout lacks; the INFO branch checks
        // for that before hiding buttons.
        ImageView imProfile = view.findViewById(R.id.imProfile);
        ImageView imProfileTick = view.findViewById(R.id.imProfileTick);
        TextView tvText = view.findViewById(R.id.tvText);
        Button btnAccept = view.findViewById(R.id.btnAccept);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        Button btnGo = view.findViewById(R.id.btnGo);

        // Orange tick while the notification has unread count above zero, green once it is read.
        if (item.getUnreadCount() > 0)
            imProfileTick.setImageResource(R.drawable.ic_tick_orange);
        else imProfileTick.setImageResource(R.drawable.ic_tick_green);

        if (item.getType() == NotificationType.FRIEND_REQUEST) {
            // The model is kept in the button's tag and read back in the listener, so the callback
            // receives the item this row was built for.
            btnGo.setTag(item);
            btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationModel model = (NotificationModel) view.getTag();
                    onClickedGoProfile(model);
                }
            });

            btnAccept.setTag(item);
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationModel model = (NotificationModel) view.getTag();
                    onClickedAccept(model);
                }
            });

            // Cancel stores the position instead of the model and looks the item up again at click
            // time. If the list has shrunk so that the index is out of range, getItem returns null
            // and the click is dropped. The index is passed on so the subclass knows which entry
            // was cancelled.
            btnCancel.setTag(position);
            btnCancel.setOnClickListener(view1 -> {
                int index = (int) view1.getTag();
                NotificationModel model = getItem(index);
                if (model == null)
                    return;
                onClickedCancel(model, index);
            });

        } else if (item.getType() == NotificationType.FRIEND_REMOVED || item.getType() == NotificationType.FRIEND_ACCEPTED) {
            // Removal and acceptance notices reuse the go button, relabelled to open the sender's
            // profile.
            btnGo.setText(context.getString(R.string.notification_go_profile));
            btnGo.setTag(item);
            btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationModel model = (NotificationModel) view.getTag();
                    onClickedGoProfile(model);
                }
            });
        } else if (item.getType() == NotificationType.MESSAGE) {
            // Message notices relabel the same go button and send its tap to onClickedSendMessage
            // instead.
            btnGo.setText(context.getString(R.string.notification_send_message));
            btnGo.setTag(item);
            btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationModel model = (NotificationModel) view.getTag();
                    onClickedSendMessage(model);
                }
            });
        } else if (item.getType() == NotificationType.INFO) {
            // Info notices hide their action buttons. The null checks skip any button that the
            // inflated layout does not contain.
            if (btnAccept != null) {
                btnAccept.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
            }
            if (btnGo != null) {
                btnGo.setVisibility(View.GONE);
            }
        }

        tvText.setText(item.getNotificationText());

        // The picture loads only when a user is attached; otherwise imProfile keeps whatever the
        // layout shows by default.
        if (item.getUser() != null) {
            ImageUtil.loadProfile(context, item.getUser(), imProfile);
        }

        return view;
    }

    public abstract void onClickedAccept(NotificationModel item);

    public abstract void onClickedGoProfile(NotificationModel item);

    /**
     * Receives the notification and the position it held when cancel was tapped.
     */
    public abstract void onClickedCancel(NotificationModel item, int index);

    public abstract void onClickedSendMessage(NotificationModel item);

}
