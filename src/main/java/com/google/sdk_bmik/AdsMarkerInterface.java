/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.google.sdk_bmik;

public interface AdsMarkerInterface {
}
