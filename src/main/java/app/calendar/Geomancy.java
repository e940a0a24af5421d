/*
 * Scores a map point from several point layers loaded from JSON assets, or built from a region
 * table for temples, and turns the scores into feng-shui readings, a property index and exportable
 * files. analyze() is the hub: it walks every layer's points and triangle markers, spreads each
 * influence into eight bearing sectors and five element buckets, and packs the totals, the
 * yin/yang split, a 0–100 power and the year's flying-star chart into an ElementShares.
 * evaluate(), appraise(), elementAdvice() and sectorReadings() only read that result. appraise()
 * runs evaluate() once for every HouseType, so evaluate() must stay free of side effects. The
 * calendar helpers compute the solar year, star numbers and 20-year periods the readings need, and
 * the KML and share helpers package output for other apps.
 */
package app.calendar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Has no instance members, so it acts only as a namespace for static helpers and shared tables.
 */
public abstract class Geomancy {
    /**
     * The score threshold of the last area search and whether no place reached it. volatile makes
     * a write from one thread visible to reads on others.
     */
    public static volatile int scoreThreshold = 50;
    public static volatile boolean nonePassed;
    /**
     * Five packed colour ints. kmlColor() reads only the low 24 bits of such a value, so any alpha
     * byte stored here is replaced by its own alpha argument.
     */
    public static final int[] elementColors = {-6456321, -10766081, -12656440, -734869, -2854};
    // Order in which the eight directions receive the stars of the chart
    public static final int[] starOrder = {7, 6, 1, 4, 0, 5, 2, 3};
    // (month, day) on which each solar month begins
    public static final Pair[] monthStarts;
    /**
     * Index i names the solar month that begins on monthStarts[i], so index 0 (Tiger) starts on
     * February 4 and index 11 (Ox) on January 6.
     */
    public static final String[] monthAnimals;
    public static final String[] yearAnimals;

    static {
        // Twelve entries in solar-month order. The last one, January 6, falls in the next calendar
        // year, which is why termStart() adds one to the year for index 11.
        monthStarts = new Pair[]{
                new Pair(2, 4),
                new Pair(3, 6),
                new Pair(4, 5),
                new Pair(5, 6),
                new Pair(6, 6),
                new Pair(7, 7),
                new Pair(8, 8),
                new Pair(9, 8),
                new Pair(10, 8),
                new Pair(11, 7),
                new Pair(12, 7),
                new Pair(1, 6)};
        monthAnimals = new String[]{"Тигр", "Кролик", "Дракон", "Змея", "Лошадь", "Коза", "Обезьяна", "Петух",
                "Собака", "Свинья", "Крыса", "Бык"};
        yearAnimals = new String[]{"Крыса", "Бык", "Тигр", "Кролик", "Дракон", "Змея", "Лошадь", "Коза",
                "Обезьяна", "Петух", "Собака", "Свинья"};
    }

    /**
     * Returns the second of the first HeritageType.types entry whose first equals key. Key
     * itself is returned when no entry matches or that second is null.
     */
    public static String localize(String key) {
        Object found = null;
        for (Object candidate : HeritageType.types) {
            if (Intrinsics.areEqual(((Pair) candidate).getFirst(), key)) {
                found = candidate;
                break;
            }
        }
        // found stays null when the loop ends without a match, and the null check below then keeps
        // the original key.
        Pair pair = (Pair) found;
        if (pair != null) {
            String title = (String) pair.getSecond();
            if (title != null) {
                key = title;
            }
        }
        return key;
    }

    /**
     * Returns the Russian explanation shown after a layer's title in evaluate()'s pros and cons.
     * Any key not listed returns the empty string, so such a line ends right after the colon.
     */
    public static String describe(String key) {
        switch (key) {
            case "spring":
                return "вода приносит ци; в фэн-шуй вода у дома — символ притока денег";
            case "kurgan":
                return "курганы и городища — древняя Земля, память рода и места";
            case "stone":
                return "камни и мегалиты — опора, устойчивость, стихия Земли";
            case "cemetery":
                return "кладбище — глубокая инь-энергия Металла: покой для мёртвых, но для живых это ша-ци";
            case "temple":
                return "храм — ян-энергия Огня, намоленное место и «небесная поддержка»";
            case "cave":
                return "пещеры — самая глубокая инь, уединение и тишина";
            case "tree":
                return "вековые деревья — стихия Дерева: рост, здоровье, жизненная сила";
            case "cross":
                return "поклонные кресты — намоленные точки, стихия Металла, защита пути";
            default:
                return "";
        }
    }

