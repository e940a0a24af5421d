package app.map

import app.calendar.HouseType
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Načíta chrámy, spracuje ich mimo hlavného vlákna a podľa výsledku
// nastaví hranice alebo stred mapy.
suspend fun loadMapBounds(
    viewModel: MapViewModel,
    boundsList: List<Triple<Double, Double, Double>>,
    minLon: Double, minLat: Double, maxLon: Double, maxLat: Double,
    houseType: HouseType, date: LocalDate,
) {
    val allTemples = viewModel.loadAllTemples()
    val temples = withContext(Dispatchers.Default) {
        GridSampler(boundsList, minLon, minLat, maxLon, maxLat, houseType, allTemples, date, viewModel)
    }
    viewModel.filters.value = temples
    viewModel.setSearchActive(false)
    // With one visible temple the camera centres on it at zoom 12. With none, the camera is left
    // unchanged.
    if (viewModel.visibleTemples.size >= 2) {
        val lats = viewModel.visibleTemples.map { it.location.lat }
        val lons = viewModel.visibleTemples.map { it.location.lon }
        // Padding is a quarter of the span plus 0.01 degrees: latitudes 50.0–50.4 give 0.11. North
        // and south add 2.2 times that, so the vertical margin is wider than the horizontal one.
        val padLat = (lats.max() - lats.min()) * 0.25 + 0.01
        val padLon = (lons.max() - lons.min()) * 0.25 + 0.01
        viewModel.pendingPlace.value = FitBounds(
            north = lats.max() + padLat * 2.2,
            south = lats.min() - padLat * 2.2,
            west  = lons.min() - padLon,
            east  = lons.max() + padLon,
        )
    } else {
        val t = viewModel.visibleTemples.firstOrNull()
        if (t != null) {
            viewModel.mapCamera.value = MapFocus(
                lat = t.location.lat, lon = t.location.lon, zoom = 12.0,
            )
        }
    }
}
