/*
 * Callback contract that reports whether a copy or move operation succeeded or failed.
 */
package com.belnoren.commons.interfaces;

public interface CopyMoveListener {
    void copySucceeded(boolean isCopy, boolean isComplete, String path, boolean isSingle);

    void copyFailed();
}
