/*
 * Shows a dialog leaderboard of ranked players, filtered by one of five game choices and one of
 * three time ranges. Rank data comes from the list cached in App and, when App reports that an
 * update is required, from a GetUserRankRequest whose result replaces both the cache and the local
 * copy. Each filter click stores an index in selectedGame or selectedTime, restyles its button row
 * and calls setAdapter. setAdapter runs parseRankList to pick the matching sublist, fills the
 * top-three header and rebuilds the list adapter. Tapping any profile fetches that user's details,
 * and onSuccess then opens the profile screen.
 */
package com.fenvenor.batakonline.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.adapter.ListLeaderBoardAdapter;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseActivity;
import com.fenvenor.batakonline.application.BaseDialogFragment;
import com.fenvenor.batakonline.databinding.FrHomeLeaderboardBinding;
import com.fenvenor.batakonline.network.GenericRetrofit;
import com.fenvenor.batakonline.network.callback.GetUserDetailCallback;
import com.fenvenor.batakonline.network.callback.GetUserRankCallback;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.RankResponseModel;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.model.UserRankModel;
import com.fenvenor.batakonline.network.request.GetUserDetailRequest;
import com.fenvenor.batakonline.network.request.GetUserRankRequest;
import com.fenvenor.batakonline.network.response.GetUserDetailResponse;
import com.fenvenor.batakonline.network.response.GetUserRankResponse;
import com.fenvenor.batakonline.ui.profile.ACProfile;
import com.fenvenor.batakonline.util.FontType;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.Utils;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements GetUserDetailCallback so that the fragment itself receives the detail lookups started
 * from both the header images and the list rows.
 */
public class FRLeaderBoard extends BaseDialogFragment implements GetUserDetailCallback {
    /**
     * Set in onViewCreated and cleared in onDestroyView; setupViewBinding does nothing while it is
     * null.
     */
    private FrHomeLeaderboardBinding binding;

    public static FRLeaderBoard newInstance() {
        return new FRLeaderBoard();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fr_home_leaderboard;
    }

    /**
     * Filter buttons copied from the binding in setupViewBinding. setSelectedStateGame and
     * setSelectedStateTime style them directly, so they must be assigned before either is called.
     */
    Button btnAllGame;
    Button btnSingle;
    Button btnPair;
    Button btnTrump;
    Button btnBogged;

    Button btnAllTime;
    Button btnMonth;
    Button btnDay;

    ListView lvLeaderBoard;

    /**
     * Views of the podium header inflated in onDialogViewCreated; each numbered group shows one of
     * the first three entries of list.
     */
    private View header = null;
    private ImageView seperator = null;
    private Group groupHeader1 = null, groupHeader2 = null, groupHeader3 = null;
    private ImageView imProfile1 = null, imProfile2 = null, imProfile3 = null;
    private TextView tvHeaderName1 = null, tvHeaderXP1 = null, tvHeaderName2 = null,
            tvHeaderXP2 = null, tvHeaderName3 = null, tvHeaderXP3 = null;

    /**
     * Full rank data last received from the network or read from App's cache. It is null until one
     * of them provides it, and while it is null parseRankList leaves list unchanged.
     */
    private RankResponseModel response;
    /**
     * Entries currently shown. It starts empty and is then replaced by a reference to one of
     * response's sublists, so it becomes null if that sublist is null.
     */
    private List<UserRankModel> list = new ArrayList<>();

    /**
     * selectedGame 0 to 4 follows the order btnAllGame, btnSingle, btnPair, btnTrump, btnBogged,
     * and selectedTime 0 to 2 follows btnAllTime, btnMonth, btnDay. Any other value makes
     * parseRankList keep the previous list.
     */
    private int selectedGame = 0, selectedTime = 0;

