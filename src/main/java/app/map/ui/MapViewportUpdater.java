/*
 * Reads the map's current viewport and starts a search on the view model with it. Kind 0 and every
 * other kind except 1 search the visible bounding box with an empty list as the first argument.
 * Kind 1 searches around the map's center point instead.
 */
package app.map.ui;

import app.map.ExploreViewModel;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.views.MapView;
import kotlin.jvm.functions.Function0;

public final class MapViewportUpdater implements Function0 {
    public final MapView mapView;
    public final ExploreViewModel viewModel;
    public final int kind;

    public MapViewportUpdater(MapView mapView, ExploreViewModel viewModel,int kind) {
        this.kind=kind;
        this.mapView = mapView;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind){
            case 0:
                // The box is read at call time, so the search follows wherever the map has been
                // panned or zoomed by then.
                BoundingBox boundingBox = this.mapView.getBoundingBox();
                // search takes the box in north, south, west, east order.
                this.viewModel.search(CollectionsKt.emptyList(),
                        boundingBox.getLatNorth(),
                        boundingBox.getLatSouth(),
                        boundingBox.getLonWest(),
                        boundingBox.getLonEast());
                return Unit.INSTANCE;
            case 1:

                // Only the latitude and longitude of the center are passed on, so the zoom level
                // does not affect this search.
                IGeoPoint center = this.mapView.getMapCenter();

                this.viewModel.searchAt(center.getLatitude(), center.getLongitude());
                return Unit.INSTANCE;
            // Any kind other than 0 or 1 runs the same bounding-box search as kind 0.
            default:
                BoundingBox boundingBox2 = this.mapView.getBoundingBox();
                this.viewModel.search(CollectionsKt.emptyList(),
                        boundingBox2.getLatNorth(),
                        boundingBox2.getLatSouth(),
                        boundingBox2.getLonWest(),
                        boundingBox2.getLonEast());
                return Unit.INSTANCE;
        }

    }
}
