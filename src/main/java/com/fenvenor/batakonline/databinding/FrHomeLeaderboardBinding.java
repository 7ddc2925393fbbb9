/*
 * Holds the views of the leaderboard layout: eight filter buttons, a frame, a leaderboard list, a
 * close image and seven guidelines, all under a ConstraintLayout root. inflate builds the layout
 * and passes its root to bind, and callers that already have a root call bind directly. bind looks
 * up every view by id in a fixed order and fails on the first one it cannot find. The object is
 * built only when all eighteen child views exist, so each final field is non-null for as long as
 * the binding is used.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;

public final class FrHomeLeaderboardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnAllGame;

    @NonNull
    public final Button btnAllTime;

    @NonNull
    public final Button btnBogged;

    @NonNull
    public final Button btnDay;

    @NonNull
    public final Button btnMonth;

    @NonNull
    public final Button btnPair;

    @NonNull
    public final Button btnSingle;

    @NonNull
    public final Button btnTrump;

    @NonNull
    public final FrameLayout flList;

    /**
     * Required like every other field: if any of guideline3 through guideline9 is missing from the
     * layout, bind throws instead of building the binding.
     */
    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final Guideline guideline4;

    @NonNull
    public final Guideline guideline5;

    @NonNull
    public final Guideline guideline6;

    @NonNull
    public final Guideline guideline7;

    @NonNull
    public final Guideline guideline8;

    @NonNull
    public final Guideline guideline9;

    @NonNull
    public final ImageView imClose;

    @NonNull
    public final ListView lvLeaderBoard;

    /**
     * Takes the root and then the eighteen child views in the same order bind looks them up. It is
     * private so only bind, after checking that none is null, creates instances.
     */
    private FrHomeLeaderboardBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAllGame,
            @NonNull Button btnAllTime, @NonNull Button btnBogged, @NonNull Button btnDay,
            @NonNull Button btnMonth, @NonNull Button btnPair, @NonNull Button btnSingle,
            @NonNull Button btnTrump, @NonNull FrameLayout flList, @NonNull Guideline guideline3,
            @NonNull Guideline guideline4, @NonNull Guideline guideline5,
            @NonNull Guideline guideline6, @NonNull Guideline guideline7,
            @NonNull Guideline guideline8, @NonNull Guideline guideline9,
            @NonNull ImageView imClose, @NonNull ListView lvLeaderBoard) {
        this.rootView = rootView;
        this.btnAllGame = btnAllGame;
        this.btnAllTime = btnAllTime;
        this.btnBogged = btnBogged;
        this.btnDay = btnDay;
        this.btnMonth = btnMonth;
        this.btnPair = btnPair;
        this.btnSingle = btnSingle;
        this.btnTrump = btnTrump;
        this.flList = flList;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.guideline6 = guideline6;
        this.guideline7 = guideline7;
        this.guideline8 = guideline8;
        this.guideline9 = guideline9;
        this.imClose = imClose;
        this.lvLeaderBoard = lvLeaderBoard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrHomeLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so no layout params come from a container and the returned root is
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrHomeLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root itself rather
        // than parent. This matters because bind casts that root to ConstraintLayout and searches
        // beneath it.
        View root = inflater.inflate(R.layout.fr_home_leaderboard, parent, false);
        // Attachment happens here instead. With attachToParent true and a null parent, addView
        // throws a NullPointerException, so callers must pair true with a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrHomeLeaderboardBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below, skipping
        // the constructor. Because id is assigned before each search, it always names the view
        // that failed.
        missingId: {
            // Lookup order decides which id is reported when several views are missing. For
            // example, if both btnDay and flList are absent, the check on btnDay breaks first, so
            // the message names btnDay and flList is never searched.
            id = R.id.btnAllGame;
            Button btnAllGame = ViewBindings.findChildViewById(rootView, id);
            if (btnAllGame == null) {
                break missingId;
            }

            id = R.id.btnAllTime;
            Button btnAllTime = ViewBindings.findChildViewById(rootView, id);
            if (btnAllTime == null) {
                break missingId;
            }

            id = R.id.btnBogged;
            Button btnBogged = ViewBindings.findChildViewById(rootView, id);
            if (btnBogged == null) {
                break missingId;
            }

            id = R.id.btnDay;
            Button btnDay = ViewBindings.findChildViewById(rootView, id);
            if (btnDay == null) {
                break missingId;
            }

            id = R.id.btnMonth;
            Button btnMonth = ViewBindings.findChildViewById(rootView, id);
            if (btnMonth == null) {
                break missingId;
            }

            id = R.id.btnPair;
            Button btnPair = ViewBindings.findChildViewById(rootView, id);
            if (btnPair == null) {
                break missingId;
            }

            id = R.id.btnSingle;
            Button btnSingle = ViewBindings.findChildViewById(rootView, id);
            if (btnSingle == null) {
                break missingId;
            }

            id = R.id.btnTrump;
            Button btnTrump = ViewBindings.findChildViewById(rootView, id);
            if (btnTrump == null) {
                break missingId;
            }

            id = R.id.flList;
            FrameLayout flList = ViewBindings.findChildViewById(rootView, id);
            if (flList == null) {
                break missingId;
            }

            id = R.id.guideline3;
            Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
            if (guideline3 == null) {
                break missingId;
            }

            id = R.id.guideline4;
            Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
            if (guideline4 == null) {
                break missingId;
            }

            id = R.id.guideline5;
            Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
            if (guideline5 == null) {
                break missingId;
            }

            id = R.id.guideline6;
            Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
            if (guideline6 == null) {
                break missingId;
            }

            id = R.id.guideline7;
            Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
            if (guideline7 == null) {
                break missingId;
            }

            id = R.id.guideline8;
            Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
            if (guideline8 == null) {
                break missingId;
            }

            id = R.id.guideline9;
            Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
            if (guideline9 == null) {
                break missingId;
            }

            id = R.id.imClose;
            ImageView imClose = ViewBindings.findChildViewById(rootView, id);
            if (imClose == null) {
                break missingId;
            }

            id = R.id.lvLeaderBoard;
            ListView lvLeaderBoard = ViewBindings.findChildViewById(rootView, id);
            if (lvLeaderBoard == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast requires the layout root to be a
            // ConstraintLayout; otherwise a ClassCastException is thrown here rather than the
            // missing-view error.
            return new FrHomeLeaderboardBinding((ConstraintLayout) rootView, btnAllGame, btnAllTime,
                    btnBogged, btnDay, btnMonth, btnPair, btnSingle, btnTrump, flList, guideline3,
                    guideline4, guideline5, guideline6, guideline7, guideline8, guideline9, imClose,
                    lvLeaderBoard);
        }
        // Converts the numeric id left by the failed lookup into its resource name, so the
        // exception message identifies the missing view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
