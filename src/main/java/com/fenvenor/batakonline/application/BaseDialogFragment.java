/*
 * Dialogs built on this class get a fixed setup order: onCreateView inflates the layout,
 * onViewCreated registers on the bus, onViewStateRestored calls onDialogViewCreated, and
 * onDestroyView unregisters. The request and loading helpers forward to the host activity, so they
 * work only while the dialog is attached to a BaseActivity.
 */
package com.fenvenor.batakonline.application;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvenor.batakonline.network.BaseRequest;

/**
 * Base of the app's dialogs: inflates getLayoutId, is on the bus while its view exists, and calls
 * onDialogViewCreated once the subclasses' onViewCreated has run (they bind their views there).
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutId();

    public abstract void onDialogViewCreated();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds it to its container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens for each new view and is paired with the unregister in
        // onDestroyView, so a dialog whose view is rebuilt is registered once per view.
        BusProvider.register(this);
    }

    /**
     * Runs after onViewCreated for every new view.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        onDialogViewCreated();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super means no bus event arrives while the view is being torn down.
        BusProvider.unregister(this);
        super.onDestroyView();
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity; it returns null once
        // detached, so the helpers below would then throw NullPointerException.
        return (BaseActivity) getActivity();
    }

    public void enqueue(BaseRequest request) {
        getBaseActivity().enqueue(request);
    }

    public void onShowLoading() {
        getBaseActivity().onShowLoading();
    }

    public void onHideLoading() {
        getBaseActivity().onHideLoading();
    }
}
