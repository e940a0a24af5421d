/*
 * Scores a grid of points over an area against every HouseType and returns up to ten ranked
 * summaries. The area is the polygon when at least three vertices are given, otherwise the passed
 * bounding box. A grid of cell centres is laid over the box, cells outside the polygon are
 * skipped, and each remaining centre is analysed and given a verdict per house type. Candidates
 * are filtered by a score threshold, spread out by a greedy distance-and-score pick, appraised for
 * the date and sorted into PlanSummary entries. The code runs as a coroutine body: invoke builds a
 * fresh copy through create and runs invokeSuspend, which also writes the threshold and a
 * none-passed flag into static fields on Geomancy.
 */
package app.map;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import app.calendar.ElementShares;
import app.calendar.GeoMath;
import app.calendar.Geomancy;
import app.calendar.SoilInfo;
import app.calendar.HouseType;
import app.calendar.ItemDetails;
import app.calendar.PlanState;
import app.calendar.PlanSummary;
import app.calendar.SortKeyComparator;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class GridSampler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HouseType purpose;
    public final List layers;
    public final double maxLat;
    public final double maxLon;
    public final double minLat;
    public final double minLon;
    public final List poly;
    public final LocalDate date;
    public final ExploreViewModel viewModel;

    /**
     * Parameter order differs from field order, so create must pass poly first and then the four
     * bounds as maxLat, minLat, minLon, maxLon.
     */
    public GridSampler(List poly, double maxLat, double minLat, double minLon, double maxLon, HouseType purpose, List layers, LocalDate date, ExploreViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.poly = poly;
        this.maxLat = maxLat;
        this.minLat = minLat;
        this.minLon = minLon;
        this.maxLon = maxLon;
        this.purpose = purpose;
        this.layers = layers;
        this.date = date;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Builds a fresh instance for this run and starts it with Unit; the scope value is only
        // cast, never kept.
        return ((GridSampler) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GridSampler(this.poly, this.maxLat, this.minLat, this.minLon, this.maxLon, this.purpose, this.layers, this.date, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        List list = this.poly;
        // Fewer than three points cannot bound an area, so the polygon is dropped and the passed
        // bounding box is used with no inside test.
        if (list.size() < 3) {
            list = null;
        }
        ArrayList polygon;
        if (list != null) {
            int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10);
            polygon = new ArrayList<>(capacity);
            // Vertices become lat/lon pairs. Latitude serves as the y axis and longitude as x in
            // the inside test below.
            for (LatLon latLon : (List<LatLon>) list) {
                polygon.add(new Pair(latLon.lat, latLon.lon));
            }
        } else {
            polygon = null;
        }
        double maxLat = this.maxLat;
        double minLat = this.minLat;
        double minLon = this.minLon;
        double maxLon = this.maxLon;
        HouseType houseType = this.purpose;
        List layers = this.layers;
        LocalDate date = this.date;
        ExploreViewModel viewModel = this.viewModel;
        PointFilter dayFilter = new PointFilter(viewModel, 2);
        int spreadIndex = viewModel.spread.getIntValue();
        // spread must hold 0, 1 or 2, or this lookup throws; the factor later scales the
        // spacing between picks.
        double spreadFactor = (new double[]{0.4d, 0.7d, 1.0d})[spreadIndex];
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layers, "layers");
        // With a polygon, the bounding box is taken from its vertices
        if (polygon != null) {
            Iterator it = polygon.iterator();
            if (!it.hasNext()) {
                // Cannot fire here, because polygon has at least 3 vertices whenever it is
                // non-null.
                throw new NoSuchElementException();
            }
            maxLat = ((Number) ((Pair) it.next()).getFirst()).doubleValue();
            while (it.hasNext()) {
                maxLat = Math.max(maxLat, ((Number) ((Pair) it.next()).getFirst()).doubleValue());
            }
        }
        if (polygon != null) {
            Iterator it = polygon.iterator();
            if (!it.hasNext()) {
                throw new NoSuchElementException();
            }
            minLat = ((Number) ((Pair) it.next()).getFirst()).doubleValue();
            while (it.hasNext()) {
                minLat = Math.min(minLat, ((Number) ((Pair) it.next()).getFirst()).doubleValue());
            }
        }
        if (polygon != null) {
            Iterator it = polygon.iterator();
            if (!it.hasNext()) {
                throw new NoSuchElementException();
            }
            minLon = ((Number) ((Pair) it.next()).getSecond()).doubleValue();
            while (it.hasNext()) {
                minLon = Math.min(minLon, ((Number) ((Pair) it.next()).getSecond()).doubleValue());
            }
        }
        if (polygon != null) {
            Iterator it = polygon.iterator();
            if (!it.hasNext()) {
                throw new NoSuchElementException();
            }
            maxLon = ((Number) ((Pair) it.next()).getSecond()).doubleValue();
            while (it.hasNext()) {
                maxLon = Math.max(maxLon, ((Number) ((Pair) it.next()).getSecond()).doubleValue());
            }
        }
        // 111.32 km per degree of latitude
        double cosLat = Math.cos(Math.toRadians((maxLat + minLat) / 2));
        double latSpan = maxLat - minLat;
        double heightKm = latSpan * 111.32;
        double lonSpan = maxLon - minLon;
        // Longitude degrees shrink by the cosine of the box's mid latitude, so a box 1 degree wide
        // at 60 degrees is about 55.7 km across.
        double widthKm = 111.32 * lonSpan * cosLat;
        // The floor keeps a zero-size box, such as all vertices on one line of latitude, from
        // dividing by zero below.
        double areaKm = Math.max(heightKm * widthKm, 1e-06);
        double fillRatio;
        if (polygon != null) {
            // This is the share of the box the polygon covers, clamped to 0.05..1 so a thin sliver
            // cannot demand an unbounded cell count.
            fillRatio = kotlin.ranges.RangesKt.coerceIn(Geomancy.polygonArea(polygon) / areaKm, 0.05, 1.0);
        } else {
            fillRatio = 1.0;
        }
        // Aims for about 260 cells inside the polygon, so a half-filled box asks for 520 cells.
        // The total is capped at 1100.
        double targetCells = 260 / fillRatio;
        double cellKm = Math.sqrt(areaKm / (targetCells > 1100.0 ? 1100.0 : targetCells));
        // For a 100 by 50 km box with full fill, cellKm is sqrt(5000/260), about 4.39 km, which
        // gives 11 rows and 23 columns. Each count is clamped to 3..60.
        int rows = kotlin.ranges.RangesKt.coerceIn(kotlin.math.MathKt.roundToInt(heightKm / cellKm), 3, 60);
        int cols = kotlin.ranges.RangesKt.coerceIn(kotlin.math.MathKt.roundToInt(widthKm / cellKm), 3, 60);
        ArrayList candidates = new ArrayList<>();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                // Cell centres sit half a cell in from the box edges.
                double lat = (row + 0.5) * latSpan / rows + minLat;
                double lon = (col + 0.5) * lonSpan / cols + minLon;
                if (polygon != null) {
                    // Even-odd ray casting test against the polygon
                    int prev = polygon.size() - 1;
                    int size = polygon.size();
                    int inside = 0;
                    for (int idx = 0; idx < size; idx++) {
                        Pair vertex = (Pair) polygon.get(idx);
                        double vertexLat = ((Number) vertex.getFirst()).doubleValue();
                        double vertexLon = ((Number) vertex.getSecond()).doubleValue();
                        Pair prevVertex = (Pair) polygon.get(prev);
                        double prevLat = ((Number) prevVertex.getFirst()).doubleValue();
                        double prevLon = ((Number) prevVertex.getSecond()).doubleValue();
                        // An edge counts only if it straddles the cell's latitude, which also
                        // keeps the division off a zero denominator. The crossing must then lie at
                        // greater longitude than the cell.
                        if ((vertexLat > lat) != (prevLat > lat) && lon < (lat - vertexLat)
                                * (prevLon - vertexLon) / (prevLat - vertexLat) + vertexLon) {
                            inside ^= 1;
                        }
                        // prev trails idx so that each pass tests the edge between neighbouring
                        // vertices; the first pass closes the ring from the last vertex.
                        prev = idx;
                    }
                    if (inside == 0) {
                        continue;
                    }
                }
                // Each cell centre that is left gets analysed for the date, and dayFilter is
                // passed along to every call.
                ElementShares elementShares = Geomancy.analyze(lat, lon, layers, date, dayFilter);
                // Cells with a power below 3 are dropped.
                if (elementShares.rankPower >= 3) {
                    kotlin.enums.EnumEntries items = kotlin.enums.EnumEntriesKt.enumEntries(HouseType.values());
                    int mapCapacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                    if (mapCapacity < 16) {
                        mapCapacity = 16;
                    }
                    // Keys follow HouseType declaration order, so every house type gets a verdict
                    // even when a purpose is fixed.
                    LinkedHashMap verdictMap = new LinkedHashMap<>(mapCapacity);
                    for (Object next : items) {
                        verdictMap.put(next, Geomancy.evaluate(elementShares, (HouseType) next));
                    }
                    HouseType bestHouse;
                    // With no purpose, the highest-scoring house wins. The strict comparison keeps
                    // the earliest house in declaration order on a tie.
                    if (houseType == null) {
                        Iterator it2 = verdictMap.entrySet().iterator();
                        if (!it2.hasNext()) {
                            throw new NoSuchElementException();
                        }
                        Object entry = it2.next();
                        if (it2.hasNext()) {
                            int bestScore = ((ItemDetails) ((Map.Entry) entry).getValue()).score;
                            do {
                                Object entry2 = it2.next();
                                int score = ((ItemDetails) ((Map.Entry) entry2).getValue()).score;
                                if (bestScore < score) {
                                    entry = entry2;
                                    bestScore = score;
                                }
                            } while (it2.hasNext());
                        }
                        bestHouse = (HouseType) ((Map.Entry) entry).getKey();
                    } else {
                        bestHouse = houseType;
                    }
                    int houseScore = ((ItemDetails) kotlin.collections.MapsKt.getValue(verdictMap, bestHouse)).score;
                    // Ranking score is 0.9 × house score plus 0.1 per point of power; for example, a
                    // score of 70 with power 12 gives 64.2.
                    double weightedScore = ((ItemDetails) kotlin.collections.MapsKt.getValue(verdictMap, bestHouse)).score * 0.9;
                    int rankPower = elementShares.rankPower;
                    candidates.add(new PlanState(elementShares, verdictMap, bestHouse, houseScore, rankPower * 0.1 + weightedScore));
                }
            }
        }
        // Sorted with SortKeyComparator(4). The shortlist keeps this order, and its first element
        // seeds the picks below.
        if (candidates.size() > 1) {
            kotlin.collections.CollectionsKt.sortWith(candidates, new SortKeyComparator(4));
        }
        int threshold;
        // A fixed purpose accepts houses scoring 50 or more, while choosing freely demands 55.
        if (houseType != null) {
            threshold = 50;
        } else {
            threshold = 55;
        }
        ArrayList shortlist = new ArrayList<>();
        for (Object next : candidates) {
            if (((PlanState) next).houseScore >= threshold) {
                shortlist.add(next);
            }
        }
        boolean empty = shortlist.isEmpty();
        // Nothing passed the threshold: keep those close to the best one
        if (empty && !candidates.isEmpty()) {
            Iterator it3 = candidates.iterator();
            if (!it3.hasNext()) {
                throw new NoSuchElementException();
            }
            int topScore = ((PlanState) it3.next()).houseScore;
            while (it3.hasNext()) {
                int nextScore = ((PlanState) it3.next()).houseScore;
                if (topScore < nextScore) {
                    topScore = nextScore;
                }
            }
            shortlist = new ArrayList<>();
            for (Object next : candidates) {
                // Keeps everything within 8 points of the top; a top of 47 keeps 39 and above. The
                // top itself always stays, so shortlist is non-empty here.
                if (((PlanState) next).houseScore >= topScore - 8) {
                    shortlist.add(next);
                }
            }
        }
        // These are static values read outside this method. nonePassed records that the threshold
        // filter found nothing, and it is also true when no cell survived at all.
        Geomancy.scoreThreshold = threshold;
        Geomancy.nonePassed = empty;
        // Spacing grows with the square root of the polygon's area. A fully filled 5000 km² box
        // gives sqrt(500) × 0.8, about 17.9 km at spread factor 1.0 and about 7.2 km at 0.4.
        double spacingKm = Math.sqrt(areaKm * fillRatio / 10) * 0.8 * spreadFactor;
        ArrayList picks = new ArrayList<>();
        if (!shortlist.isEmpty()) {
            Iterator it6 = shortlist.iterator();
            if (!it6.hasNext()) {
                throw new NoSuchElementException();
            }
            double minScore = ((PlanState) it6.next()).score;
            while (it6.hasNext()) {
                minScore = Math.min(minScore, ((PlanState) it6.next()).score);
            }
            Iterator it7 = shortlist.iterator();
            if (!it7.hasNext()) {
                throw new NoSuchElementException();
            }
            double maxScore = ((PlanState) it7.next()).score;
            while (it7.hasNext()) {
                maxScore = Math.max(maxScore, ((PlanState) it7.next()).score);
            }
            // The score spread is floored at 1 so that near-equal scores do not blow up the
            // normalised score term.
            double scoreRange = Math.max(1.0, maxScore - minScore);
            picks.add(shortlist.get(0));
            int size = shortlist.size();
            double[] distances = new double[size];
            // distances holds each candidate's distance to its nearest pick so far, starting with
            // the first pick.
            for (int idx = 0; idx < size; idx++) {
                distances[idx] = GeoMath.distance(((PlanState) shortlist.get(idx)).shares.lat, ((PlanState) shortlist.get(idx)).shares.lon, ((PlanState) shortlist.get(0)).shares.lat,
                        ((PlanState) shortlist.get(0)).shares.lon);
            }
            // Greedily pick well-scored candidates that lie far from those already picked
            while (picks.size() < 10) {
                int count = shortlist.size();
                int bestIdx = -1;
                double bestValue = -1.0;
                for (int idx = 0; idx < count; idx++) {
                    // Candidates closer than a third of the spacing to any pick are skipped. This
                    // also excludes every pick itself, since its distance is zero and the spacing
                    // is always positive.
                    if (!(distances[idx] < spacingKm / 3)) {
                        double scorePart = (((PlanState) shortlist.get(idx)).score - minScore) * 0.55 / scoreRange;
                        // The value gives up to 0.45 for distance, reached at 1.5 spacings, plus
                        // up to 0.55 for score. With spacing 18 km, the top scorer 27 km away
                        // reaches 1.0, while the lowest scorer 9 km away gets 0.15.
                        double value = Math.min(1.5, distances[idx] / spacingKm) * 0.45 / 1.5 + scorePart;
                        if (value > bestValue) {
                            bestIdx = idx;
                            bestValue = value;
                        }
                    }
                }
                // Stops before ten picks once every remaining candidate lies too close to some
                // pick.
                if (bestIdx < 0) {
                    break;
                }
                PlanState pick = (PlanState) shortlist.get(bestIdx);
                picks.add(pick);
                int count2 = shortlist.size();
                // Distances are refreshed against the new pick, so the next round sees the nearest
                // pick for each candidate.
                for (int idx = 0; idx < count2; idx++) {
                    double current = distances[idx];
                    ElementShares shares = pick.shares;
                    distances[idx] = Math.min(current, GeoMath.distance(shares.lat, shares.lon, ((PlanState) shortlist.get(idx)).shares.lat, ((PlanState) shortlist.get(idx)).shares.lon));
                }
            }
        }
        int resultCapacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(picks, 10);
        ArrayList result = new ArrayList<>(resultCapacity);
        for (PlanState picked : (ArrayList<PlanState>) picks) {
            // Each pick is appraised for the same date, and the report rating feeds its new score.
            SoilInfo report = Geomancy.appraise(picked.shares, date);
            double indexPart = picked.houseScore * 0.8;
            double reportPart = report.index * 0.15 + indexPart;
            // This overwrites the score on the picked objects: 0.8 × houseScore, plus 0.15 × report
            // rating, plus 0.05 per point of power. A house score of 60, rating 80 and power 20 give 61.
            picked.score = picked.shares.rankPower * 0.05 + reportPart;
            result.add(new Pair(picked, report));
        }
        // The final order comes from SortKeyComparator(5), applied after the scores were
        // overwritten.
        Iterable sorted = kotlin.collections.CollectionsKt.sortedWith(result, new SortKeyComparator(5));
        int summaryCapacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(sorted, 10);
        ArrayList summaries = new ArrayList<>(summaryCapacity);
        int position = 0;
        for (Object next : sorted) {
            int rank = position + 1;
            // This guards against index overflow; with at most ten picks it cannot fire.
            if (position < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Pair pair = (Pair) next;
            PlanState planState = (PlanState) pair.getFirst();
            SoilInfo report = (SoilInfo) pair.getSecond();
            ElementShares shares = planState.shares;
            LinkedHashMap verdicts = planState.verdicts;
            HouseType house = planState.bestChoice;
            // Ranks start at 1 and follow the sorted order.
            summaries.add(new PlanSummary(rank, shares, verdicts, report, house));
            position = rank;
        }
        // The summary list is the coroutine's result value.
        return summaries;
    }
}
