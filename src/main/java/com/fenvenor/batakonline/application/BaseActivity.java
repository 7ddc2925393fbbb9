/*
 * Base for the app's screens, built on ServiceActivity. onCreate sets the layout from getLayoutId
 * and registers on the bus; onDestroy unregisters and hides the lock dialog. onShowLoading and
 * onHideLoading drive one DGLockScreen made on first use. emit and emitTournament send models
 * through App's sockets, and showFragment shows a FragmentFactory's fragment as a dialog or swaps
 * it into a container.
 */
package com.fenvenor.batakonline.application;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenvenor.batakonline.network.Method;
import com.fenvenor.batakonline.network.model.BaseModel;
import com.fenvenor.batakonline.util.AnimationType;
import com.fenvenor.batakonline.util.ByteUtils;
import com.fenvenor.batakonline.util.FragmentFactory;
import com.fenvenor.batakonline.util.LocaleHelper;

import io.socket.client.Socket;

/**
 * Base of the app's screens: sets the layout from getLayoutId, is on the bus from onCreate to
 * onDestroy, shows a lock dialog while blocking requests run, and emits on the shared sockets.
 */
public abstract class BaseActivity extends ServiceActivity {
    /**
     * Set per instance from the runtime class, so each subclass logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();
    private DGLockScreen loadingDialog;
    /**
     * Set in onResume and cleared in onPause.
     */
    private boolean isActivityOpen;

    public abstract int getLayoutId();

    /**
     * Shown from the main thread, as request callbacks may come on another one.
     */
    public static void showToast(Context context, String message, int duration) {
        // A new main-looper Handler on each call; the toast shows on a later pass of the main
        // loop, even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, duration).show());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context loads resources in LocaleHelper's locale before any view is
        // inflated.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Registered after setContentView, so bus handlers that touch views find them in place;
        // onDestroy undoes this first.
        BusProvider.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityOpen = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so code that runs during the pause already sees the screen
        // as closed.
        isActivityOpen = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        BusProvider.unregister(this);
        // The dialog is dismissed before the window goes away, since a dialog still showing on a
        // destroyed activity leaks its window.
        onHideLoading();
        super.onDestroy();
    }

    /**
     * True between onResume and onPause.
     */
    public boolean isActivityOpen() {
        return isActivityOpen;
    }

    public boolean isDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void onShowLoading() {
        // No dialog on a finishing activity, and a call while the dialog is already showing does
        // nothing, so calls do not stack.
        if (!isFinishing() && !isDialogShowing()) {
            if (loadingDialog == null) {
                loadingDialog = new DGLockScreen(this, false);
            }
            loadingDialog.show();
        }
    }

    @Override
    public void onHideLoading() {
        if (isDialogShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sends the model on the game socket as Base64(gzip(JSON)); nothing is sent without a socket.
     */
    public void emit(Method method, BaseModel model) {
        emit(App.getInstance().getSocket(), method, model);
    }

    public void emitTournament(Method method, BaseModel model) {
        // The tournament getter creates and connects the socket when needed, so this has a socket
        // unless creating it failed.
        emit(App.getInstance().getTournamentSocket(), method, model);
    }

    private void emit(Socket socket, Method method, BaseModel model) {
        if (socket != null) {
            // The event name comes from Method, and the payload is one encoded string.
            socket.emit(method.getMethodName(), ByteUtils.convertToBase64WithGzip(model));
        }
    }

    /**
     * A DialogFragment is shown as a dialog; any other fragment replaces the one in the factory's
     * view (the content view when none is set). The transaction runs at once, so the fragment can be
     * found by its tag right after this call.
     */
    public void showFragment(FragmentFactory factory) {
        if (factory.getFragment() instanceof DialogFragment) {
            ((DialogFragment) factory.getFragment()).show(getSupportFragmentManager(), factory.getTag());
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (factory.getAnimation() == AnimationType.ENTER_WITH_ALPHA) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // A view id of 0 means none was set, so the activity's content root is used.
        transaction.replace(factory.getViewId() != 0 ? factory.getViewId() : android.R.id.content,
                factory.getFragment(), factory.getTag());
        if (factory.isAddToBackStack()) {
            transaction.addToBackStack(factory.getTag());
        }
        // Allowing state loss lets the commit run after onSaveInstanceState without throwing, but
        // the change can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }
}
