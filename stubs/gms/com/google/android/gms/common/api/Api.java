/*
 * Stand-in for Google Play services. On a real device Play services is an app of its own, and
 * its client library cannot connect to it here. This class names an API that a GoogleApiClient
 * is built with; it only marks what the client asked for.
 */
package com.google.android.gms.common.api;

/**
 * Marker for an API of Play services, such as LocationServices.API.
 */
public final class Api {
}
