/*
 * Immutable box of north, south, west and east edges, stamped with System.nanoTime at
 * construction. MapTask builds one around two points and stores it in the view model's
 * pendingFocus. Because the stamp takes part in equals and hashCode, a new box with the same edges
 * still differs from the previous one.
 */
package app.map;

public final class FitBounds {
    public final double east;
    public final double north;
    // creation time; makes every instance distinct, even with equal bounds
    public final long stamp;
    public final double south;
    public final double west;

    /**
     * Arguments go north, south, west, east; nothing checks that north is above south or west
     * below east.
     */
    public FitBounds(double north, double south, double west, double east) {
        long nanoTime = System.nanoTime();
        this.north = north;
        this.south = south;
        this.west = west;
        this.east = east;
        this.stamp = nanoTime;
    }

    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FitBounds)) {
            return false;
        }
        FitBounds fitBounds = (FitBounds) other;
        // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, matching Double.hashCode
        // in hashCode.
        return java.lang.Double.compare(this.north, fitBounds.north) == 0 && java.lang.Double.compare(this.south, fitBounds.south) == 0 && java.lang.Double.compare(this.west, fitBounds.west) == 0 && java.lang.Double.compare(this.east, fitBounds.east) == 0 && this.stamp == fitBounds.stamp;
    }

    public final int hashCode() {
        return java.lang.Long.hashCode(this.stamp) + ((java.lang.Double.hashCode(this.east) + ((java.lang.Double.hashCode(this.west) + ((java.lang.Double.hashCode(this.south) + (java.lang.Double.hashCode(this.north) * 31)) * 31)) * 31)) * 31);
    }

    public final java.lang.String toString() {
        return "Fit(north=" + this.north + ", south=" + this.south + ", west=" + this.west + ", east=" + this.east + ", stamp=" + this.stamp + ")";
    }
}
