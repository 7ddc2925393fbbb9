/*
 * Shows a ranked leaderboard of users, sliced by game type and time range, with the top three
 * users in a header above a scrolling list. onCreate binds the views, adds the header, renders any
 * rank response cached in App, then fetches fresh ranks when App asks for an update, stores them
 * back in App and renders again. Each filter button updates selectedGame or selectedTime, restyles
 * its button row, re-renders through setAdapter (which calls parseRankList) and logs analytics
 * events. Tapping a header image or a list row requests that user's details, and onSuccess opens
 * the profile screen with them.
 */
package com.fenvenor.batakonline.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.adapter.ListLeaderBoardAdapter;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseActivity;
import com.fenvenor.batakonline.databinding.AcLeaderboardBinding;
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
import com.fenvenor.batakonline.util.MixpanelManager;
import com.fenvenor.batakonline.util.Utils;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity itself is the GetUserDetailCallback passed to every profile-tap request, so
 * onSuccess and onError below receive the results of those taps.
 */
public class ACLeaderBoard extends BaseActivity implements GetUserDetailCallback {
    /**
     * Null until onCreate binds it; setupViewBinding does nothing while it is null, so it must run
     * after the bind.
     */
    private AcLeaderboardBinding binding;
    /**
     * These button fields are copies of the binding's views, kept so the setSelectedState methods
     * can restyle a whole row of buttons.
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
     * Holds the slice currently shown. It starts empty and parseRankList replaces it with a list
     * taken from response. That list can be null, and setAdapter then changes nothing on screen.
     */
    private List<UserRankModel> list = new ArrayList<>();
    /**
     * Rank data for every game and time range. It comes from App's cache in onCreate or from the
     * network answer, and parseRankList reads it on each render.
     */
    private RankResponseModel response;
    /**
     * Inflated once and added as the ListView's first item. It therefore scrolls with the rows and
     * takes list position 0.
     */
    private View header;
    private ImageView imProfile1;
    private TextView tvHeaderName1;
    private TextView tvHeaderXP1;
    private ImageView imProfile2;
    private TextView tvHeaderName2;
    private TextView tvHeaderXP2;
    private ImageView imProfile3;
    private TextView tvHeaderName3;
    private TextView tvHeaderXP3;
    private Group groupHeader1;
    private Group groupHeader2;
    private Group groupHeader3;
    private ImageView seperator;

    /**
     * Together with selectedTime this picks one of fifteen lists in parseRankList. A value outside
     * the handled range leaves list unchanged.
     */
    private int selectedGame = 0; // 0->All, 1-> Tekli , 2 -> Esli, 3 -> KozMaca, 4 -> Gommeli
    private int selectedTime = 0; // 0->All time (year list), 1 -> Month, 2 -> Day



    @Override
    public int getLayoutId() {
        return R.layout.ac_leaderboard;
    }

