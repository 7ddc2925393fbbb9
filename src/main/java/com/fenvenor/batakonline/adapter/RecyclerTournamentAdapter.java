/*
 * Adapts a list of tournaments to a RecyclerView, choosing one of four row layouts per entry from
 * its ad flag and its state code. Started tournaments get the yellow layout, waiting or prepared
 * ones the green layout, and every other state the red one. Ad rows host one shared
 * MaxNativeAdView, moved into whichever ad row is bound. The adapter keeps the caller's list and
 * inserts or removes the ad entry in it directly. Subclasses receive row taps through
 * onItemClicked and green-row joins through onClickedJoin, while green rows also animate their
 * fill level and run a countdown once prepared.
 */
package com.fenvenor.batakonline.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.GameMode;
import com.fenvenor.batakonline.network.model.TournamentControllerModel;
import com.fenvenor.batakonline.network.model.TournamentPropertiesModel;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.ProgressBarAnimation;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Callers subclass it to receive the two click callbacks; the list given to the constructor is
 * stored by reference, so changes made by addAMaxNativeAd are visible to the caller.
 */
abstract public class RecyclerTournamentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The single native ad view shared by every ad row; ViewHolderAd.bind moves it into the
     * container of whichever ad row is being bound.
     */
    private MaxNativeAdView maxNativeAdView;

    /**
     * Public and changed in place by addAMaxNativeAd, so the positions the RecyclerView sees
     * include the ad entry.
     */
    public List<TournamentControllerModel> tournaments;
    /**
     * Replaced by each ViewHolderAd constructor with its item view's context; every holder reads
     * it for strings and layout managers.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives taps from the yellow rows' button, and from the green rows' button until their
     * first bind replaces that listener.
     */
    abstract public void onItemClicked(TournamentControllerModel tournament);
    /**
     * Receives join taps from green rows, forwarded by the anonymous holder built in
     * onCreateViewHolder.
     */
    abstract public void onClickedJoin(TournamentControllerModel tournament);

    /**
     * Tournament state codes compared against TournamentPropertiesModel.getState() by
     * getItemViewType and ViewHolderGreen.
     */
    private int WAITING = 0;
    private int STARTED = 1;
    private int FINISHED = 2;
    private int PREPARED = 3;

    /**
     * The call below returns at once because maxNativeAdView is still null here; an ad row appears
     * only after setMaxNativeAdView and a further addAMaxNativeAd call.
     */
    public RecyclerTournamentAdapter(Context context, List<TournamentControllerModel> tournaments)
    {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tournaments = tournaments;
        addAMaxNativeAd();
    }

    /**
     * View types come from getItemViewType: -1 for the ad row, 0 for started, 1 for waiting or
     * prepared, any other value for the red layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == -1) // NATIVE AD
        {
            return new ViewHolderAd(inflater.inflate(R.layout.item_tournament_native_ad, parent, false));
        }
        else if (viewType == 0)
        {
            return new ViewHolderYellow(inflater.inflate(R.layout.item_tournament_yellow, parent, false));
        }
        else if (viewType == 1) // WAITING OR PREPARED
        {
            // The anonymous subclass fills in the holder's abstract onClickedJoin by forwarding to
            // the adapter's own abstract callback.
            return new ViewHolderGreen(inflater.inflate(R.layout.item_tournament_green, parent, false))
            {
                @Override
                void onClickedJoin(TournamentControllerModel tournament)
                {
                    RecyclerTournamentAdapter.this.onClickedJoin(tournament);
                }
            };
        }
        else // FINISHED
        {
            return new ViewHolderRed(inflater.inflate(R.layout.item_tournament_red, parent, false));
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type, and ad rows ignore their list
     * entry. Green rows get bind and then setCurrentTournament, which repeats the labels and adds
     * counts, progress and the countdown.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof ViewHolderAd)
        {
            ((ViewHolderAd) holder).bind();
        }
        else if (holder instanceof ViewHolderYellow)
        {
            ((ViewHolderYellow) holder).bind(tournaments.get(position));
        }
        else if (holder instanceof ViewHolderRed)
        {
            ((ViewHolderRed) holder).bind(tournaments.get(position));
        }
        else if (holder instanceof ViewHolderGreen)
        {
            ((ViewHolderGreen) holder).bind(tournaments.get(position));
            ((ViewHolderGreen) holder).setCurrentTournament(tournaments.get(position));
        }
    }

    /**
     * The ad entry lives in the same list, so it is counted as a row.
     */
    @Override
    public int getItemCount()
    {
        return tournaments.size();
    }

    /**
     * The ad flag is checked first because ad entries are built with only that flag set. Example:
     * state 3 (PREPARED) gives type 1, the green layout; state 2 gives type 2, the red layout.
     */
    @Override
    public int getItemViewType(int position)
    {
        if(tournaments.get(position).getIsAd())
            return -1;
        else if (tournaments.get(position).getProperties().getState() == STARTED)
            return 0;
        else if (tournaments.get(position).getProperties().getState() == WAITING || tournaments.get(position).getProperties().getState() == PREPARED)
            return 1;
        else
            return 2;
    }

    public MaxNativeAdView getMaxNativeAdView()
    {
        return maxNativeAdView;
    }

    /**
     * Only stores the view; it neither inserts an ad row nor notifies the RecyclerView of a
     * change.
     */
    public void setMaxNativeAdView(MaxNativeAdView admobNativeAd)
    {
        this.maxNativeAdView = admobNativeAd;
    }


    /**
     * Position chosen for the ad row by the last addAMaxNativeAd call, or -1 when the list was
     * empty.
     */
    private int admobAdIndex = -1;
    /**
     * Places the ad row third, or at the end when there are fewer than three rows. Examples: 5
     * tournaments gives startIndex 2, so the ad becomes position 2 of 6; 2 tournaments also gives
     * startIndex 2 and the ad is appended; 0 tournaments adds nothing. Synchronized so concurrent
     * callers cannot interleave the clear and the insert on the shared list.
     */
    public synchronized void addAMaxNativeAd()
    {
        if(maxNativeAdView == null)
            return;

        int startIndex;
        if (tournaments.size() < 3)
            startIndex = tournaments.size();
        else
            startIndex = 2;

        if (tournaments.size() >= startIndex)
        {
            if (tournaments.size() > 0)
            {
                admobAdIndex = startIndex;

                // Earlier ad entries are removed first, so repeated calls do not stack ad rows.
                clearArrayFromAdsRow();

                TournamentControllerModel nativeAdRow = new TournamentControllerModel();
                nativeAdRow.setIsAd(true);
                // The size is checked again after the clear, because removing an earlier ad entry
                // can shrink the list to exactly startIndex.
                if (tournaments.size() > startIndex)
                    tournaments.add(startIndex, nativeAdRow);
                else
                    tournaments.add(nativeAdRow);
            }
            else
            {
                admobAdIndex = -1;
            }
        }

    }
    /**
     * Deletes the entries whose ad flag is set; a null list is left alone.
     */
    private void clearArrayFromAdsRow()
    {
        if (tournaments == null)
            return;
        for (int i = 0; i < tournaments.size(); i++)
        {
            if (tournaments.get(i).getIsAd())
            {
                tournaments.remove(i);
            }
        }
    }

    public class ViewHolderAd extends RecyclerView.ViewHolder
    {
        /**
         * Container in the ad layout that receives the shared native ad view.
         */
        FrameLayout maxNativeAdContainerFL;

        public ViewHolderAd(View itemView)
        {
            super(itemView);
            // Overwrites the adapter-wide context that every holder uses afterwards.
            context = itemView.getContext();
            maxNativeAdContainerFL = itemView.findViewById(R.id.maxNativeAdContainerFL);
        }

        private void bind()
        {
            App.infoLog("ACTournamentSelection", "recyclerTournamentAdapter bind");
            if(maxNativeAdView != null)
            {
                App.infoLog("ACTournamentSelection", "maxNativeAdView not null");
                // A view can have only one parent, so an ad still attached to a recycled row must
                // be detached first; addView would otherwise throw IllegalStateException.
                if(maxNativeAdView.getParent() != null)
                {
                    App.infoLog("ACTournamentSelection", "maxNativeAdView parent not null");
                    ((ViewGroup)maxNativeAdView.getParent()).removeView(maxNativeAdView);
                }
                maxNativeAdContainerFL.addView(maxNativeAdView);

                App.infoLog("ACTournamentSelection", "maxNativeAdView addView");
            }
        }
    }

    public class ViewHolderYellow extends RecyclerView.ViewHolder
    {
        /**
         * The row last bound. The constructor's click listener reads it at tap time, so it reports
         * the current binding rather than the first one.
         */
        TournamentControllerModel tournament;

        TextView tvDescription, tvGameMode, tvGameCount, tvTour, tvTournamentCount;
        ImageView imDailyTournament;
        Button btnJoin;
        RecyclerView rvUsers;

        public ViewHolderYellow(View itemView)
        {
            super(itemView);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvGameMode = (TextView) itemView.findViewById(R.id.tvGameMode);
            tvGameCount = (TextView) itemView.findViewById(R.id.tvGameCount);
            tvTour = (TextView) itemView.findViewById(R.id.tvTour);
            tvTournamentCount = (TextView) itemView.findViewById(R.id.tvTournamentCount);
            imDailyTournament = itemView.findViewById(R.id.imDailyTournament);
            btnJoin = (Button) itemView.findViewById(R.id.btnJoin);
            rvUsers = (RecyclerView) itemView.findViewById(R.id.rvUsers);
            // Nested vertical list for the tournament's players, filled by bind.
            rvUsers.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            // Yellow rows send taps to onItemClicked, not onClickedJoin.
            btnJoin.setOnClickListener(view -> RecyclerTournamentAdapter.this.onItemClicked(tournament));
        }

        public void bind(TournamentControllerModel t)
        {
            tournament = t;
            TournamentPropertiesModel properties = t.getProperties();

            // Shows the configured player count, not the number of users who have joined.
            tvTournamentCount.setText(Integer.toString(properties.getPlayerCount()));
            tvGameCount.setText(context.getString(R.string.game_count, properties.getHandCount()));

            // The game mode is stored as a GameMode ordinal; a value outside these four leaves
            // whatever text the recycled view already had.
            if (properties.getGameMode() == GameMode.TEKLI.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_single));
            else if (properties.getGameMode() == GameMode.ESLI.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_pair));
            else if (properties.getGameMode() == GameMode.GOMMELI.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_bogged));
            else if (properties.getGameMode() == GameMode.KOZ_MACA.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_trump));

            // Exactly one winner selects the first string; any other count, zero included, selects
            // the second.
            if (properties.getWinnerCount() == 1)
                tvTour.setText(context.getString(R.string.tournament_winner_count_1));
            else
                tvTour.setText(context.getString(R.string.tournament_winner_count_2));

            if (properties.isDailyTournament())
                imDailyTournament.setVisibility(View.VISIBLE);
            else
                imDailyTournament.setVisibility(View.GONE);

            // Users are flagged before the nested adapter is created, so
            // RecyclerTournamentUserAdapter sees the flag; a null users list is passed to it
            // unchanged.
            if (t.getUsers() != null)
                for (BaseUserModel user : t.getUsers())
                    user.setTournamentNormal(true);
            // A new nested adapter is created on every bind.
            rvUsers.setAdapter(new RecyclerTournamentUserAdapter(context, t.getUsers()));
        }
    }

    public class ViewHolderRed extends RecyclerView.ViewHolder
    {
        TournamentControllerModel tournament;

        TextView tvGameMode, tvGameCount, tvTour;
        ImageView imProfile1, imLevel1;
        TextView tvName1, tvLevel1, tvXP1;
        ImageView imProfile2, imLevel2;
        TextView tvName2, tvLevel2, tvXP2;
        ImageView imProfile3, imLevel3;
        TextView tvName3, tvLevel3, tvXP3;

        public ViewHolderRed(View itemView)
        {
            super(itemView);
            tvGameMode = (TextView) itemView.findViewById(R.id.tvGameMode);
            tvGameCount = (TextView) itemView.findViewById(R.id.tvGameCount);
            tvTour = (TextView) itemView.findViewById(R.id.tvTour);

            imProfile1 = (ImageView) itemView.findViewById(R.id.imProfile1);
            imLevel1 = (ImageView) itemView.findViewById(R.id.imLevel1);
            tvName1 = (TextView) itemView.findViewById(R.id.tvName1);
            tvLevel1 = (TextView) itemView.findViewById(R.id.tvLevel1);
            tvXP1 = (TextView) itemView.findViewById(R.id.tvXP1);

            imProfile2 = (ImageView) itemView.findViewById(R.id.imProfile2);
            imLevel2 = (ImageView) itemView.findViewById(R.id.imLevel2);
            tvName2 = (TextView) itemView.findViewById(R.id.tvName2);
            tvLevel2 = (TextView) itemView.findViewById(R.id.tvLevel2);
            tvXP2 = (TextView) itemView.findViewById(R.id.tvXP2);

            imProfile3 = (ImageView) itemView.findViewById(R.id.imProfile3);
            imLevel3 = (ImageView) itemView.findViewById(R.id.imLevel3);
            tvName3 = (TextView) itemView.findViewById(R.id.tvName3);
            tvLevel3 = (TextView) itemView.findViewById(R.id.tvLevel3);
            tvXP3 = (TextView) itemView.findViewById(R.id.tvXP3);
        }

        public void bind(TournamentControllerModel t)
        {
            tournament = t;
            // Shows the first three users in list order in the three numbered slots.
            TournamentPropertiesModel properties = tournament.getProperties();

            tvGameCount.setText(context.getString(R.string.game_count, properties.getHandCount()));

            if (properties.getGameMode() == GameMode.TEKLI.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_single));
            else if (properties.getGameMode() == GameMode.ESLI.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_pair));
            else if (properties.getGameMode() == GameMode.GOMMELI.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_bogged));
            else if (properties.getGameMode() == GameMode.KOZ_MACA.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_trump));

            if (properties.getWinnerCount() == 1)
                tvTour.setText(context.getString(R.string.tournament_winner_count_1));
            else
                tvTour.setText(context.getString(R.string.tournament_winner_count_2));

            // With fewer than three users, get throws, the catch swallows the exception, and the
            // slots after the missing user keep their earlier contents. Each slot's level badge
            // and number are set only when the user has a level.
            try
            {
                BaseUserModel user1 = tournament.getUsers().get(0);
                if (user1.getLevel() != null)
                {
                    imLevel1.setImageResource(user1.getLevel().getLevelBadgeResourceId());
                    tvLevel1.setText(Integer.toString(user1.getLevel().getLevel()));
                }
                ImageUtil.loadProfile(context, user1, imProfile1);
                tvName1.setText(user1.getName());
                tvXP1.setText(Integer.toString(user1.getXP()));

                BaseUserModel user2 = tournament.getUsers().get(1);
                if (user2.getLevel() != null)
                {
                    imLevel2.setImageResource(user2.getLevel().getLevelBadgeResourceId());
                    tvLevel2.setText(Integer.toString(user2.getLevel().getLevel()));
                }
                ImageUtil.loadProfile(context, user2, imProfile2);
                tvName2.setText(user2.getName());
                tvXP2.setText(Integer.toString(user2.getXP()));

                BaseUserModel user3 = tournament.getUsers().get(2);
                if (user3.getLevel() != null)
                {
                    imLevel3.setImageResource(user3.getLevel().getLevelBadgeResourceId());
                    tvLevel3.setText(Integer.toString(user3.getLevel().getLevel()));
                }
                ImageUtil.loadProfile(context, user3, imProfile3);
                tvName3.setText(user3.getName());
                tvXP3.setText(Integer.toString(user3.getXP()));
            }
            catch (Exception e) {}
        }
    }

    public abstract class ViewHolderGreen extends RecyclerView.ViewHolder
    {
        /**
         * At most one timer per holder. setCurrentTournament cancels the previous one before
         * starting another or on returning to waiting, so a recycled row does not keep ticking for
         * its old tournament.
         */
        CountDownTimer countDownTimer;

        TournamentControllerModel tournament;
        TextView tvDescription, tvGameMode, tvGameCount, tvTotal, tvCount, tvTime, tvTour;
        ImageView imDailyTournament;
        Button btnJoin;
        ProgressBar pbProgress;

        public ViewHolderGreen(View itemView)
        {
            super(itemView);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvGameMode = (TextView) itemView.findViewById(R.id.tvGameMode);
            tvGameCount = (TextView) itemView.findViewById(R.id.tvGameCount);
            tvTotal = (TextView) itemView.findViewById(R.id.tvTotal);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvTour = (TextView) itemView.findViewById(R.id.tvTour);
            imDailyTournament = itemView.findViewById(R.id.imDailyTournament);
            btnJoin = (Button) itemView.findViewById(R.id.btnJoin);
            pbProgress = (ProgressBar) itemView.findViewById(R.id.pbProgress);

            // Temporary listener to onItemClicked; bind replaces it with one that calls
            // onClickedJoin.
            btnJoin.setOnClickListener(view -> RecyclerTournamentAdapter.this.onItemClicked(tournament));
        }

        public void bind(TournamentControllerModel t)
        {
            tournament = t;
            TournamentPropertiesModel properties = tournament.getProperties();

            tvGameCount.setText(context.getString(R.string.game_count, properties.getHandCount()));

            if (properties.getGameMode() == GameMode.TEKLI.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_single));
            else if (properties.getGameMode() == GameMode.ESLI.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_pair));
            else if (properties.getGameMode() == GameMode.GOMMELI.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_bogged));
            else if (properties.getGameMode() == GameMode.KOZ_MACA.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_trump));

            if (properties.getWinnerCount() == 1)
                tvTour.setText(context.getString(R.string.tournament_winner_count_1));
            else
                tvTour.setText(context.getString(R.string.tournament_winner_count_2));

            if (properties.isDailyTournament())
                imDailyTournament.setVisibility(View.VISIBLE);
            else
                imDailyTournament.setVisibility(View.GONE);

            if (t.getUsers() != null)
                for (BaseUserModel user : t.getUsers())
                    user.setTournamentNormal(true);

            // Replaces the constructor's listener, so after the first bind the green join button
            // goes to onClickedJoin.
            btnJoin.setOnClickListener(view -> onClickedJoin(tournament));
        }


        /**
         * A null tournament or null properties leaves the row as it was.
         */
        private void setCurrentTournament(TournamentControllerModel t)
        {
            if(t == null)
                return;

            TournamentPropertiesModel p = t.getProperties();
            if(p == null)
                return;

            // Total is the configured size and count is the number of joined users; this count
            // line expects a non-null users list.
            tvTotal.setText(""+p.getPlayerCount());
            tvCount.setText(""+t.getUsers().size());
            tvGameCount.setText(context.getString(R.string.game_count, p.getHandCount()));

            if (p.isDailyTournament())
                imDailyTournament.setVisibility(View.VISIBLE);
            else
                imDailyTournament.setVisibility(View.GONE);

            if(p.getGameMode() == GameMode.TEKLI.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_single));
            else if (p.getGameMode() == GameMode.ESLI.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_pair));
            else if (p.getGameMode() == GameMode.GOMMELI.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_bogged));
            else if (p.getGameMode() == GameMode.KOZ_MACA.ordinal())
                tvGameMode.setText(context.getString(R.string.game_mode_trump));

            if(p.getWinnerCount() == 1)
                tvTour.setText(context.getString(R.string.tournament_winner_count_1));
            else
                tvTour.setText(context.getString(R.string.tournament_winner_count_2));

            if(t.getUsers() != null)
            {
                // Percent full by integer division: 3 of 4 players animates from the current
                // progress to 75. A player count of zero throws ArithmeticException here.
                ProgressBarAnimation anim = new ProgressBarAnimation(pbProgress, pbProgress.getProgress(), t.getUsers().size() * 100 / p.getPlayerCount());
                anim.setDuration(1000);
                pbProgress.startAnimation(anim);
            }

            // Waiting: no countdown, and the join button is green and clickable.
            if(p.getState() == WAITING)
            {
                tvTime.setVisibility(View.GONE);
                if(countDownTimer != null)
                {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                tvDescription.setText(context.getString(R.string.tournament_state_waiting_for_gamer));
                btnJoin.setText(context.getString(R.string.join_now));
                btnJoin.setBackgroundResource(R.drawable.selector_tournament_button_green);
                btnJoin.setClickable(true);
            }
            else // TURNUVA BAŞLAMAK İÜZERE
            {
                // Any other state reaching this holder, which getItemViewType limits to prepared,
                // shows the countdown and makes the button unclickable.
                tvTime.setVisibility(View.VISIBLE);
                tvDescription.setText(context.getString(R.string.tournament_state_prepared_for_gamer));
                btnJoin.setText(context.getString(R.string.wait));
                btnJoin.setBackgroundResource(R.drawable.bg_tournament_list_gray_title);
                btnJoin.setClickable(false);

                if (countDownTimer != null)
                {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                // Remaining time is in seconds; multiplying by 1000L keeps the product in long so
                // large values cannot overflow int. Ticks come once a second.
                countDownTimer = new CountDownTimer( (p.getRemainingTime()*1000L), 1000)
                {
                    public void onTick(long millisUntilFinished)
                    {
                        // Example: 125000 ms gives mn 2 and sc 125 - 120 = 5, shown as 02:05.
                        // Minutes are not capped at 59 or folded into hours.
                        long mn = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                        long sc = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));

                        String m = "" + mn;
                        String s = ""+ sc;
                        if(mn < 10)
                            m = "0"+mn;

                        if(sc < 10)
                            s = "0"+sc;

                        tvTime.setText(String.format("%s:%s",m,s));
                    }

                    // Nothing happens at the end, so the last ticked text stays until the row is
                    // bound again.
                    public void onFinish() { }
                }.start();
            }
        }

        /**
         * Implemented by the anonymous subclass in onCreateViewHolder.
         */
        abstract void onClickedJoin(TournamentControllerModel t);
    }

}
