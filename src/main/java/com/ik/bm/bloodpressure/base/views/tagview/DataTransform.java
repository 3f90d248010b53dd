/*
 * Single-method contract that turns a SurveyDto into a String.
 */
package com.ik.bm.bloodpressure.base.views.tagview;

public  interface DataTransform<T> {
    String transfer(SurveyDto data);
}