    /**
     * Copies the bound views into fields and wires every click handler. onDialogViewCreated uses
     * lvLeaderBoard and the buttons assigned here, so it relies on this having run.
     */
    private void setupViewBinding() {
        if (binding == null) {
            return;
        }

        btnAllGame = binding.btnAllGame;
        btnSingle = binding.btnSingle;
        btnPair = binding.btnPair;
        btnTrump = binding.btnTrump;
        btnBogged = binding.btnBogged;
        btnAllTime = binding.btnAllTime;
        btnMonth = binding.btnMonth;
        btnDay = binding.btnDay;
        lvLeaderBoard = binding.lvLeaderBoard;

        binding.btnAllGame.setOnClickListener(view -> onClickedAllGame());
        binding.btnSingle.setOnClickListener(view -> onClickedSingle());
        binding.btnPair.setOnClickListener(view -> onClickedPair());
        binding.btnTrump.setOnClickListener(view -> onClickedTrump());
        binding.btnBogged.setOnClickListener(view -> onClickedBogged());

        binding.btnAllTime.setOnClickListener(view -> onClickedAllTime());
        binding.btnMonth.setOnClickListener(view -> onClickedMonth());
        binding.btnDay.setOnClickListener(view -> onClickedDay());
        binding.imClose.setOnClickListener(view -> onClickedClose());
    }

    @Override
    public void onDialogViewCreated() {
        // Inflated without a parent because the ListView attaches it itself as a header.
        header = LayoutInflater.from(getContext()).inflate(R.layout.layout_leader_board_header, null);

        groupHeader1 = header.findViewById(R.id.group1);
        imProfile1 = header.findViewById(R.id.imProfile1);
        tvHeaderName1 = header.findViewById(R.id.tvName1);
        tvHeaderXP1 = header.findViewById(R.id.tvXP1);

        groupHeader2 = header.findViewById(R.id.group2);
        imProfile2 = header.findViewById(R.id.imProfile2);
        tvHeaderName2 = header.findViewById(R.id.tvName2);
        tvHeaderXP2 = header.findViewById(R.id.tvXP2);

        groupHeader3 = header.findViewById(R.id.group3);
        imProfile3 = header.findViewById(R.id.imProfile3);
        tvHeaderName3 = header.findViewById(R.id.tvName3);
        tvHeaderXP3 = header.findViewById(R.id.tvXP3);

        seperator = header.findViewById(R.id.seperator);

        // Added before any setAdapter call below; older ListView versions required header views to
        // be added before an adapter is set.
        lvLeaderBoard.addHeaderView(header);

        // show the cached rank list right away, if there is one
        response = App.getInstance().getRankList();
        if (response != null) {
            setAdapter();
        }
        // fetch a fresh rank list when an update is required
        if (App.getInstance().isRankUpdateRequired()) {
            GetUserRankRequest request = new GetUserRankRequest();
            request.setUserId(App.getInstance().getUserId_2());
            // Captured up front so that the loading indicator started here can still be hidden in
            // the callback after the fragment is no longer added.
            final BaseActivity loadingActivity = getBaseActivity();
            loadingActivity.onShowLoading();
            GenericRetrofit.getUserRank(request, new GetUserRankCallback() {
                @Override
                public void onSuccess(GetUserRankResponse response) {
                    // The response can arrive after the dialog is dismissed. Touching the views
                    // then would fail, so the loading indicator is hidden and the result is dropped.
                    if (!isAdded()) {
                        loadingActivity.onHideLoading();
                        return;
                    }

                    if (getBaseActivity() != null) {
                        getBaseActivity().onHideLoading();
                    }

                    // Kept locally for parseRankList and also in App, so the next time the dialog
                    // opens it can draw from the cache before any network call.
                    FRLeaderBoard.this.response = response.getResponse();
                    App.getInstance().setRankList(response.getResponse());
                    setAdapter();

                    // The current user's own details are then queued through enqueue with the
                    // async flag set. This is separate from the profile lookups, which go through
                    // GenericRetrofit.getUserDetail.
                    GetUserDetailRequest request = new GetUserDetailRequest();
                    request.setUser(App.getInstance().getUser_2());
                    request.setAsync(true);
                    enqueue(request);
                }
            });
        }

        // The initial highlight matches the default index 0 of both selectedGame and selectedTime.
        setSelectedStateGame(btnAllGame);
        setSelectedStateTime(btnAllTime);
    }

