/*
 * Adds Hilt injection to a data-binding fragment by wrapping its context and layout inflater and
 * building its component on first use. Each onAttach overload initializes the context wrapper once
 * and then calls inject. inject casts the result of generatedComponent to
 * TrackerFragment_GeneratedInjector and sets the injected flag, so repeat calls are skipped. After
 * attach, getContext hands out the wrapper in place of the host context.
 */
package com.ik.bm.bloodpressure.ui.fragmentHome;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.google.protobuf.OneofInfo;
import com.ik.bm.bloodpressure.base.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Objects;

public abstract class Hilt_TrackerFragment<VDB extends ViewDataBinding> extends BaseFragment<VDB> implements GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The null check is repeated inside the lock, and the volatile field publishes the new
        // manager. Two threads racing here therefore still create only one manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Gives null when the host context is gone and the fix is not disabled; otherwise the
        // existing or newly made wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // The wrapper and the flag are set together on the first call only, and later calls change
        // neither.
        if (componentContext == null) {
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            TrackerFragment_GeneratedInjector injector = (TrackerFragment_GeneratedInjector) generatedComponent();
            TrackerFragment fragment = (TrackerFragment) this;
            Objects.requireNonNull(injector);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Returns a copy of the inflater whose context wraps this fragment, so inflated views get
        // that wrapper and not the bare host context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Holds when no wrapper exists yet or the wrapper's activity is the one passed in.
        // Attaching to another activity yields false for the check below.
        boolean hasAttached = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        OneofInfo.checkState(
                hasAttached,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }
}
