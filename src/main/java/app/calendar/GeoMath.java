/*
 * Spherical-earth helpers for bearings, haversine distance, a flat offset step, bearing labels and
 * the sun's horizon azimuth. The horizon sine and cosine are computed once at class load and read
 * by sunriseAzimuth.
 */
package app.calendar;

import kotlin.Pair;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public abstract class GeoMath {
    public static final double sinHorizon;
    public static final double cosHorizon;

    static {
        // Horizon altitude corrected for refraction and the sun's semi-diameter
        double horizon = Math.toRadians(-(((1.0d / Math.tan(Math.toRadians(1.6613636363636362d))) / 60.0d) + 0.267d));
        sinHorizon = Math.sin(horizon);
        cosHorizon = Math.cos(horizon);
    }

    /**
     * The result is in degrees clockwise from north. atan2 gives -180..180, and adding 360 before
     * the modulo maps that to 0..360, so -90 becomes 270.
     */
    public static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double rlat1 = Math.toRadians(lat1);
        double rlat2 = Math.toRadians(lat2);
        double dlon = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dlon) * Math.cos(rlat2);
        double x = (Math.cos(rlat1) * Math.sin(rlat2)) - ((Math.sin(rlat1) * Math.cos(rlat2)) * Math.cos(dlon));
        return (Math.toDegrees(Math.atan2(y, x)) + 360.0d) % 360.0d;
    }

    /**
     * Expects 0..360, as bearing returns. Each label covers 22.5 degrees, and the modulo folds
     * values near 360 back to the first label: 350 rounds to 16, which gives index 0.
     */
    public static String compassPoint(double deg) {
        return new String[]{"\u0421", "\u0421\u0421\u0412", "\u0421\u0412", "\u0412\u0421\u0412", "\u0412", "\u0412\u042e\u0412", "\u042e\u0412", "\u042e\u042e\u0412", "\u042e", "\u042e\u042e\u0417", "\u042e\u0417", "\u0417\u042e\u0417", "\u0417", "\u0417\u0421\u0417", "\u0421\u0417", "\u0421\u0421\u0417"}[MathKt.roundToInt(deg / 22.5d) % 16];
    }

    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double rla = Math.toRadians(lat1);
        double rlb = Math.toRadians(lat2);
        double dl = Math.toRadians(lon2 - lon1);
        double x = Math.sin((rlb - rla) / 2.0d);
        double h = (x * x) + (Math.cos(rla) * Math.cos(rlb) * (Math.sin(dl / 2.0d) * Math.sin(dl / 2.0d)));
        // 12742 km is twice Earth's mean radius. Clamping h keeps rounding error from pushing asin
        // outside its domain.
        return 1.2742E4d * Math.asin(Math.sqrt(RangesKt.coerceIn(h, 0.0d, 1.0d)));
    }

    public static Pair destinationPoint(double lat, double lon, double bearingDeg, double distKm) {
        double rb = Math.toRadians(bearingDeg);
        double dLat = (Math.cos(rb) * distKm) / 111.32d;
        double dLon = (Math.sin(rb) * distKm) / (Math.cos(Math.toRadians(lat)) * 111.32d);
        return new Pair(Double.valueOf(lat + dLat), Double.valueOf(lon + dLon));
    }

    public static Double sunriseAzimuth(double declination, double lat) {
        double la = Math.toRadians(lat);
        double x = Math.sin(Math.toRadians(declination)) - (Math.sin(la) * sinHorizon);
        double x2 = Math.cos(la) * cosHorizon;
        // Returns null when the ratio leaves -1..1, where the sun never reaches the horizon
        // altitude. Otherwise returns degrees from north, in 0..180.
        return Math.abs(x / x2) > 1.0d ? null : Double.valueOf(Math.toDegrees(Math.acos(x / x2)));
    }
}
