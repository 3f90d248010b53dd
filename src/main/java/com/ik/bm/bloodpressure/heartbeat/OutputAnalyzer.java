/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.ik.bm.bloodpressure.heartbeat;

public abstract class OutputAnalyzer {
}
