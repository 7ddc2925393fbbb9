/*
 * Shows up to three top-ranked users on a podium layout and opens a profile screen for any of
 * them. The constructor walks the ranked list and fills one slot per entry with a profile image, a
 * name, a level badge and number derived from XP, the raw XP and a "+" bonus taken from
 * pointModelList. Each profile image carries its UserRankModel as a view tag; a tap checks the
 * connection and requests that user's details with this dialog as the callback. onSuccess then
 * starts ACProfile, marking the user as another player's profile unless the id matches the
 * signed-in user.
 */
package com.fenvenor.batakonline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.App;
import com.fenvenor.batakonline.application.BaseActivity;
import com.fenvenor.batakonline.network.GenericRetrofit;
import com.fenvenor.batakonline.network.callback.GetUserDetailCallback;
import com.fenvenor.batakonline.network.model.LevelModel;
import com.fenvenor.batakonline.network.model.PointModel;
import com.fenvenor.batakonline.network.model.UserRankModel;
import com.fenvenor.batakonline.network.request.GetUserDetailRequest;
import com.fenvenor.batakonline.network.response.GetUserDetailResponse;
import com.fenvenor.batakonline.ui.game.LevelManager;
import com.fenvenor.batakonline.ui.profile.ACProfile;
import com.fenvenor.batakonline.util.ImageUtil;
import com.fenvenor.batakonline.util.Utils;
import com.fenvenor.batakonline.util.view.TextView;

import java.util.List;

/**
 * Implements GetUserDetailCallback so the profile taps can pass the dialog itself to
 * GenericRetrofit.getUserDetail.
 */
