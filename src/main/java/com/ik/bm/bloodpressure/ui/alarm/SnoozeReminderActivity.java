/*
 * An empty abstract activity base that adds nothing to AppCompatActivity itself.
 */
package com.ik.bm.bloodpressure.ui.alarm;

import androidx.appcompat.app.AppCompatActivity;

public abstract class SnoozeReminderActivity extends AppCompatActivity {
}
