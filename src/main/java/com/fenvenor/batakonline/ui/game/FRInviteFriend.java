/*
 * A dialog that lists the friends who can still be invited and sends one invite at a time.
 * onDialogViewCreated reads the room token and the invited list from the arguments, then builds
 * the list. invite records the pending friend and queues the request through the host activity.
 * The answer arrives on the bus in onResponse, which moves the friend into invitedFriends and
 * rebuilds the list, so the invited friend drops out.
 */
package com.fenvenor.batakonline.ui.game;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.adapter.ListSuggestionFriendAdapter;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseActivity;
import com.fenvenor.batakonline.application.BaseDialogFragment;
import com.fenvenor.batakonline.databinding.FrHomeInviteFriendBinding;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.request.SendInviteGameRequest;
import com.fenvenor.batakonline.network.response.SendInviteGameResponse;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Dialog listing the friends who can still be invited into the locked room: every friend who is
 * neither in the room nor invited already. The profile button of a row sends the invite; once the
 * server answers, the friend joins invitedFriends (the game screen's list) and leaves this one.
 */
public class FRInviteFriend extends BaseDialogFragment {

    private FrHomeInviteFriendBinding binding;
    private String roomToken;
    /**
     * Friends already in the room or invited; setAdapter leaves out every friend this list
     * contains.
     */
    private ArrayList<BaseUserModel> invitedFriends;
    /**
     * The friend whose invite waits for the server's answer.
     */
    private BaseUserModel invitingFriend;

    /**
     * Only the token and the list go into the arguments, so a dialog recreated by the system still
     * has both.
     */
    public static FRInviteFriend newInstance(String roomToken, ArrayList<BaseUserModel> invitedFriends) {
        Bundle args = new Bundle();
        args.putString("roomToken", roomToken);
        args.putSerializable("invitedFriends", invitedFriends);
        FRInviteFriend fragment = new FRInviteFriend();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_home_invite_friend;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be bound here, because onDialogViewCreated uses it and runs later, from
        // onViewStateRestored.
        binding = FrHomeInviteFriendBinding.bind(view);
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDialogViewCreated() {
        // Read again for every new view, so a recreated view starts from the list in the
        // arguments.
        roomToken = getArguments().getString("roomToken");
        invitedFriends = (ArrayList<BaseUserModel>) getArguments().getSerializable("invitedFriends");
        binding.imClose.setOnClickListener(v -> dismiss());
        // Tapping the dimmed area outside the card also closes the dialog.
        binding.viInvisible.setOnClickListener(v -> dismiss());
        setAdapter();
    }

    @Subscribe
    public void onResponse(SendInviteGameResponse response) {
        // Any SendInviteGameResponse on the bus counts as the answer for the friend who is
        // pending. Only one friend can be pending, so a second tap before the answer replaces the
        // first friend.
        if (invitingFriend != null) {
            invitedFriends.add(invitingFriend);
            invitingFriend = null;
        }
        // The invited list is updated even without a view; the toast and the rebuilt list need the
        // view and an attached dialog.
        if (isAdded() && binding != null) {
            BaseActivity.showToast(getBaseActivity(), getString(R.string.inviteSuccessMessage), Toast.LENGTH_SHORT);
            setAdapter();
        }
    }

    private void setAdapter() {
        ArrayList<BaseUserModel> friends = new ArrayList<>();
        for (BaseUserModel friend : App.getInstance().getFriends()) {
            // contains relies on BaseUserModel's equals to match App's friend objects against
            // those in the arguments.
            if (!invitedFriends.contains(friend)) {
                friends.add(friend);
            }
        }

        if (friends.isEmpty()) {
            binding.lvList.setVisibility(View.GONE);
            // The empty message tells two cases apart: no friends at all, or friends who are all
            // excluded; for example, three friends who are all invited give all_friends_invited.
            binding.tvError.setText(getString(App.getInstance().getFriends().isEmpty() ? R.string.no_friend : R.string.all_friends_invited));
            binding.tvError.setVisibility(View.VISIBLE);
            return;
        }
        binding.tvError.setVisibility(View.GONE);
        binding.lvList.setVisibility(View.VISIBLE);
        binding.lvList.setAdapter(new ListSuggestionFriendAdapter(getBaseActivity(), friends) {
            @Override
            public void onClickedProfile(BaseUserModel friend) {
                invite(friend);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.btnGo)).setText(R.string.inviteFriends);
                return row;
            }
        });
    }

    private void invite(BaseUserModel friend) {
        // Recorded before the request goes out, so onResponse knows whom to add.
        invitingFriend = friend;
        SendInviteGameRequest request = new SendInviteGameRequest();
        request.setRoomToken(roomToken);
        request.setFriend(friend);
        request.setUser(App.getInstance().getUser_2());
        request.setAsync(false);
        // Sent through the host BaseActivity; the answer comes back on the bus, where onResponse
        // handles it.
        enqueue(request);
    }
}
