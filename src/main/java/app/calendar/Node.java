package app.calendar;

/**
 * A power triangle: its centre, the three point indices of its vertices, the sun-declination
 * window lo..hi (degrees), its perimeter (km), its smallest angle (degrees) and its power 0–100.
 */
public final class Node {
    public final int index;
    public final double lat;
    public final double lon;
    public final int a;
    public final int b;
    public final int c;
    public final float lo;
    public final float hi;
    public final double perimeter;
    public final double minAngle;
    public final int power;
    /**
     * The point index whose region code and kind stand for the whole triangle: its first vertex.
     */
    public final int typeIndex;

    public Node(int index, double lat, double lon, int a, int b, int c, float lo, float hi, double perimeter, double minAngle, int power) {
        this.index = index;
        this.lat = lat;
        this.lon = lon;
        this.a = a;
        this.b = b;
        this.c = c;
        this.lo = lo;
        this.hi = hi;
        this.perimeter = perimeter;
        this.minAngle = minAngle;
        this.power = power;
        this.typeIndex = a;
    }

    /** The point indices of the three vertices, in the order a, b, c. */
    public final int[] vertices() {
        return new int[]{a, b, c};
    }
}
