package app.map.ui;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import androidx.compose.runtime.MutableIntState;
import app.calendar.Geomancy;
import app.calendar.PlanSummary;
import app.map.ExploreViewModel;
import bridges.DrawBridges;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.TilesOverlay;

/**
 * Variant 1: the AndroidView update block of PlacesMapScreenKt.mapScreen. It applies the view
 * model's state to the MapView on every recomposition: the base tiles (satellite imagery with the
 * labels overlay, or the dark-filtered scheme map) and the fields RouteOverlay draws from.
 */
public final class MapOrShareCallback implements Function1 {
    public final int variant;
    public final ExploreViewModel viewModel;
    /** [0]: satellite mode last applied; [1]: whether any mode has been applied yet. */
    public final boolean[] applied;
    public final TilesOverlay labelsOverlay;
    public final ColorMatrixColorFilter darkFilter;
    public final RouteOverlay routeOverlay;

    public MapOrShareCallback(ExploreViewModel viewModel, boolean[] applied, TilesOverlay labelsOverlay, ColorMatrixColorFilter darkFilter,
            RouteOverlay routeOverlay, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.applied = applied;
        this.labelsOverlay = labelsOverlay;
        this.darkFilter = darkFilter;
        this.routeOverlay = routeOverlay;
    }

    /**
     * Variant 0: shares the point report's bytes as <title>.<options[kind]>, then runs onDone. kind is the format
     * when the callback is built, the one startLoading builds the bytes in.
     */
    public Context context;
    public String title;
    public String[] options;
    public Function0 onDone;
    public int kind;

    public MapOrShareCallback(Context context, String title, String[] options, Function0 onDone, MutableIntState format, int variant) {
        this((ExploreViewModel) null, null, null, null, null, variant);
        this.context = context;
        this.title = title;
        this.options = options;
        this.onDone = onDone;
        this.kind = format.getIntValue();
    }

    @Override
    public final Object invoke(Object p0) {
        if (this.variant == 0) {
            int kind = this.kind;
            String mime = kind == 0 ? "application/zip" : kind == 1 ? "application/vnd.google-earth.kml+xml" : "text/html";
            this.context.startActivity(Geomancy.shareIntent(this.context, (byte[]) p0, this.title + "." + this.options[kind], mime));
            this.onDone.invoke();
            return Unit.INSTANCE;
        }
        MapView mapView = (MapView) p0;
        ExploreViewModel viewModel = this.viewModel;
        boolean satellite = viewModel.isSatellite();
        // The tiles are switched only when the mode differs from the one last applied, so a plain
        // state update doesn't reload them.
        if (!this.applied[1] || this.applied[0] != satellite) {
            this.applied[0] = satellite;
            this.applied[1] = true;
            TilesOverlay baseTiles = mapView.getOverlayManager().getTilesOverlay();
            if (satellite) {
                mapView.setTileSource(PlacesMapScreenKt.esriImagery);
                baseTiles.setColorFilter(null);
                // The labels go right above the base tiles, under the scale bar and the routes.
                if (!mapView.getOverlays().contains(this.labelsOverlay)) {
                    mapView.getOverlays().add(0, this.labelsOverlay);
                }
            } else {
                mapView.setTileSource(TileSourceFactory.MAPNIK);
                baseTiles.setColorFilter(this.darkFilter);
                mapView.getOverlays().remove(this.labelsOverlay);
            }
        }
        RouteOverlay overlay = this.routeOverlay;
        overlay.heritage = viewModel.getLayer();
        overlay.chart = viewModel.getChart();
        overlay.visibleIndices = viewModel.filteredIds.getValue();
        overlay.minPower = viewModel.minPower.getIntValue();
        overlay.selectedIndex = viewModel.selectedIndex.getValue();
        overlay.focus = viewModel.selectedPlace.getValue();
        // The numbered markers are the places of the last area search.
        ArrayList bestPlaces = new ArrayList();
        for (PlanSummary summary : viewModel.getSpots()) {
            bestPlaces.add(summary.shares);
        }
        overlay.markers = bestPlaces;
        // The area: the vertices being picked, else the area last searched.
        overlay.pathPoints = viewModel.getOutline().isEmpty() ? viewModel.searchArea.getValue() : viewModel.getOutline();
        overlay.pickMode = viewModel.isPickMode();
        // Year mode shows every place of the layer that passes the power filter as a halo.
        overlay.showHalo = viewModel.yearMode.getValue();
        overlay.themeColor = DrawBridges.toArgb(ColorPalette.colorForTerrain(viewModel.getLayerKey()));
        mapView.invalidate();
        return Unit.INSTANCE;
    }
}
