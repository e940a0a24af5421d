package app.calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of Geomancy.analyze for one point: power 0–100, one LayerSummary per layer, the force
 * per sector (8) and per sector and element (8 × 5), per element (5), the yang and yin totals,
 * the year's flying-star chart per sector with its centre star, the strongest sources
 * (VariableSpec, at most 14) and the solar year.
 */
public final class ElementShares {
    public final double lat;
    public final double lon;
    public final int power;
    /** The same value as power: the ranking of the area search weighs places by it. */
    public final int rankPower;
    public final ArrayList<LayerSummary> layers;
    public final double[] sectorShares;
    public final double[][] sectorElements;
    public final double[] elements;
    public final double yangPower;
    public final double yinPower;
    public final int[] stars;
    public final int centerStar;
    public final List<VariableSpec> strongest;
    public final int year;
    /** The place's index in the list that shows it (MapTask variant 3 selects it by this). */
    public int position;

    public ElementShares(double lat, double lon, int power, ArrayList<LayerSummary> layers, double[] sectorShares, double[][] sectorElements, double[] elements, double yangPower, double yinPower, int[] stars, int centerStar, List<VariableSpec> strongest, int year) {
        this.lat = lat;
        this.lon = lon;
        this.power = power;
        this.rankPower = power;
        this.layers = layers;
        this.sectorShares = sectorShares;
        this.sectorElements = sectorElements;
        this.elements = elements;
        this.yangPower = yangPower;
        this.yinPower = yinPower;
        this.stars = stars;
        this.centerStar = centerStar;
        this.strongest = strongest;
        this.year = year;
    }

    /** The summary of the layer with this key, or null when that layer was not analysed. */
    public final LayerSummary layer(String key) {
        for (LayerSummary summary : layers) {
            if (summary.key.equals(key)) {
                return summary;
            }
        }
        return null;
    }

    /** Yang share of yang + yin, 0..1; an even 0.5 when there is no force at all. */
    public final double yangShare() {
        double total = yangPower + yinPower;
        return total < 1e-06 ? 0.5 : yangPower / total;
    }
}
