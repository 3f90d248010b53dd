/*
 * Final class that declares no members, so it supplies no values.
 */
package com.google.sdk_bmik;

public final class AdsSdkConstants {
}
