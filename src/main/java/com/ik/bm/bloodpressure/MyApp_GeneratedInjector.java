/*
 * Empty marker type that the singleton component implements and that the application's onCreate
 * requires to be non-null.
 */
package com.ik.bm.bloodpressure;

public interface MyApp_GeneratedInjector {
}
