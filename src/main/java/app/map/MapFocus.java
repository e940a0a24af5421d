/*
 * Immutable map focus request made of latitude, longitude and zoom, stamped with System.nanoTime
 * at construction so that two requests for the same spot and zoom still compare unequal.
 */
package app.map;

public final class MapFocus {
    public final double lat;
    public final double lon;
    // creation time; makes every instance distinct, even with equal coordinates
    public final long stamp;
    public final double zoom;

    /**
     * Nothing checks the ranges of lat, lon or zoom here; they are stored as given.
     */
    public MapFocus(double lat, double lon, double zoom) {
        long nanoTime = java.lang.System.nanoTime();
        this.lat = lat;
        this.lon = lon;
        this.zoom = zoom;
        this.stamp = nanoTime;
    }

    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MapFocus)) {
            return false;
        }

        MapFocus mapFocus = (MapFocus) other;
        // Double.compare makes NaN equal to NaN and separates 0.0 from -0.0; the stamp must also
        // match.
        return java.lang.Double.compare(this.lat, mapFocus.lat) == 0 && java.lang.Double.compare(this.lon, mapFocus.lon) == 0 && java.lang.Double.compare(this.zoom, mapFocus.zoom) == 0 && this.stamp == mapFocus.stamp;
    }

    public final int hashCode() {
        return java.lang.Long.hashCode(this.stamp) + ((java.lang.Double.hashCode(this.zoom) + ((java.lang.Double.hashCode(this.lon) + (java.lang.Double.hashCode(this.lat) * 31)) * 31)) * 31);
    }

    public final java.lang.String toString() {
        return "Focus(lat=" + this.lat + ", lon=" + this.lon + ", zoom=" + this.zoom + ", stamp=" + this.stamp + ")";
    }
}
