package app.calendar;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * One source of influence on a point: a layer's point, or the centre of a power triangle (triangle
 * true, with its number, power, corners and vertex names). The corners array is stored as given, so
 * later changes by the caller show through here.
 */
public final class VariableSpec {
    public final String key;
    public final double lat;
    public final double lon;
    public final double influence;
    public final String name;
    public final boolean triangle;
    public final double distance;
    public final int number;
    public final int power;
    public final double[] corners;
    public final List vertexNames;

    public VariableSpec(String key, double lat, double lon, double influence, String name, boolean triangle, double distance, int number, int power, double[] corners, List vertexNames) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(vertexNames, "vertexNames");
        this.key = key;
        this.lat = lat;
        this.lon = lon;
        this.influence = influence;
        this.name = name;
        this.triangle = triangle;
        this.distance = distance;
        this.number = number;
        this.power = power;
        this.corners = corners;
        this.vertexNames = vertexNames;
    }
}
