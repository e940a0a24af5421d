/*
 * Holds the Compose state for a map screen that shows heritage-layer markers filtered by a day of
 * the year, along with location lookup and place searches. On creation it loads the region table
 * on Dispatchers.IO, builds and caches the temple layer from that table, and then computes the
 * per-day counts and the visible marker ids. Day changes, layer changes and marker taps update the
 * visible ids or launch coroutines that fill layerCache before running a search on Dispatchers.IO.
 * Several UI choices are read from the "ui" shared preferences at construction, and setPurpose
 * writes the purpose back to them.
 */
package app.map

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.location.LocationManager
import android.os.Looper
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.ElementShares
import app.calendar.Geomancy
import app.calendar.HeritageType
import app.calendar.HouseType
import app.calendar.Node
import app.calendar.PlanSummary
import app.calendar.RegionTable
import app.calendar.YearCalendar
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExploreViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Set by search() to the points and bounds of the most recent area search.
     */
    @JvmField var lastSearch: FitBoundsAction? = null
    private val chart = mutableStateOf<RegionTable?>(null)
    /** Set when loading the chart fails. */
    @JvmField val errorMessage = mutableStateOf<String?>(null)
    private val yearData = mutableStateOf(YearCalendar(LocalDate.now().year))
    /**
     * Zero-based, so January 1 is 0; this is why every conversion from a LocalDate subtracts one
     * from dayOfYear.
     */
    @JvmField val dayIndex = mutableIntStateOf(LocalDate.now().dayOfYear - 1)
    @JvmField val dayCounts = mutableStateOf(IntArray(0))
    /**
     * Marker indices visible on the selected day, in ascending order. They are rebuilt only by
     * updateFilteredIds.
     */
    @JvmField val filteredIds = mutableStateOf(IntArray(0))
    @JvmField val selectedIndex = mutableStateOf<Int?>(null)
    @JvmField val busy = mutableStateOf(false)
    @JvmField val slideIndex = mutableIntStateOf(0)
    @JvmField val yearMode = mutableStateOf(false)
    @JvmField val minPower = mutableIntStateOf(0)
    // Last known position of the user.
    @JvmField val userLocation = mutableStateOf<LatLon?>(null)
    @JvmField val locating = mutableStateOf(false)
    @JvmField val mapCamera = mutableStateOf<MapFocus?>(null)
    @JvmField val pendingFocus = mutableStateOf<FitBounds?>(null)
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    @JvmField val prefs: SharedPreferences = app.getSharedPreferences("ui", 0)
    @JvmField val satelliteView = mutableStateOf(prefs.getBoolean("satellite", false))
    @JvmField val panelOpen = mutableStateOf(prefs.getBoolean("panelOpen", false))
    private val currentLayer = mutableStateOf<HeritageType?>(null)
    private val layerKey = mutableStateOf("temple")   // selected heritage type
    @JvmField val layerLoading = mutableStateOf(false)
    // Per-key layers once parsed, so re-selecting a layer is instant.
    @JvmField val layerCache = HashMap<String, HeritageType>()
    /**
     * A stored ordinal outside the enum's range falls back to HOME. For example, a stored 7 with
     * three entries gives HOME.
     */
    private val purpose = mutableStateOf(
        prefs.getInt("purpose", 0).let { i ->
            if (i in 0 until HouseType.entries.size) HouseType.entries[i]
            else HouseType.HOME
        }
    )
    @JvmField val selectedPlace = mutableStateOf<ElementShares?>(null)
    @JvmField val pointSheetOpen = mutableStateOf(false)
    @JvmField val searchActive = mutableStateOf(false)
    @JvmField val outline = mutableStateOf<List<LatLon>>(emptyList())
    @JvmField val bestPlacesOpen = mutableStateOf(false)
    // Purpose captured for the current search; null when any purpose may match.
    @JvmField val initialPurpose = mutableStateOf<HouseType?>(null)
    @JvmField val searchAny = mutableStateOf(prefs.getBoolean("searchAny", false))
    @JvmField val spread = mutableIntStateOf(prefs.getInt("spread", 2))
    @JvmField val pickMode = mutableStateOf(false)
    @JvmField val spots = mutableStateOf<List<PlanSummary>>(emptyList())
    @JvmField val searchArea = mutableStateOf<List<LatLon>>(emptyList())
    @JvmField val spotFocused = mutableStateOf(false)

    init {
        viewModelScope.launch {
            try {
                val table = withContext(Dispatchers.IO) {
                    (PlacesJsonLoader(app, null) as suspend CoroutineScope.() -> RegionTable)(this)
                }
                chart.value = table
                val temples = Geomancy.templeLayer(table)
                // The temple layer is derived from the table rather than loaded by RouteLoader,
                // which is why loadAllLayers skips the "temple" key.
                layerCache["temple"] = temples
                currentLayer.value = temples
                // This must run after the chart is set, because refreshVisibleIds returns early
                // while getChart() is null.
                refreshVisibleIds()
            } catch (e: Exception) {
                // Any exception from loading or from the first refresh ends up here. If loading
                // itself failed, the chart stays null.
                errorMessage.value = e.message ?: e.toString()
            }
        }
    }

    /** Load every layer not cached yet and return all layers available, in type order. */
    suspend fun loadAllLayers(): List<HeritageType> {
        val app = getApplication<Application>()
        HeritageType.types.forEach { (key, _) ->
            val cur = layerCache[key]
            // "temple" is only ever cached by init, so it is missing from the result if init has
            // not finished.
            if (cur == null && key != "temple") {
                withContext(Dispatchers.IO) {
                    (RouteLoader(app, key, null) as suspend CoroutineScope.() -> HeritageType?)(this)
                }?.let { layerCache[key] = it }
            }
        }
        // The result follows the order of HeritageType.types, not the order in which layers were
        // loaded.
        return HeritageType.types.mapNotNull { (key, _) -> layerCache[key] }
    }

    suspend fun refreshVisibleIds() {
        // This does nothing until the chart has loaded.
        val table = getChart() ?: return
        val calendar = getYearData()
        val counts = withContext(Dispatchers.IO) {
            (CellCountSuspend(calendar, table, null) as suspend CoroutineScope.() -> IntArray)(this)
        }
        dayCounts.value = counts
        updateFilteredIds()
    }

    /**
     * A new year needs a new calendar and new counts, while the same year only moves the day. For
     * example, choosing 2025-03-01 while 2024 is shown builds YearCalendar(2025) and sets dayIndex
     * to 59. The filtering then happens at the end of refreshVisibleIds.
     */
    fun setDate(date: LocalDate) {
        if (date.year != getYearData().year) {
            yearData.value = YearCalendar(date.year)
            dayIndex.value = date.dayOfYear - 1
            viewModelScope.launch { refreshVisibleIds() }
        } else selectDay(date.dayOfYear - 1)
    }

    fun setLocating(v: Boolean) { locating.value = v }
    fun setSelectedPlace(v: ElementShares?) { selectedPlace.value = v }
    fun setPointSheetOpen(v: Boolean) { pointSheetOpen.value = v }
    fun setSearchActive(v: Boolean) { searchActive.value = v }
    fun setBusy(v: Boolean) { busy.value = v }
    fun setBestPlacesOpen(v: Boolean) { bestPlacesOpen.value = v }

    /**
     * Snap the map to a found marker, zooming closer for smaller ones.
     */
    fun focusNode(node: Node) {
        slideIndex.value = 0
        selectedIndex.value = node.index
        setBusy(false)
        // Zoom drops one level per doubling of size, with size 1.5 at 14.5. Size 6 gives log2(4) =
        // 2, so zoom 12.5. Sizes under 0.5 count as 0.5, about zoom 16.1, which the clamp caps at 16.
        val levels = kotlin.math.ln(node.perimeter.coerceAtLeast(0.5) / 1.5) / kotlin.math.ln(2.0)
        // The zoom is clamped to 9..16, so very large perimeters never zoom out past 9.
        val zoom = (14.5 - levels).coerceIn(9.0, 16.0)
        mapCamera.value = MapFocus(node.lat, node.lon, zoom)
    }

    /** Search near (lat, lon) for the selected day across all layers. */
    fun searchAt(lat: Double, lon: Double) {
        spotFocused.value = false
        setSearchActive(true)
        setPointSheetOpen(true)
        // The date is captured before launching, so the search uses the day that was selected at
        // tap time.
        val date = getYearData().dateOfDay(dayIndex.value)
        viewModelScope.launch {
            val layers = loadAllLayers()
            val result = withContext(Dispatchers.IO) {
                (SearchSuspend(lat, lon, layers, date, this@ExploreViewModel, null) as suspend CoroutineScope.() -> ElementShares?)(this)
            }
            // The result may be null. The sheet stays open with no place shown.
            setSelectedPlace(result)
            setSearchActive(false)
        }
    }

    fun setPurpose(p: HouseType) {
        purpose.value = p
        // apply() writes the preference asynchronously. The in-memory state is already updated on
        // the line above.
        prefs.edit().putInt("purpose", p.ordinal).apply()
    }

    fun getChart(): RegionTable? = chart.value
    fun isPickMode(): Boolean = pickMode.value
    fun getLayer(): HeritageType? = currentLayer.value
    fun getLayerKey(): String = layerKey.value
    fun isPanelOpen(): Boolean = panelOpen.value
    fun getPurpose(): HouseType = purpose.value
    fun getSpots(): List<PlanSummary> = spots.value
    fun isSatellite(): Boolean = satelliteView.value
    fun getYearData(): YearCalendar = yearData.value
    fun getOutline(): List<LatLon> = outline.value

    /** Index of today within the shown year, or -1 when another year is shown. */
    fun todayIndex(): Int =
        if (getYearData().year == LocalDate.now().year) LocalDate.now().dayOfYear - 1 else -1

    fun selectDay(index: Int) {
        // Wrap the index around so stepping past either end of the year cycles.
        val wrapped = (index % getYearData().daysInYear + getYearData().daysInYear) % getYearData().daysInYear
        dayIndex.value = wrapped
        updateFilteredIds()
    }

    /** Store the user's location; optionally center the map on it. */
    fun requestLocation(ctx: Context, center: Boolean) {
        val manager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = manager.getProviders(true)
        // This picks the newest last-known fix across the enabled providers. Providers whose
        // lookup throws are skipped.
        val last = providers
            .mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
        if (last != null) {
            userLocation.value = LatLon(last.latitude, last.longitude)
            if (center) {
                mapCamera.value = MapFocus(last.latitude, last.longitude, 11.0)
            }
        }
        // GPS is preferred over network. With neither provider enabled, the method returns before
        // locating is ever set to true.
        val provider = when {
            providers.contains("gps") -> "gps"
            providers.contains("network") -> "network"
            else -> return
        }
        setLocating(true)
        val listener = SingleLocationListener(manager, this, center, last)
        val attempt = runCatching {
            manager.requestLocationUpdates(provider, 0L, 0.0f, listener, Looper.getMainLooper())
        }
        // A failed registration clears locating at once. The timeout below still runs but finds
        // nothing to do.
        if (attempt.exceptionOrNull() != null) {
            setLocating(false)
        }
        viewModelScope.launch {
            // Give up on a fix after a minute.
            delay(60000L)
            // The listener is removed only if no earlier step has already cleared locating.
            if (locating.value) {
                manager.removeUpdates(listener)
                setLocating(false)
            }
        }
    }

    fun selectMarker(index: Int) {
        selectedIndex.value = index
        // busy is set before the lookup, so an index with no marker returns with busy still true.
        setBusy(true)
        val node = findNode(index) ?: return
        val current = selectedPlace.value
        // Tapping the marker whose coordinates are already shown keeps the current place and skips
        // a new search.
        if (current != null && current.lat == node.lat && current.lon == node.lon) return
        // The previous place is cleared so the sheet does not show a stale result while the nearby
        // search runs.
        selectedPlace.value = null
        val date = getYearData().dateOfDay(dayIndex.value)
        viewModelScope.launch {
            val layers = loadAllLayers()
            val result = withContext(Dispatchers.IO) {
                (NearbySearchSuspend(node, layers, date, this@ExploreViewModel, null) as suspend CoroutineScope.() -> ElementShares?)(this)
            }
            // Only show the result if the same marker is still selected.
            if (selectedIndex.value == index) {
                selectedPlace.value = result
            }
        }
    }

    fun focusPlace(pr: ElementShares) {
        setSelectedPlace(pr)
        spotFocused.value = true
        setBestPlacesOpen(false)
        setPointSheetOpen(true)
        mapCamera.value = MapFocus(pr.lat, pr.lon, 11.0)
    }

    /**
     * getOrNull returns null for an out-of-range index instead of throwing.
     */
    fun findNode(index: Int): Node? = getLayer()?.markers?.getOrNull(index)

    fun updateFilteredIds() {
        val layer = getLayer() ?: return
        val year = getYearData()
        val day = dayIndex.value
        val markers = layer.markers
        // Seasonal layers only show markers open on the selected day.
        val visible = if (layer.enabled) {
            // isSunInRange is given each marker's lo and hi bounds and the zero-based day. When
            // the layer is not enabled, every marker stays visible.
            markers.filter { year.isSunInRange(it.lo, it.hi, day) }
        } else {
            markers.toList()
        }
        // The ids are sorted by index, so the array order does not depend on the layer's marker
        // order.
        filteredIds.value = visible.sortedBy { it.index }.map { it.index }.toIntArray()
    }

    fun search(points: List<LatLon>, north: Double, south: Double, west: Double, east: Double) {
        // The search parameters are stored before any state changes.
        lastSearch = FitBoundsAction(this, points, north, south, west, east)
        setSearchActive(true)
        setBestPlacesOpen(true)
        // The old outline is cleared before the new results arrive.
        outline.value = emptyList()
        setSelectedPlace(null)
        searchArea.value = points
        val date = getYearData().dateOfDay(dayIndex.value)
        // With searchAny on, the purpose is null and any purpose may match. Otherwise the saved
        // purpose is required.
        val strictPurpose = if (searchAny.value) null else getPurpose()
        initialPurpose.value = strictPurpose
        viewModelScope.launch {
            loadMapBounds(this@ExploreViewModel, points, north, south, west, east, strictPurpose, date)
        }
    }

    fun selectLayer(key: String) {
        // The early return happens only when the layer is already present. A key chosen while its
        // load is still pending goes through again.
        if (key == getLayerKey() && getLayer() != null) return
        layerKey.value = key
        // Marker indices belong to one layer, so the selection is cleared when switching layers.
        selectedIndex.value = null
        setBusy(false)
        val cached = layerCache[key]
        if (cached != null) {
            currentLayer.value = cached
            updateFilteredIds()
            return
        }
        layerLoading.value = true
        val app = getApplication<Application>()
        viewModelScope.launch {
            val loaded = withContext(Dispatchers.IO) {
                (RouteLoader(app, key, null) as suspend CoroutineScope.() -> HeritageType?)(this)
            }
            if (loaded != null) {
                layerCache[key] = loaded
                // The result is cached either way, but it is shown only if no other layer was
                // chosen while it loaded.
                if (layerKey.value == key) {
                    currentLayer.value = loaded
                    updateFilteredIds()
                }
            }
            // The loading flag is cleared even when the load returned null.
            layerLoading.value = false
        }
    }
}
