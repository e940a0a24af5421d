/*
 * Bundles several explore-screen actions into one no-argument function, with variant choosing the
 * action and the three Object fields taking a different type in each. Variant 0 asks for location
 * permission or requests a location, 1 sets a purpose if needed and focuses a spot, 2 selects a
 * place and posts a FitBounds around it and a second point, 3 updates two int states, 4 writes the
 * filtered spots as KML and starts a share activity for the encoded bytes, and any other variant
 * opens a date picker. The three typed constructors fix the slot layout for variants 4, 2 and 5.
 */
package app.map;

import app.calendar.ElementShares;
import app.calendar.Geomancy;
import app.calendar.HouseType;
import app.calendar.ItemDetails;
import app.calendar.SoilInfo;
import app.calendar.PlanSummary;
import app.calendar.VariableSpec;
import app.map.ui.DatePickerListener;

import android.app.DatePickerDialog;
import android.content.Context;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class MapTask implements kotlin.jvm.functions.Function0 {
    public final int variant;

    /**
     * receiver, extra and owner have no fixed type; each branch of invoke casts them, so a
     * mismatched object fails there with ClassCastException rather than at construction.
     */
    public final Object receiver;

    public final Object extra;

    public final Object owner;

    /**
     * Variant 4 layout: the context starts the share activity, and houseType, which may be null,
     * is the purpose used for titles and scores.
     */
    public MapTask(ExploreViewModel exploreViewModel, HouseType houseType, Context context) {
        this.variant = 4;
        this.owner = exploreViewModel;
        this.extra = houseType;
        this.receiver = context;
    }

    /**
     * Variant 2 layout: elementShares is the place to select, and variableSpec is the second point
     * the box must include.
     */
    public MapTask(ExploreViewModel exploreViewModel, ElementShares elementShares, VariableSpec variableSpec) {
        this.variant = 2;
        this.owner = exploreViewModel;
        this.receiver = elementShares;
        this.extra = variableSpec;
    }

    /**
     * Variant 5 has no case of its own and runs the default branch, opening a date picker at
     * localDate.
     */
    public MapTask(Context context, LocalDate localDate, ExploreViewModel exploreViewModel) {
        this.variant = 5;
        this.receiver = context;
        this.extra = localDate;
        this.owner = exploreViewModel;
    }

    public MapTask(Object receiver, Object owner, Object extra, int variant) {
        this.variant = variant;
        this.receiver = receiver;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Context context = (Context) this.receiver;
                androidx.activity.result.ActivityResultLauncher permissionLauncher = (androidx.activity.result.ActivityResultLauncher) this.extra;
                // checkSelfPermission returns 0 when granted, so the request is launched only when
                // neither fine nor coarse location is granted; either one is enough to go on.
                if (context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0 && context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    permissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                } else {
                    ExploreViewModel exploreViewModel = (ExploreViewModel) this.owner;

                    // The second argument is true only while the first slide, index 0, is shown.
                    exploreViewModel.requestLocation(context, exploreViewModel.slideIndex.getIntValue() == 0);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                HouseType givenPurpose = (HouseType) this.receiver;
                ExploreViewModel exploreViewModel2 = (ExploreViewModel) this.owner;
                PlanSummary spot = (PlanSummary) this.extra;
                // A null purpose is replaced with the spot's best option; a purpose already given
                // is kept, and focusPlace runs in both cases.
                if (givenPurpose == null) {
                    exploreViewModel2.setPurpose(spot.bestOption);
                }
                exploreViewModel2.focusPlace(spot.shares);
                return kotlin.Unit.INSTANCE;
            case 2:
                ExploreViewModel exploreViewModel3 = (ExploreViewModel) this.owner;
                ElementShares points = (ElementShares) this.receiver;
                VariableSpec variableSpec = (VariableSpec) this.extra;

                // An existing selection is kept; points becomes the selection only when none is
                // set.
                if (exploreViewModel3.selectedPlace.getValue() == null) {
                    exploreViewModel3.setSelectedPlace(points);
                }
                exploreViewModel3.setPointSheetOpen(false);
                // The sheets and the busy flag are cleared and the slide is reset to 0 before the
                // new bounds are posted.
                exploreViewModel3.setBusy(false);
                exploreViewModel3.setBestPlacesOpen(false);
                exploreViewModel3.slideIndex.setIntValue(0);
                // margin around both points; the north/south margin is 2.2 times wider
                double pad = Math.max(Math.abs(variableSpec.lat - points.lat), Math.abs(variableSpec.lon - points.lon)) * 0.15d + 0.005d;
                // For points at 55.0, 37.0 and 55.1, 37.2 the larger delta is 0.2, so pad is 0.2 ×
                // 0.15 + 0.005 = 0.035, giving north 55.177, south 54.923, west 36.965 and east
                // 37.235; identical points still get a pad of 0.005.
                double north = Math.max(variableSpec.lat, points.lat) + (2.2d * pad);
                double south = Math.min(variableSpec.lat, points.lat) - (2.2d * pad);
                double west = Math.min(variableSpec.lon, points.lon) - pad;
                double east = Math.max(variableSpec.lon, points.lon) + pad;
                // Each FitBounds carries a fresh stamp, so posting the same edges again still
                // stores a value unequal to the previous one.
                exploreViewModel3.pendingFocus.setValue(new FitBounds(north, south, west, east));
                return kotlin.Unit.INSTANCE;
            case 3:
                ElementShares place = (ElementShares) this.receiver;
                androidx.compose.runtime.MutableIntState focusIndex = (androidx.compose.runtime.MutableIntState) this.extra;
                ((androidx.compose.runtime.MutableIntState) this.owner).setIntValue(place.position);
                focusIndex.setIntValue(-1);
                return kotlin.Unit.INSTANCE;
            case 4:
                // builds a KML document of the filtered spots and shares it as KMZ
                ExploreViewModel exploreViewModel4 = (ExploreViewModel) this.owner;
                List<PlanSummary> spots = exploreViewModel4.getSpots();
                List<LatLon> area = exploreViewModel4.searchArea.getValue();
                // An outline of fewer than three points cannot make a polygon, so it is dropped
                // and no search area is written.
                if (area.size() < 3) {
                    area = null;
                }
                ArrayList ring = null;
                if (area != null) {
                    int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(area, 10);
                    ring = new ArrayList(capacity);
                    for (LatLon latLon : area) {
                        // Pairs keep latitude first and longitude second; the polygon loop swaps
                        // them on output.
                        ring.add(new kotlin.Pair(latLon.lat, latLon.lon));
                    }
                }
                HouseType purpose = (HouseType) this.extra;
                String title = "Подбор мест · " + (purpose != null ? purpose.title : "любое назначение");
                final StringBuilder sb = new StringBuilder();
                // The title passes through escapeXml before it enters the name element.
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><name>" + Geomancy.escapeXml(title) + "</name>\n");
                sb.append("<description><![CDATA[Подбор мест по местам силы всех слоёв и фэн-шуй."
                        + "<p style=\"color:#777;font-size:11px;margin:12px 0 0;border-top:1px solid #ddd;padding-top:6px\">© "
                        + LocalDate.now().getYear()
                        + " «Места силы России» · <a href=\"https://maps.example\">maps.example</a> · Разработчик: Иван Петров · <a href=\"mailto:support@maps.example\">support@maps.example</a></p>"
                        + "]]></description>\n");
                sb.append("<Style id=\"sp\"><IconStyle><color>ff6bc9f4</color><scale>1.2</scale><Icon><href>http://maps.google.com/mapfiles/kml/shapes/star.png</href></Icon></IconStyle></Style>\n");
                // ring is non-null only when the area had at least three points, so the size test
                // repeats that check.
                if (ring != null && ring.size() >= 3) {
                    sb.append("<Placemark><name>Район поиска</name><Style><LineStyle><color>ff6bc9f4</color><width>2</width></LineStyle><PolyStyle><color>206bc9f4</color></PolyStyle></Style><Polygon><outerBoundaryIs><LinearRing><coordinates>");
                    // the ring is closed by repeating its first point
                    Iterator it2 = kotlin.collections.CollectionsKt.plus(ring, kotlin.collections.CollectionsKt.first(ring)).iterator();
                    while (it2.hasNext()) {
                        kotlin.Pair pair = (kotlin.Pair) it2.next();
                        double first = ((Number) pair.getFirst()).doubleValue();
                        double second = ((Number) pair.getSecond()).doubleValue();
                        // KML writes coordinates as longitude, latitude, altitude, hence second
                        // before first; Locale.US keeps a dot as the decimal separator, and each
                        // tuple gets six decimals and altitude 0.
                        sb.append(String.format(Locale.US, "%.6f,%.6f,0", second, first));
                        sb.append(' ');
                    }
                    sb.append("</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark>\n");
                }
                Iterator it3 = spots.iterator();
                while (it3.hasNext()) {
                    PlanSummary s = (PlanSummary) it3.next();
                    // The label falls back to the spot's own best option when no purpose is set,
                    // but lookup still receives purpose unchanged, possibly null.
                    ItemDetails details = s.lookup(purpose);
                    HouseType house = purpose;
                    if (house == null) {
                        house = s.bestOption;
                    }
                    String shortName = Geomancy.escapeXml(house.shortName);
                    // The score shown comes from details, the lookup for the given purpose, while
                    // the short name comes from house, which may be the spot's best option.
                    int score = details.score;
                    SoilInfo soil = s.soil;
                    int soilIndex = soil.index;
                    // Placemark name format is number, the purpose's short name with its index, then the soil
                    // index.
                    sb.append("<Placemark><name>№ " + s.rank + " · " + shortName + " " + score + " · индекс " + soilIndex + "</name>");
                    sb.append("<styleUrl>#sp</styleUrl>");
                    sb.append("<description><![CDATA[");
                    // The description is HTML inside CDATA, so tags are written raw while every
                    // text value goes through escapeXml.
                    sb.append("<b>" + Geomancy.escapeXml(house.title) + ": " + details.score + " — " + details.verdict + "</b><br/>" + ("Сила места: " + s.shares.power + " · индекс земли: " + soil.index + " (" + soil.label + ")<br/>"));
                    sb.append("<table>");
                    // The table lists a score for every key from sortedKeys; MapsKt.getValue
                    // throws NoSuchElementException if verdicts lacks one of them.
                    List<HouseType> keys = s.sortedKeys();
                    for (HouseType key : keys) {
                        String keyTitle = Geomancy.escapeXml(key.title);
                        int keyScore = ((ItemDetails) kotlin.collections.MapsKt.getValue(s.verdicts, key)).score;
                        sb.append("<tr><td>" + keyTitle + "</td><td><b>" + keyScore + "</b></td></tr>");
                    }
                    sb.append("</table>");
                    sb.append("<ul>");
                    // Every warning is listed, then at most four pros and three cons; take returns
                    // the whole list when it is shorter.
                    for (String warning : details.warnings) {
                        String escapedWarning = Geomancy.escapeXml(warning);
                        sb.append("<li>⚠ " + escapedWarning + "</li>");
                    }
                    Iterator it7 = kotlin.collections.CollectionsKt.take(details.pros, 4).iterator();
                    while (it7.hasNext()) {
                        sb.append("<li>+ " + Geomancy.escapeXml((String) it7.next()) + "</li>");
                    }
                    Iterator it8 = kotlin.collections.CollectionsKt.take(details.cons, 3).iterator();
                    while (it8.hasNext()) {
                        sb.append("<li>− " + Geomancy.escapeXml((String) it8.next()) + "</li>");
                    }
                    sb.append("</ul>");
                    sb.append(Geomancy.escapeXml(soil.summary) + "<br/><i>" + Geomancy.escapeXml("Индекс символический: он учитывает места силы, окружение и фэн-шуй, но не рынок, цены, права на землю, коммуникации и транспорт. Это не финансовая рекомендация — перед покупкой проверьте документы и спросите специалистов.") + "</i>"
                            + "<p style=\"color:#777;font-size:11px;margin:12px 0 0;border-top:1px solid #ddd;padding-top:6px\">© "
                            + LocalDate.now().getYear()
                            + " «Места силы России» · <a href=\"https://maps.example\">maps.example</a> · Разработчик: Иван Петров · <a href=\"mailto:support@maps.example\">support@maps.example</a></p>"
                            + "]]></description>");
                    // The spot point uses the same lon,lat,0 order and Locale.US formatting as the
                    // polygon.
                    sb.append("<Point><coordinates>" + String.format(Locale.US, "%.6f,%.6f,0", s.shares.lon, s.shares.lat) + "</coordinates></Point></Placemark>\n");
                }
                sb.append("</Document></kml>\n");
                // The whole document is built in memory before encodeKml turns it into the bytes
                // that are shared.
                byte[] kmlBytes = Geomancy.encodeKml(sb.toString(), true);
                // The file name uses the purpose's short name, or the fixed label when no purpose is
                // chosen.
                String filename = Geomancy.fileName("Подбор мест " + (purpose != null ? purpose.shortName : "любое назначение"), true);
                Context shareContext = (Context) this.receiver;
                // shareIntent gets the bytes, the file name and the KMZ MIME type; startActivity
                // runs on the stored context.
                shareContext.startActivity(Geomancy.shareIntent(shareContext, kmlBytes, filename, "application/vnd.google-earth.kmz"));
                return kotlin.Unit.INSTANCE;
            default:
                Context context2 = (Context) this.receiver;
                // DatePickerDialog counts months from 0 while LocalDate.getMonthValue counts from
                // 1, so March, value 3, is passed as 2; the listener is built around the view
                // model.
                DatePickerDialog datePickerDialog = new DatePickerDialog(context2, new DatePickerListener((ExploreViewModel) this.owner), ((LocalDate) this.extra).getYear(), ((LocalDate) this.extra).getMonthValue() - 1, ((LocalDate) this.extra).getDayOfMonth());
                datePickerDialog.show();
                return kotlin.Unit.INSTANCE;
        }
    }
}
