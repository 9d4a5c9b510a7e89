// Stand-in for Google Play services' ConnectionResult: why a connection failed.
// The real one is only in Google's Maven repository, not reached here, and sign-in needs Play services.
package com.google.android.gms.common;

public class ConnectionResult {
}
