/*
 * Enumerates three navigation icon choices: a cross, an arrow, or no icon.
 */
package com.belnoren.commons.helpers;

public enum NavigationIcon {
    Cross, Arrow, None;
}
