/*
 * Runnable that clears the controller's timeout flag by calling setTimeoutActive(false) each time
 * it runs.
 */
package com.google.sdk_bmik;

public final class OwnerHideRunnable implements Runnable {
    public final AppOpenController controller;

    public OwnerHideRunnable(AppOpenController appOpenController) {
        this.controller = appOpenController;
    }

    @Override
    public final void run() {
        this.controller.setTimeoutActive(false);
    }
}
