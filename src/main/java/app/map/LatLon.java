/*
 * Immutable latitude and longitude pair with value equality; MapTask reads a list of them as the
 * search area outline.
 */
package app.map;

public final class LatLon {
    public final double lat;
    public final double lon;

    public LatLon(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LatLon)) {
            return false;
        }
        LatLon latLon = (LatLon) other;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, so equality
        // stays consistent with the Double.hashCode values used in hashCode.
        return java.lang.Double.compare(this.lat, latLon.lat) == 0 && java.lang.Double.compare(this.lon, latLon.lon) == 0;
    }

    public final int hashCode() {
        return java.lang.Double.hashCode(this.lon) + (java.lang.Double.hashCode(this.lat) * 31);
    }

    public final java.lang.String toString() {

        return "LatLon(lat=" + this.lat + ", lon=" + this.lon + ")";
    }
}
