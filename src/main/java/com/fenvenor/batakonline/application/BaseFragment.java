/*
 * Fragments built on this class inflate their layout and stay registered on the bus from
 * onViewCreated to onDestroyView. Requests and fragment changes are passed to the host
 * BaseActivity, so these helpers need the fragment to be attached.
 */
package com.fenvenor.batakonline.application;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvenor.batakonline.network.BaseRequest;
import com.fenvenor.batakonline.util.FragmentFactory;

/**
 * Base of the app's fragments: inflates getLayoutId, is on the bus while its view exists, and
 * hands requests and fragments to its BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Built from the runtime class, so each subclass gets its own name without overriding it.
     */
    protected String TAG = getClass().getSimpleName();

    public abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes after super and matches the unregister in onDestroyView, so a
        // recreated view registers again.
        BusProvider.register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops bus events before the view goes away.
        BusProvider.unregister(this);
        super.onDestroyView();
    }

    public BaseActivity getBaseActivity() {
        // Returns null when detached, and a non-BaseActivity host throws ClassCastException;
        // enqueue and showFragment inherit both cases.
        return (BaseActivity) getActivity();
    }

    public void enqueue(BaseRequest request) {
        getBaseActivity().enqueue(request);
    }

    public void showFragment(FragmentFactory factory) {
        getBaseActivity().showFragment(factory);
    }
}
