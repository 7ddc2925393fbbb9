/*
 * Help dialog whose only behavior is closing itself. getLayoutId names its layout, and
 * onViewCreated binds the view to obtain the close image.
 */
package com.fenvenor.batakonline.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.application.BaseDialogFragment;
import com.fenvenor.batakonline.databinding.FrHomeHelpBinding;

public class FRHelp extends BaseDialogFragment {
    private FrHomeHelpBinding binding;

    public static FRHelp newInstance() {
        return new FRHelp();
    }

    ImageView imClose;

    @Override
    public int getLayoutId() {
        return R.layout.fr_home_help;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding = FrHomeHelpBinding.bind(view);
        setupViewBinding();
    }

    /**
     * The binding is dropped with the view, but imClose keeps the reference set earlier.
     */
    @Override
    public void onDestroyView() {
        this.binding = null;
        super.onDestroyView();
    }

    private void setupViewBinding() {
        if (this.binding == null) {
            return;
        }
        this.imClose = this.binding.imClose;
    }

    @Override
    public void onDialogViewCreated() {
        // imClose is assigned in setupViewBinding, so this listener relies on that step having run
        // first.
        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
