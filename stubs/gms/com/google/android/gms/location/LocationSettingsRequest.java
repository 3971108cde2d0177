package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationSettingsRequest.
 */
public class LocationSettingsRequest {
    public static class Builder {
        /**
         * The request is dropped, while the real builder keeps it.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
