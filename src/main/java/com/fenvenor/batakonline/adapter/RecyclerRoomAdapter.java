/*
 * Shows the lobby list of game rooms and can mix one native ad row into it. Each room row shows up
 * to four seats, the game settings, and tap targets for empty seats. setData stores the list,
 * inserts an ad placeholder RoomModel whose token is "-1" through addAMaxNativeAd, and then
 * refreshes. getItemViewType maps that token to type 1 and every other row to type 0;
 * onCreateViewHolder picks the ad or room layout from that type, and onBindViewHolder dispatches
 * on the holder class. Seat taps reach OnJoinRoomRequestListener with the mode, token, turn and
 * minimum level. The ad view must be set before setData for the ad row to appear.
 */
package com.fenvenor.batakonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.BaseUserModel;
import com.fenvenor.batakonline.network.model.GameMode;
import com.fenvenor.batakonline.network.model.LevelModel;
import com.fenvenor.batakonline.network.model.RoomModel;
import com.fenvenor.batakonline.network.model.RoomPropertiesModel;
import com.fenvenor.batakonline.ui.game.LevelManager;
import com.fenvenor.batakonline.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class RecyclerRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemViewType and getItemCount work before setData. The list given to
     * setData replaces it by reference, so inserting the ad row also changes the caller's list.
     */
    private List<RoomModel> rooms = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    private OnJoinRoomRequestListener onJoinRoomRequestListener;

    /**
     * A single ad view shared by all ad holders; each bind moves it into that holder's container,
     * because a view can have only one parent.
     */
    public MaxNativeAdView maxNativeAdView;

    public RecyclerRoomAdapter(Context context, OnJoinRoomRequestListener onJoinRoomRequestListener) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.onJoinRoomRequestListener = onJoinRoomRequestListener;
    }

    /**
     * Null becomes an empty list, and addAMaxNativeAd leaves an empty list untouched because it
     * needs at least one room.
     */
    public void setData(List<RoomModel> rooms) {

        if (rooms == null) {
            this.rooms = new ArrayList<>();
        } else {
            this.rooms = rooms;
        }
        addAMaxNativeAd();

        // A full refresh is used because inserting the ad row can shift every position after it.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // getItemViewType returns 0 for real rooms; the only other type it returns is 1, which
        // gets the ad layout.
        if (i == 0) {

            return new ViewHolderRoom(inflater.inflate(R.layout.item_room, viewGroup, false));

        } else {

            return new ViewHolderAd(inflater.inflate(R.layout.item_room_ad, viewGroup, false));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatches on the holder class instead of re-reading the view type; this works because
        // each layout is only ever given its own holder class.
        if (viewHolder instanceof ViewHolderRoom) {
            ((ViewHolderRoom) viewHolder).bind(rooms.get(i));
        } else {
            ((ViewHolderAd) viewHolder).bind();
        }
    }

    @Override
    public int getItemCount() {
        return rooms == null ? 0 : rooms.size();
    }

    public class ViewHolderRoom extends RecyclerView.ViewHolder {

        /**
         * Holds the item view's context and hides the adapter's field of the same name inside this
         * holder, so strings here resolve against the view's context.
         */
        Context context;
        ConstraintLayout roomRootCL;

        TextView tvGameMode;
        TextView tvGameType;
        TextView tvHandCount;
        TextView tvHandTime;
        TextView tvMinLevel;
        TextView yourFriendIsHereTV;

        ImageView imProfile0;
        ImageView imProfile1;
        ImageView imProfile2;
        ImageView imProfile3;
        TextView tvName0;
        TextView tvName1;
        TextView tvName2;
        TextView tvName3;
        TextView tvSeat0;
        TextView tvSeat1;
        TextView tvSeat2;
        TextView tvSeat3;
        TextView tvXP0;
        TextView tvXP1;
        TextView tvXP2;
        TextView tvXP3;
        TextView tvLevel0;
        TextView tvLevel1;
        TextView tvLevel2;
        TextView tvLevel3;
        ImageView imLevel0;
        ImageView imLevel1;
        ImageView imLevel2;
        ImageView imLevel3;

        /**
         * Each group switches one seat's occupant views on or off together; the matching tvSeat
         * view is the empty-seat tap target shown in their place.
         */
        Group group0;
        Group group1;
        Group group2;
        Group group3;

        public ViewHolderRoom(@NonNull View itemView) {
            super(itemView);

            context = itemView.getContext();

            roomRootCL = itemView.findViewById(R.id.roomRootCL);

            tvGameMode = itemView.findViewById(R.id.tvGameMode);
            tvGameType = itemView.findViewById(R.id.tvGameType);
            tvHandCount = itemView.findViewById(R.id.tvHandCount);
            tvHandTime = itemView.findViewById(R.id.tvHandTime);
            tvMinLevel = itemView.findViewById(R.id.tvMinLevel);
            yourFriendIsHereTV = itemView.findViewById(R.id.yourFriendIsHereTV);

            imProfile0 = itemView.findViewById(R.id.imProfile0);
            imProfile1 = itemView.findViewById(R.id.imProfile1);
            imProfile2 = itemView.findViewById(R.id.imProfile2);
            imProfile3 = itemView.findViewById(R.id.imProfile3);

            tvName0 = itemView.findViewById(R.id.tvName0);
            tvName1 = itemView.findViewById(R.id.tvName1);
            tvName2 = itemView.findViewById(R.id.tvName2);
            tvName3 = itemView.findViewById(R.id.tvName3);

            tvSeat0 = itemView.findViewById(R.id.tvSeat0);
            tvSeat1 = itemView.findViewById(R.id.tvSeat1);
            tvSeat2 = itemView.findViewById(R.id.tvSeat2);
            tvSeat3 = itemView.findViewById(R.id.tvSeat3);

            tvXP0 = itemView.findViewById(R.id.tvXP0);
            tvXP1 = itemView.findViewById(R.id.tvXP1);
            tvXP2 = itemView.findViewById(R.id.tvXP2);
            tvXP3 = itemView.findViewById(R.id.tvXP3);

            tvLevel0 = itemView.findViewById(R.id.tvLevel0);
            tvLevel1 = itemView.findViewById(R.id.tvLevel1);
            tvLevel2 = itemView.findViewById(R.id.tvLevel2);
            tvLevel3 = itemView.findViewById(R.id.tvLevel3);
            imLevel0 = itemView.findViewById(R.id.imLevel0);
            imLevel1 = itemView.findViewById(R.id.imLevel1);
            imLevel2 = itemView.findViewById(R.id.imLevel2);
            imLevel3 = itemView.findViewById(R.id.imLevel3);

            group0 = itemView.findViewById(R.id.group0);
            group1 = itemView.findViewById(R.id.group1);
            group2 = itemView.findViewById(R.id.group2);
            group3 = itemView.findViewById(R.id.group3);

        }

        private void bind(RoomModel room) {

            // A null room, a missing token, or the "-1" ad token collapses the row instead of
            // showing an empty card.
            if (room == null || room.getRoomToken() == null || room.getRoomToken().equals("-1")) {
                roomRootCL.setVisibility(View.GONE);
                return;
            }

            roomRootCL.setVisibility(View.VISIBLE);
            RoomPropertiesModel properties = room.getProperties();
            List<BaseUserModel> users = room.getUsers();

            // -----------------------
            // seats
            // -----------------------
            group0.setVisibility(View.GONE);
            group1.setVisibility(View.GONE);
            group2.setVisibility(View.GONE);
            group3.setVisibility(View.GONE);
            // Together with the group resets above, this makes every seat start as an empty tap
            // target, because holders are recycled; the loop below then switches only occupied
            // seats to their occupant views.
            tvSeat0.setVisibility(View.VISIBLE);
            tvSeat1.setVisibility(View.VISIBLE);
            tvSeat2.setVisibility(View.VISIBLE);
            tvSeat3.setVisibility(View.VISIBLE);

            // a friend of the user may be in this room
            if (room.isYourFriendHere()) {
                yourFriendIsHereTV.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
                // between rooms with and without a friend.
                yourFriendIsHereTV.setVisibility(View.INVISIBLE);
            }

            if (users != null) {
                for (int i = 0; i < users.size(); i++) {
                    BaseUserModel user = users.get(i);

                    // Null entries are skipped, and a user whose turn is outside 0 to 3 matches no
                    // case, so neither one fills a seat.
                    if (user == null) {
                        continue;
                    }

                    // The turn value picks the slot; for example, a user with turn 1 fills slot 1
                    // and hides tvSeat1.
                    switch (user.getTurn()) {
                        case 0:
                            group0.setVisibility(View.VISIBLE);
                            tvSeat0.setVisibility(View.GONE);
                            ImageUtil.loadProfile(context, user, imProfile0);
                            tvName0.setText(user.getName());
                            tvXP0.setText(Integer.toString(user.getXP()));
                            // The level and badge are derived from XP through LevelManager, not
                            // read from a level stored on the user.
                            LevelModel levelModel0 = LevelManager.getUserLevelModel(user.getXP());
                            imLevel0.setImageResource(levelModel0.getLevelBadgeResourceId());
                            tvLevel0.setText(Integer.toString(levelModel0.getLevel()));
                            tvXP0.setText(user.getXP() + "");
                            break;
                        case 1:
                            group1.setVisibility(View.VISIBLE);
                            tvSeat1.setVisibility(View.GONE);
                            ImageUtil.loadProfile(context, user, imProfile1);
                            tvName1.setText(user.getName());
                            tvXP1.setText(user.getXP() + "");
                            LevelModel levelModel1 = LevelManager.getUserLevelModel(user.getXP());
                            imLevel1.setImageResource(levelModel1.getLevelBadgeResourceId());
                            tvLevel1.setText(Integer.toString(levelModel1.getLevel()));
                            break;
                        case 2:
                            // In the GOMMELI mode the turn-2 player is drawn in slot 3, and the
                            // game-mode block below hides slot 2, so that mode shows seats in
                            // slots 0, 1 and 3.
                            if (properties != null && properties.getGameMode() == GameMode.GOMMELI.ordinal()) {
                                group3.setVisibility(View.VISIBLE);
                                tvSeat3.setVisibility(View.GONE);
                                ImageUtil.loadProfile(context, user, imProfile3);
                                tvName3.setText(user.getName());
                                tvXP3.setText(user.getXP() + "");
                                LevelModel levelModel3 = LevelManager.getUserLevelModel(user.getXP());
                                imLevel3.setImageResource(levelModel3.getLevelBadgeResourceId());
                                tvLevel3.setText(Integer.toString(levelModel3.getLevel()));
                            } else {
                                group2.setVisibility(View.VISIBLE);
                                tvSeat2.setVisibility(View.GONE);
                                ImageUtil.loadProfile(context, user, imProfile2);
                                tvName2.setText(user.getName());
                                tvXP2.setText(user.getXP() + "");
                                LevelModel levelModel2 = LevelManager.getUserLevelModel(user.getXP());
                                imLevel2.setImageResource(levelModel2.getLevelBadgeResourceId());
                                tvLevel2.setText(Integer.toString(levelModel2.getLevel()));
                            }
                            break;
                        case 3:
                            group3.setVisibility(View.VISIBLE);
                            tvSeat3.setVisibility(View.GONE);
                            ImageUtil.loadProfile(context, user, imProfile3);
                            tvName3.setText(user.getName());
                            tvXP3.setText(user.getXP() + "");
                            LevelModel levelModel3 = LevelManager.getUserLevelModel(user.getXP());
                            imLevel3.setImageResource(levelModel3.getLevelBadgeResourceId());
                            tvLevel3.setText(Integer.toString(levelModel3.getLevel()));
                            break;
                    }

                }
            }

            // ----------------------
            // game properties
            // ----------------------
            if (room.getProperties() == null) {
                // Without properties, only the mode label is changed; the other settings and the
                // seat listeners are not set in this binding.
                tvGameMode.setVisibility(View.GONE);
            } else {
                tvGameMode.setVisibility(View.VISIBLE);

                // ---------------------------
                // game mode
                // --------------------------
                if (properties.getGameMode() == GameMode.TEKLI.ordinal()) {
                    // Each mode is matched by comparing the stored int against the enum's ordinal,
                    // so the stored value must follow the declaration order of GameMode.
                    tvGameMode.setText(context.getString(R.string.game_mode_single));
                    tvGameMode.setBackgroundResource(R.drawable.ic_blue_with_light);
                } else if (properties.getGameMode() == GameMode.ESLI.ordinal()) {
                    tvGameMode.setText(context.getString(R.string.game_mode_pair));
                    tvGameMode.setBackgroundResource(R.drawable.ic_lime_with_light);
                } else if (properties.getGameMode() == GameMode.GOMMELI.ordinal()) {
                    tvGameMode.setText(context.getString(R.string.game_mode_bogged));
                    tvGameMode.setBackgroundResource(R.drawable.ic_red_with_light);

                    // Slot 2 is hidden as a whole in this mode; no user is drawn there because
                    // turn 2 goes to slot 3.
                    group2.setVisibility(View.GONE);
                    tvSeat2.setVisibility(View.GONE);

                } else if (properties.getGameMode() == GameMode.KOZ_MACA.ordinal()) {
                    tvGameMode.setText(context.getString(R.string.game_mode_trump));
                    tvGameMode.setBackgroundResource(R.drawable.ic_orange_with_light);
                }

                // isKozKesilmeli is shown in tvGameType as the yes or no string.
                if (properties.isKozKesilmeli()) {
                    tvGameType.setText(context.getString(R.string.yes));
                } else {
                    tvGameType.setText(context.getString(R.string.no));
                }

                // Integer.toString keeps setText from treating the int as a string resource id.
                tvHandCount.setText(Integer.toString(properties.getHandCount()));
                tvHandTime.setText(Integer.toString(properties.getHandTime()));

                // A minimum level of 0 is shown as the "no" string; any other value is shown as
                // its number.
                if (properties.getMinLevel() == 0) {
                    tvMinLevel.setText(context.getString(R.string.no));
                } else {
                    tvMinLevel.setText(Integer.toString(properties.getMinLevel()));
                }

                // This is always true here, because bind has already returned for a null token.
                if (room.getRoomToken() != null) {
                    // Listeners go on every empty-seat view, including ones hidden above; a hidden
                    // view receives no taps. Each listener captures this binding's room and
                    // properties, and the next bind replaces it.
                    tvSeat0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onJoinRoomRequestListener != null) {
                                // The turn passed on matches the tapped slot number for slots 0 to
                                // 2.
                                onJoinRoomRequestListener.onJoin(properties.getGameMode(), room.getRoomToken(), 0, properties.getMinLevel());
                            }
                        }
                    });

                    tvSeat1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onJoinRoomRequestListener != null) {
                                onJoinRoomRequestListener.onJoin(properties.getGameMode(), room.getRoomToken(), 1, properties.getMinLevel());
                            }
                        }
                    });

                    tvSeat2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onJoinRoomRequestListener != null) {
                                onJoinRoomRequestListener.onJoin(properties.getGameMode(), room.getRoomToken(), 2, properties.getMinLevel());
                            }
                        }
                    });

                    tvSeat3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onJoinRoomRequestListener != null) {

                                // The literal 2 is compared with the stored mode value; when they
                                // match, a tap on slot 3 requests turn 2, mirroring the loop above
                                // that draws turn 2 in slot 3 for GOMMELI.
                                if (properties.getGameMode() != 2)
                                    onJoinRoomRequestListener.onJoin(properties.getGameMode(), room.getRoomToken(), 3, properties.getMinLevel());
                                else
                                    onJoinRoomRequestListener.onJoin(properties.getGameMode(), room.getRoomToken(), 2, properties.getMinLevel());

                            }
                        }
                    });
                }

            }

        }

    }

    public class ViewHolderAd extends RecyclerView.ViewHolder {

        /**
         * Container that receives the shared ad view on each bind.
         */
        FrameLayout maxNativeAdContainerFL;

        public ViewHolderAd(@NonNull View itemView) {
            super(itemView);
            // This assigns the adapter's own context field, since ViewHolderAd declares none of
            // its own.
            context = itemView.getContext();

            maxNativeAdContainerFL = itemView.findViewById(R.id.maxNativeAdContainerFL);

        }

        private void bind() {

            // With no ad view set, the container stays empty.
            if (maxNativeAdView != null) {
                // The ad view is detached from its previous container first, because addView
                // throws when a view already has a parent.
                if (maxNativeAdView.getParent() != null)
                    ((ViewGroup) maxNativeAdView.getParent()).removeView(maxNativeAdView);

                maxNativeAdContainerFL.addView(maxNativeAdView);

            }

        }

    }

    /**
     * Inserts the ad row at position 1, or at the end when there are fewer than two rooms.
     */
    public synchronized void addAMaxNativeAd() {

        // Without an ad view nothing is inserted, so calling setData before setMaxNativeAdView
        // gives a list with no ad row.
        if (maxNativeAdView == null) {
            return;
        }

        // Lists shorter than this get the ad appended at the end; longer ones get it at index 1.
        int whenAdStart = 2;

        int adPosition;
        if (rooms.size() < whenAdStart) {
            adPosition = rooms.size();
        } else {
            adPosition = 1;
        }

        // Worked cases: zero rooms give position 0, and the size check blocks insertion; one room
        // gives position 1, which equals the size, so the ad is appended as [room, ad]; five rooms
        // give position 1, so the ad lands at index 1, before the second room.
        if (rooms.size() >= adPosition && rooms.size() > 0) {
            //clean old ones
            clearArrayFromAdsRow("-1");

            // A previous ad row is removed just above before this placeholder is built, so
            // repeated calls on the same list keep a single ad row.
            RoomModel adRoomModel = new RoomModel();
            // Only the token is set; getItemViewType and the room holder's bind both recognise the
            // ad row by this "-1" value.
            adRoomModel.setRoomToken("-1");
            if (rooms.size() > adPosition) {
                rooms.add(adPosition, adRoomModel);
            } else {
                rooms.add(adRoomModel);
            }
        }

    }

    /**
     * Removes the rows whose token equals the given value; rows with a null token are skipped.
     */
    public void clearArrayFromAdsRow(String adsRowToken) {

        if (rooms == null) return;

        for (int i = 0; i < rooms.size(); i++) {

            if (rooms.get(i).getRoomToken() != null && rooms.get(i).getRoomToken().equals(adsRowToken)) {
                rooms.remove(i);
            }

        }

    }

    @Override
    public int getItemViewType(int position) {

        // The "-1" ad token maps to type 1; every other row, including one with a null token, maps
        // to type 0.
        if (rooms.get(position).getRoomToken() != null &&
                rooms.get(position).getRoomToken().equals("-1")) {
            return 1;
        } else {
            return 0;
        }

    }

    public MaxNativeAdView getMaxNativeAdView() {
        return maxNativeAdView;
    }

    /**
     * Only setData and addAMaxNativeAd insert the ad row, so set the ad view before calling
     * either; setting it alone does not refresh the list.
     */
    public void setMaxNativeAdView(MaxNativeAdView maxNativeAdView) {
        this.maxNativeAdView = maxNativeAdView;
    }

    /**
     * Called from a seat tap with the room's mode value, its token, the requested turn and the
     * room's minimum level.
     */
    public interface OnJoinRoomRequestListener {
        void onJoin(int gameMode, String roomToken, int turn, int minLevel);
    }
}
