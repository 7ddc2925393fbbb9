/*
 * Shows the conversation with one receiver, whose messages MessageUtil stores under the receiver's
 * user id. Opening the dialog clears that receiver's unread count and posts UpdateUnreadMessage. A
 * send enqueues an async SendMessageRequest, and its SendMessageResponse arrives through an Otto
 * @Subscribe method that stores the message and rebuilds the list. Typing is enabled only while
 * the receiver is in App's friends list, and this is rechecked 300 ms after a notification or a
 * friends response. onDialogViewCreated uses views that setupViewBinding assigns in onViewCreated,
 * so it must run after that.
 */
package com.fenvenor.batakonline.ui.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.adapter.MessagesDetailListAdapter;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseDialogFragment;
import com.fenvenor.batakonline.application.BusProvider;
import com.fenvenor.batakonline.databinding.FrMessageDetailDialogBinding;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.ConversationModel;
import com.fenvenor.batakonline.network.request.SendMessageRequest;
import com.fenvenor.batakonline.network.response.GetFriendsResponse;
import com.fenvenor.batakonline.network.response.SendMessageResponse;
import com.fenvenor.batakonline.util.Event;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.MessageUtil;
import com.fenvenor.batakonline.util.Utils;
import com.squareup.otto.Subscribe;

import java.util.List;

public class FRMessageDetailDialog extends BaseDialogFragment {

    ListView lvMessages;

    EditText etMessage;

    ImageView imSend;

    ImageView imProfile;

    View vEditTextBg;

    TextView tvName;

    TextView tvXP;

    /**
     * Replaced on every setAdapter call. onEventReceived(MessageReceived) refreshes whichever
     * adapter is current.
     */
    private MessagesDetailListAdapter adapter;

    /**
     * Set directly in newInstance and read again from the arguments in onDialogViewCreated, so a
     * dialog rebuilt from its bundle still has a receiver.
     */
    private BaseUserModel receiver;

    /**
     * The signed-in user's id, passed to each new MessagesDetailListAdapter.
     */
    private String userId;

    private FrMessageDetailDialogBinding binding;

