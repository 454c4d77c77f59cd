/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. The stand-in answers every call at once, so a
 * PendingResult here already holds its result.
 */
package com.google.android.gms.common.api;

/**
 * The result of a call; the stand-in has it ready when the call returns.
 */
public class PendingResult<R extends Result> {

    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    /**
     * Delivers the result to the callback at once, on the calling thread.
     */
    public void setResultCallback(ResultCallback<? super R> callback) {
        // Play services instead delivers the result later, on the main thread.
        callback.onResult(mResult);
    }
}
