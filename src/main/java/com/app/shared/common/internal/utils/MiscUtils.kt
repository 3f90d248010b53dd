/*
 * Standalone helpers that share no state: a SupervisorJob factory that delegates to
 * kotlinx.coroutines, radix validation, case-insensitive char comparison, a wider whitespace test,
 * rounding up to a power of two, and error logging.
 */
package com.app.shared.common.internal.utils

import android.util.Log
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

public fun SupervisorJob(parent: Job? = null): CompletableJob = kotlinx.coroutines.SupervisorJob(parent)

/**
 * Returns the radix unchanged so it can be used inline; anything outside 2..36 throws.
 */
public fun checkRadix(radix: Int): Int {
    if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
        throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
    }
    return radix
}

public fun equals(char: Char, other: Char, ignoreCase: Boolean = false): Boolean {
    if (!ignoreCase) {
        return char == other
    } else {
        if (char == other) return true
        // The second test catches letters whose uppercase forms differ but map back to the same
        // lowercase character.
        return char.uppercaseChar() == other.uppercaseChar() || char.uppercaseChar().lowercaseChar() == other.uppercaseChar().lowercaseChar()
    }
}

public fun Char.isWhitespace(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)

/**
 * Example: x = 5 gives x - 1 = 4 with 29 leading zeros, 32 - 29 = 3, result 8; x = 8 also gives 8,
 * and x = 1 gives 1.
 */
public fun roundToPowerOfTwo(x: Int): Int =
    1 shl (Int.SIZE_BITS - Integer.numberOfLeadingZeros(x - 1))
public fun logError(msg: String, exception: Exception) {
    Log.e("OMIDLIB", msg, exception)
}
