package app.map

import app.calendar.HouseType
import app.calendar.PlanSummary
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads every layer, picks the spots off the main thread and, by the result, sets the bounds or
// the centre of the map.
suspend fun loadMapBounds(
    viewModel: ExploreViewModel,
    area: List<LatLon>,
    north: Double, south: Double, west: Double, east: Double,
    houseType: HouseType?, date: LocalDate,
) {
    val layers = viewModel.loadAllLayers()
    val spots = withContext(Dispatchers.Default) {
        (GridSampler(area, north, south, west, east, houseType, layers, date, viewModel, null) as suspend CoroutineScope.() -> List<PlanSummary>)(this)
    }
    viewModel.spots.value = spots
    viewModel.setSearchActive(false)
    // With one spot the camera centres on it at zoom 12. With none, the camera is left
    // unchanged.
    if (viewModel.getSpots().size >= 2) {
        val lats = viewModel.getSpots().map { it.shares.lat }
        val lons = viewModel.getSpots().map { it.shares.lon }
        // Padding is a quarter of the span plus 0.01 degrees: latitudes 50.0–50.4 give 0.11. North
        // and south add 2.2 times that, so the vertical margin is wider than the horizontal one.
        val padLat = (lats.max() - lats.min()) * 0.25 + 0.01
        val padLon = (lons.max() - lons.min()) * 0.25 + 0.01
        viewModel.pendingFocus.value = FitBounds(
            lats.max() + padLat * 2.2,
            lats.min() - padLat * 2.2,
            lons.min() - padLon,
            lons.max() + padLon,
        )
    } else {
        val spot = viewModel.getSpots().firstOrNull()
        if (spot != null) {
            viewModel.mapCamera.value = MapFocus(
                spot.shares.lat, spot.shares.lon, 12.0,
            )
        }
    }
}
