/*
 * Abstract AppCompatActivity subtype that adds no fields or methods of its own.
 */
package com.ik.bm.bloodpressure.ui.fragmentAlarm;

import androidx.appcompat.app.AppCompatActivity;

public abstract class SnoozeReminderActivity extends AppCompatActivity {
}
