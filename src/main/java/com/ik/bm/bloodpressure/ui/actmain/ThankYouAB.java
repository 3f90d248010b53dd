/*
 * Shows a fixed layout with a recoloured status bar and closes itself two seconds after creation.
 * Back presses are ignored, so the timer is the only way out that this class provides.
 */
package com.ik.bm.bloodpressure.ui.actmain;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

public final class ThankYouAB extends ActBase {

@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Queued before the layout is set; the delay counts from creation on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 2000);

        setContentView(R.layout.aa);
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this.getApplicationContext(),R.color.ca));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override public void onBackPressed() {
        // don't do anything
    }
}