    public static FRMessageDetailDialog newInstance(final BaseUserModel receiver) {
        final FRMessageDetailDialog fragment = new FRMessageDetailDialog();
        fragment.receiver = receiver;
        final Bundle bundle = new Bundle();
        bundle.putSerializable("receiver", receiver);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupViewBinding() {
        if (binding == null) {return;}
        lvMessages = binding.lvMessages;
        etMessage = binding.etMessage;
        imSend = binding.imSend;
        imProfile = binding.imProfile;
        tvName = binding.tvName;
        tvXP = binding.tvXP;
        vEditTextBg = binding.vEditTextBg;

        // The click listeners are attached only when a binding exists.
        binding.imSend.setOnClickListener(view -> onClickedSend());

        binding.imDelete.setOnClickListener(
                view -> onClickedDelete()
        );
    }

    @Override
    public void onDialogViewCreated() {
        receiver = (BaseUserModel) getArguments().getSerializable("receiver");
        userId = App.getInstance().getUserId_2();
        // Always-scroll transcript mode with stacking from the bottom keeps the newest message
        // visible as items are added.
        lvMessages.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        lvMessages.setStackFromBottom(true);
        ImageUtil.loadProfile(getContext(), receiver, imProfile);
        tvName.setText(receiver.getName());
        // XP is shown as a plain decimal string, so 1500 shows as "1500".
        tvXP.setText(Integer.toString(receiver.getXP()));
        // The count is cleared before the event is posted, so subscribers that react to the event
        // read the cleared count.
        MessageUtil.getInstance().clearUnreadCount(receiver.getUserId());
        BusProvider.post(new Event.UpdateUnreadMessage());
        setAdapter();
        buttonControl();
    }

    public void onClickedSend() {
        // Only fully empty input is ignored. Whitespace-only text is sent as it is.
        if (!TextUtils.isEmpty(etMessage.getText().toString())) {
            final ConversationModel conversation = new ConversationModel();
            conversation.setMessage(etMessage.getText().toString());
            conversation.setReceiver(receiver);
            conversation.setSender(App.getInstance().getUser_2());
            // The text is copied into the conversation first, so clearing the field here loses
            // nothing.
            etMessage.setText("");
            SendMessageRequest request = new SendMessageRequest();
            request.setConversation(conversation);
            // The reply is handled by the @Subscribe onResponse(SendMessageResponse) method.
            request.setAsync(true);
            enqueue(request);
        }
    }

    public void onClickedDelete() {
        // Deletes the stored conversation, tells subscribers through MessageDeleted, then closes
        // the dialog.
        MessageUtil.getInstance().deleteConversation(receiver.getUserId());
        BusProvider.post(new Event.MessageDeleted());
        dismiss();
    }

    @Subscribe
    public void onResponse(final SendMessageResponse response) {
        // Every SendMessageResponse this subscriber receives is stored under the current
        // receiver's id.
        MessageUtil.getInstance().addMessage(receiver.getUserId(), response.getConversation(), false);
        if (isAdded()) {setAdapter();}
    }

    private void setAdapter() {
        // Builds a new adapter over the current message list that MessageUtil holds for this
        // receiver.
        adapter = new MessagesDetailListAdapter(getContext(), userId,
                MessageUtil.getInstance().getMessages(receiver.getUserId()));
        lvMessages.setAdapter(adapter);
    }

    @Subscribe
    public void onEventReceived(final Event.MessageReceived event) {
        adapter.notifyDataSetChanged();
        // The dialog is open, so incoming messages are marked read right away and the unread badge
        // is updated.
        MessageUtil.getInstance().clearUnreadCount(receiver.getUserId());
        BusProvider.post(new Event.UpdateUnreadMessage());
    }

    @Subscribe
    public void onEventReceived(final Event.NotificationReceived event) {
        // The 300 ms delayed check tests isAdded only when it runs, so a dialog closed in the
        // meantime is skipped.
        etMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {buttonControl();}
            }
        }, 300);
    }

    @Subscribe
    public void onResponse(final GetFriendsResponse response) {
        // Re-check the friend state after 300 ms
        etMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {buttonControl();}
            }
        }, 300);
    }

    private void buttonControl() {
        // Dp2Pixel
        int px = Utils.dp2px(getResources(), 8);
        ViewCompat.setPaddingRelative(etMessage, px, 0, px, 0);
        // A friend gets an editable field, a clickable send button, a white background and the
        // enter hint. Anyone else gets the disabled state with the soft background and the
        // no-enter hint.
        if (isMyFriend()) {
            etMessage.setClickable(true);
            imSend.setClickable(true);
            etMessage.setFocusable(true);
            etMessage.setFocusableInTouchMode(true);
            vEditTextBg.setBackgroundResource(R.drawable.bg_rectangle_white);
            etMessage.setHint(getString(R.string.message_enter));
        } else {
            etMessage.setClickable(false);
            imSend.setClickable(false);
            etMessage.setFocusable(false);
            etMessage.setFocusableInTouchMode(false);
            vEditTextBg.setBackgroundResource(R.drawable.bg_rectangle_white_soft);
            etMessage.setHint(getString(R.string.message_no_enter));
        }
    }

    private boolean isMyFriend() {
        List<BaseUserModel> friends = App.getInstance().getFriends();
        // A null receiver, or a null or empty friends list, counts as not a friend.
        if (receiver == null || friends == null || friends.size() == 0) {
            return false;
        }
        for (BaseUserModel friend : friends) {
            // Matching is by user id through the null-safe TextUtils.equals.
            if (TextUtils.equals(friend.getUserId(), receiver.getUserId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FrMessageDetailDialogBinding.bind(view);
        setupViewBinding();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_message_detail_dialog;
    }

    @Override
    public void onDestroyView() {
        // Drops the binding before the view is destroyed.
        binding = null;
        super.onDestroyView();
    }

}
