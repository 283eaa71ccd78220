// Stand-in for Google Play services' location settings states: whether the device has GPS.
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean gpsPresent;

    LocationSettingsStates(boolean gpsPresent) {
        this.gpsPresent = gpsPresent;
    }

    public boolean isGpsPresent() {
        return gpsPresent;
    }
}
