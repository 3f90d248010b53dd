/*
 * Declares an empty injector type that the fragment's generated component is cast to.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view;

public interface AddItemPressureFragment_GeneratedInjector {
}
