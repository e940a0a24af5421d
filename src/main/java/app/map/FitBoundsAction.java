/*
 * Defers a search on the view model: the constructor captures the outline points and four bounds,
 * and each invoke passes them to search and returns Unit.
 */
package app.map;

import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class FitBoundsAction implements Function0 {
    public final ExploreViewModel viewModel;
    public final double west;
    public final double east;
    public final double north;
    public final double south;
    public final List points;

    /**
     * Bounds arrive as north, south, west, east and are forwarded to search in that same order.
     */
    public FitBoundsAction(ExploreViewModel viewModel, List points, double north, double south, double west, double east) {
        this.viewModel = viewModel;
        this.points = points;
        this.north = north;
        this.south = south;
        this.west = west;
        this.east = east;
    }

    @Override
    public final Object invoke() {
        // Every invoke repeats the same search with the same captured values, because nothing is
        // cleared or changed between calls.
        viewModel.search(points, north, south, west, east);
        return Unit.INSTANCE;
    }
}
