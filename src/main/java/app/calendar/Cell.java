package app.calendar;

/**
 * One temple from places.json: name, position, the axis of the building (degrees), the
 * sun-declination window lo..hi (degrees), the dedication index into RegionTable.feasts (-1 when
 * none), the year of building, the OSM id and the region code.
 */
public final class Cell {
    public final String name;
    public final double lat;
    public final double lon;
    public final double axis;
    public final float lo;
    public final float hi;
    public final int ded;
    public final int year;
    public final String osmId;
    public final String region;

    public Cell(String name, double lat, double lon, double axis, float lo, float hi, int ded, int year, String osmId, String region) {
        this.name = name;
        this.lat = lat;
        this.lon = lon;
        this.axis = axis;
        this.lo = lo;
        this.hi = hi;
        this.ded = ded;
        this.year = year;
        this.osmId = osmId;
        this.region = region;
    }
}
