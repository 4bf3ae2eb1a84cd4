// Stand-in for Google Play services: the client type only.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
