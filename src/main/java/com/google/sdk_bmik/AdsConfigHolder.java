/*
 * Final class with no members, so it holds no state or behavior.
 */
package com.google.sdk_bmik;

public final class AdsConfigHolder {
}
