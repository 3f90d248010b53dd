/*
 * Empty marker type that the activity component implements and that MainActivity's inject() casts
 * to.
 */
package com.ik.bm.bloodpressure;

public interface MainActivity_GeneratedInjector {
}