    /**
     * Each game handler sets its index, highlights its button and redraws. For example, btnPair
     * stores 2, so parseRankList then reads getEsli.
     */
    public void onClickedAllGame() {
        selectedGame = 0;
        setSelectedStateGame(btnAllGame);
        setAdapter();
    }

    public void onClickedSingle() {
        selectedGame = 1;
        setSelectedStateGame(btnSingle);
        setAdapter();
    }

    public void onClickedPair() {
        selectedGame = 2;
        setSelectedStateGame(btnPair);
        setAdapter();
    }

    public void onClickedTrump() {
        selectedGame = 3;
        setSelectedStateGame(btnTrump);
        setAdapter();
    }

    public void onClickedBogged() {
        selectedGame = 4;
        setSelectedStateGame(btnBogged);
        setAdapter();
    }

    /**
     * The time handlers work the same way for selectedTime; btnAllTime stores 0, which
     * parseRankList maps to getYear.
     */
    public void onClickedAllTime() {
        selectedTime = 0;
        setSelectedStateTime(btnAllTime);
        setAdapter();
    }

    public void onClickedMonth() {
        selectedTime = 1;
        setSelectedStateTime(btnMonth);
        setAdapter();
    }

    public void onClickedDay() {
        selectedTime = 2;
        setSelectedStateTime(btnDay);
        setAdapter();
    }

    /**
     * Resets all five game buttons to the unselected look, then styles the passed button as
     * selected. The passed button must be styled last because it is one of the five that were just
     * reset.
     */
    private void setSelectedStateGame(Button button) {
        btnAllGame.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnAllGame.setTextAppearance(R.style.TextSmall, FontType.BOLD);

        btnSingle.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnSingle.setTextAppearance(R.style.TextSmall, FontType.BOLD);

        btnPair.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnPair.setTextAppearance(R.style.TextSmall, FontType.BOLD);

        btnTrump.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnTrump.setTextAppearance(R.style.TextSmall, FontType.BOLD);

        btnBogged.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnBogged.setTextAppearance(R.style.TextSmall, FontType.BOLD);

        button.setBackgroundResource(R.drawable.bg_rectangle_selected2);
        button.setTextAppearance(R.style.TextSmall_Bold_Orange, FontType.BOLD);
    }

    /**
     * Same reset-then-highlight order for the three time buttons.
     */
    private void setSelectedStateTime(Button button) {
        btnAllTime.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnAllTime.setTextAppearance(R.style.TextSmall, FontType.BOLD);

        btnMonth.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnMonth.setTextAppearance(R.style.TextSmall, FontType.BOLD);

        btnDay.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnDay.setTextAppearance(R.style.TextSmall, FontType.BOLD);

        button.setBackgroundResource(R.drawable.bg_rectangle_selected2);
        button.setTextAppearance(R.style.TextSmall_Bold_Orange, FontType.BOLD);
    }