public class DGDailyWinners extends Dialog implements GetUserDetailCallback{
    /**
     * pointModelList is read by slot number, not by rank, so it needs an entry at index 1 whenever
     * a first-ranked user exists, at index 0 for a second and at index 2 for a third.
     */
    public DGDailyWinners(Context context, List<UserRankModel> userRankModels,
            List<PointModel> pointModelList) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Touching outside or pressing back closes the dialog without any callback.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dg_winners);

        ImageView imProfile0 = findViewById(R.id.imProfile0);
        ImageView imProfile1 = findViewById(R.id.imProfile1);
        ImageView imProfile2 = findViewById(R.id.imProfile2);
        TextView tvName0 = findViewById(R.id.tvName0);
        TextView tvName1 = findViewById(R.id.tvName1);
        TextView tvName2 = findViewById(R.id.tvName2);
        TextView tvLevel0 = findViewById(R.id.tvLevel0);
        TextView tvLevel1 = findViewById(R.id.tvLevel1);
        TextView tvLevel2 = findViewById(R.id.tvLevel2);
        ImageView imLevel0 = findViewById(R.id.imLevel0);
        ImageView imLevel1 = findViewById(R.id.imLevel1);
        ImageView imLevel2 = findViewById(R.id.imLevel2);
        TextView tvXP0 = findViewById(R.id.tvXP0);
        TextView tvXP1 = findViewById(R.id.tvXP1);
        TextView tvXP2 = findViewById(R.id.tvXP2);
        TextView tvPoint0 = findViewById(R.id.tvPoint0);
        ImageView imPoint0 = findViewById(R.id.imPoint0);
        TextView tvPoint1 = findViewById(R.id.tvPoint1);
        ImageView imPoint1 = findViewById(R.id.imPoint1);
        TextView tvPoint2 = findViewById(R.id.tvPoint2);
        ImageView imPoint2 = findViewById(R.id.imPoint2);

        ImageView close =  findViewById(R.id.imClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // First-ranked user goes to the middle slot (1), second to the left slot (0)
        for (int i = 0; i < userRankModels.size(); i++){
            // Entries past index 2 are read but fill no slot, and a null entry leaves its slot
            // untouched; the point text and icon are made visible only for filled slots.
            UserRankModel model = userRankModels.get(i);
            if(model != null){
                if(i == 0){
                    ImageUtil.loadProfile(getContext(), model.getUser(), imProfile1);
                    // Storing the model as the tag lets the click handler read the user back from
                    // the clicked view rather than from the loop variable.
                    imProfile1.setTag(model);
                    imProfile1.setOnClickListener(view -> {
                        // Without a connection a long toast is shown and no request is sent.
                        if (!Utils.checkConnection(getContext())) {
                            BaseActivity.showToast(context, context.getString(R.string.checkConnection), Toast.LENGTH_LONG);
                            return;
                        }

                        UserRankModel userRankModel = (UserRankModel) view.getTag();
                        GetUserDetailRequest r = new GetUserDetailRequest();
                        r.setUser(userRankModel.getUser());
                        // Inside the lambda this is the dialog, so the response arrives in
                        // onSuccess or onError here.
                        GenericRetrofit.getUserDetail(r, this);
                    });
                    // A null name leaves whatever text the layout provides.
                    if (model.getName() != null)
                        tvName1.setText(model.getName());
                    // The level and its badge are derived from XP alone, so the shown level always
                    // matches the shown XP.
                    LevelModel levelModel = LevelManager.getUserLevelModel(model.getXP());
                    imLevel1.setImageResource(levelModel.getLevelBadgeResourceId());
                    tvLevel1.setText(Integer.toString(levelModel.getLevel()));
                    tvPoint1.setVisibility(View.VISIBLE);
                    imPoint1.setVisibility(View.VISIBLE);
                    tvXP1.setText(Integer.toString(model.getXP()));
                    // The first-ranked user shows the bonus at pointModelList index 1, matching
                    // the middle slot; an entry with xp 50 is shown as +50.
                    tvPoint1.setText("+" + Integer.toString(pointModelList.get(1).getXp()));

                } else if(i == 1){
                    ImageUtil.loadProfile(getContext(), model.getUser(), imProfile0);
                    imProfile0.setTag(model);
                    imProfile0.setOnClickListener(view -> {
                        if (!Utils.checkConnection(getContext())) {
                            BaseActivity.showToast(context, context.getString(R.string.checkConnection), Toast.LENGTH_LONG);
                            return;
                        }

                        UserRankModel userRankModel = (UserRankModel) view.getTag();
                        GetUserDetailRequest r = new GetUserDetailRequest();
                        r.setUser(userRankModel.getUser());
                        GenericRetrofit.getUserDetail(r, this);
                    });
                    if (model.getName() != null)
                        tvName0.setText(model.getName());
                    LevelModel levelModel = LevelManager.getUserLevelModel(model.getXP());
                    imLevel0.setImageResource(levelModel.getLevelBadgeResourceId());
                    tvLevel0.setText(Integer.toString(levelModel.getLevel()));
                    tvPoint0.setVisibility(View.VISIBLE);
                    imPoint0.setVisibility(View.VISIBLE);
                    tvXP0.setText(Integer.toString(model.getXP()));
                    // The second-ranked user fills the left slot 0 and shows the bonus at index 0.
                    tvPoint0.setText("+" + Integer.toString(pointModelList.get(0).getXp()));
                } else if(i == 2){
                    ImageUtil.loadProfile(getContext(), model.getUser(), imProfile2);
                    imProfile2.setTag(model);
                    imProfile2.setOnClickListener(view -> {
                        if (!Utils.checkConnection(getContext())) {
                            BaseActivity.showToast(context, context.getString(R.string.checkConnection), Toast.LENGTH_LONG);
                            return;
                        }

                        UserRankModel userRankModel = (UserRankModel) view.getTag();
                        GetUserDetailRequest r = new GetUserDetailRequest();
                        r.setUser(userRankModel.getUser());
                        GenericRetrofit.getUserDetail(r, this);
                    });
                    if (model.getName() != null)
                        tvName2.setText(model.getName());
                    LevelModel levelModel = LevelManager.getUserLevelModel(model.getXP());
                    imLevel2.setImageResource(levelModel.getLevelBadgeResourceId());
                    tvLevel2.setText(Integer.toString(levelModel.getLevel()));
                    tvPoint2.setVisibility(View.VISIBLE);
                    imPoint2.setVisibility(View.VISIBLE);
                    tvXP2.setText(Integer.toString(model.getXP()));
                    // The third-ranked user fills slot 2 and shows the bonus at index 2.
                    tvPoint2.setText("+" + Integer.toString(pointModelList.get(2).getXp()));
                }
            }
        }
    }

    @Override
    public void onSuccess(GetUserDetailResponse response) {
        Intent intent = new Intent(getContext(), ACProfile.class);
        if(!TextUtils.equals(response.getUser().getUserId(), App.getInstance().getUserId_2()))
        intent.putExtra("anotherProfile", response.getUser());
        getContext().startActivity(intent);
    }

    @Override
    public void onError() {

    }
}
