package com.google.sdk_bmik

/**
 * Shared no-op 0-arg lambda.
 */
internal val NoOpAction: () -> Unit = {}
