/*
 * Chat panel state lives on the fragment, not the view. The messages list, the listener and the
 * enable flag survive view recreation, and each new view builds a fresh adapter over the same
 * list. newInstance stores the room, the user and the listener. onViewCreated reads the arguments
 * and wires every sender into send. send builds a MessageDataModel, hands it to the listener and
 * appends it locally. Incoming messages use addNewMessage, which works with or without a view.
 */
package com.fenvenor.batakonline.ui.game;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.BaseFragment;
import com.fenvenor.batakonline.application.BusProvider;
import com.fenvenor.batakonline.databinding.FrChatBinding;
import com.fenvenor.batakonline.databinding.ItemTournamentMessagesBinding;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.InfoMessageModel;
import com.fenvenor.batakonline.network.model.LevelModel;
import com.fenvenor.batakonline.network.model.MessageDataModel;
import com.fenvenor.batakonline.util.EmojiUtil;
import com.fenvenor.batakonline.util.Event;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.view.TextView;

import java.util.ArrayList;

/**
 * The game's chat side menu. Typed text, a quick word (tvText1..7) or an emoji (imImage1..10 send
 * the keys "emoji_1".."emoji_10", see EmojiUtil) goes to the room as a type 17 message through
 * the listener and is listed at once, since the game screen does not list our own messages.
 * Messages of others and join/leave notices (subType 18/19) come in through addNewMessage.
 */
public class FRChat extends BaseFragment {

    /**
     * Implemented by the game screen, which sends the wrapped message to the room.
     */
    public interface OnMessageSendListener {
        void send(InfoMessageModel model);
    }

    private FrChatBinding binding;
    private OnMessageSendListener onMessageSendListener;
    private String roomToken;
    private BaseUserModel me;
    /**
     * Outlives the view, so messages added while the view is gone show up once a new adapter is
     * built over this list.
     */
    private final ArrayList<MessageDataModel> messages = new ArrayList<>();
    private ChatAdapter adapter;
    /**
     * Holds the last requested state, so a call made before the view exists is applied in
     * onViewCreated.
     */
    private boolean editTextEnable = true;

    /**
     * The listener is kept in a field (it cannot go into the arguments), so a fragment recreated
     * by the system sends nothing until the game screen makes a new one.
     */
    public static FRChat newInstance(String roomToken, BaseUserModel me, int userCount, OnMessageSendListener listener) {
        Bundle args = new Bundle();
        args.putString("roomToken", roomToken);
        args.putSerializable("me", me);
        args.putInt("userCount", userCount);
        FRChat fragment = new FRChat();
        fragment.setArguments(args);
        fragment.onMessageSendListener = listener;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_chat;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FrChatBinding.bind(view);
        // Assumes the arguments exist, which holds only for instances made by newInstance.
        roomToken = getArguments().getString("roomToken");
        me = (BaseUserModel) getArguments().getSerializable("me");

        adapter = new ChatAdapter(requireContext(), messages);
        binding.lvChat.setAdapter(adapter);
        // Always-scroll transcript mode, together with stacking from the bottom, keeps the newest
        // message in view after every notifyDataSetChanged.
        binding.lvChat.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        binding.lvChat.setStackFromBottom(true);

        binding.btnSend.setOnClickListener(v -> {
            // Trimming turns whitespace-only input into an empty string, which send drops; the
            // field is cleared in either case.
            send(binding.etMessage.getText().toString().trim());
            binding.etMessage.setText("");
        });

        TextView[] words = {binding.tvText1, binding.tvText2, binding.tvText3, binding.tvText4,
                binding.tvText5, binding.tvText6, binding.tvText7};
        for (TextView word : words) {
            // Sends the label as shown, so changing a quick word's text in the layout changes what
            // is sent.
            word.setOnClickListener(v -> send(word.getText().toString()));
        }

        ImageView[] emojis = {binding.imImage1, binding.imImage2, binding.imImage3, binding.imImage4,
                binding.imImage5, binding.imImage6, binding.imImage7, binding.imImage8,
                binding.imImage9, binding.imImage10};
        for (int i = 0; i < emojis.length; i++) {
            // The key is computed per index, so each lambda captures its own key; for example, i =
            // 0 gives emoji_1.
            String key = "emoji_" + (i + 1);
            int id = EmojiUtil.getEmoji(key);
            // -1 means EmojiUtil has no drawable for the key; the view keeps its layout image but
            // still sends the key when tapped.
            if (id != -1) {
                emojis[i].setImageResource(id);
            }
            emojis[i].setOnClickListener(v -> send(key));
        }

        // The two tabs switch between the quick words and the emojis.
        binding.viMessageClick.setOnClickListener(v -> {
            binding.llWords.setVisibility(View.VISIBLE);
            binding.llIcons.setVisibility(View.GONE);
        });
        binding.viSimileClick.setOnClickListener(v -> {
            binding.llWords.setVisibility(View.GONE);
            binding.llIcons.setVisibility(View.VISIBLE);
        });
        // Closing is left to whoever handles CloseChat on the bus; this fragment does not remove
        // itself.
        binding.viClose.setOnClickListener(v -> BusProvider.post(new Event.CloseChat()));

        // Applies any state that setEditTextEnable stored before this view existed.
        setEditTextEnable(editTextEnable);
    }

