/*
 * Defines four abstract requests (load, show, hide and refresh), each taking one boolean. It also
 * provides static $default helpers that follow the Kotlin default-argument pattern: bit 0 of the
 * mask selects false for the boolean, and the trailing Object is ignored.
 */
package com.google.sdk_bmik;

public abstract class AdsToggle {
    public static void requestLoad$default(AdsToggle toggle, boolean z, int i, Object obj) {
        // Example: a mask of 1 forces z to false whatever was passed, while a mask of 0 keeps the
        // caller's z.
        if ((i & 1) != 0) {
            z = false;
        }
        toggle.requestLoad(z);
    }

    public static void requestShow$default(AdsToggle toggle, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        toggle.requestShow(z);
    }

    public static void requestHide$default(AdsToggle toggle, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        toggle.requestHide(z);
    }

    public static void requestRefresh$default(AdsToggle toggle, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        toggle.requestRefresh(z);
    }

    public abstract void requestLoad(boolean z);

    public abstract void requestShow(boolean z);

    public abstract void requestHide(boolean z);

    public abstract void requestRefresh(boolean z);
}