    /**
     * Copies the bound buttons into fields and wires each click to its handler, so every filter
     * change goes through one onClicked method.
     */
    private void setupViewBinding() {
        if (binding == null) {
            return;
        }
        this.btnAllGame = binding.btnAllGame;
        this.btnSingle = binding.btnSingle;
        this.btnPair = binding.btnPair;
        this.btnTrump = binding.btnTrump;
        this.btnBogged = binding.btnBogged;
        this.btnAllTime = binding.btnAllTime;
        this.btnMonth = binding.btnMonth;
        this.btnDay = binding.btnDay;
        this.lvLeaderBoard = binding.lvLeaderBoard;
        binding.btnAllGame.setOnClickListener(v -> onClickedAllGame());
        binding.btnSingle.setOnClickListener(v -> onClickedSingle());
        binding.btnPair.setOnClickListener(v -> onClickedPair());
        binding.btnTrump.setOnClickListener(v -> onClickedTrump());
        binding.btnBogged.setOnClickListener(v -> onClickedBogged());
        binding.btnAllTime.setOnClickListener(v -> onClickedAllTime());
        binding.btnMonth.setOnClickListener(v -> onClickedMonth());
        binding.btnDay.setOnClickListener(v -> onClickedDay());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must already sit in the content frame when this runs, which is why binding
        // happens after super.onCreate. Its first child is bound as the leaderboard layout.
        ViewGroup container = findViewById(android.R.id.content);
        binding = AcLeaderboardBinding.bind(container.getChildAt(0));
        setupViewBinding();
        // The header's three groups hold the first, second and third places. setAdapter shows or
        // hides them according to how many entries the current slice has.
        header = LayoutInflater.from(this).inflate(R.layout.layout_leader_board_header, null);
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
        lvLeaderBoard.addHeaderView(header);

        // Cached ranks render at once so the screen is not empty while a refresh runs. With no
        // cache, nothing is rendered until the network answer arrives.
        response = App.getInstance().getRankList();
        if (response != null)
            setAdapter();

        // A network refresh happens only when App flags one. Otherwise the cached response is all
        // this screen shows.
        if (App.getInstance().isRankUpdateRequired()) {
            GetUserRankRequest request = new GetUserRankRequest();
            request.setUserId(App.getInstance().getUserId_2());

            onShowLoading();
            // Only onSuccess is overridden here, so the loading indicator is hidden by this
            // callback only on success.
            GenericRetrofit.getUserRank(request, new GetUserRankCallback() {
                @Override
                public void onSuccess(GetUserRankResponse userRankResponse) {
                    onHideLoading();
                    // The new response is stored in App, the same place onCreate reads its cache
                    // from, and then rendered with the current filters.
                    response = userRankResponse.getResponse();
                    App.getInstance().setRankList(userRankResponse.getResponse());
                    setAdapter();

                    // After a refresh, a detail request for the signed-in user is queued when one
                    // is known. This callback does not read its answer; onResponse below is where
                    // a received GetUserDetailResponse is stored into App.
                    if (App.getInstance().getUser_2() != null) {
                        GetUserDetailRequest userDetailRequest = new GetUserDetailRequest();
                        userDetailRequest.setUser(App.getInstance().getUser_2());
                        userDetailRequest.setAsync(true);
                        enqueue(userDetailRequest);
                    }
                }
            });
        }

        // The initial styling matches the defaults of selectedGame and selectedTime, which are
        // both 0. It runs whether or not any data has rendered yet.
        setSelectedStateGame(btnAllGame);
        setSelectedStateTime(btnAllTime);
    }

    /**
     * Every filter handler sets its index before calling setAdapter, because parseRankList reads
     * the field. A later Mixpanel failure is swallowed, and by then the list has already been
     * re-rendered.
     */
    public void onClickedAllGame() {
        selectedGame = 0;
        setSelectedStateGame(btnAllGame);
        setAdapter();
        App.getmTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Leaderboards Functions")
                .setAction("Game Type")
                .setLabel("Tüm Oyunlar")
                .build());

