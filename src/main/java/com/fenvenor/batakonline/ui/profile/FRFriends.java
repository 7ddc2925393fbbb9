/*
 * Shows a friends list as a three-column grid in one of two modes. When the arguments hold a
 * "user", that user's friends are fetched from the server and filtered. Otherwise the signed-in
 * user's list from App is used right away. setAdapter builds the grid, and controlError toggles an
 * empty-state message, which names the other user in the first mode. Tapping a friend requests
 * that user's details, with this fragment as the callback; onSuccess then opens ACProfile.
 */
package com.fenvenor.batakonline.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.adapter.RecyclerFriendAdapter;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseActivity;
import com.fenvenor.batakonline.application.BaseFragment;
import com.fenvenor.batakonline.databinding.FrFriendsBinding;
import com.fenvenor.batakonline.network.GenericRetrofit;
import com.fenvenor.batakonline.network.callback.GetFriendsCallback;
import com.fenvenor.batakonline.network.callback.GetUserDetailCallback;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.request.GetFriendsRequest;
import com.fenvenor.batakonline.network.request.GetUserDetailRequest;
import com.fenvenor.batakonline.network.response.GetFriendsResponse;
import com.fenvenor.batakonline.network.response.GetUserDetailResponse;
import com.fenvenor.batakonline.util.Utils;
import com.fenvenor.batakonline.util.view.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing GetUserDetailCallback lets a friend tap route its detail lookup back to onSuccess
 * and onError here.
 */
public class FRFriends extends BaseFragment implements GetUserDetailCallback {


    RecyclerView rvList;

    TextView tvError;

    /**
     * In own-profile mode this is replaced by whatever App.getInstance().getFriends() returns,
     * which may be null. setAdapter and controlError both check for null.
     */
    private List<BaseUserModel> friends = new ArrayList<>();

    /**
     * Non-null only in other-user mode. controlError uses it to choose which empty message to
     * show.
     */
    private UserModel anotherProfile;

    private FrFriendsBinding binding;

    /**
     * The key is only stored for a non-null user, and onViewCreated uses the key's absence to
     * select own-friends mode.
     */
    public static FRFriends newInstance(final UserModel user) {
        final FRFriends fragment = new FRFriends();
        final Bundle bundle = new Bundle();
        if (user != null) {
            bundle.putSerializable("user", user);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_friends;
    }

    private void setupViewBinding() {
        if (binding == null) {return;}
        rvList = binding.rvList;
        tvError = binding.tvError;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FrFriendsBinding.bind(view);
        setupViewBinding();
        if (getArguments().containsKey("user")) {
            anotherProfile = (UserModel) getArguments().getSerializable("user");
            final GetFriendsRequest request = new GetFriendsRequest();
            request.setUserId(anotherProfile.getUserId());

            GenericRetrofit.getFriends(request, new GetFriendsCallback() {
                @Override
                public void onSuccess(final GetFriendsResponse response) {
                    // Clears the list before refilling, so a repeated success does not add the
                    // same friends twice.
                    friends.clear();
                    if (response.getFriends() != null) {
                        for (int i = 0; i < response.getFriends().size(); i++) {
                            final BaseUserModel user = response.getFriends().get(i);
                            // Drops null entries and entries without a user id.
                            if (user != null && user.getUserId() != null) {
                                friends.add(user);
                            }
                        }
                    }

                    // The reply can arrive after the fragment has been detached. setAdapter needs
                    // the context and the views, so it runs only while the fragment is added.
                    if (isAdded()) {
                        setAdapter();
                    }
                }

                @Override
                public void onError() {
                }
            });
        } else {
            // Own-friends mode fills the grid synchronously, with no network call.
            friends = App.getInstance().getFriends();
            anotherProfile = null;
            setAdapter();
        }
    }

    private void setAdapter() {
        final GridLayoutManager rvManager =
                new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(rvManager);

        // An adapter is only attached when there is at least one friend. Otherwise only
        // controlError's message changes the screen.
        if (friends != null && friends.size() > 0) {
            final RecyclerFriendAdapter rvAdapter = new RecyclerFriendAdapter(getBaseActivity(), friends) {
                @Override
                public void onItemClicked(final BaseUserModel model) {
                    // When there is no connection, a toast is shown and no request is sent, so the
                    // loading indicator is never shown.
                    if (!Utils.checkConnection(getBaseActivity())) {
                        BaseActivity.showToast(getBaseActivity(),
                                getBaseActivity().getString(R.string.checkConnection), Toast.LENGTH_LONG);
                        return;
                    }
                    // The request carries a UserModel with only the user id set.
                    final UserModel user = new UserModel();
                    user.setUserId(model.getUserId());
                    final GetUserDetailRequest request = new GetUserDetailRequest();
                    request.setUser(user);
                    GenericRetrofit.getUserDetail(request, FRFriends.this);
                    // The loading indicator shown here is hidden again in onSuccess or onError.
                    if (getBaseActivity() != null) {
                        getBaseActivity().onShowLoading();
                    }
                }
            };
            rvList.setAdapter(rvAdapter);
        }
        controlError();
    }

    private void controlError() {
        // An empty list in other-user mode shows that user's name, a space, then
        // no_friend_another_profile. In own mode it shows no_friend.
        if (friends == null || friends.size() <= 0) {
            tvError.setVisibility(View.VISIBLE);
            if (anotherProfile != null) {
                tvError.setText(anotherProfile.getName() + " " + getString(R.string.no_friend_another_profile));
            } else {
                tvError.setText(getString(R.string.no_friend));
            }
        } else {
            tvError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(final GetUserDetailResponse response) {
        // If the fragment has lost its activity, nothing happens, including hiding the loading
        // indicator.
        if (getBaseActivity() != null) {
            getBaseActivity().onHideLoading();
            Intent intent = new Intent(getContext(), ACProfile.class);
            // A tap on the signed-in user opens ACProfile without the anotherProfile extra. Any
            // other user is passed in that extra.
            if (!TextUtils.equals(response.getUser().getUserId(), App.getInstance().getUserId_2())) {
                intent.putExtra("anotherProfile", response.getUser());
            }
            startActivity(intent);
        }
    }

    @Override
    public void onError() {
        if (getBaseActivity() != null) {
            getBaseActivity().onHideLoading();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the binding before the view is destroyed.
        binding = null;
        super.onDestroyView();
    }

}
