/*
 * Binds a list of conversations to ListView rows, one row per conversation, showing the other
 * party's name, XP, level badge and profile picture, plus the message text. Rows are inflated once
 * and then reused through convertView. Every field is set again on each call, so a reused row
 * keeps nothing from the item it showed before. A tap on a row's clickable area goes to the
 * subclass through onClickedMessage, the only method a subclass must supply.
 */
package com.fenvenor.batakonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.ConversationModel;
import com.fenvenor.batakonline.network.model.LevelModel;
import com.fenvenor.batakonline.ui.game.LevelManager;
import com.fenvenor.batakonline.util.ImageUtil;

import java.util.List;

public abstract class ListMessagesAdapter extends BaseAdapter {
    private List<ConversationModel> items;
    private Context context;
    private LayoutInflater inflater;

    public ListMessagesAdapter(Context context, List<ConversationModel> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Receives the conversation bound to the row whose clickable view was tapped; it is called
     * from that view's click listener.
     */
    public abstract void onClickedMessage(ConversationModel item);

    @Override
    public ConversationModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the layout root's own size params are dropped; the next
            // step sets them explicitly.
            convertView = inflater.inflate(R.layout.item_message, null);
            // Fixes the row height at 126 dp converted to pixels by screen density, e.g. 126 * 2.0
            // = 252 px at density 2.
            convertView.setLayoutParams(
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (126 * App.metrics.density)));
        }

        ConversationModel item = getItem(position);
        View imBackgroundMessage = convertView.findViewById(R.id.imBackgroundMessage);
        ImageView imProfile = convertView.findViewById(R.id.imProfile);
        ImageView imProfileBadge = convertView.findViewById(R.id.imProfileBadge);
        TextView tvBadgeLevel = convertView.findViewById(R.id.tvProfileBadge);
        TextView tvName = convertView.findViewById(R.id.tvName);
        TextView tvXP = convertView.findViewById(R.id.tvXP);
        TextView tvMessage = convertView.findViewById(R.id.tvMessage);
        View vCliackble = convertView.findViewById(R.id.vClickable);

        // Unread conversations get the selected background. The else branch matters because a
        // recycled row may still carry the highlight of an earlier unread item.
        if (item.getUnreadCount() > 0)
            imBackgroundMessage.setBackgroundResource(R.drawable.bg_rectangle_selected);
        else imBackgroundMessage.setBackgroundResource(R.drawable.bg_rectangle_unselected);

        tvName.setText(item.getReceiver().getName());

        tvXP.setText(Integer.toString(item.getReceiver().getXP()));

        // The badge image and the level number both come from one level model derived from the
        // receiver's XP, so they match the XP text above.
        LevelModel levelModel = LevelManager.getUserLevelModel(item.getReceiver().getXP());
        imProfileBadge.setImageResource(levelModel.getLevelBadgeResourceId());
        tvBadgeLevel.setText(Integer.toString(levelModel.getLevel()));
        ImageUtil.loadProfile(context, item.getReceiver(), imProfile);
        tvMessage.setText(item.getMessage());

        // A new listener replaces the row's previous one on each bind, so the lambda captures the
        // item now at this position.
        vCliackble.setOnClickListener(view -> {
            onClickedMessage(item);
        });
        return convertView;
    }
}