    /**
     * Scores one map point against every layer and returns per-sector and per-element totals, the
     * yin/yang split, a 0–100 power, the year's star chart and up to 14 ranked sources. Element
     * indexes come from Category.ordinal() into arrays of size 5, so every ordinal must stay
     * below 5. Layer arrays are read in parallel by point index.
     */
    public static ElementShares analyze(double lat, double lon, List layers, LocalDate date, Function1 boosted) {
        // directions[s] is the total influence arriving from sector s, and directionElements[s][e]
        // is the same influence split by element. Sector 0 is north, and the numbers run clockwise
        // in 45° steps, so 3 is south-east and 6 is west.
        double[] directions = new double[8];
        double[][] directionElements = new double[8][];
        for (int i = 0; i < 8; i++) {
            directionElements[i] = new double[5];
        }
        double[] elements = new double[5];
        ArrayList summaries = new ArrayList<>();
        ArrayList sources = new ArrayList<>();
        // Shrinks a degree of longitude to kilometres at this latitude. The search windows below
        // depend on it, and near the poles they become very wide in degrees.
        double cos = Math.cos(Math.toRadians(lat));
        double insidePower = 0.0;
        double maxTriangle = 0.0;
        double yangPower = 0.0;
        double yinPower = 0.0;
        double saturation = 0.0;
        for (HeritageType layer : (List<HeritageType>) layers) {
            String key = layer.key;
            // Only five keys have their own element. kurgan, stone, cave and any unknown key fall
            // to EARTH.
            Category element;
            switch (key) {
                case "spring":
                    element = Category.WATER;
                    break;
                case "cemetery":
                    element = Category.METAL;
                    break;
                case "temple":
                    element = Category.FIRE;
                    break;
                case "tree":
                    element = Category.WOOD;
                    break;
                case "cross":
                    element = Category.METAL;
                    break;
                default:
                    element = Category.EARTH;
                    break;
            }
            // Only these four keys add to yangPower at the end of the layer. spring, cemetery,
            // kurgan, cave and any other key add to yinPower.
            boolean yang = CollectionsKt.listOf(new String[]{"temple", "tree", "cross", "stone"}).contains(key);
            // Decay length for exp(-d / falloff). At falloff 0.8 a point 0.8 away gives e^-1 ≈
            // 0.37. The 0.01 cut-off is crossed at about 4.6 × falloff, which is roughly 3.7 for
            // 0.8 and 6.9 for 1.5.
            double falloff;
            switch (key) {
                case "kurgan":
                    falloff = 1.0;
                    break;
                case "temple":
                    falloff = 1.5;
                    break;
                case "cave":
                    falloff = 1.5;
                    break;
                case "cross":
                    falloff = 1.0;
                    break;
                case "stone":
                    falloff = 1.0;
                    break;
                default:
                    falloff = 0.8;
                    break;
            }
            // Example: at latitude 60°, cos = 0.5, so a degree of longitude is 55.66 km and
            // lonWindow is 15 / 55.66 ≈ 0.27°.
            double kmPerDegree = 111.32 * cos;
            double lonWindow = 15 / kmPerDegree;
            double[] latitudes = layer.latitudes;
            int count = latitudes.length;
            // 1E09 stands for "nothing found". A layer with no point or marker inside the windows
            // reports 1E09 as its nearest distance, so every "closer than" check in evaluate() and
            // appraise() treats it as far away.
            double triangleDistance = 1E09;
            int nearest = -1;
            double strength = 0.0;
            double nearestDistance = 1E09;
            int nearbyCount = 0;
            double[] longitudes = layer.longitudes;
            for (int index = 0; index < count; index++) {
                double pointLat = latitudes[index];
                double pointLon = longitudes[index];
                // A cheap box test before the exact distance. 0.1347… is 15 / 111.32, so both
                // sides of the box are about 15 km. Points outside the box never count toward
                // nearest, nearbyCount or strength.
                if (!(Math.abs(pointLat - lat) > 0.13474667624865255) && !(Math.abs(pointLon - lon) > lonWindow)) {
                    double distance = GeoMath.distance(lat, lon, pointLat, pointLon);
                    // Nearest is tracked before the influence cut-off. A point too weak to add
                    // strength can still be reported as the layer's nearest object.
                    if (distance < nearestDistance) {
                        nearestDistance = distance;
                        nearest = index;
                    }
                    if (distance <= 1.0) {
                        nearbyCount++;
                    }
                    // Points flagged special count 1.5 times. For the temple layer built by
                    // templeLayer(), these are the temples whose ded is non-negative.
                    double influence = Math.exp(-distance / falloff) * (layer.special[index] ? 1.5 : 1.0);
                    if (!(influence < 0.01)) {
                        strength += influence;
                        // Shifting the bearing by 22.5° centres sector 0 on north. For a bearing
                        // in [0, 360): 350° → 372.5 % 360 = 12.5 → 12.5 / 45 → sector 0, and 100°
                        // → 122.5 / 45 = 2.72 → sector 2.
                        int sector = (int) ((GeoMath.bearing(lat, lon, pointLat, pointLon) + 22.5) % 360 / 45) % 8;
                        // Points feed only half their influence into the sector arrays, while the
                        // full value goes into the layer strength. Triangle centres below feed
                        // their full influence into both.
                        double share = influence * 0.5;
                        directions[sector] += share;
                        directionElements[sector][element.ordinal()] += share;
                        // Only stronger points become listed sources. For a non-special point this
                        // means distances under falloff × ln 20, about 3 × falloff.
                        if (influence > 0.05) {
                            String name = layer.displayName(index);
                            // Point sources carry the flag false, number 0, power 0, no polygon
                            // and no vertex names. Those fields are filled only for triangle
                            // sources.
                            sources.add(new VariableSpec(key, pointLat, pointLon, share, name, false, distance, 0, 0,
                                    null, CollectionsKt.emptyList()));
                        }
                    }
                }
            }
            // Triangle markers are searched in a 30 km box. 0.2694… below is 30 / 111.32.
            double triangleWindow = 30 / kmPerDegree;
            Node inside = null;
            Node nearestTriangle = null;
            int triangleCount = 0;
            for (Node triangle : layer.markers) {
                if (!(Math.abs(triangle.lat - lat) > 0.2694933524973051)
                        && !(Math.abs(triangle.lon - lon) > triangleWindow)) {
                    double distance = GeoMath.distance(lat, lon, triangle.lat, triangle.lon);
                    if (distance < triangleDistance) {
                        triangleDistance = distance;
                        nearestTriangle = triangle;
                    }
                    if (distance <= 10.0) {
                        triangleCount++;
                    }
                    // Only the first containing triangle is recorded for each layer. The
                    // half-perimeter test is a prefilter: no side of a triangle is longer than
                    // half its perimeter, so if the marker lies inside its own triangle and
                    // perimeter uses the same units as distance, no point inside that triangle is
                    // rejected here.
                    if (inside == null && distance < triangle.perimeter / 2) {
                        int[] vertices = triangle.vertices();
                        // edgeSide() works on raw degrees. Near the edges, the inside test can
                        // therefore disagree with the kilometre-based distances used elsewhere.
                        double side0 = edgeSide(layer, vertices, lat, lon, 0, 1);
                        double side1 = edgeSide(layer, vertices, lat, lon, 1, 2);
                        double side2 = edgeSide(layer, vertices, lat, lon, 2, 0);
                        // the point is inside when it lies on the same side of all three edges
                        if (side0 >= 0.0 && side1 >= 0.0 && side2 >= 0.0
                                || side0 <= 0.0 && side1 <= 0.0 && side2 <= 0.0) {
                            inside = triangle;
                        }
                    }
                    // Example: a power-80 marker gives 0.8 at distance 0 and 0.8 / e ≈ 0.29 at
                    // distance 5. The 1.3 boost needs layer.enabled, and because of && the boosted
                    // predicate is called only when layer.enabled is true.
                    double weight = triangle.power / 100.0;
                    double influence = Math.exp(-distance / 5) * weight
                            * (layer.enabled && ((Boolean) boosted.invoke(triangle)).booleanValue() ? 1.3 : 1.0);
                    // For a power-100 marker the cut-off is reached at 5 × ln 100 ≈ 23, so it
                    // stays inside the 30 km window.
                    if (!(influence < 0.01)) {
                        strength += influence;
                        // maxTriangle is the single strongest triangle influence across all
                        // layers, not a sum. It alone sets the triangle part of power.
                        if (influence > maxTriangle) {
                            maxTriangle = influence;
                        }
                        int sector = (int) ((GeoMath.bearing(lat, lon, triangle.lat, triangle.lon) + 22.5) % 360 / 45)
                                % 8;
                        directions[sector] += influence;
                        directionElements[sector][element.ordinal()] += influence;
                        if (influence > 0.05) {
                            // Triangle numbers shown to the user start at 1, while triangle.index
                            // starts at 0.
                            int number = triangle.index + 1;
                            // Same lookup as localize(). The title is then lower-cased with
                            // Locale.ROOT so the result does not depend on the device language.
                            Object found = null;
                            for (Object candidate : HeritageType.types) {
                                if (Intrinsics.areEqual(((Pair) candidate).getFirst(), key)) {
                                    found = candidate;
                                    break;
                                }
                            }
                            Pair pair = (Pair) found;
                            String title;
                            if (pair == null || (title = (String) pair.getSecond()) == null) {
                                title = key;
                            }
                            String lowerTitle = title.toLowerCase(Locale.ROOT);
                            String label = "Центр треугольника силы № " + number + " (" + lowerTitle + ")";
                            int[] vertices = triangle.vertices();
                            // Builds a flat array in the order lat0, lon0, lat1, lon1, lat2, lon2
                            // from the triangle's three vertex indexes into this layer's point
                            // arrays.
                            ArrayList coordinates = new ArrayList<>();
                            for (int v = 0; v < 3; v++) {
                                Double[] point = new Double[2];
                                int vertex = vertices[v];
                                point[0] = latitudes[vertex];
                                point[1] = longitudes[vertex];
                                CollectionsKt.addAll(coordinates, ArraysKt.asList(point));
                            }
                            double[] polygon = new double[coordinates.size()];
                            Iterator iterator = coordinates.iterator();
                            int position = 0;
                            while (iterator.hasNext()) {
                                polygon[position] = ((Number) iterator.next()).doubleValue();
                                position++;
                            }
                            int[] corners = triangle.vertices();
                            ArrayList vertexNames = new ArrayList<>(3);
                            for (int v = 0; v < 3; v++) {
                                vertexNames.add(layer.displayName(corners[v]));
                            }
                            sources.add(new VariableSpec(key, triangle.lat, triangle.lon, influence, label, true,
                                    distance, number, triangle.power, polygon, vertexNames));
                        }
                    }
                }
            }
            // Each layer adds at most one containing triangle's power / 100, so two layers whose
            // triangles both enclose the point can push insidePower above 1. The power formula
            // then caps it at 1.
            insidePower = inside != null ? insidePower + inside.power / 100.0 : insidePower;
            // Every layer adds 1 − e^(−strength / 3), which lies in [0, 1). For example, strength
            // 3 adds about 0.632, so saturation grows with the number of strong layers rather than
            // with raw strength.
            saturation = 1 - Math.exp(-strength / 3) + saturation;
            elements[element.ordinal()] += strength;
            if (yang) {
                yangPower += strength;
            } else {
                yinPower += strength;
            }
            // Uses the nearest index from the point loop. If the box held no point, the name is
            // null and the bearing is 0.
            String nearestName = nearest >= 0 ? layer.displayName(nearest) : null;
            double nearestBearing = nearest >= 0
                    ? GeoMath.bearing(lat, lon, latitudes[nearest], longitudes[nearest]) : 0.0;
            summaries.add(new LayerSummary(key, strength, nearestName, nearestDistance, nearestBearing, nearbyCount,
                    nearestTriangle, triangleDistance, triangleCount, inside));
        }
        // Power weights are 45 for the triangle part, 35 for saturation (full at four saturated
        // layers) and 20 for inside, 100 in total. Example: maxTriangle 0.6 → 27, saturation 2 →
        // 17.5, insidePower 0.5 → 10, sum 54.5 → 55.
        double trianglePart = Math.min(1.0, maxTriangle) * 0.45;
        double saturationPart = Math.min(1.0, saturation / 4) * 0.35 + trianglePart;
        int power = RangesKt.coerceIn(MathKt.roundToInt((Math.min(1.0, insidePower) * 0.2 + saturationPart) * 100), 0, 100);
        int[] stars = starChart(yearStar(solarYear(date)));
        int centerStar = yearStar(solarYear(date));
        // Sources of all layers are ranked together with SortKeyComparator(0), and only the first
        // 14 are kept.
        List strongest = CollectionsKt.take(CollectionsKt.sortedWith(sources, new SortKeyComparator(0)), 14);
        int year = solarYear(date);
        return new ElementShares(lat, lon, power, summaries, directions, directionElements, elements, yangPower, yinPower,
                stars, centerStar, strongest, year);
    }

