/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This interface is what every answer of the
 * stand-in implements.
 */
package com.google.android.gms.common.api;

/**
 * The answer to a call, carrying its status.
 */
public interface Result {

    Status getStatus();
}
