/*
 * Lists the conversations held by MessageUtil, opens a detail dialog for a tapped conversation and
 * logs the tap to analytics. Four bus events (an unread update, an incoming message, a send
 * response and a deletion) each notify the list. Each also asks the hosting ACProfile activity to
 * update its unread count and toggles the empty-state text. The adapter is created once per view
 * and afterwards only notified, so the rows it shows follow the data it was given.
 */
package com.fenvenor.batakonline.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.adapter.ListMessagesAdapter;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseFragment;
import com.fenvenor.batakonline.databinding.FrMessagesBinding;
import com.fenvenor.batakonline.network.model.ConversationModel;
import com.fenvenor.batakonline.network.response.SendMessageResponse;
import com.fenvenor.batakonline.util.Event;
import com.fenvenor.batakonline.util.FragmentFactory;
import com.fenvenor.batakonline.util.MessageUtil;
import com.google.android.gms.analytics.HitBuilders;
import com.squareup.otto.Subscribe;

public class FRMessages extends BaseFragment {

    private FrMessagesBinding binding;
    ListView lvList;
    TextView tvError;
    private ListMessagesAdapter adapter;


    public static FRMessages newInstance() {
        return new FRMessages();
    }

    private void setupViewBinding() {
        if (binding == null) return;
        lvList = binding.lvList;
        tvError = binding.tvError;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FrMessagesBinding.bind(view);
        setupViewBinding();

        // The anonymous subclass supplies the tap action. It opens FRMessageDetailDialog for the
        // conversation's receiver through FragmentFactory, then sends a "Profile Functions" /
        // "Messages" analytics event.
        adapter = new ListMessagesAdapter(getContext(), MessageUtil.getInstance().getConversations()) {
            @Override
            public void onClickedMessage(ConversationModel model) {
                FragmentFactory fragment = new FragmentFactory.Builder(FRMessageDetailDialog.newInstance(model.getReceiver())).build();
                FRMessages.this.showFragment(fragment);
                App.getmTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Profile Functions")
                        .setAction("Messages")
                        .setLabel("Message Detail Click").build());

            }
        };
        lvList.setAdapter(adapter);

        controlError();

    }


    /**
     * Every handler here casts the activity to ACProfile, so this fragment must be hosted by
     * ACProfile. When the fragment is detached, the null check skips the activity and empty-state
     * updates, but the adapter is still notified.
     */
    @Subscribe
    public void onEventReceived(Event.UpdateUnreadMessage event) {
        adapter.notifyDataSetChanged();
        if (getActivity() != null) {
            ((ACProfile) getActivity()).updateMessageUnReadCount();
            controlError();
        }
    }

    @Subscribe
    public void onEventReceived(Event.MessageReceived event) {
        adapter.notifyDataSetChanged();
        if (getActivity() != null) {
            ((ACProfile) getActivity()).updateMessageUnReadCount();
            controlError();
        }
    }

    @Subscribe
    public void onResponse(SendMessageResponse sendMessageResponse) {
        adapter.notifyDataSetChanged();
        if (getActivity() != null) {
            ((ACProfile) getActivity()).updateMessageUnReadCount();
            controlError();
        }
    }

    @Subscribe
    public void onResponse(Event.MessageDeleted messageDeleted) {
        adapter.notifyDataSetChanged();
        if (getActivity() != null) {
            ((ACProfile) getActivity()).updateMessageUnReadCount();
            controlError();
        }
    }


    /**
     * Shows the error text when the conversation list is null or empty and hides it otherwise. It
     * runs at view creation and after each bus event, so the empty state follows deletions and new
     * messages.
     */
    private void controlError() {
        if (MessageUtil.getInstance().getConversations() != null && MessageUtil.getInstance().getConversations().size() > 0) {
            tvError.setVisibility(View.GONE);
        } else tvError.setVisibility(View.VISIBLE);

    }


    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fr_messages;
    }


}
