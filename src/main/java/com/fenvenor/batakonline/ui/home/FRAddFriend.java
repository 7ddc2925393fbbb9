/*
 * Dialog for finding people to add as friends. It opens with the suggestion list cached in App,
 * refreshes that list from the server when App says it is needed, and lets the user search by
 * username. Server answers arrive through the Otto @Subscribe handlers, which redraw the same list
 * view. The suggestions stay in suggestionFriends as the fallback whenever a search is too short
 * or finds no one. Tapping a row fetches that user's details and opens ACProfile.
 */
package com.fenvenor.batakonline.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.adapter.ListSuggestionFriendAdapter;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseActivity;
import com.fenvenor.batakonline.application.BaseDialogFragment;
import com.fenvenor.batakonline.databinding.FrHomeAddFriendBinding;
import com.fenvenor.batakonline.network.GenericRetrofit;
import com.fenvenor.batakonline.network.callback.GetUserDetailCallback;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.request.GetSuggestionFriendsRequest;
import com.fenvenor.batakonline.network.request.GetUserDetailRequest;
import com.fenvenor.batakonline.network.request.SearchFriendRequest;
import com.fenvenor.batakonline.network.response.GetSuggestionFriendsResponse;
import com.fenvenor.batakonline.network.response.GetUserDetailResponse;
import com.fenvenor.batakonline.network.response.SearchFriendResponse;
import com.fenvenor.batakonline.ui.profile.ACProfile;
import com.fenvenor.batakonline.util.Utils;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.EditText;
import com.google.android.gms.analytics.HitBuilders;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FRAddFriend extends BaseDialogFragment {
    private FrHomeAddFriendBinding binding;

    public static FRAddFriend newInstance() {
        return new FRAddFriend();
    }

    ListView lvList;

    TextView tvNoAddFriends;

    ImageView imClose;

    EditText etUsername;

    Button btnSearch;

    TextView tvError;

    /**
     * Shared by the startup code, both response handlers and the search button; it is the list
     * shown whenever no search results are shown.
     */
    private List<BaseUserModel> suggestionFriends;

    @Override
    public int getLayoutId() {
        return R.layout.fr_home_add_friend;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding = FrHomeAddFriendBinding.bind(view);
        setupViewBinding();
    }

    @Override
    public void onDestroyView() {
        this.binding = null;
        super.onDestroyView();
    }

    /**
     * Copies the bound views into the fields the rest of the class uses, so it must run before
     * onDialogViewCreated touches them.
     */
    private void setupViewBinding() {
        if (this.binding == null) {
            return;
        }
        this.lvList = this.binding.lvList;
        this.tvNoAddFriends = this.binding.tvNoAddFriends;
        this.imClose = this.binding.imClose;
        this.etUsername = this.binding.etUsername;
        this.btnSearch = this.binding.btnSearch;
        this.tvError = this.binding.tvError;

    }

    @Override
    public void onDialogViewCreated() {
        // The cached list is drawn at once, so something is visible before any refresh answers.
        suggestionFriends = App.getInstance().getSuggestionFriends();
        setAdapter(suggestionFriends);
        if (App.getInstance().isSuggestionFriendRequired()) {
            // setAdapter may just have shown the empty label for an empty cache; it is hidden
            // while the refresh is pending.
            tvNoAddFriends.setVisibility(View.GONE);
            GetSuggestionFriendsRequest getSuggestionFriendsRequest = new GetSuggestionFriendsRequest();
            getSuggestionFriendsRequest.setUserId(App.getInstance().getUserId_2());
            getSuggestionFriendsRequest.setAsync(false);
            enqueue(getSuggestionFriendsRequest);
        }
        imClose.setOnClickListener(v -> {
            dismiss();
        });

        btnSearch.setOnClickListener(v -> {
            // Fewer than three characters (for example "ab", length 2) sends no request and puts
            // the suggestions back in the list.
            if (etUsername.getText().toString().length() < 3) {
                setErrorTVToVisible(getString(R.string.search_letter_error));
                setAdapter(suggestionFriends);
            } else {
                SearchFriendRequest searchFriendRequest = new SearchFriendRequest();
                searchFriendRequest.setSearchText(etUsername.getText().toString());
                searchFriendRequest.setAsync(false);
                enqueue(searchFriendRequest);
            }
        });
    }

    @Subscribe
    public void onResponse(GetSuggestionFriendsResponse response) {
        this.suggestionFriends = response.getFriends();
        // A null list becomes an empty one, so the App cache and setAdapter never receive null.
        if (this.suggestionFriends == null) {
            this.suggestionFriends = new ArrayList<>();
        }
        // The cache is updated even when the dialog is no longer attached, so the next opening
        // starts from these results.
        App.getInstance().setSuggestionFriends(suggestionFriends);
        // Views are touched only while the fragment is added.
        if (isAdded()) {
            setAdapter(suggestionFriends);
        }
    }

    @Subscribe
    public void onResponse(SearchFriendResponse response) {
        if (isAdded()) {
            // A null or empty result shows the error and falls back to the suggestions; any other
            // result replaces the list. Answers that arrive while the fragment is not added are
            // dropped.
            if (response.getUsers() == null || response.getUsers().size() == 0) {
                setErrorTVToVisible(getString(R.string.search_error));
                setAdapter(suggestionFriends);
            } else {
                setAdapter(response.getUsers());
            }
        }
    }

    private void setErrorTVToVisible(String err) {
        tvError.setText(err);
        tvError.setVisibility(View.VISIBLE);
        // The message hides itself 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvError.setVisibility(View.GONE);
            }
        }, 2000);
    }


    /**
     * A null or empty list shows the empty label and hides the list. Otherwise the Facebook
     * friends are put in front, so 2 entries plus 3 Facebook friends give 5 rows with the Facebook
     * ones first. Facebook friends are added only when the given list is non-empty.
     */
    private void setAdapter(List<BaseUserModel> baseUserModels) {
        if (baseUserModels != null && baseUserModels.size() > 0) {
            tvNoAddFriends.setVisibility(View.GONE);
            lvList.setVisibility(View.VISIBLE);
            List<BaseUserModel> list = (List<BaseUserModel>) Utils.deepClone(baseUserModels);
            if (App.getInstance().getFacebookFriends().size() > 0) {
                list.addAll(0, App.getInstance().getFacebookFriends());
            }
            ListSuggestionFriendAdapter adapter = new ListSuggestionFriendAdapter(getBaseActivity(), list) {
                @Override
                public void onClickedProfile(BaseUserModel baseUserModel) {
                    if (!Utils.checkConnection(getBaseActivity())) {
                        BaseActivity.showToast(getBaseActivity(), getBaseActivity().getString(R.string.checkConnection), 1);
                        return;
                    }
                    // The request carries a UserModel that holds only the tapped user's id.
                    UserModel userModel = new UserModel();
                    userModel.setUserId(baseUserModel.getUserId());
                    GetUserDetailRequest getUserDetailRequest = new GetUserDetailRequest();
                    getUserDetailRequest.setUser(userModel);
                    if (getBaseActivity() != null) {
                        getBaseActivity().onShowLoading();
                    }
                    GenericRetrofit.getUserDetail(getUserDetailRequest, new GetUserDetailCallback() {
                        @Override
                        public void onSuccess(GetUserDetailResponse getUserDetailResponse) {
                            if (getBaseActivity() != null) {
                                getBaseActivity().onHideLoading();
                                Intent intent = new Intent(getBaseActivity(), ACProfile.class);
                                // The "anotherProfile" extra is attached only when the returned
                                // user is not the signed-in user, so the user's own profile opens
                                // without it.
                                if (!TextUtils.equals(getUserDetailResponse.getUser().getUserId(), App.getInstance().getUserId_2())) {
                                    intent.putExtra("anotherProfile", getUserDetailResponse.getUser());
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
                    });
                    // The analytics event is sent as soon as the request starts, whether or not it
                    // succeeds.
                    App.getmTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("Suggest Friends Functions")
                            .setAction("Profile Click")
                            .setLabel("Profile Click")
                            .build());
                }
            };
            lvList.setAdapter(adapter);
        } else {
            tvNoAddFriends.setVisibility(View.VISIBLE);
            lvList.setVisibility(View.GONE);
        }
    }
}