    @Override
    public void onDestroyView() {
        // Dropping the references lets the old view be freed; addNewMessage and setEditTextEnable
        // then only update the list and the flag.
        binding = null;
        adapter = null;
        super.onDestroyView();
    }

    public void addNewMessage(MessageDataModel message) {
        messages.add(message);
        // Without a view, the message only joins the list, and the next onViewCreated shows it
        // through a new adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns typing and sending text on or off (off while the pairs bid in Eşli).
     */
    public void setEditTextEnable(boolean enable) {
        editTextEnable = enable;
        if (binding != null) {
            binding.etMessage.setEnabled(enable);
            binding.btnSend.setEnabled(enable);
        }
    }

    private void send(String info) {
        // Does nothing for empty text, for a fragment without a listener (one recreated by the
        // system), or when the user is missing.
        if (TextUtils.isEmpty(info) || onMessageSendListener == null || me == null) {
            return;
        }
        MessageDataModel message = new MessageDataModel();
        message.type = MessageDataModel.MESSAGE_TYPE;
        message.info = info;
        message.turn = me.getTurn();
        // The user id goes into userName; rows show the name from userModel instead.
        message.userName = me.getUserId();
        message.userModel = me;

        InfoMessageModel model = new InfoMessageModel();
        model.setRoomToken(roomToken);
        model.setMessage(message);
        onMessageSendListener.send(model);
        // Appended only after it is handed to the listener, and only here, because the game screen
        // does not echo our own messages back.
        addNewMessage(message);
    }

    /**
     * Chat rows in the item_tournament_messages layout: picture, name, level and XP of the writer
     * with the text or emoji; a join (18) or leave (19) notice shows only its text, green or red.
     */
    private static class ChatAdapter extends ArrayAdapter<MessageDataModel> {

        ChatAdapter(Context context, ArrayList<MessageDataModel> messages) {
            super(context, 0, messages);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            ItemTournamentMessagesBinding row;
            if (convertView == null) {
                row = ItemTournamentMessagesBinding.inflate(LayoutInflater.from(getContext()), parent, false);
                // The root's tag holds the row binding, so a recycled view skips the child
                // lookups.
                row.getRoot().setTag(row);
                // Keeps the layout's original text colors on the message view, so a normal row can
                // restore them after the view was used for a green or red notice.
                row.tvMessages.setTag(row.tvMessages.getTextColors());
            } else {
                row = (ItemTournamentMessagesBinding) convertView.getTag();
            }

            MessageDataModel message = getItem(position);
            BaseUserModel user = message.userModel;
            boolean isNotice = message.subType == MessageDataModel.SYSTEM_POSITIVE_TYPE
                    || message.subType == MessageDataModel.SYSTEM_NEGATIVE_TYPE;
            // Notices and messages without a user hide the name, level and XP views; the profile
            // image is never hidden.
            int userVisibility = isNotice || user == null ? View.GONE : View.VISIBLE;
            row.tvName.setVisibility(userVisibility);
            row.imLevel.setVisibility(userVisibility);
            row.tvLevel.setVisibility(userVisibility);
            row.imXP.setVisibility(userVisibility);
            row.tvXP.setVisibility(userVisibility);

            if (user != null) {
                // The picture is loaded whenever a user is attached, notices included.
                ImageUtil.loadProfile(getContext(), user, row.imProfile);
                if (!isNotice) {
                    // The level and its badge are derived from the user's XP by LevelManager.
                    LevelModel levelModel = LevelManager.getUserLevelModel(user.getXP());
                    row.tvName.setText(user.getName());
                    row.tvLevel.setText(Integer.toString(levelModel.getLevel()));
                    row.imLevel.setImageResource(levelModel.getLevelBadgeResourceId());
                    row.tvXP.setText(Integer.toString(user.getXP()));
                }
            }

            // Every message's text is tried as an emoji key: emoji_3 resolves to a drawable, so
            // the text is emptied and the drawable is shown at the right end; plain text gives -1,
            // so the text is shown and 0 clears any drawable left from a recycled row.
            int emoji = EmojiUtil.getEmoji(message.info);
            row.tvMessages.setText(emoji == -1 ? message.info : "");
            row.tvMessages.setCompoundDrawablesWithIntrinsicBounds(0, 0, emoji == -1 ? 0 : emoji, 0);
            // Notice colors are chosen here: SYSTEM_POSITIVE_TYPE is green and the other notice
            // type uses toastRedColor.
            if (isNotice) {
                row.tvMessages.setTextColor(ContextCompat.getColor(getContext(),
                        message.subType == MessageDataModel.SYSTEM_POSITIVE_TYPE ? R.color.green : R.color.toastRedColor));
            } else {
                row.tvMessages.setTextColor((ColorStateList) row.tvMessages.getTag());
            }
            return row.getRoot();
        }
    }
}