    /**
     * Rebuilds everything shown from the current filters. parseRankList picks list, the header
     * fills its three slots from the first three entries, and a new ListLeaderBoardAdapter
     * replaces the old one on every call.
     */
    private void setAdapter() {
        parseRankList();
        // Made visible first and hidden again only when list is empty. If list is null, the rest
        // is skipped and the header keeps whatever it showed before.
        seperator.setVisibility(View.VISIBLE);
        if (list != null) {
            // Stays 0 when the current user is not in list, so the list then starts at the top.
            int myRankIndex = 0;

            // The slots cascade: the second needs at least two entries and the third at least
            // three. Each missing slot is set to GONE so that values from a previous, longer list
            // do not remain.
            if (list.size() > 0) {
                groupHeader1.setVisibility(View.VISIBLE);
                UserRankModel model = list.get(0);
                tvHeaderName1.setText(model.getName());

                tvHeaderXP1.setText(Integer.toString(model.getXP()));
                ImageUtil.loadProfile(getContext(), model.getUser(), imProfile1);
                // Click listeners are rebound on every call so they point at the entry currently
                // in that slot. A tap checks the connection, requests that user's details with
                // this fragment as callback, and shows the loading indicator until onSuccess or
                // onError.
                imProfile1.setOnClickListener(view -> {
                    if (!Utils.checkConnection(getBaseActivity())) {
                        BaseActivity.showToast(getBaseActivity(),
                                getBaseActivity().getString(R.string.checkConnection), Toast.LENGTH_LONG);
                        return;
                    }

                    UserModel userModel = new UserModel();
                    userModel.setUserId(model.getUserId());

                    GetUserDetailRequest request = new GetUserDetailRequest();
                    request.setUser(userModel);
                    GenericRetrofit.getUserDetail(request, this);
                    getBaseActivity().onShowLoading();
                });

                if (list.size() > 1) {
                    groupHeader2.setVisibility(View.VISIBLE);
                    UserRankModel secondPlace = list.get(1);
                    tvHeaderName2.setText(secondPlace.getName());
                    tvHeaderXP2.setText(Integer.toString(secondPlace.getXP()));

                    ImageUtil.loadProfile(getContext(), secondPlace.getUser(), imProfile2);
                    imProfile2.setOnClickListener(view -> {
                        if (!Utils.checkConnection(getBaseActivity())) {
                            BaseActivity.showToast(getBaseActivity(),
                                    getBaseActivity().getString(R.string.checkConnection), Toast.LENGTH_LONG);
                            return;
                        }

                        UserModel userModel = new UserModel();
                        userModel.setUserId(secondPlace.getUserId());

                        GetUserDetailRequest request = new GetUserDetailRequest();
                        request.setUser(userModel);
                        GenericRetrofit.getUserDetail(request, this);
                        getBaseActivity().onShowLoading();
                    });

                    if (list.size() > 2) {
                        UserRankModel thirdPlace = list.get(2);
                        tvHeaderName3.setText(thirdPlace.getName());
                        tvHeaderXP3.setText(Integer.toString(thirdPlace.getXP()));

                        ImageUtil.loadProfile(getContext(), thirdPlace.getUser(), imProfile3);
                        imProfile3.setOnClickListener(view -> {
                            if (!Utils.checkConnection(getBaseActivity())) {
                                BaseActivity.showToast(getBaseActivity(),
                                        getBaseActivity().getString(R.string.checkConnection), Toast.LENGTH_LONG);
                                return;
                            }

                            UserModel userModel = new UserModel();
                            userModel.setUserId(thirdPlace.getUserId());

                            GetUserDetailRequest request = new GetUserDetailRequest();
                            request.setUser(userModel);
                            GenericRetrofit.getUserDetail(request, this);
                            getBaseActivity().onShowLoading();
                        });

                        groupHeader3.setVisibility(View.VISIBLE);
                    } else {
                        groupHeader3.setVisibility(View.GONE);
                    }
                } else {
                    groupHeader2.setVisibility(View.GONE);
                    groupHeader3.setVisibility(View.GONE);
                }
            } else {
                groupHeader1.setVisibility(View.GONE);
                groupHeader2.setVisibility(View.GONE);
                groupHeader3.setVisibility(View.GONE);
                seperator.setVisibility(View.GONE);
            }

            // Linear search by user id for the current user's index; the first match wins.
            for (int i = 0; i < list.size(); ++i) {
                UserRankModel model = list.get(i);
                if (TextUtils.equals(model.getUserId(), App.getInstance().getUserId_2())) {
                    myRankIndex = i;
                    break;
                }
            }

            // scroll so that a few entries above the current user stay visible
            myRankIndex -= 4;
            // Example: a user at index 10 gives 6, so the list starts six rows down. A user at
            // index 2 gives -2, which is clamped here to 0.
            if (myRankIndex < 0) {
                myRankIndex = 0;
            }

            // Row taps go through onClickedProfile with the same connection check and detail
            // request as the header images. FRLeaderBoard.this is named explicitly because inside
            // the anonymous adapter class, this would be the adapter.
            lvLeaderBoard.setAdapter(new ListLeaderBoardAdapter(getContext(), list) {
                @Override
                public void onClickedProfile(BaseUserModel user) {
                    if (!Utils.checkConnection(getBaseActivity())) {
                        BaseActivity.showToast(getBaseActivity(),
                                getBaseActivity().getString(R.string.checkConnection), Toast.LENGTH_LONG);
                        return;
                    }

                    UserModel model = new UserModel();
                    model.setUserId(user.getUserId());

                    GetUserDetailRequest request = new GetUserDetailRequest();
                    request.setUser(model);
                    GenericRetrofit.getUserDetail(request, FRLeaderBoard.this);
                    if (getBaseActivity() != null) {
                        getBaseActivity().onShowLoading();
                    }
                }
            });
            // Applied after setAdapter, because the selection refers to positions in the newly set
            // adapter.
            lvLeaderBoard.setSelection(myRankIndex);
        }
    }

