/*
 * Connects the rooms screen's layout to an ACRooms instance. The constructor looks up each
 * required view by resource id, stores nine of them in fields on the target, and attaches
 * debounced click listeners that call the target's handlers. unbind reverses this by clearing
 * those fields and detaching every listener, and it may run only once per binding. The constructor
 * must finish before the target reads any bound field.
 */
package com.fenvenor.batakonline.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.R;

/**
 * Unbinder for one ACRooms instance. It keeps its own references to every clickable view so that
 * unbind can remove their listeners later.
 */
public class ACRooms_ViewBinding implements Unbinder {
    private ACRooms target;

    /**
     * Views that received click listeners, kept only for unbind. btnRandomView and
     * btnCreateRoomView are held here and nowhere on the target.
     */
    private View btnAllGameView;
    private View btnSingleView;
    private View btnPairView;
    private View btnTrumpView;
    private View btnBoggedView;
    private View btnRandomView;
    private View btnCreateRoomView;

    /**
     * Runs on the main thread. If an id is missing from source, each lookup throws
     * IllegalStateException quoting its description string, and castView throws if the view is not
     * the app's Button class. Layout mismatches therefore fail here at bind time rather than later
     * as a null.
     */
    @UiThread
    public ACRooms_ViewBinding(ACRooms target, View source) {
        this.target = target;

        target.itemRoomListHeaderTypeOne = Utils.findRequiredView(source, R.id.itemRoomListHeaderTypeOne, "field 'itemRoomListHeaderTypeOne'");
        target.itemRoomListHeaderTypeTwo = Utils.findRequiredView(source, R.id.itemRoomListHeaderTypeTwo, "field 'itemRoomListHeaderTypeTwo'");
        View view = Utils.findRequiredView(source, R.id.btnAllGame, "field 'btnAllGame' and method 'onClickedAllGame'");
        target.btnAllGame = Utils.castView(view, R.id.btnAllGame, "field 'btnAllGame'", Button.class);
        btnAllGameView = view;
        // The debounced listener drops further clicks on any debounced view until a runnable it
        // posts to the main thread re-enables them. A quick double tap therefore reaches
        // onClickedAllGame once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedAllGame();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSingle, "field 'btnSingle' and method 'onClickedSingle'");
        target.btnSingle = Utils.castView(view, R.id.btnSingle, "field 'btnSingle'", Button.class);
        btnSingleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedSingle();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPair, "field 'btnPair' and method 'onClickedPair'");
        target.btnPair = Utils.castView(view, R.id.btnPair, "field 'btnPair'", Button.class);
        btnPairView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedPair();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnTrump, "field 'btnTrump' and method 'onClickedTrump'");
        target.btnTrump = Utils.castView(view, R.id.btnTrump, "field 'btnTrump'", Button.class);
        btnTrumpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedTrump();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBogged, "field 'btnBogged' and method 'onClickedBogged'");
        target.btnBogged = Utils.castView(view, R.id.btnBogged, "field 'btnBogged'", Button.class);
        btnBoggedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedBogged();
            }
        });
        target.rvRooms = Utils.findRequiredViewAsType(source, R.id.rvRooms, "field 'rvRooms'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        // btnRandom and btnCreateRoom are click sources only: the description names just the
        // method, and no cast or target field is involved.
        view = Utils.findRequiredView(source, R.id.btnRandom, "method 'onClickedRandom'");
        btnRandomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedRandom();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCreateRoom, "method 'onClickedCreateRoom'");
        btnCreateRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickedCreateRoom();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ACRooms target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemRoomListHeaderTypeOne = null;
        target.itemRoomListHeaderTypeTwo = null;
        target.btnAllGame = null;
        target.btnSingle = null;
        target.btnPair = null;
        target.btnTrump = null;
        target.btnBogged = null;
        target.rvRooms = null;
        target.swipeRefresh = null;

        // Each anonymous listener captured the target in the constructor. A view that outlives the
        // screen would keep the ACRooms instance reachable unless its listener is removed here.
        btnAllGameView.setOnClickListener(null);
        btnAllGameView = null;
        btnSingleView.setOnClickListener(null);
        btnSingleView = null;
        btnPairView.setOnClickListener(null);
        btnPairView = null;
        btnTrumpView.setOnClickListener(null);
        btnTrumpView = null;
        btnBoggedView.setOnClickListener(null);
        btnBoggedView = null;
        btnRandomView.setOnClickListener(null);
        btnRandomView = null;
        btnCreateRoomView.setOnClickListener(null);
        btnCreateRoomView = null;
    }
}
