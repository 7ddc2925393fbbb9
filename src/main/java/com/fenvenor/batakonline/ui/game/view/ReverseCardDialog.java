/*
 * Builds a dialog that shows images from the first four cards in the list and cannot be dismissed
 * by the user. Pressing the continue button calls the caller's listener and then closes the
 * dialog. The dialog is returned without being shown, so the caller decides when to display it.
 */
package com.fenvenor.batakonline.ui.game.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.IskambilModel;

import java.util.ArrayList;

public class ReverseCardDialog {
    public interface OnReverseCardDialogListener{
        void done();
    }
    public static Dialog build(Context context, ArrayList<IskambilModel> iskambilModelArrayList, final OnReverseCardDialogListener onReverseCardDialogListener){
        //Dialog bağlantılarını yaptık
        final Dialog dialog = new Dialog(context, R.style.customDialogTheme);
        dialog.setContentView(R.layout.reverse_card_dialog);

        View relativeLayout = dialog.findViewById(R.id.customDialogMain);

        // Sets the root to a fixed width from a dimension resource and lets its height follow the
        // content; getDimension returns pixels as a float, which is truncated to int here.
        relativeLayout.setLayoutParams(new FrameLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.reverseCardsDialogWidth), ViewGroup.LayoutParams.WRAP_CONTENT));

        // Back presses and outside taps cannot close the dialog, so the continue button is the
        // only way to reach done().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ImageView firstCardImg = dialog.findViewById(R.id.firstCardImg);
        ImageView secondCardImg = dialog.findViewById(R.id.secondCardImg);
        ImageView thirdCardImg = dialog.findViewById(R.id.thirdCardImg);
        ImageView fourthCardImg = dialog.findViewById(R.id.fourthCardImg);
        // If the list has fewer than four cards, the images before the missing index are still
        // set, because the exception ends the block there; the remaining views keep the image from
        // the layout.
        try {
            firstCardImg.setImageResource(iskambilModelArrayList.get(0).image);
            secondCardImg.setImageResource(iskambilModelArrayList.get(1).image);
            thirdCardImg.setImageResource(iskambilModelArrayList.get(2).image);
            fourthCardImg.setImageResource(iskambilModelArrayList.get(3).image);
        }catch (Exception e){
            e.printStackTrace();
        }

        //Ok butonuna basıldıği zaman
        Button okBtn = dialog.findViewById(R.id.continueBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onReverseCardDialogListener != null){
                    onReverseCardDialogListener.done();
                }
                // The listener runs before the dialog is dismissed.
                dialog.dismiss();
            }
        });

        return dialog;
    }
}
