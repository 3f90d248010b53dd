/*
 * Empty interface that Hilt_TrackerFragment casts its component to during inject.
 */
package com.ik.bm.bloodpressure.ui.fragmentHome;

public interface TrackerFragment_GeneratedInjector {
}