    /**
     * Maps the two indices to one sublist of response: selectedGame picks getAll, getTekli,
     * getEsli, getKozmaca or getGommeli, and selectedTime picks getYear, getMonth or getDay. When
     * response or the chosen group is null, list keeps its previous value instead of being
     * cleared.
     */
    private void parseRankList() {
        if (response != null) {
            if (selectedGame == 0) {
                if (response.getAll() != null) {
                    if (selectedTime == 0) {
                        list = response.getAll().getYear();
                    } else if (selectedTime == 1) {
                        list = response.getAll().getMonth();
                    } else if (selectedTime == 2) {
                        list = response.getAll().getDay();
                    }
                }
            } else if (selectedGame == 1) {
                if (response.getTekli() != null) {
                    if (selectedTime == 0) {
                        list = response.getTekli().getYear();
                    } else if (selectedTime == 1) {
                        list = response.getTekli().getMonth();
                    } else if (selectedTime == 2) {
                        list = response.getTekli().getDay();
                    }
                }
            } else if (selectedGame == 2) {
                if (response.getEsli() != null) {
                    if (selectedTime == 0) {
                        list = response.getEsli().getYear();
                    } else if (selectedTime == 1) {
                        list = response.getEsli().getMonth();
                    } else if (selectedTime == 2) {
                        list = response.getEsli().getDay();
                    }
                }
            } else if (selectedGame == 3) {
                if (response.getKozmaca() != null) {
                    if (selectedTime == 0) {
                        list = response.getKozmaca().getYear();
                    } else if (selectedTime == 1) {
                        list = response.getKozmaca().getMonth();
                    } else if (selectedTime == 2) {
                        list = response.getKozmaca().getDay();
                    }
                }
            } else if (selectedGame == 4) {
                if (response.getGommeli() != null) {
                    if (selectedTime == 0) {
                        list = response.getGommeli().getYear();
                    } else if (selectedTime == 1) {
                        list = response.getGommeli().getMonth();
                    } else if (selectedTime == 2) {
                        list = response.getGommeli().getDay();
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(GetUserDetailResponse response) {
        if (getBaseActivity() != null) {
            getBaseActivity().onHideLoading();

            Intent intent = new Intent(getContext(), ACProfile.class);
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

    /**
     * Otto subscriber for GetUserDetailResponse events. Unlike onSuccess, which takes the same
     * type, it hides the loading indicator and stores the returned user in App rather than opening
     * a profile.
     */
    @Subscribe
    public void onResponse(GetUserDetailResponse response) {
        if (getBaseActivity() != null) {
            getBaseActivity().onHideLoading();
        }

        App.getInstance().setUser(response.getUser());
    }

    /**
     * Closes the dialog. A rank request still in flight is then handled by the isAdded check in
     * its callback.
     */
    public void onClickedClose() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FrHomeLeaderboardBinding.bind(view);
        setupViewBinding();
    }

    @Override
    public void onDestroyView() {
        // Dropped so that the binding does not outlive the view. setupViewBinding then returns
        // early if it runs again without a new bind.
        binding = null;
        super.onDestroyView();
    }
}
