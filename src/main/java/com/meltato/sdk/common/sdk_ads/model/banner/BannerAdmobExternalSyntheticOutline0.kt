/*
 * Appends the exception's message to the builder and returns the builder's whole text.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

fun appendMessage(e: java.lang.Exception, builder: java.lang.StringBuilder): kotlin.String {
    builder.append(e.message)
    return builder.toString()
}
