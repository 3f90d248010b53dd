/*
 * Shared singleton no-argument function that does nothing when invoked.
 */
package com.google.sdk_bmik

object NoOpUnitLambda : ()-> Unit {

    override fun invoke() {}
}
