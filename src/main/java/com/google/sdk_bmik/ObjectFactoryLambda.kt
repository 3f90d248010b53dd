/*
 * Singleton function object that returns a new LoadingState on each call.
 */
package com.google.sdk_bmik

internal object ObjectFactoryLambda : () -> LoadingState {
    override fun invoke(): LoadingState = LoadingState()
}