    // Shoelace formula on points projected to kilometres
    public static double polygonArea(ArrayList points) {
        // Points are Pair(lat, lon) in degrees. Fewer than three points give 0.
        int size = points.size();
        double area = 0.0;
        if (size < 3) {
            return 0.0;
        }
        ArrayList latitudes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(points, 10));
        Iterator iterator = points.iterator();
        while (iterator.hasNext()) {
            latitudes.add(Double.valueOf(((Number) ((Pair) iterator.next()).getFirst()).doubleValue()));
        }
        int index = 0;
        int count = 0;
        double sum = 0.0;
        for (Number number : (ArrayList<Number>) latitudes) {
            sum += number.doubleValue();
            if (++count < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        // A single longitude scale taken at the mean latitude is used for the whole polygon. count
        // is at least 3 here, so the NaN branch is not reached.
        double kmPerLonDegree = Math.cos(Math.toRadians(count == 0 ? Double.NaN : sum / count)) * 111.32;
        int total = points.size();
        // index % size pairs the last point with the first, which closes the ring. Example: a
        // 0.01° square at the equator has sides of 1.1132 km, giving about 1.24 km². The abs()
        // makes the result independent of winding direction.
        while (index < total) {
            Pair current = (Pair) points.get(index);
            double currentLat = ((Number) current.getFirst()).doubleValue();
            double currentLon = ((Number) current.getSecond()).doubleValue();
            index++;
            Pair next = (Pair) points.get(index % points.size());
            area += ((Number) next.getFirst()).doubleValue() * 111.32 * (currentLon * kmPerLonDegree)
                    - currentLat * 111.32 * (((Number) next.getSecond()).doubleValue() * kmPerLonDegree);
        }
        return Math.abs(area) / 2;
    }

    /**
     * Returns the UTF-8 bytes of the KML text as they are, or a zip with the single entry doc.kml
     * when zipped is true.
     */
    public static byte[] encodeKml(String kml, boolean zipped) {
        try {
            byte[] bytes = kml.getBytes(Charsets.UTF_8);
            if (!zipped) {
                return bytes;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(buffer);
            try {
                zip.putNextEntry(new ZipEntry("doc.kml"));
                zip.write(bytes);
                zip.closeEntry();
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(zip, error);
                }
            }
            // Closing writes the zip's central directory. Reading the buffer before this line
            // would give an archive that cannot be opened.
            zip.close();
            return buffer.toByteArray();
        } catch (Throwable thrown) {
            // Rethrows IOException and other checked exceptions unchanged, without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Counts down by one each year from 3 in 2024 and wraps 0 to 9: 2025 → 2, 2026 → 1, 2027 → 9,
     * 2030 → 6. Earlier years count up, so 2020 → 7.
     */
    public static int yearStar(int year) {
        int star = (3 - (year - 2024)) % 9;
        return star <= 0 ? star + 9 : star;
    }

    /**
     * KML expects longitude before latitude, plus an altitude. Locale.US keeps the decimal point a
     * dot on every device.
     */
    public static String kmlCoordinates(double lat, double lon) {
        return String.format(Locale.US, "%.6f,%.6f,0",
                Arrays.copyOf(new Object[]{Double.valueOf(lon), Double.valueOf(lat)}, 2));
    }

    /**
     * Turns the five element totals into shares, names the largest, and adds lines about an outlet
     * for an excess and about elements under 6%. The total check avoids dividing by zero when no
     * layer contributed.
     */
    public static List elementAdvice(ElementShares analysis) {
        double[] elements = analysis.elements;
        double total = ArraysKt.sum(elements);
        if (total < 1e-06) {
            return CollectionsKt.listOf("Рядом почти нет объектов слоёв — стихии точки определяет сама местность. Опирайтесь на рельеф и воду.");
        }
        ArrayList shares = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            shares.add(Double.valueOf(elements[i] / total));
        }
        ArrayList advice = new ArrayList<>();
        // Finds the element with the largest share. Because only a strictly greater share replaces
        // the current best, a tie goes to the element that comes first in Category order.
        Iterator iterator = Arrays.asList(Category.values()).iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        Object top = iterator.next();
        if (iterator.hasNext()) {
            double max = ((Number) shares.get(((Category) top).ordinal())).doubleValue();
            do {
                Object candidate = iterator.next();
                double value = ((Number) shares.get(((Category) candidate).ordinal())).doubleValue();
                if (Double.compare(max, value) < 0) {
                    top = candidate;
                    max = value;
                }
            } while (iterator.hasNext());
        }
        Category dominant = (Category) top;
        // Each element below 6% gets its own "missing" line, and the closing harmony line appears
        // only when this list is empty.
        ArrayList missing = new ArrayList<>();
        Iterator missingIterator = Arrays.asList(Category.values()).iterator();
        while (missingIterator.hasNext()) {
            Object candidate = missingIterator.next();
            if (((Number) shares.get(((Category) candidate).ordinal())).doubleValue() < 0.06) {
                missing.add(candidate);
            }
        }
        String dominantTitle = dominant.title;
        int percent = MathKt.roundToInt(((Number) shares.get(dominant.ordinal())).doubleValue() * 100);
        Iterator feeders = Arrays.asList(Category.values()).iterator();
        // Takes the first element whose feeds() is the dominant one and the first whose controls()
        // is the dominant one. If either cannot be found, the method throws NoSuchElementException
        // instead of returning advice.
        while (feeders.hasNext()) {
            Category feeder = (Category) feeders.next();
            if (feeder.feeds() == dominant) {
                String feederTitle = feeder.title;
                Iterator controllers = Arrays.asList(Category.values()).iterator();
                while (controllers.hasNext()) {
                    Category controller = (Category) controllers.next();
                    if (controller.controls() == dominant) {
                        advice.add("Преобладает " + dominantTitle + " (" + percent + "%). Его питает " + feederTitle
                                + ", а сдерживает " + controller.title + ".");
                        // Above 55%, the dominant element's surplus is sent to the element it
                        // feeds, using that element's remedy text.
                        if (((Number) shares.get(dominant.ordinal())).doubleValue() > 0.55) {
                            Category outlet = dominant.feeds();
                            String outletName = outlet.genitive;
                            advice.add("Избыток стихии " + dominant.genitive
                                    + " мягче всего «выпустить» через стихию " + outletName + ": " + outlet.remedy
                                    + ".");
                        }
                        for (Category lacking : (ArrayList<Category>) missing) {
                            advice.add("Не хватает стихии " + lacking.genitive + " — добавьте: " + lacking.remedy
                                    + ".");
                        }
                        if (missing.isEmpty()) {
                            advice.add("Все пять стихий присутствуют — круг порождения замкнут, это признак гармоничного места.");
                        }
                        return advice;
                    }
                }
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    public static String escapeXml(String text) {
        // The ampersand goes first. Done later, it would turn the &lt; and &gt; already produced
        // into &amp;lt; and &amp;gt;.
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(text, "&", "&amp;", false), "<", "&lt;", false), ">", "&gt;", false);
    }

    // The solar year begins on February 4
    public static int solarYear(LocalDate date) {
        // Example: 2025-02-03 → 2024, 2025-02-04 → 2025, and any January date → the previous year.
        return date.getMonthValue() >= 2 && (date.getMonthValue() != 2 || date.getDayOfMonth() >= 4) ? date.getYear()
                : date.getYear() - 1;
    }

    /**
     * Turns a title into a file name. Each run of characters that are neither letters nor digits
     * becomes one '-', dashes at both ends are removed, the result is cut to 60 characters and the
     * extension is added. Example: "Храмы & кресты!" → "Храмы-кресты.kml". A title with no letters
     * or digits gives just ".kml".
     */
    public static String fileName(String base, boolean zipped) {
        Pattern pattern = Pattern.compile("[^\\p{L}\\p{N}]+");
        String slug = pattern.matcher(base).replaceAll("-");
        char[] trimmed = {'-'};
        int end = slug.length() - 1;
        int start = 0;
        boolean startFound = false;
        // Moves start forward over leading dashes first. Once a non-dash is found, it moves end
        // backward over trailing dashes and stops at the first non-dash.
        while (start <= end) {
            char ch = slug.charAt(!startFound ? start : end);
            int found = 0;
            while (true) {
                // Linear search over the one-element trimmed array. found ends at -1 when the
                // character is not a dash.
                if (found >= 1) {
                    found = -1;
                    break;
                }
                if (ch == trimmed[found]) {
                    break;
                }
                found++;
            }
            boolean match = found >= 0;
            if (!startFound) {
                if (!match) {
                    startFound = true;
                    continue;
                }
                start++;
                continue;
            }
            if (!match) {
                break;
            }
            end--;
        }
        return StringsKt.take(slug.subSequence(start, end + 1).toString(), 60).concat(zipped ? ".kmz" : ".kml");
    }

    /**
     * Below 1 km it shows whole metres, so 0.4567 → "457 м". Otherwise it shows one decimal with
     * the Russian comma, so 12.34 → "12,3 км".
     */
    public static String formatDistance(double km) {
        return km < 1.0 ? MathKt.roundToInt(km * 1000) + " м"
                : String.format(new Locale("ru"), "%.1f км", Arrays.copyOf(new Object[]{Double.valueOf(km)}, 1));
    }

    /**
     * Builds the temple layer from the region table instead of an asset. The key "temple" gives it
     * the Fire element, the yang side and falloff 1.5 in analyze(). Its triangles are taken
     * straight from data.triangles.
     */
    public static HeritageType templeLayer(RegionTable data) {
        Cell[] temples = data.temples;
        int length = temples.length;
        String[] names = new String[length];
        for (int i = 0; i < length; i++) {
            names[i] = temples[i].name;
        }
        double[] latitudes = new double[length];
        for (int i = 0; i < length; i++) {
            latitudes[i] = temples[i].lat;
        }
        double[] longitudes = new double[length];
        for (int i = 0; i < length; i++) {
            longitudes[i] = temples[i].lon;
        }
        String[] kinds = new String[length];
        for (int i = 0; i < length; i++) {
            kinds[i] = "храм";
        }
        boolean[] special = new boolean[length];
        for (int i = 0; i < length; i++) {
            // Temples whose ded is zero or more are flagged special and count 1.5 times in
            // analyze().
            special[i] = temples[i].ded >= 0;
        }
        String[] regions = new String[length];
        for (int i = 0; i < length; i++) {
            regions[i] = temples[i].region;
        }
        return new HeritageType("temple", "Храмы", true, names, latitudes, longitudes, kinds, special, regions,
                data.triangles);
    }

    // Cross product sign: which side of the edge (from, to) the point lies on
    public static final double edgeSide(HeritageType layer, int[] vertices, double lat, double lon, int from, int to) {
        // Treats latitude as x and longitude as y in plain degrees. A result of 0 means the point
        // lies on the edge's line, and the caller counts that as inside for either winding.
        double[] longitudes = layer.longitudes;
        int toIndex = vertices[to];
        double toLon = longitudes[toIndex];
        int fromIndex = vertices[from];
        double fromLon = longitudes[fromIndex];
        double[] latitudes = layer.latitudes;
        double fromLat = latitudes[fromIndex];
        return (lat - fromLat) * (toLon - fromLon) - (lon - fromLon) * (latitudes[toIndex] - fromLat);
    }

    /**
     * Combines six weighted criteria, 0.2 + 0.2 + 0.15 + 0.2 + 0.15 + 0.1 = 1.0, so the weighted
     * sum of 0–100 scores is itself 0–100. It returns the index, a grade, the criteria, up to four
     * good years and a summary sentence.
     */
    public static SoilInfo appraise(ElementShares analysis, LocalDate date) {
        ArrayList criteria = new ArrayList<>();
        double[] directions = analysis.sectorShares;
        double total = RangesKt.coerceAtLeast(ArraysKt.sum(directions), 1e-06);
        int power = analysis.power;
        criteria.add(new Criterion("Сила места", power, 0.2,
                power >= 60
                ? "рядом много сильных мест силы — участок «заряжен»"
                : power >= 30
                ? "места силы есть, но не вплотную"
                : "мест силы поблизости мало"));
        ArrayList risks = new ArrayList<>();
        LayerSummary cemetery = analysis.layer("cemetery");
        int safety;
        // The safety score starts at 65, 85 or 100 depending on how close the nearest cemetery is,
        // and nearby springs, kurgans and caves then subtract fixed amounts. Example: a cemetery
        // 1.0 km away and a cave 1.0 km away give 85 − 20 = 65.
        if (cemetery != null) {
            double distance = cemetery.nearestDistance;
            if (distance < 0.5) {
                risks.add("кладбище ближе 500 м");
                safety = 65;
            } else if (distance < 1.5) {
                // Rounds to one decimal through ×10, round, ÷10, so 1.234 becomes 1.2. String
                // concatenation of a double always uses a dot.
                risks.add("кладбище в " + MathKt.roundToInt(distance * 10) / 10.0 + " км");
                safety = 85;
            } else {
                safety = 100;
            }
        } else {
            safety = 100;
        }
        LayerSummary spring = analysis.layer("spring");
        if (spring != null && spring.nearestDistance < 0.3) {
            safety -= 15;
            risks.add("родник рядом — высокие грунтовые воды");
        }
        LayerSummary kurgan = analysis.layer("kurgan");
        if (kurgan != null && kurgan.nearestDistance < 0.5) {
            safety -= 20;
            risks.add("охранная зона археологии");
        }
        LayerSummary cave = analysis.layer("cave");
        if (cave != null && cave.nearestDistance < 1.5) {
            safety -= 20;
            risks.add("возможен карст");
        }
        criteria.add(new Criterion("Чистота и безопасность", safety < 0 ? 0 : safety, 0.2,
                risks.isEmpty()
                ? "рядом нет кладбищ, карста, родников под фундаментом и охранных зон"
                : CollectionsKt.joinToString(risks, "; ", "", "", -1, "...", null)));
        LayerSummary water = analysis.layer("spring");
        // waterPart is 1 − e^(−s / 1.2), so strength 1.2 gives 0.632. wealthPart is full once the
        // south-east sector holds 25% of all sector weight. Example: 20% and strength 1.2 → 0.32 +
        // 0.379 → 70.
        double waterPart = 1 - Math.exp(-(water != null ? water.strength : 0.0) / 1.2);
        double wealthPart = directions[3] / total * 4;
        int money = RangesKt.coerceIn(MathKt.roundToInt(((wealthPart > 1.0 ? 1.0 : wealthPart) * 0.4 + waterPart * 0.6) * 100), 0,
                100);
        criteria.add(new Criterion("«Денежная вода»", money, 0.15,
                "вода в фэн-шуй — приток ци и денег; сила сектора богатства (ЮВ, ☴ Сюнь) — "
                        + MathKt.roundToInt(directions[3] / total * 100) + "%"));
        HouseType home = HouseType.HOME;
        ItemDetails verdict = evaluate(analysis, home);
        // Same rule as solarYear(): dates before February 4 belong to the previous year.
        int year = date.getMonthValue() >= 2 && (date.getMonthValue() != 2 || date.getDayOfMonth() >= 4)
                ? date.getYear() : date.getYear() - 1;
        ArrayList outlook = Almanac.yearRows(analysis, home, verdict.entranceSector, year);
        ArrayList ratings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(outlook, 10));
        for (Candidate entry : (ArrayList<Candidate>) outlook) {
            ratings.add(Integer.valueOf(entry.score));
        }
        // Maps the average yearly score linearly, so an average of −2 gives 0, 0 gives 50 and 2
        // gives 100. Averages outside that range are clamped.
        int starScore = RangesKt.coerceIn(MathKt.roundToInt((CollectionsKt.averageOfInt(ratings) + 2) / 4 * 100), 0, 100);
        ArrayList goodYears = new ArrayList<>();
        for (Object entry : outlook) {
            if (((Candidate) entry).score >= 1) {
                goodYears.add(entry);
            }
        }
        ArrayList years = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(goodYears, 10));
        for (Candidate entry : (ArrayList<Candidate>) goodYears) {
            years.add(Integer.valueOf(entry.date.getYear()));
        }
        // Keeps the first four years scoring 1 or more, in the order yearRows returned them. The
        // first of these is named in the summary.
        List bestYears = CollectionsKt.take(years, 4);
        criteria.add(new Criterion("Звёзды десятилетия", starScore, 0.2,
                bestYears.isEmpty()
                ? "благоприятных лет в ближайшие 10 немного"
                : "благоприятные годы: ".concat(CollectionsKt.joinToString(bestYears, ", ", "", "", -1, "...", null))));
        // Scores the point for every HouseType through evaluate(). The mean becomes versatility,
        // and the top two under SortKeyComparator(1) are named.
        List purposes = Arrays.asList(HouseType.values());
        ArrayList scores = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(purposes, 10));
        Iterator iterator = purposes.iterator();
        while (iterator.hasNext()) {
            HouseType purpose = (HouseType) iterator.next();
            Integer score = evaluate(analysis, purpose).score;
            scores.add(new Pair(purpose, score));
        }
        ArrayList values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scores, 10));
        for (Pair pair : (ArrayList<Pair>) scores) {
            values.add(Integer.valueOf(((Number) pair.getSecond()).intValue()));
        }
        int versatility = MathKt.roundToInt(CollectionsKt.averageOfInt(values));
        String best = CollectionsKt.joinToString(CollectionsKt.take(CollectionsKt.sortedWith(scores, new SortKeyComparator(1)), 2), ", ", "", "",
                -1, "...", (Function1<Object, String>) pair -> ((HouseType) ((Pair) pair).getFirst()).title);
        criteria.add(new Criterion("Универсальность", versatility, 0.15,
                "чем больше назначений подходит, тем легче найти покупателя; лучше всего: ".concat(best)));
        double[] elements = analysis.elements;
        double elementTotal = ArraysKt.sum(elements);
        int present;
        if (elementTotal < 1e-06) {
            present = 0;
        } else {
            present = 0;
            for (int i = 0; i < 5; i++) {
                if (elements[i] / elementTotal > 0.08) {
                    present++;
                }
            }
        }
        // Every element above 8% earns 12 points (60 at most), a backed north adds 25 and an east
        // side at least as strong as the west adds 15. Example: 4 elements, backed north, strong
        // east → 48 + 25 + 15 = 88.
        int harmony = present * 12;
        if (directions[0] / total >= 0.14) {
            harmony += 25;
        }
        int harmonyScore = directions[1] + directions[2] + directions[3] >= directions[5] + directions[6]
                + directions[7] ? harmony + 15 : harmony;
        criteria.add(new Criterion("Гармония и опора", RangesKt.coerceIn(harmonyScore, 0, 100), 0.1,
                "стихий представлено: " + present + " из 5; " + (directions[0] / total >= 0.14
                ? "тыл (север) прикрыт"
                : "тыл (север) открыт")));
        double weighted = 0.0;
        for (Criterion criterion : (ArrayList<Criterion>) criteria) {
            weighted += criterion.score * criterion.weight;
        }
        // Example: scores 55, 85, 70, 50, 60, 88 weigh to 11 + 17 + 10.5 + 10 + 9 + 8.8 = 66.3,
        // which becomes 66, "выше среднего".
        int index = RangesKt.coerceIn(MathKt.roundToInt(weighted), 0, 100);
        String grade;
        if (index >= 75) {
            grade = "высокий";
        } else if (index >= 60) {
            grade = "выше среднего";
        } else if (index >= 45) {
            grade = "средний";
        } else if (index >= 30) {
            grade = "ниже среднего";
        } else {
            grade = "низкий";
        }
        // Criteria at 65 or above are listed as strengths and those below 40 as weaknesses. Scores
        // from 40 to 64 appear in neither list.
        ArrayList strong = new ArrayList<>();
        for (Object criterion : criteria) {
            if (((Criterion) criterion).score >= 65) {
                strong.add(criterion);
            }
        }
        String strengths = CollectionsKt.joinToString(strong, ", ", "", "", -1, "...", (Function1<Object, String>) criterion -> ((Criterion) criterion).label);
        ArrayList weak = new ArrayList<>();
        for (Object criterion : criteria) {
            if (((Criterion) criterion).score < 40) {
                weak.add(criterion);
            }
        }
        String weaknesses = CollectionsKt.joinToString(weak, ", ", "", "", -1, "...", (Function1<Object, String>) criterion -> ((Criterion) criterion).label);
        StringBuilder builder = new StringBuilder();
        builder.append("Индекс " + index + " — " + grade + ".");
        if (strengths.length() > 0) {
            builder.append(" Сильные стороны: ").append(strengths).append(".");
        }
        if (weaknesses.length() > 0) {
            builder.append(" Слабые: ").append(weaknesses).append(".");
        }
        if (!bestYears.isEmpty()) {
            builder.append(" По звёздам удачнее всего заключать сделки в " + CollectionsKt.first(bestYears) + " году.");
        }
        String summary = builder.toString();
        return new SoilInfo(index, grade, criteria, bestYears, summary);
    }

    // KML colours are written as aabbggrr
    public static String kmlColor(int color, int alpha) {
        // Example: colour 0x336699 with alpha 128 gives "80996633", the alpha followed by blue,
        // green and red. The alpha should be 0–255 to stay two hex digits.
        Object[] parts = new Object[4];
        parts[0] = alpha;
        parts[1] = color & 0xff;
        parts[2] = color >> 8 & 0xff;
        parts[3] = color >> 16 & 0xff;
        return String.format(Locale.US, "%02x%02x%02x%02x", Arrays.copyOf(parts, 4));
    }

    /**
     * Same output as formatDistance() for every input.
     */
    public static String distanceLabel(double km) {
        return km < 1.0 ? MathKt.roundToInt(km * 1000) + " м"
                : String.format(new Locale("ru"), "%.1f км", Arrays.copyOf(new Object[]{Double.valueOf(km)}, 1));
    }

    public static final String xmlEscape(String text) {
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(text, "&", "&amp;", false), "<", "&lt;", false), ">", "&gt;", false);
    }

    /**
     * Reads assets/layer_<key>.json as UTF-8. Any failure while opening, reading or closing the
     * asset returns null, while malformed JSON or missing fields throw JSONException.
     */
    public static HeritageType loadLayer(Context ctx, String key) throws JSONException {
        Object result;
        read: {
            Throwable failure;
            failed: {
                BufferedReader reader;
                try {
                    InputStream stream = ctx.getAssets().open("layer_" + key + ".json");
                    Charset charset = Charsets.UTF_8;
                    reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
                } catch (Throwable error) {
                    failure = error;
                    break failed;
                }
                try {
                    result = TextStreamsKt.readText(reader);
                } catch (Throwable error) {
                    try {
                        // Closes the reader and attaches any close error to the read error. The
                        // read error is then rethrown, caught at once, and turned into the failure
                        // result.
                        CloseableKt.closeFinally(reader, error);
                        throw error;
                    } catch (Throwable closeError) {
                        failure = closeError;
                        break failed;
                    }
                }
                try {
                    reader.close();
                    break read;
                } catch (Throwable error) {
                    failure = error;
                }
            }
            result = ResultKt.createFailure(failure);
        }
        // A result that is a Result.Failure leads to null being returned instead of a layer.
        String text = (String) (result instanceof Result.Failure ? null : result);
        if (text == null) {
            return null;
        }
        JSONObject object = new JSONObject(text);
        JSONObject points = object.getJSONObject("points");
        JSONArray names = points.getJSONArray("name");
        JSONArray pointLats = points.getJSONArray("lat");
        JSONArray pointLons = points.getJSONArray("lon");
        JSONArray kinds = points.getJSONArray("kind");
        JSONArray specials = points.getJSONArray("sp");
        JSONArray regions = points.getJSONArray("reg");
        // All point arrays are read in parallel by index, and their length is taken from the name
        // array. A shorter lat, lon, kind, sp or reg array makes the getters below throw
        // JSONException.
        int length = names.length();
        JSONObject places = object.getJSONObject("places");
        JSONArray placeLats = places.getJSONArray("lat");
        JSONArray placeLons = places.getJSONArray("lon");
        // a, b and c are indexes into the point arrays, which edgeSide() and the polygon code in
        // analyze() dereference. Each triangle's index is its position in the places arrays.
        JSONArray cornersA = places.getJSONArray("a");
        JSONArray cornersB = places.getJSONArray("b");
        JSONArray cornersC = places.getJSONArray("c");
        JSONArray perimeters = places.getJSONArray("per");
        JSONArray angles = places.getJSONArray("ang");
        JSONArray powers = places.getJSONArray("pow");
        int placeCount = placeLats.length();
        Node[] triangles = new Node[placeCount];
        for (int i = 0; i < placeCount; i++) {
            triangles[i] = new Node(i, placeLats.getDouble(i), placeLons.getDouble(i), cornersA.getInt(i),
                    cornersB.getInt(i), cornersC.getInt(i), -90.0F, 90.0F, perimeters.getDouble(i),
                    angles.getDouble(i), powers.getInt(i));
        }
        // The layer title defaults to the key when the JSON has no title.
        String title = object.optString("title", key);
        object.optDouble("maxEdgeKm", 20.0);
        String[] nameArray = new String[length];
        for (int i = 0; i < length; i++) {
            nameArray[i] = names.getString(i);
        }
        double[] latitudes = new double[length];
        for (int i = 0; i < length; i++) {
            latitudes[i] = pointLats.getDouble(i);
        }
        double[] longitudes = new double[length];
        for (int i = 0; i < length; i++) {
            longitudes[i] = pointLons.getDouble(i);
        }
        String[] kindArray = new String[length];
        for (int i = 0; i < length; i++) {
            kindArray[i] = kinds.getString(i);
        }
        boolean[] special = new boolean[length];
        for (int i = 0; i < length; i++) {
            // Only the value 1 marks a point special. Every other number reads as false.
            special[i] = specials.getInt(i) == 1;
        }
        String[] regionArray = new String[length];
        for (int i = 0; i < length; i++) {
            regionArray[i] = regions.getString(i);
        }
        return new HeritageType(key, title, false, nameArray, latitudes, longitudes, kindArray, special, regionArray,
                triangles);
    }

    public static int monthStar(int monthIndex, int yearStar) {
        // floorMod keeps the branch in 0–11 even for indexes below 4. Example: monthIndex 4 with
        // yearStar 3 → branch 0, base 8, star 5. monthIndex 0 → branch 8, base 2, (2 − 3) % 9 = −1
        // → 8.
        int branch = Math.floorMod(monthIndex - 4, 12);
        int base;
        switch (branch) {
            case 0:
            case 3:
            case 6:
            case 9:
                base = 8;
                break;
            case 1:
            case 4:
            case 7:
            case 10:
                base = 5;
                break;
            default:
                base = 2;
                break;
        }
        int star = (base - yearStar) % 9;
        return star <= 0 ? star + 9 : star;
    }

    public static LocalDate termStart(int year, int month) {
        // month is an index 0–11 into monthStarts. Example: termStart(2025, 0) → 2025-02-04 and
        // termStart(2025, 11) → 2026-01-06. Any other index throws ArrayIndexOutOfBoundsException.
        Pair start = monthStarts[month];
        return LocalDate.of(month == 11 ? year + 1 : year, ((Number) start.getFirst()).intValue(),
                ((Number) start.getSecond()).intValue());
    }

    // 20-year period of the 180-year cycle that starts in 1864
    public static int periodOf(int year) {
        // Example: 2024 → floorDiv(160, 20) = 8 → period 9, and 2004 → 7 → period 8. floorDiv and
        // floorMod keep earlier years in 1–9, so 1850 → −1 → period 9.
        return Math.floorMod(Math.floorDiv(year - 1864, 20), 9) + 1;
    }

    /**
     * Produces one Russian line for each of up to four leading sectors that hold more than 5% of
     * all sector weight. Each line gives the sector's trigram, its share, how its strongest
     * element relates to the sector's own element, and the year's star there.
     */
    public static ArrayList sectorReadings(ElementShares analysis) {
        double[] directions = analysis.sectorShares;
        double total = RangesKt.coerceAtLeast(ArraysKt.sum(directions), 1e-06);
        // ChainComparator(0, analysis) sets which four of the sector numbers 0–7 come first. Those
        // below 5% are then dropped, so the result can hold fewer than four lines, or none.
        Iterable top = CollectionsKt.take(CollectionsKt.sortedWith(RangesKt.until(0, 8), new ChainComparator(0, analysis)), 4);
        ArrayList strong = new ArrayList<>();
        for (Object candidate : top) {
            if (directions[((Number) candidate).intValue()] / total > 0.05) {
                strong.add(candidate);
            }
        }
        ArrayList lines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(strong, 10));
        for (Number number : (ArrayList<Number>) strong) {
            int direction = number.intValue();
            Sector sector = CalendarTables.trigrams[direction];
            EventEntry star = CalendarTables.stars[analysis.stars[direction] - 1];
            Iterator iterator = Arrays.asList(Category.values()).iterator();
            if (!iterator.hasNext()) {
                throw new NoSuchElementException();
            }
            // The dominant element inside this one sector, from sectorElements. Ties go to the
            // element that comes first in Category order.
            Object best = iterator.next();
            if (iterator.hasNext()) {
                Category first = (Category) best;
                double[][] directionElements = analysis.sectorElements;
                double max = directionElements[direction][first.ordinal()];
                do {
                    Object candidate = iterator.next();
                    double value = directionElements[direction][((Category) candidate).ordinal()];
                    if (Double.compare(max, value) < 0) {
                        max = value;
                        best = candidate;
                    }
                } while (iterator.hasNext());
            }
            Category element = (Category) best;
            String relation;
            if (element == sector.element) {
                relation = "стихия мест силы (" + element.title
                        + ") совпадает со стихией сектора — сфера усилена";
            } else {
                Category fed = element.feeds();
                Category sectorElement = sector.element;
                String ours = element.genitive;
                String theirs = sectorElement.genitive;
                // Checked in order: ours feeds theirs, ours controls theirs, theirs controls ours.
                // The final "drains" text is used whenever none of these three holds and the two
                // elements differ.
                relation = fed == sectorElement
                        ? "стихия " + ours + " питает стихию " + theirs + " сектора — сфера получает поддержку"
                        : element.controls() == sectorElement
                        ? "стихия " + ours + " подавляет стихию " + theirs + " сектора — сфера под давлением"
                        : sectorElement.controls() == element
                        ? "стихия " + theirs + " сектора сдерживает стихию " + ours
                        + " — сила приходит приглушённой"
                        : "стихия " + theirs + " сектора отдаёт силу стихии " + ours
                        + " — сфера немного истощается";
            }
            int percent = MathKt.roundToInt(directions[direction] / total * 100);
            int starNumber = star.code;
            int year = analysis.year;
            // The star text takes into account the 20-year period of the analysed solar year, not
            // the current date.
            String description = starDescription(starNumber, periodOf(year));
            lines.add(sector.symbol + " " + sector.direction + " · " + sector.name
                    + " — " + sector.sphere + ": " + percent + "% силы; " + relation + ". Звезда " + year
                    + " года " + starNumber + " — " + description + ".");
        }
        return lines;
    }

    /**
     * Deletes every earlier file in cache/export first, so only the latest export stays there. The
     * content Uri comes from the FileProvider declared with the authority <package>.files.
     */
    public static Intent shareIntent(Context ctx, byte[] bytes, String name, String mime) {
        try {
            File dir = new File(ctx.getCacheDir(), "export");
            dir.mkdirs();
            // Files that cannot be deleted stay in place. A failed delete is not reported.
            File[] old = dir.listFiles();
            if (old != null) {
                for (File stale : old) {
                    stale.delete();
                }
            }
            File file = new File(dir, name);
            FileOutputStream stream = new FileOutputStream(file);
            try {
                stream.write(bytes);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(stream, error);
                }
            }
            // The file is closed before the Uri is made, so all bytes are on disk when the
            // receiving app opens it.
            stream.close();
            Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".files", file);
            // The read grant is set on both the inner intent and the chooser, so the receiving app
            // may read the Uri.
            Intent intent = new Intent("android.intent.action.SEND").setType(mime)
                    .putExtra("android.intent.extra.STREAM", uri).putExtra("android.intent.extra.SUBJECT", name)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return Intent.createChooser(intent, "Отправить ".concat(name)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * next and previous wrap around 1–9, so for period 9, next is 1 and previous is 8. The stars
     * of the current and next period always count +1. The previous period's star loses a positive
     * favour and gets 0. Any other star keeps the favour from CalendarTables.
     */
    public static int starFavour(int star, int period) {
        int next = period % 9 + 1;
        int previous = period == 1 ? 9 : period - 1;
        int favour = CalendarTables.stars[star - 1].favour;
        return star != period && star != next ? star == previous && favour > 0 ? 0 : favour : 1;
    }

    /**
     * Uses the same neighbouring periods as starFavour() and appends a note for the current, next
     * or previous period's star. Other stars get the table subtitle alone.
     */
    public static String starDescription(int star, int period) {
        int next = period % 9 + 1;
        int previous = period == 1 ? 9 : period - 1;
        EventEntry flyingStar = CalendarTables.stars[star - 1];
        String suffix = star == period
                ? " — главная (своевременная) звезда " + period + "-го периода"
                : star == next
                ? " — звезда будущего периода, набирает силу"
                : star == previous
                ? " — уходящая звезда прошлого периода, её сила слабеет"
                : "";
        return flyingStar.subtitle + suffix;
    }

    /**
     * Direction starOrder[i] receives (center + i) % 9 + 1. With center 3, directions 7, 6, 1, 4,
     * 0, 5, 2, 3 get 4, 5, 6, 7, 8, 9, 1, 2. The centre star itself lands in no sector, and every
     * value is 1–9, so CalendarTables.stars[value − 1] is in range.
     */
    public static int[] starChart(int center) {
        int[] chart = new int[8];
        for (int i = 0; i < 8; i++) {
            chart[starOrder[i]] = (center - 1 + i + 1) % 9 + 1;
        }
        return chart;
    }

    /**
     * Starts from 50 and adds layer effects, regulatory penalties, yin/yang fit, element count,
     * north backing, east–west balance and the main sector's star. It then clamps the total to
     * 3–98. It also picks the sector with the best mix of weight and star favour as the suggested
     * entrance.
     */
    public static ItemDetails evaluate(ElementShares analysis, HouseType pu) {
        ArrayList pros = new ArrayList<>();
        ArrayList cons = new ArrayList<>();
        ArrayList warnings = new ArrayList<>();
        double score = 50.0;
        for (LayerSummary summary : (ArrayList<LayerSummary>) analysis.layers) {
            String key = summary.key;
            // A layer with no weight for this purpose gets factor 0 and so has no effect and no
            // pro/con line.
            Double weight = pu.weights.get(key);
            double factor;
            if (weight != null) {
                factor = weight;
            } else {
                factor = 0.0;
            }
            double distance = summary.nearestDistance;
            // Only harmful layers are damped, using 0.7 + 0.3 × e^(−d / 0.8). They bite fully at
            // distance 0 and keep at least 70% of their effect far away.
            double damping = factor < 0.0 ? Math.exp(-distance / 0.8) * 0.3 + 0.7 : 1.0;
            // tanh caps each layer's effect at 22 × |factor|. Example: factor −1, strength 1.2 and
            // distance 0.8 give −22 × 0.7616 × 0.8104 ≈ −13.6.
            double effect = factor * 22 * Math.tanh(summary.strength / 1.2) * damping;
            score += effect;
            // Effects smaller than 2.5 in size still change the score but produce no pro/con line.
            if (!(Math.abs(effect) < 2.5)) {
                String nearestName = summary.nearestName;
                String suffix = "";
                if (nearestName != null) {
                    // The distance is mentioned only for a named nearest object under 15 away.
                    suffix = distance < 15.0 ? " (ближайший объект — " + formatDistance(distance) + ")" : "";
                }
                String layerKey = summary.key;
                if (effect > 0.0) {
                    pros.add(localize(layerKey) + suffix + ": " + describe(layerKey));
                } else {
                    cons.add(localize(layerKey) + suffix + ": " + describe(layerKey));
                }
            }
        }
        LayerSummary cemetery = analysis.layer("cemetery");
        LayerSummary spring = analysis.layer("spring");
        LayerSummary kurgan = analysis.layer("kurgan");
        LayerSummary cave = analysis.layer("cave");
        HouseType home = HouseType.HOME;
        HouseType dacha = HouseType.DACHA;
        HouseType build = HouseType.BUILD;
        // Each penalty applies only to the listed purposes and only when its layer was part of the
        // analysis. These are the same distance thresholds appraise() uses.
        if (CollectionsKt.listOf(new HouseType[]{home, dacha, build, HouseType.BUSINESS, HouseType.TOURISM}).contains(pu)
                && cemetery != null) {
            double distance = cemetery.nearestDistance;
            if (distance < 0.5) {
                score -= 18;
                warnings.add("Кладбище в " + formatDistance(distance)
                        + ": по санитарным нормам вокруг кладбищ есть защитная зона (обычно 50–500 м), жилое строительство в ней ограничено");
            }
        }
        HouseType factory = HouseType.FACTORY;
        if (CollectionsKt.listOf(new HouseType[]{build, home, factory}).contains(pu) && spring != null) {
            double distance = spring.nearestDistance;
            if (distance < 0.3) {
                score -= 8;
                warnings.add("Родник в " + formatDistance(distance)
                        + ": признак высоких грунтовых вод — нужны изыскания, дренаж и гидроизоляция фундамента");
            }
        }
        if (CollectionsKt.listOf(new HouseType[]{build, factory, home, dacha}).contains(pu) && kurgan != null) {
            double distance = kurgan.nearestDistance;
            if (distance < 0.5) {
                score -= 8;
                warnings.add("Объект археологии в " + formatDistance(distance)
                        + ": у памятников есть охранные зоны, земляные работы требуют согласования с органом охраны наследия");
            }
        }
        if (CollectionsKt.listOf(new HouseType[]{build, factory, home}).contains(pu) && cave != null) {
            double distance = cave.nearestDistance;
            if (distance < 1.5) {
                score -= 6;
                warnings.add("Пещера в " + formatDistance(distance)
                        + ": возможен карст — перед стройкой нужны инженерно-геологические изыскания");
            }
        }
        double yang = analysis.yangShare();
        double target = pu.yang;
        double gap = Math.abs(yang - target);
        // Perfect yin/yang fit adds 6, a gap of 0.25 adds nothing and a gap of 0.5 subtracts 6.
        // The text below uses its own 0.12 threshold.
        double adjusted = 6 - 24 * gap + score;
        String title = pu.title;
        if (gap < 0.12) {
            pros.add("Инь и ян близки к нужному для цели «" + title + "» соотношению (ян "
                    + MathKt.roundToInt(yang * 100) + "%)");
        } else if (yang < target) {
            cons.add("Слишком много инь (ян лишь " + MathKt.roundToInt(100 * yang)
                    + "%): место тихое и тяжёлое для цели «" + title + "»");
        } else {
            cons.add("Слишком много ян (" + MathKt.roundToInt(100 * yang)
                    + "%): место шумное и беспокойное для цели «" + title + "»");
        }
        double[] elements = analysis.elements;
        double elementTotal = ArraysKt.sum(elements);
        int present;
        if (elementTotal < 1e-06) {
            present = 0;
        } else {
            present = 0;
            for (int i = 0; i < 5; i++) {
                if (elements[i] / elementTotal > 0.08) {
                    present++;
                }
            }
        }
        // Three elements above 8% are neutral. Five add 6 and none subtract 9.
        double withElements = adjusted + (present - 3) * 3;
        if (present >= 4) {
            pros.add("Представлены " + present + " стихии из пяти — круг порождения почти замкнут");
        }
        double[] directions = analysis.sectorShares;
        double total = RangesKt.coerceAtLeast(ArraysKt.sum(directions), 1e-06);
        if (directions[0] / total >= 0.14) {
            withElements += 4;
            pros.add("Чёрная Черепаха: с севера есть опора — тыл прикрыт");
        } else {
            cons.add("Чёрная Черепаха слаба: с севера мало опоры — нужен «тыл» (холм, лес, высокое здание)");
        }
        double result;
        // Sectors 1–3 are the eastern side and 5–7 the western. A tie counts in favour of the
        // east.
        if (directions[1] + directions[2] + directions[3] >= directions[5] + directions[6] + directions[7]) {
            result = withElements + 3;
            pros.add("Зелёный Дракон (восток) сильнее Белого Тигра (запад) — так и должно быть");
        } else {
            result = withElements - 3;
            cons.add("Белый Тигр (запад) сильнее Зелёного Дракона (восток) — энергия места агрессивнее, чем нужно");
        }
        // IntRange(0, 7) includes both ends, so all eight sectors are compared. Ties keep the
        // lower sector number.
        IntIterator progression = new IntRange(0, 7).iterator();
        if (!progression.hasNext()) {
            throw new NoSuchElementException();
        }
        int strongest = progression.nextInt();
        if (progression.hasNext()) {
            double max = directions[strongest];
            do {
                int candidate = progression.nextInt();
                double value = directions[candidate];
                if (Double.compare(max, value) < 0) {
                    strongest = candidate;
                    max = value;
                }
            } while (progression.hasNext());
        }
        int year = analysis.year;
        int period = periodOf(year);
        EventEntry[] stars = CalendarTables.stars;
        int[] chart = analysis.stars;
        EventEntry star = stars[chart[strongest] - 1];
        int favour = starFavour(star.code, period);
        // Compares the raw sector weight, not its share of the total. A favour of 0 changes
        // neither the score nor the text.
        if (directions[strongest] > 0.05) {
            String direction = CalendarTables.trigrams[strongest].direction;
            String description = starDescription(star.code, period);
            String flow = "Главный поток силы идёт с направления " + direction + ", где в " + year + " году "
                    + star.title + " — " + description;
            if (favour > 0) {
                result += 5;
                pros.add(flow);
            } else if (favour < 0) {
                result -= 5;
                cons.add(flow);
            }
        }
        IntIterator sectors = RangesKt.until(0, 8).iterator();
        if (!sectors.hasNext()) {
            throw new NoSuchElementException();
        }
        int bestDirection = sectors.nextInt();
        if (sectors.hasNext()) {
            double firstValue = directions[bestDirection];
            int firstFavour = starFavour(chart[bestDirection], period);
            // Favour is scaled to the average sector weight, so with total 4 a favourable star
            // adds 0.4 × (0.5 + 0.1) = 0.24. That is enough to outrank a slightly stronger sector
            // with a neutral star.
            double bonus = total / 8 + 0.1;
            int firstStar = chart[bestDirection];
            double best = firstFavour * 0.4 * bonus + firstValue + (firstStar != 5 && firstStar != 2 ? 0.0 : -10.0);
            do {
                int candidate = sectors.nextInt();
                double value = directions[candidate];
                int candidateStar = chart[candidate];
                int next = period % 9 + 1;
                int previous = period == 1 ? 9 : period - 1;
                int candidateFavour = CalendarTables.stars[candidateStar - 1].favour;
                // Repeats starFavour()'s rule inline for each candidate sector, and must stay in
                // step with it.
                if (candidateStar != period && candidateStar != next) {
                    if (candidateStar == previous && candidateFavour > 0) {
                        candidateFavour = 0;
                    }
                } else {
                    candidateFavour = 1;
                }
                // stars 2 and 5 are avoided whatever their strength
                double rank = candidateFavour * 0.4 * bonus + value
                        + (candidateStar != 5 && candidateStar != 2 ? 0.0 : -10.0);
                if (Double.compare(best, rank) < 0) {
                    best = rank;
                    bestDirection = candidate;
                }
            } while (sectors.hasNext());
        }
        // The score is clamped to 3–98 before the five labels are chosen, so it can never read as
        // 0 or 100.
        int clamped = RangesKt.coerceIn(MathKt.roundToInt(result), 3, 98);
        String label = clamped >= 80
                ? "очень благоприятно"
                : clamped >= 65 ? "благоприятно"
                : clamped >= 50 ? "нейтрально"
                : clamped >= 35 ? "с оговорками"
                : "неблагоприятно";
        return new ItemDetails(clamped, label, pros, cons, warnings, bestDirection);
    }

    /**
     * The type parameter is erased at run time, so the cast does nothing and the original
     * Throwable is thrown unwrapped. The RuntimeException return type only lets callers write
     * "throw sneakyThrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
