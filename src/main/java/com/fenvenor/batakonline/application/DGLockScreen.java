/*
 * Titleless dialog with a transparent background, full width and content height, which a touch
 * outside cannot close. show applies fullscreen immersive flags, and showWithTimer also closes the
 * dialog automatically after 20 seconds. dismiss cancels any pending timer before closing.
 */
package com.fenvenor.batakonline.application;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenvenor.batakonline.R;

public class DGLockScreen extends Dialog {
    private Handler handler;

    public DGLockScreen(Context context, Boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(false);
        // Only the back button follows this flag; touching outside is always disabled above.
        setCancelable(cancelable);
        setContentView(R.layout.dg_lock_screen);
    }

    @Override
    public void show() {
        if (getWindow() != null) {
            // The window is kept non-focusable while the immersive system UI flags are applied and
            // the dialog is shown. Focusability is restored right after super.show().
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        super.show();
        if (getWindow() != null)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void showWithTimer() {
        show();
        // new Handler() binds to the calling thread's looper, so this must run on a thread with
        // one.
        handler = new Handler();
        // The 20000 ms delay dismisses the dialog after 20 seconds unless dismiss runs first.
        handler.postDelayed(runnable, 20000);
    }

    private Runnable runnable = () -> {
        try {
            // Exceptions from dismissing, such as when the window is already gone, are ignored.
            dismiss();
        } catch (Exception ee) {
        }
    };

    @Override
    public void dismiss() {
        if (handler != null) {
            // Removing the callback keeps a pending timer from dismissing again after a manual
            // dismiss.
            handler.removeCallbacks(runnable);
            handler = null;
        }
        super.dismiss();
    }
}
