package app.calendar;

/**
 * What one layer contributes at an analysed point: its strength, the nearest object (name null
 * and distance 1E9 when none lies within 15 km), the number of objects within 1 km, the nearest
 * power triangle within 30 km (null when none), the number of triangles within 10 km, and the
 * triangle that contains the point (null when none).
 */
public final class LayerSummary {
    public final String key;
    public final double strength;
    public final String nearestName;
    public final double nearestDistance;
    public final double nearestBearing;
    public final int nearbyCount;
    public final Node nearestSpot;
    public final double spotDistance;
    public final int spotCount;
    public final Node containingSpot;

    public LayerSummary(String key, double strength, String nearestName, double nearestDistance, double nearestBearing, int nearbyCount, Node nearestSpot, double spotDistance, int spotCount, Node containingSpot) {
        this.key = key;
        this.strength = strength;
        this.nearestName = nearestName;
        this.nearestDistance = nearestDistance;
        this.nearestBearing = nearestBearing;
        this.nearbyCount = nearbyCount;
        this.nearestSpot = nearestSpot;
        this.spotDistance = spotDistance;
        this.spotCount = spotCount;
        this.containingSpot = containingSpot;
    }
}
