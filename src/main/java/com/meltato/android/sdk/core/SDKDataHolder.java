/*
 * Eagerly created singleton whose flag and typed-object lookups are native methods, backed by the
 * nativelib library that is loaded when the class initializes.
 */
package com.meltato.android.sdk.core;

import java.lang.reflect.Type;

import kotlin.ResultKt;

public final class SDKDataHolder {
    public static final SDKDataHolder instance;

    public final native String getBnnFlag();

    public final native <T> T getObject(String key, Type type) throws Throwable;

    public final native <T> T getObject(String key, Class<T> clazz) throws Throwable;

    public final native String getPosFlag(String position);

    static {
        SDKDataHolder SDKDataHolder = new SDKDataHolder();
        instance = SDKDataHolder;
        try {
            System.loadLibrary("nativelib");
        } catch (Throwable error) {
            // A load failure is wrapped in a failure result that is then discarded, so class
            // initialization still completes.
            ResultKt.createFailure(error);
        }
    }
}
