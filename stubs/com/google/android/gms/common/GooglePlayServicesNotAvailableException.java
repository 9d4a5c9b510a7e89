// Stand-in for Google Play services (base): thrown when Play services cannot serve a call.
// The real one is only in Google's Maven repository, not reached here, and needs Play services.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
