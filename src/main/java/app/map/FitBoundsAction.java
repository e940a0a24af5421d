package app.map;

import j1.Unit;
import java.util.List;
import w1.Function0;

public final class FitBoundsAction implements Function0 {
    public final MapViewModel viewModel;
    public final double maxLat;
    public final double maxLon;
    public final double minLat;
    public final double minLon;
    public final List points;

    /**
     * Bounds arrive as minLat, minLon, maxLat, maxLon and are forwarded to startRoute in that same
     * order.
     */
    public FitBoundsAction(MapViewModel mapViewModel, List list, double d, double d2, double d3, double d4) {
        this.viewModel = mapViewModel;
        this.points = list;
        this.minLat = d;
        this.minLon = d2;
        this.maxLat = d3;
        this.maxLon = d4;
    }

    @Override
    public final Object invoke() {
        viewModel.startRoute(points, minLat, minLon, maxLat, maxLon);
        return Unit.INSTANCE;
    }
}
