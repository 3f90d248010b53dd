/*
 * Builds, on first need, a Hilt component manager for the fragment and a context wrapper around
 * the host context, then runs a one-time injection when the fragment is attached. Either onAttach
 * overload creates the wrapper and then calls inject, which in turn reaches generatedComponent.
 * getContext, the layout inflater and the default ViewModel factory all hand out wrapped objects,
 * so code in the fragment sees the component-aware context rather than the bare host.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view;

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
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Objects;

public abstract class Hilt_AddItemPressureFragment<VDB extends ViewDataBinding> extends BaseFragment<VDB> implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_AddItemPressureFragment() {
    }

    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = this.componentContext;
        // On a first attach the field is null and the check passes; after that, the earlier
        // wrapper must resolve to this same activity.
        OneofInfo.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }

    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    public Context getContext() {
        // While detached this returns null unless the fix flag was read as disabled; otherwise it
        // returns the cached wrapper, building it on the first call.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag; later attaches reuse both,
        // which is why the activity overload compares against the earlier activity.
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    public void inject() {
        // The flag is set before any work, so later calls from either onAttach overload do
        // nothing.
        if (!this.injected) {
            this.injected = true;
            AddItemPressureFragment_GeneratedInjector injector = (AddItemPressureFragment_GeneratedInjector)this.generatedComponent();
            AddItemPressureFragment fragment = (AddItemPressureFragment)this;
            Objects.requireNonNull(injector);
        }

    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapper gives every view this fragment inflates the
        // wrapped context instead of the plain one.
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built manager, and the lock keeps two threads from building two managers.
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
