package app.map;

import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class FitBoundsAction implements Function0 {
    public final ExploreViewModel viewModel;
    public final double maxLat;
    public final double maxLon;
    public final double minLat;
    public final double minLon;
    public final List points;

    /**
     * Bounds arrive as minLat, minLon, maxLat, maxLon and are forwarded to startRoute in that same
     * order.
     */
    public FitBoundsAction(ExploreViewModel mapViewModel, List list, double d, double d2, double d3, double d4) {
        this.viewModel = mapViewModel;
        this.points = list;
        this.minLat = d;
        this.minLon = d2;
        this.maxLat = d3;
        this.maxLon = d4;
    }

    @Override
    public final Object invoke() {
        viewModel.search(points, minLat, minLon, maxLat, maxLon);
        return Unit.INSTANCE;
    }
}