        // Firebase and Mixpanel both receive the choice under the key type_game, which is the same
        // key the time buttons use for their values.
        Bundle parametersGameType = new Bundle();
        parametersGameType.putString("type_game", "all_game");
        FirebaseAnalytics.getInstance(this).logEvent("click_leaderboards", parametersGameType);
        try {
            JSONObject propsLeaderboard = new JSONObject();
            propsLeaderboard.put("type_game", "all_game");
            MixpanelManager.getInstance().track("Leaderboard Viewed",propsLeaderboard);
        } catch(Exception e) {}
    }

    /**
     * The second game filter follows the same order as onClickedAllGame: set the index, restyle,
     * render, then log.
     */
    public void onClickedSingle() {
        selectedGame = 1;
        setSelectedStateGame(btnSingle);
        setAdapter();
        App.getmTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Leaderboards Functions")
                .setAction("Game Type")
                .setLabel("Tekli Batak")
                .build());

        Bundle parametersGameType = new Bundle();
        parametersGameType.putString("type_game", "tekli");

        FirebaseAnalytics.getInstance(this).logEvent("click_leaderboards", parametersGameType);
        try {
            JSONObject propsLeaderboard = new JSONObject();
            propsLeaderboard.put("type_game", "tekli");
            MixpanelManager.getInstance().track("Leaderboard Viewed",propsLeaderboard);
        } catch(Exception e) {}
    }

    /**
     * Index 2 selects the getEsli group in parseRankList.
     */
    public void onClickedPair() {
        selectedGame = 2;
        setSelectedStateGame(btnPair);
        setAdapter();

        App.getmTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Leaderboards Functions")
                .setAction("Game Type")
                .setLabel("Eşli Batak")
                .build());

        Bundle parametersGameType = new Bundle();
        parametersGameType.putString("type_game", "esli");
        FirebaseAnalytics.getInstance(this).logEvent("click_leaderboards", parametersGameType);
        try {
            JSONObject propsLeaderboard = new JSONObject();
            propsLeaderboard.put("type_game", "esli");
            MixpanelManager.getInstance().track("Leaderboard Viewed",propsLeaderboard);
        } catch(Exception e) {}
    }

    /**
     * Index 3 selects the getKozmaca group in parseRankList.
     */
    public void onClickedTrump() {
        selectedGame = 3;
        setSelectedStateGame(btnTrump);
        setAdapter();

        App.getmTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Leaderboards Functions")
                .setAction("Game Type")
                .setLabel("Koz Maça")
                .build());

        Bundle parametersGameType = new Bundle();
        parametersGameType.putString("type_game", "koz_maca");
        FirebaseAnalytics.getInstance(this).logEvent("click_leaderboards", parametersGameType);
        try {
            JSONObject propsLeaderboard = new JSONObject();
            propsLeaderboard.put("type_game", "koz_maca");
            MixpanelManager.getInstance().track("Leaderboard Viewed",propsLeaderboard);
        } catch(Exception e) {}

    }

    /**
     * Index 4 selects the getGommeli group in parseRankList. It is the last game index handled
     * there.
     */
    public void onClickedBogged() {
        selectedGame = 4;
        setSelectedStateGame(btnBogged);
        setAdapter();

        App.getmTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Leaderboards Functions")
                .setAction("Game Type")
                .setLabel("Gömmeli Batak")
                .build());


        Bundle parametersGameType = new Bundle();
        parametersGameType.putString("type_game", "gommeli");
        FirebaseAnalytics.getInstance(this).logEvent("click_leaderboards", parametersGameType);
        try {
            JSONObject propsLeaderboard = new JSONObject();
            propsLeaderboard.put("type_game", "gommeli");
            MixpanelManager.getInstance().track("Leaderboard Viewed",propsLeaderboard);
        } catch(Exception e) {}

    }

    /**
     * Time filters change only selectedTime, so the game selection is kept. For example, going
     * from game 2 with month to all-time shows getEsli().getYear().
     */
    public void onClickedAllTime() {
        selectedTime = 0;
        setSelectedStateTime(btnAllTime);
        setAdapter();

        App.getmTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Leaderboards Functions")
                .setAction("Time")
                .setLabel("Tüm Zamanlar")
                .build());

        Bundle parametersGameType = new Bundle();
        parametersGameType.putString("type_game", "all_time");
        FirebaseAnalytics.getInstance(this).logEvent("click_leaderboards", parametersGameType);
        try {
            JSONObject propsLeaderboard = new JSONObject();
            propsLeaderboard.put("type_game", "all_time");
            MixpanelManager.getInstance().track("Leaderboard Viewed",propsLeaderboard);
        } catch(Exception e) {}

    }

    /**
     * Index 1 picks getMonth from whichever game group is selected.
     */
    public void onClickedMonth() {
        selectedTime = 1;
        setSelectedStateTime(btnMonth);
        setAdapter();

        App.getmTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Leaderboards Functions")
                .setAction("Time")
                .setLabel("Ay")
                .build());

        Bundle parametersGameType = new Bundle();
        parametersGameType.putString("type_game", "month");
        FirebaseAnalytics.getInstance(this).logEvent("click_leaderboards", parametersGameType);
        try {
            JSONObject propsLeaderboard = new JSONObject();
            propsLeaderboard.put("type_game", "month");
            MixpanelManager.getInstance().track("Leaderboard Viewed",propsLeaderboard);
        } catch(Exception e) {}

    }

    /**
     * Index 2 picks getDay from whichever game group is selected.
     */
    public void onClickedDay() {
        selectedTime = 2;
        setSelectedStateTime(btnDay);
        setAdapter();

        App.getmTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Leaderboards Functions")
                .setAction("Time")
                .setLabel("Gün")
                .build());


        Bundle parametersGameType = new Bundle();
        parametersGameType.putString("type_game", "day");
        FirebaseAnalytics.getInstance(this).logEvent("click_leaderboards", parametersGameType);
        try {
            JSONObject propsLeaderboard = new JSONObject();
            propsLeaderboard.put("type_game", "day");
            MixpanelManager.getInstance().track("Leaderboard Viewed",propsLeaderboard);
        } catch(Exception e) {}

    }



    /**
     * Resets all five game buttons to the unselected look before highlighting the given one. Every
     * caller passes one of those five, so exactly one button appears selected.
     */
    private void setSelectedStateGame(Button button) {
        btnAllGame.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnAllGame.setTextAppearance(R.style.TextSmall,FontType.BOLD);
        btnSingle.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnSingle.setTextAppearance(R.style.TextSmall,FontType.BOLD);
        btnPair.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnPair.setTextAppearance(R.style.TextSmall,FontType.BOLD);
        btnTrump.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnTrump.setTextAppearance(R.style.TextSmall,FontType.BOLD);
        btnBogged.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnBogged.setTextAppearance(R.style.TextSmall,FontType.BOLD);
        button.setBackgroundResource(R.drawable.bg_rectangle_selected2);
        button.setTextAppearance(R.style.TextSmall_Bold_Orange,FontType.BOLD);
    }

    /**
     * Does the same as setSelectedStateGame for the three time buttons.
     */
    private void setSelectedStateTime(Button button) {
        btnAllTime.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnAllTime.setTextAppearance(R.style.TextSmall,FontType.BOLD);
        btnMonth.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnMonth.setTextAppearance(R.style.TextSmall,FontType.BOLD);
        btnDay.setBackgroundResource(R.drawable.bg_rectangle_unselected2);
        btnDay.setTextAppearance(R.style.TextSmall,FontType.BOLD);
        button.setBackgroundResource(R.drawable.bg_rectangle_selected2);
        button.setTextAppearance(R.style.TextSmall_Bold_Orange,FontType.BOLD);
    }

    /**
     * Re-slices the response and rebuilds the whole display. It fills the header from list entries
     * 0 to 2, scrolls toward the signed-in user's row and installs a fresh adapter over the full
     * list, so the top three also appear as list rows.
     */
    private void setAdapter() {
        parseRankList();
        // The separator is shown by default and hidden only in the empty-list branch below.
        seperator.setVisibility(View.VISIBLE);
        // A null slice skips everything, so the header, the adapter and the scroll position keep
        // whatever the previous render left.
        if (list != null) {
            int scrollTo = 0;
            // The checks are nested by count. One entry shows only group 1, two entries show
            // groups 1 and 2, and three or more show all three.
            if (list.size() > 0) {
                groupHeader1.setVisibility(View.VISIBLE);
                UserRankModel model = list.get(0);
                tvHeaderName1.setText(model.getName());
                tvHeaderXP1.setText(Integer.toString(model.getXP()));
                ImageUtil.loadProfile(this, model.getUser(), imProfile1);
                // The listener is replaced on every render and captures this render's model, so a
                // tap always opens the user now shown in that slot.
                imProfile1.setOnClickListener(v -> {
                    // When there is no connection, the tap only shows a toast and sends no
                    // request.
                    if (!Utils.checkConnection(ACLeaderBoard.this)) {
                        ACLeaderBoard.showToast(ACLeaderBoard.this, getString(R.string.checkConnection), Toast.LENGTH_LONG);
                        return;
                    }
                    UserModel userModel = new UserModel();
                    userModel.setUserId(model.getUserId());
                    GetUserDetailRequest request = new GetUserDetailRequest();
                    request.setUser(userModel);
                    GenericRetrofit.getUserDetail(request, ACLeaderBoard.this);
                    // The loading indicator shown here is hidden by onSuccess or onError once the
                    // detail request answers.
                    onShowLoading();
                });

                if (list.size() > 1) {
                    groupHeader2.setVisibility(View.VISIBLE);
                    UserRankModel model2 = list.get(1);
                    tvHeaderName2.setText(model2.getName());
                    tvHeaderXP2.setText(Integer.toString(model2.getXP()));
                    ImageUtil.loadProfile(this, model2.getUser(), imProfile2);
                    imProfile2.setOnClickListener(v -> {
                        if (!Utils.checkConnection(ACLeaderBoard.this)) {
                            ACLeaderBoard.showToast(ACLeaderBoard.this, getString(R.string.checkConnection), Toast.LENGTH_LONG);
                            return;
                        }
                        UserModel userModel = new UserModel();
                        userModel.setUserId(model2.getUserId());
                        GetUserDetailRequest request = new GetUserDetailRequest();
                        request.setUser(userModel);
                        // Inside a lambda, this is the activity itself, the same object as
                        // ACLeaderBoard.this in the first slot.
                        GenericRetrofit.getUserDetail(request, this);
                        onShowLoading();
                    });

                    if (list.size() > 2) {
                        UserRankModel model3 = list.get(2);
                        tvHeaderName3.setText(model3.getName());
                        tvHeaderXP3.setText(Integer.toString(model3.getXP()));
                        ImageUtil.loadProfile(this, model3.getUser(), imProfile3);
                        imProfile3.setOnClickListener(v -> {
                            if (!Utils.checkConnection(ACLeaderBoard.this)) {
                                ACLeaderBoard.showToast(ACLeaderBoard.this, getString(R.string.checkConnection), Toast.LENGTH_LONG);
                                return;
                            }
                            UserModel userModel = new UserModel();
                            userModel.setUserId(model3.getUserId());
                            GetUserDetailRequest request = new GetUserDetailRequest();
                            request.setUser(userModel);
                            GenericRetrofit.getUserDetail(request, this);
                            onShowLoading();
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

            // Scroll so the current user's row shows a few rows below the top
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getUserId(), App.getInstance().getUserId_2())) {
                    // Example: a user at list index 10 gives scrollTo 6. Because the header takes
                    // ListView position 0, position 6 is list index 5, so the user's row sits five
                    // rows below the top. Indexes 0 to 4 clamp to 0.
                    scrollTo = i - 4;
                    if (scrollTo < 0) {
                        scrollTo = 0;
                    }
                    break;
                }
            }

            // A new adapter is built on each render over the current slice. Inside this anonymous
            // subclass, this is the adapter, so the callback and context must be given as
            // ACLeaderBoard.this.
            ListLeaderBoardAdapter adapter = new ListLeaderBoardAdapter(this, list) {
                @Override
                public void onClickedProfile(BaseUserModel model) {
                    if (!Utils.checkConnection(ACLeaderBoard.this)) {
                        showToast(ACLeaderBoard.this, getString(R.string.checkConnection), Toast.LENGTH_LONG);
                        return;
                    }
                    UserModel userModel = new UserModel();
                    userModel.setUserId(model.getUserId());
                    GetUserDetailRequest request = new GetUserDetailRequest();
                    request.setUser(userModel);
                    GenericRetrofit.getUserDetail(request, ACLeaderBoard.this);
                    onShowLoading();
                }
            };

            lvLeaderBoard.setAdapter(adapter);
            // ListView positions count the header view, so scrollTo is treated as a ListView
            // position here, not as a list index.
            lvLeaderBoard.setSelection(scrollTo);
        }
    }

    /**
     * Picks the game group by selectedGame, then the year, month or day list by selectedTime. A
     * null response, a null group or an unhandled index leaves list as it was. A null list inside
     * a group is assigned as is.
     */
    private void parseRankList() {
        if (response != null) {
            if (selectedGame == 0) { // ALL
                if (response.getAll() != null) {
                    if (selectedTime == 0) { // YEAR
                        list = response.getAll().getYear();
                    } else if (selectedTime == 1) { // MONTH
                        list = response.getAll().getMonth();
                    } else if (selectedTime == 2) { // DAY
                        list = response.getAll().getDay();
                    }
                }
            } else if (selectedGame == 1) { // Tekli
                if (response.getTekli() != null) {
                    if (selectedTime == 0) { // YEAR
                        list = response.getTekli().getYear();
                    } else if (selectedTime == 1) { // MONTH
                        list = response.getTekli().getMonth();
                    } else if (selectedTime == 2) { // DAY
                        list = response.getTekli().getDay();
                    }
                }

            } else if (selectedGame == 2) { // Esli
                if (response.getEsli() != null) {
                    if (selectedTime == 0) { // YEAR
                        list = response.getEsli().getYear();
                    } else if (selectedTime == 1) { // MONTH
                        list = response.getEsli().getMonth();
                    } else if (selectedTime == 2) { // DAY
                        list = response.getEsli().getDay();
                    }
                }

            } else if (selectedGame == 3) { // Koz Maca
                if (response.getKozmaca() != null) {
                    if (selectedTime == 0) { // YEAR
                        list = response.getKozmaca().getYear();
                    } else if (selectedTime == 1) { // MONTH
                        list = response.getKozmaca().getMonth();
                    } else if (selectedTime == 2) { // DAY
                        list = response.getKozmaca().getDay();
                    }
                }

            } else if (selectedGame == 4) { // GOmmeli
                if (response.getGommeli() != null) {
                    if (selectedTime == 0) { // YEAR
                        list = response.getGommeli().getYear();
                    } else if (selectedTime == 1) { // MONTH
                        list = response.getGommeli().getMonth();
                    } else if (selectedTime == 2) { // DAY
                        list = response.getGommeli().getDay();
                    }
                }
            }
        }
    }

    /**
     * The response parameter here is a user-detail answer and shadows the rank response field. The
     * profile screen always opens, but it gets the anotherProfile extra only when the user is not
     * the signed-in one.
     */
    @Override
    public void onSuccess(GetUserDetailResponse response) {
        onHideLoading();
        Intent intent = new Intent(ACLeaderBoard.this,ACProfile.class);
        if (!TextUtils.equals(response.getUser().getUserId(),App.getInstance().getUserId_2())) {
            intent.putExtra("anotherProfile",response.getUser());
        }
        startActivitySafely(this, intent);
    }

    /**
     * Hides the loading indicator only. No message is shown, and the tapped profile does not open.
     */
    @Override
    public void onError() {
        onHideLoading();
    }
    /**
     * This method is an Otto subscriber for GetUserDetailResponse events. It stores the received
     * user in App instead of opening a profile.
     */
    @Subscribe
    public void onResponse(GetUserDetailResponse response) {
        onHideLoading();
        App.getInstance().setUser(response.getUser());
    }

    /**
     * Writes a debug log line, then starts the intent on the given activity. A null intent is
     * ignored.
     */
    public static void startActivitySafely(ACLeaderBoard activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fenvenor/batakonline/ui/home/ACLeaderBoard;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
