/*
 * Empty final class: declares no fields, constructors or methods beyond the defaults.
 */
package com.ik.bm.bloodpressure.base.utils;

public final class Gson {
}
