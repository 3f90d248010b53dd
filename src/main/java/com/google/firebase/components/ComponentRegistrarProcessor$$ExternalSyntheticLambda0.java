/*
 * Supplies two shared objects that turn a ComponentRegistrar into its component list and wrap a
 * List as an ObservableFromIterable.
 */
package com.google.firebase.components;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableFromIterable;

import java.util.List;
import java.util.Objects;

public final class ComponentRegistrarProcessor$$ExternalSyntheticLambda0 implements ComponentRegistrarProcessor, Function
{
    public static final ComponentRegistrarProcessor$$ExternalSyntheticLambda0 INSTANCE;
    public static final ComponentRegistrarProcessor$$ExternalSyntheticLambda0 INSTANCE_FROM_ITERABLE;
    
    static {
        INSTANCE = new ComponentRegistrarProcessor$$ExternalSyntheticLambda0(0);
        INSTANCE_FROM_ITERABLE = new ComponentRegistrarProcessor$$ExternalSyntheticLambda0(1);
    }
    
    /**
     * The int argument is not stored, so both instances run the same apply and processRegistrar.
     */
    public ComponentRegistrarProcessor$$ExternalSyntheticLambda0(final int classId) {
    }
    
    // Wraps a list into an observable that emits its items one by one.
    @Override
    public Object apply(final Object o) {
        // Input that is not a List fails here with ClassCastException.
        final List list = (List) o;
        // A null list throws NullPointerException with "source is null" before any observable is
        // built.
        Objects.requireNonNull(list, "source is null");
        return new ObservableFromIterable(list);
    }
    
    @Override
    public List processRegistrar(final ComponentRegistrar componentRegistrar) {
        // Returns whatever getComponents returns, without changing it.
        return componentRegistrar.getComponents();
    }
}
