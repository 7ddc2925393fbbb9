/*
 * Shows the settings dialog: sound, vibrate and auto-drop toggles saved to Preferences, language
 * choice, rate-app, terms of use and a subscription entry. Logout and account-deletion buttons are
 * shown to accounts that have a Facebook id, or when there is no user. onViewCreated binds the
 * views and wires the terms and exit clicks, and onDialogViewCreated builds the Google sign-in
 * client and the remaining listeners. Logging out, from the exit button or after a successful
 * delete, goes through onClickedExit. It signs out of Google and Facebook, wipes in-memory and
 * stored user data and the notification, friend and message singletons, and restarts ACHome.
 */
package com.fenvenor.batakonline.ui.home;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.facebook.login.LoginManager;
import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseDialogFragment;
import com.fenvenor.batakonline.databinding.FrHomeSettingsBinding;
import com.fenvenor.batakonline.dialog.DGAlert;
import com.fenvenor.batakonline.dialog.DGLanguageSelection;
import com.fenvenor.batakonline.network.BaseResponse;
import com.fenvenor.batakonline.network.GenericRetrofit;
import com.fenvenor.batakonline.network.callback.GenericCallback;
import com.fenvenor.batakonline.network.model.UserModel;
import com.fenvenor.batakonline.network.request.DeleteUserRequest;
import com.fenvenor.batakonline.ui.subscription.ACSubscription;
import com.fenvenor.batakonline.util.FriendUtil;
import com.fenvenor.batakonline.util.LocaleHelper;
import com.fenvenor.batakonline.util.MessageUtil;
import com.fenvenor.batakonline.util.NotificationUtil;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.SubscriptionManager;
import com.fenvenor.batakonline.util.SubscriptionPreferences;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.safedk.android.utils.Logger;

public class FRSettings extends BaseDialogFragment {
  /**
   * Set in onViewCreated and cleared in onDestroyView; onDialogViewCreated reads the subscription
   * views straight from it.
   */
  private FrHomeSettingsBinding binding;
  View line;
  Button btnExit;
  LinearLayout btnRateApp;
  /**
   * Created in onDialogViewCreated; onClickedExit calls signOut on it, so exiting relies on that
   * method having run.
   */
  private GoogleSignInClient mGoogleSignInClient;
  ImageView imClose;
  ToggleButton tgSound, tgAutoDrop, tgVibrate;
  TextView tvTermsOfUse, tvCurrentLanguage;
  Button btnDelete;
  FrameLayout btnLanguage;

  public static FRSettings newInstance() {
    return new FRSettings();
  }

  private void setupViewBinding() {
    if (binding == null) {
      return;
    }
    this.line = binding.line;
    this.btnExit = binding.btnExit;
    this.btnRateApp = binding.btnRateApp;
    this.imClose = binding.imClose;
    this.tgSound = binding.tgSound;
    this.tgAutoDrop = binding.tgAutoDrop;
    this.tgVibrate = binding.tgVibrate;
    this.btnDelete = binding.btnDelete;
    this.tvTermsOfUse = binding.tvTermsOfUse;
    this.btnLanguage = binding.btnLanguage;
    this.tvCurrentLanguage = binding.tvCurrentLanguage;

    // Only the terms and exit clicks are wired here; the other listeners are set in
    // onDialogViewCreated.
    binding.tvTermsOfUse.setOnClickListener(view -> onClickedTermsOfUs());
    binding.btnExit.setOnClickListener(view -> onClickedExit());
  }

  @Override
  public int getLayoutId() {
    return R.layout.fr_home_settings;
  }

