/*
 * Renders the messages of one conversation as chat bubbles. For each message it checks whether the
 * sender is the user whose id was given to the constructor. Each reused row holds both an incoming
 * frame and a sent frame, and exactly one of them is visible after a bind.
 */
package com.fenvenor.batakonline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.ConversationModel;

import java.util.List;

public class MessagesDetailListAdapter extends BaseAdapter {
    private List<ConversationModel> list;
    private LayoutInflater inflater;
    /**
     * Compared against each message's sender id to decide which side the bubble goes on.
     */
    private String userId;

    public MessagesDetailListAdapter(Context context, String userId, List<ConversationModel> list) {
        this.userId = userId;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    @Override
    public ConversationModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_conversation_detail, null);

        FrameLayout flIncome = convertView.findViewById(R.id.flIncome);
        FrameLayout flSend = convertView.findViewById(R.id.flSend);
        TextView tvIncome = convertView.findViewById(R.id.tvIncome);
        TextView tvSend = convertView.findViewById(R.id.tvSend);

        ConversationModel model = getItem(position);
        // Messages from this user go to the sent frame, all others to the incoming frame;
        // TextUtils.equals counts two nulls as equal.
        if (TextUtils.equals(model.getSender().getUserId(), userId)) {
            // Both frames get their visibility set on every bind, since a recycled row may have
            // shown the other kind.
            flIncome.setVisibility(View.GONE);
            flSend.setVisibility(View.VISIBLE);
            tvSend.setText(model.getMessage());
        } else {
            flIncome.setVisibility(View.VISIBLE);
            flSend.setVisibility(View.GONE);
            tvIncome.setText(model.getMessage());
        }

        return convertView;
    }
}
