/*
 * Loads a user's avatar into an ImageView with Glide as a circle-cropped image, from the avatar
 * URL when one is set and otherwise from the user's bundled avatar resource, showing the
 * empty-profile drawable while it loads.
 */
package com.fenvenor.batakonline.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.network.model.BaseUserModel;

public class ImageUtil {

	public static void loadProfile(Context context, BaseUserModel user, ImageView profileView) {
		if (!TextUtils.isEmpty(user.getAvatarUrl())) {
			Glide.with(App.getInstance().getApplicationContext())
					.load(user.getAvatarUrl())
					.placeholder(R.drawable.ic_profile_empty)
					.apply(RequestOptions.circleCropTransform())
					.into(profileView);
		} else {
			// Wrapping the value as an Integer makes Glide treat it as a resource id.
			Glide.with(App.getInstance().getApplicationContext())
					.load(Integer.valueOf(user.getAvatarRes()))
					.placeholder(R.drawable.ic_profile_empty)
					.apply(RequestOptions.circleCropTransform())
					.into(profileView);
		}
	}
}
