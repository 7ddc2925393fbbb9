/*
 * A banner view inflated from the notification popup layout. show fills the title, profile image
 * and text from a NotificationModel, adds the view to the hosting activity's content frame, slides
 * the inner frame down into place, and after SHOW_MS slides it back up and removes the view. The
 * view's context must be an Activity, since show casts it to reach the content view.
 */
package com.fenvenor.batakonline.util.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.databinding.NotificationPopupBinding;
import com.fenvenor.batakonline.network.model.NotificationModel;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.NotificationType;

/**
 * In-app notification banner: show() lays it over the activity's content, slides it in from the
 * top and removes it again after a few seconds.
 */
public class NotificationView extends FrameLayout {

    /**
     * Time from the start of the slide-in to the start of the slide-out, in milliseconds.
     */
    private static final long SHOW_MS = 3000;
    private static final long SLIDE_MS = 300;

    private final NotificationPopupBinding binding;

    public NotificationView(Context context) {
        super(context);
        binding = NotificationPopupBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Title: the sending user's name, else the app name. Content: the message text for a MESSAGE
     * notification, else the notification text.
     */
    public void show(NotificationModel notification) {
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        if (notification.getUser() != null) {
            binding.tvNotificationTitle.setText(notification.getUser().getName());
            ImageUtil.loadProfile(getContext(), notification.getUser(), binding.imProfile);
        } else {
            binding.tvNotificationTitle.setText(R.string.app_name);
        }
        // A MESSAGE notification without message text falls back to the notification text, like
        // any other type.
        boolean isMessage = notification.getType() == NotificationType.MESSAGE && notification.getMessage() != null;
        binding.tvNotificationContent.setText(isMessage ? notification.getMessage() : notification.getNotificationText());

        // 8 dp converted to pixels, which raises the banner above the other children of the
        // content frame.
        setElevation(8 * getResources().getDisplayMetrics().density);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // -120 dp in pixels: at density 2 the frame starts 240 px above its resting place.
        float hidden = -120 * getResources().getDisplayMetrics().density;
        binding.flNotificationPopup.setTranslationY(hidden);
        binding.flNotificationPopup.animate().translationY(0).setDuration(SLIDE_MS).start();
        // The same offset is reused for the slide-out, and the view is removed only in
        // withEndAction, so the banner is never cut off mid-animation.
        postDelayed(() -> binding.flNotificationPopup.animate().translationY(hidden).setDuration(SLIDE_MS)
                .withEndAction(() -> content.removeView(this)).start(), SHOW_MS);
    }
}
