/*
 * Lets the user pick an avatar from a snapping carousel and type a name, then passes both to the
 * subclass through onEnteredInfo. An existing user, when given, preselects their avatar and,
 * unless their name starts with the prefix checked below, prefills their full name. Continue
 * reports and closes only when the text is not empty. The close icon and a back press close
 * without reporting.
 */
package com.fenvenor.batakonline.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.adapter.RecyclerImageSelectorAdapter;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.util.AvatarUtil;
import com.fenvenor.batakonline.util.discretescrollview.DiscreteScrollView;
import com.fenvenor.batakonline.util.discretescrollview.transform.ScaleTransformer;
import com.fenvenor.batakonline.util.view.EditText;
import com.fenvenor.batakonline.util.view.TextView;

/**
 * Enter username dialog
 */
public abstract class DGUserName extends Dialog {
  private EditText etUsername;
  private TextView tvError;

  public DGUserName(final Context context, UserModel userItem) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (getWindow() != null) {
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,
          ActionBar.LayoutParams.MATCH_PARENT);
      getWindow().setDimAmount(0.8f);

    }
    setCanceledOnTouchOutside(false);
    setCancelable(true);
    setContentView(R.layout.dg_user_name);
    DiscreteScrollView viewPager =
        findViewById(R.id.viewPager);
    viewPager.setSlideOnFling(true);
    viewPager.setAdapter(new RecyclerImageSelectorAdapter(getContext(), AvatarUtil.getAvatars(),
        new RecyclerImageSelectorAdapter.OnItemClickListener() {
          @Override
          public void clicked(final int position) {
            // A tap only scrolls the tapped avatar into the current position. The chosen index is
            // read later from getCurrentItem, when Continue is pressed.
            viewPager.getLayoutManager().smoothScrollToPosition(viewPager, null, position);
          }
        }));
    if (userItem != null) {
      // The stored avatar index is used directly as a carousel position, so it has to fall within
      // the list from AvatarUtil.getAvatars().
      viewPager.scrollToPosition(userItem.getAvatarIndex());
    }
    // Avatars beside the centred one are drawn smaller, down to 70% scale.
    viewPager.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.7f).build());
    etUsername = findViewById(R.id.etUsername);
    tvError = findViewById(R.id.tvError);
    // The name is checked with getName, but the field is filled from getFullName.
    if (userItem != null && !TextUtils.isEmpty(userItem.getName()) && !userItem.getName()
        .startsWith("Misafir")) {
      etUsername.setText(userItem.getFullName());
    }
    findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        // Only empty text is rejected. A name of spaces has nonzero length and passes.
        if (TextUtils.isEmpty(etUsername.getText().toString())) {
          tvError.setVisibility(View.VISIBLE);
          tvError.setText(context.getString(R.string.create_user_empty));
        } else {
          // The subclass receives the name and avatar before the dialog closes.
          onEnteredInfo(etUsername.getText().toString(), viewPager.getCurrentItem());
          dismiss();
        }
      }
    });

    ((ImageView) findViewById(R.id.imClose)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        dismiss();
      }
    });
  }

  /**
   * Called once for each accepted Continue press, with the non-empty typed text and the carousel's
   * current position at that moment.
   */
  public abstract void onEnteredInfo(String name, int avatarIndex);
}
