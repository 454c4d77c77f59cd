/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This interface receives the answer of a
 * PendingResult.
 */
package com.google.android.gms.common.api;

/**
 * Called with the result once it is ready.
 */
public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
