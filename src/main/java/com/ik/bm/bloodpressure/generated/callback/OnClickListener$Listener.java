package com.ik.bm.bloodpressure.generated.callback;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface OnClickListener$Listener {}