  @Override
  public void onDialogViewCreated() {
    // Built with the games sign-in defaults; in this class the client is used only by
    // onClickedExit to sign the user out.
    GoogleSignInOptions gso =
        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
    mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);
    UserModel user = App.getInstance().getUser_2();
    // A user whose Facebook id is null or empty, for example "", gets the line, exit and delete
    // buttons hidden, still taking their layout space. A user with an id, or no user at all, sees
    // them.
    if (user != null
        && (user.getFacebookId() == null || user.getFacebookId().equals(""))) {
      line.setVisibility(View.INVISIBLE);
      btnExit.setVisibility(View.INVISIBLE);
      btnDelete.setVisibility(View.INVISIBLE);
    } else {
      line.setVisibility(View.VISIBLE);
      btnExit.setVisibility(View.VISIBLE);
      btnDelete.setVisibility(View.VISIBLE);
    }
    // The underline flag is ORed in so the paint flags already set are kept.
    tvTermsOfUse.setPaintFlags(tvTermsOfUse.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    btnRateApp.setOnClickListener(
        view -> {
          openPlayStore();

          App.getmTracker()
              .send(
                  new HitBuilders.EventBuilder()
                      .setCategory("Settings Functions")
                      .setAction("Rate App")
                      .setLabel("Rate App")
                      .build());
        });
    imClose.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // dismiss is only called while the fragment is still attached.
            if (isAdded()) {
              dismiss();
            }
          }
        });
    // Each toggle shows its stored value and writes every change straight back to its key. Sound
    // and vibrate default to on when nothing is stored, auto-drop to off.
    tgSound.setChecked(Preferences.getBoolean(Preferences.Keys.SOUND_EFFECT, true));
    tgSound.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Preferences.setBoolean(Preferences.Keys.SOUND_EFFECT, isChecked);
          }
        });

    tgVibrate.setChecked(Preferences.getBoolean(Preferences.Keys.VIBRATE, true));
    tgVibrate.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Preferences.setBoolean(Preferences.Keys.VIBRATE, isChecked);
          }
        });

    tgAutoDrop.setChecked(Preferences.getBoolean(Preferences.Keys.AUTO_DROP, false));
    tgAutoDrop.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Preferences.setBoolean(Preferences.Keys.AUTO_DROP, isChecked);
          }
        });

    // A missing persisted locale counts as "tr". "de" and "en" show their own codes, and any other
    // value, such as "fr", falls through to TR.
    String currentLang = LocaleHelper.getPersistedLocale(requireContext());
    if (currentLang == null) {
      currentLang = "tr";
    }
    if (currentLang.equals("de")) {
      tvCurrentLanguage.setText("DE");
    } else if (currentLang.equals("en")) {
      tvCurrentLanguage.setText("EN");
    } else {
      tvCurrentLanguage.setText("TR");
    }

    btnLanguage.setOnClickListener(
        view -> {
          // Errors while building or showing the chooser are printed and otherwise ignored.
          try {
            (new DGLanguageSelection(
                requireContext(),
                (String lang) -> {
                  // Returns early once the fragment is no longer attached, because requireContext
                  // would throw then.
                  if (!isAdded()) {
                    return;
                  }
                  // The locale is stored before dismissing and recreating, so the recreated
                  // activity reads the new value.
                  LocaleHelper.setPersistedLocale(requireContext(), lang);
                  dismiss();
                  // recreate the FR & BaseActivity to apply new locale
                  if (getActivity() != null) {
                    getActivity().recreate();
                  }
                }))
                .show();
          } catch (Exception e) {
            e.printStackTrace();
          }
        });
    // The subscription button appears only when subscriptions are enabled. Subscribed users get
    // the manage label, which opens the store's subscription page for this package. Others get the
    // subscribe label, which opens ACSubscription with the "settings" source and closes this
    // dialog.
    if (SubscriptionPreferences.isSubscriptionEnabled(requireContext())) {
      binding.btnSubscription.setVisibility(View.VISIBLE);
      if (SubscriptionManager.getInstance().isSubscribed(requireContext())) {
        binding.tvSubscriptionLabel.setText(R.string.settings_manage_subscription);
        binding.btnSubscription.setOnClickListener(
                view -> {
                  try {
                    startActivitySafely(
                            this,
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/account/subscriptions?package="
                                            + requireContext().getPackageName())));
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                });
      } else {
        binding.tvSubscriptionLabel.setText(R.string.subscription_profile_button);
        binding.btnSubscription.setOnClickListener(
                view -> {
                  startActivitySafely(this, ACSubscription.createIntent(requireContext(), "settings"));
                  if (isAdded()) {
                    dismiss();
                  }
                });
      }
    }

    // Deletion asks for confirmation first; the no action is an empty callback.
    btnDelete.setOnClickListener(
        view -> {
          try {
            (new DGAlert(
                requireContext(),
                getString(R.string.warning),
                getString(R.string.deleteMessage),
                () -> {
                  // The loading indicator is hidden on both success and error, but only success
                  // goes on to onClickedExit, logging the user out as if exit had been pressed.
                  onShowLoading();
                  DeleteUserRequest deleteUserRequest = new DeleteUserRequest();
                  deleteUserRequest.setUserId(App.getInstance().getUserId_2());
                  GenericRetrofit.deleteUser(
                      deleteUserRequest,
                      new GenericCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                          FRSettings.this.onHideLoading();
                          FRSettings.this.onClickedExit();
                        }

                        @Override
                        public void onError() {
                          FRSettings.this.onHideLoading();
                        }
                      });
                },
                getString(R.string.yes),
                () -> {},
                getString(R.string.no)))
                .show();
          } catch (Exception e) {
            e.printStackTrace();
          }
        });
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.binding = FrHomeSettingsBinding.bind(view);
    setupViewBinding();
  }

  @Override
  public void onDestroyView() {
    binding = null;
    super.onDestroyView();
  }

  /**
   * Opens the terms page through an ACTION_VIEW intent; any exception while starting it is caught
   * and ignored.
   */
  public void onClickedTermsOfUs() {
    try {
      startActivitySafely(
          this,
          new Intent(
              Intent.ACTION_VIEW, Uri.parse("https://cardgame.example/terms_of_use.html")));
    } catch (Exception e) {

    }
  }

  /**
   * Dismisses first, then tears down the session. The in-memory user, Facebook friends and rank
   * list are set to null and the socket is cleared. The stored user and user id are deleted, and
   * deleteContains is given the names of the rank-list, friend, sound, vibrate and other keys.
   * Sound and vibrate toggles show on whenever no value is stored.
   */
  public void onClickedExit() {
    dismiss();
    FirebaseCrashlytics.getInstance().log("FRSetting logout user setted null!");
    FirebaseCrashlytics.getInstance().log("FRSettings logOut clearSocket");
    mGoogleSignInClient.signOut();
    App.getInstance().setUser(null);
    App.getInstance().setFacebookFriends(null);
    App.getInstance().setRankList(null);
    App.getInstance().clearSocket();
    Preferences.deleteKey(Preferences.Keys.USER);
    Preferences.deleteKey(Preferences.Keys.USER_ID);
    Preferences.deleteContains(
        Preferences.Keys.RANK_LIST.name(),
        Preferences.Keys.FRIEND.name(),
        Preferences.Keys.FRIEND_UPDATE.name(),
        Preferences.Keys.KOZ_KESILMELI.name(),
        Preferences.Keys.SOUND_EFFECT.name(),
        Preferences.Keys.VIBRATE.name(),
        Preferences.Keys.STRIKE_COUNT.name());

    // The notification, friend and message singletons are cleared so the next signed-in account
    // starts without this one's cached lists.
    NotificationUtil.clearInstance();
    FriendUtil.clearInstance();
    MessageUtil.clearInstance();

    LoginManager.getInstance().logOut();
    // The hosting activity is finished and ACHome is started with CLEAR_TOP, while
    // overridePendingTransition(0, 0) turns off the switch animation.
    getBaseActivity().finish();
    Intent intent = new Intent(getContext(), ACHome.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivitySafely(this,intent);
    getBaseActivity().overridePendingTransition(0, 0);
  }

  /**
   * Does nothing without a context or package name. The market: link is tried first, and if no app
   * can handle it, the ActivityNotFoundException leads to the web store page for the same package
   * id.
   */
  private void openPlayStore() {
    if (getContext() == null || getContext().getPackageName() == null) {
      return;
    }
    final String appPackageName = getContext().getPackageName();
    try {
      startActivitySafely(
          this,
          new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    } catch (android.content.ActivityNotFoundException anfe) {
      startActivitySafely(
          this,
          new Intent(
              Intent.ACTION_VIEW,
              Uri.parse("https://play.google.com/store/apps/details?" + "id=" + appPackageName)));
    }
  }

  // Logs the call and starts the activity unless the intent is null.
  public static void startActivitySafely(FRSettings fragment, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fenvenor/batakonline/ui/home/FRSettings;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    fragment.startActivity(intent);
  }
}
