/*
 * Shows one chat thread with a single receiver and lets the user send that receiver messages while
 * the receiver is in the friend list. Messages are read from and written to the shared MessageUtil
 * store, keyed by the receiver's user id. The list adapter is rebuilt from that store whenever a
 * send response or an incoming message arrives on the Otto bus. Sending is fire-and-forget: a tap
 * only enqueues an async request, and the message enters the store and the list when the matching
 * SendMessageResponse arrives. Friend-list and notification events re-run the input check after a
 * short delay.
 */
package com.fenvenor.batakonline.ui.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.adapter.MessagesDetailListAdapter;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseFragment;
import com.fenvenor.batakonline.application.BusProvider;
import com.fenvenor.batakonline.databinding.FrMessageDetailPageBinding;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.ConversationModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.request.SendMessageRequest;
import com.fenvenor.batakonline.network.response.GetFriendsResponse;
import com.fenvenor.batakonline.network.response.SendMessageResponse;
import com.fenvenor.batakonline.util.Event;
import com.fenvenor.batakonline.util.MessageUtil;
import com.fenvenor.batakonline.util.Utils;
import com.squareup.otto.Subscribe;

import java.util.List;

public class FRMessageDetailPage extends BaseFragment {

    private FrMessageDetailPageBinding binding;
    ListView lvMessages;
    ImageView imSend;
    EditText etMessage;
    View vEditTextBg;
    private MessagesDetailListAdapter adapter;
    /**
     * Read from the "receiver" argument in onViewCreated; its user id keys every MessageUtil
     * lookup, so it must be set before setAdapter or any bus handler runs.
     */
    private BaseUserModel receiver;
    private String userId;


    /**
     * Stores the receiver as a Serializable under "receiver"; onViewCreated casts it back to
     * BaseUserModel and needs these arguments to be present.
     */
    public static FRMessageDetailPage newInstance(UserModel userModel) {
        FRMessageDetailPage fragment = new FRMessageDetailPage();
        Bundle bundle = new Bundle();
        bundle.putSerializable("receiver", userModel);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void setupViewBinding() {
        if (binding == null) return;
        lvMessages = binding.lvMessages;
        etMessage = binding.etMessage;
        imSend = binding.imSend;
        vEditTextBg = binding.vEditTextBg;
        // The listener is attached here, before buttonControl runs. setOnClickListener makes a
        // view clickable, so buttonControl must come afterwards for setClickable(false) to take
        // effect.
        binding.imSend.setOnClickListener(view -> onClickedSend());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FrMessageDetailPageBinding.bind(view);
        setupViewBinding();
        receiver = (BaseUserModel) getArguments().getSerializable("receiver");
        userId = App.getInstance().getUserId_2();


        // Always-scroll transcript mode plus stacking from the bottom keeps the newest message in
        // view, both on first show and each time the adapter is replaced.
        lvMessages.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        lvMessages.setStackFromBottom(true);
        MessageUtil.getInstance().clearUnreadCount(receiver.getUserId()); // okunma haline getir
        setAdapter();

        buttonControl();

    }

    /**
     * Builds a new adapter over the store's current list for this receiver on each call instead of
     * notifying the old one, so the list shows whatever MessageUtil holds at that moment.
     */
    private void setAdapter() {
        adapter = new MessagesDetailListAdapter(
                getContext(),
                userId,
                MessageUtil.getInstance().getMessages(receiver.getUserId())
        );
        lvMessages.setAdapter(adapter);
    }


    /**
     * TextUtils.isEmpty only rejects a zero-length text, so text of spaces alone is still sent.
     * The field is cleared right after its text is copied into the model, and the message appears
     * in the list only once onResponse stores it.
     */
    public void onClickedSend() {

        if (!TextUtils.isEmpty(etMessage.getText().toString())) {

            ConversationModel conversationModel = new ConversationModel();
            conversationModel.setMessage(etMessage.getText().toString());
            conversationModel.setReceiver(receiver);
            conversationModel.setSender(App.getInstance().getUser_2());
            etMessage.setText("");

            SendMessageRequest sendMessageRequest = new SendMessageRequest();
            sendMessageRequest.setConversation(conversationModel);
            sendMessageRequest.setAsync(true);
            enqueue(sendMessageRequest);

        }
    }

    /**
     * Adds the conversation returned in the response to this receiver's thread. The store is
     * updated even when the fragment is detached, but the list is redrawn only while it is
     * attached.
     */
    @Subscribe
    public void onResponse(SendMessageResponse sendMessageResponse) {
        MessageUtil.getInstance().addMessage(receiver.getUserId(), sendMessageResponse.getConversation(), false);

        if (isAdded()) {
            setAdapter();
        }
    }

    /**
     * While this screen is open, an incoming message counts as read at once: the receiver's unread
     * count is cleared, and UpdateUnreadMessage tells other subscribers, such as the messages
     * list, to refresh their counts.
     */
    @Subscribe
    public void onEventReceived(Event.MessageReceived event) {
        if (isAdded()) {
            setAdapter();
        }
        MessageUtil.getInstance().clearUnreadCount(receiver.getUserId());
        BusProvider.post(new Event.UpdateUnreadMessage());
    }



    /**
     * Scans the app's friend list, comparing user ids with TextUtils.equals. It returns false when
     * the receiver is null or the list is null or empty.
     */
    private boolean isMyFriend() {
        List<BaseUserModel> friends = App.getInstance().getFriends();
        if (receiver != null && friends != null && friends.size() != 0) {
            for (BaseUserModel model : friends) {
                if (TextUtils.equals(model.getUserId(), receiver.getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Subscribe
    public void onEventReceived(Event.NotificationReceived event) {
        // Rechecks the input lock 300 ms later on the view's handler; the isAdded guard skips the
        // update if the fragment was detached in the meantime.
        etMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                buttonControl();
            }
        }, 300L);
    }

    /**
     * A fresh friend list may add or remove the receiver, so the input lock is re-evaluated with
     * the same delayed, attach-guarded check.
     */
    @Subscribe
    public void onResponse(GetFriendsResponse getFriendsResponse) {
        etMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                buttonControl();
            }
        }, 300L);
    }

    /**
     * Applies 8 dp start and end padding on every call. Friends get a focusable field, a clickable
     * send icon, the white background and the normal hint. For anyone else, the field cannot take
     * focus, the send icon is unclickable, and the soft background and the no-entry hint are
     * shown.
     */
    private void buttonControl() {
        int px = Utils.dp2px(getResources(), 8);
        ViewCompat.setPaddingRelative(etMessage, px, 0, px, 0);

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

    @Override
    public void onDestroyView() {
        // Drops the binding together with the destroyed view so the binding no longer refers to
        // that view hierarchy.
        binding = null;
        super.onDestroyView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fr_message_detail_page;
    }


}
