/*
 * A second video lifecycle callback with no overrides, which leaves every event at its default.
 */
package com.google.sdk_bmik;

import com.google.android.gms.ads.VideoController;

public final class VideoLifecycleNoOpAlt extends VideoController.VideoLifecycleCallbacks {
}
