/*
 * Builds one KML document for a set of places of power and returns it, encoded, with a file name,
 * as the body of a coroutine. invoke makes a fresh copy through create and runs invokeSuspend on
 * it. invokeSuspend reads the place list from placeSet and the chart and year data from the view
 * model. It writes the header and the shared styles, then one Folder per place: the centre
 * placemark, the triangle polygon, three vertex placemarks and, when the layer is enabled and a
 * chart exists, one sunrise ray per vertex. The kmz state picks both the encoding and the file
 * name.
 */
package app.map.ui;

import app.calendar.Cell;
import app.calendar.DayFormatter;
import app.calendar.GeoMath;
import app.calendar.Geomancy;
import app.calendar.HeritageType;
import app.calendar.Node;
import app.calendar.RegionGroup;
import app.calendar.RegionTable;
import app.calendar.YearCalendar;
import app.map.ExploreViewModel;
import androidx.compose.runtime.MutableState;
import app.solar.SolarScreens;
import bridges.DrawBridges;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Builds a KML document of the places of power and returns its bytes together with a file name. */
public final class KmlExporter extends SuspendLambda implements Function2<Object, Object, Object> {
   public final PlaceSet placeSet;
   public final HeritageType layer;
   public final ExploreViewModel viewModel;
   public final String title;
   public final long accent;
   public final MutableState kmz;

   /**
    * The arity 2 given to SuspendLambda matches the two arguments that invoke receives.
    */
   public KmlExporter(PlaceSet placeSet, HeritageType layer, ExploreViewModel viewModel, String title, long accent, MutableState kmz, Continuation completion) {
      super(2, completion);
      this.placeSet = placeSet;
      this.layer = layer;
      this.viewModel = viewModel;
      this.title = title;
      this.accent = accent;
      this.kmz = kmz;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each call builds a new instance through create, so every run gets its own state and the
      // given continuation before the body starts with Unit.
      return ((KmlExporter)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // All six captured fields are copied, and the scope passed in as value is not stored.
      return new KmlExporter(this.placeSet, this.layer, this.viewModel, this.title, this.accent, this.kmz, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // If the incoming result carries a failure, it is rethrown here before any work is done.
      ResultKt.throwOnFailure(result);
      // The supplier is read once per run, so the export reflects the place list as it is at this
      // moment.
      List places = (List)this.placeSet.places.invoke();
      // chart may be null, and in that case the vertex details and sunrise rays are skipped.
      // yearData is used without a null check whenever the layer is enabled.
      RegionTable chart = this.viewModel.getChart();
      YearCalendar yearData = this.viewModel.getYearData();
      // The accent becomes an ARGB int that serves both the opaque triangle outline and its fill
      // with alpha 64.
      int lineColor = DrawBridges.toArgb(this.accent);
      // This only sets the initial capacity: 10 places give 10 × 2600 + 4000 = 30 000 characters,
      // and the builder still grows past that if needed.
      StringBuilder kml = new StringBuilder(places.size() * 2600 + 4000);
      // The title goes into a name element outside CDATA, so it must be XML-escaped.
      String escapedTitle = Geomancy.escapeXml(this.title);
      String category = layer.category;
      // The description sits in CDATA, so its HTML needs no escaping, yet the category is still
      // passed through escapeXml. The footer year is read from the clock at run time.
      kml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n<name>" + escapedTitle + "</name>\n<description><![CDATA[Места силы — центры треугольников между тремя ближайшими объектами слоя «" + Geomancy.escapeXml(category) + "».<br/>Данные © участники OpenStreetMap (ODbL)." + ("<p style=\"color:#777;font-size:11px;margin:12px 0 0;border-top:1px solid #ddd;padding-top:6px\">© " + LocalDate.now().getYear() + " «Места силы России» · <a href=\"https://site.example\">site.example</a> · Разработчик: Иванов Иван Иванович · <a href=\"mailto:dev@site.example\">dev@site.example</a></p>") + "]]></description>\n");

      // Each style's alpha comes from the top byte of its Geomancy.elementColors entry. The icon scale
      // grows from 0.8 to 1.4 in steps of 0.15.
      for(int level = 0; level < 5; ++level) {
         // level runs from 0 to 4, so elementColors needs at least five entries, and the style ids
         // pw0 to pw4 must match the styleLevel values chosen below.
         int color = Geomancy.elementColors[level];
         int alpha = color >>> 24;
         kml.append("<Style id=\"pw" + level + "\"><IconStyle><color>" + Geomancy.kmlColor(color, alpha & 255) + "</color><scale>" + ((double)level * 0.15D + 0.8D) + "</scale>\n<Icon><href>http://maps.google.com/mapfiles/kml/shapes/star.png</href></Icon></IconStyle><LabelStyle><scale>0.8</scale></LabelStyle></Style>\n");
      }

      // These three shared styles are tri for the triangle outline and fill, vtx for vertex
      // markers and ray for sunrise lines.
      kml.append("<Style id=\"tri\"><LineStyle><color>" + Geomancy.kmlColor(lineColor, 255) + "</color><width>2.5</width></LineStyle><PolyStyle><color>" + Geomancy.kmlColor(lineColor, 64) + "</color></PolyStyle></Style>\n<Style id=\"vtx\"><IconStyle><color>ffffffff</color><scale>0.7</scale><Icon><href>http://maps.google.com/mapfiles/kml/shapes/placemark_circle.png</href></Icon></IconStyle><LabelStyle><scale>0.7</scale></LabelStyle></Style>\n<Style id=\"ray\"><LineStyle><color>" + Geomancy.kmlColor(-36952, 204) + "</color><width>2</width></LineStyle></Style>\n");

      // Only the first 5000 places are exported. An empty list yields a document with only the
      // header and styles.
      for(Node node : (List<Node>)CollectionsKt.take(places, 5000)) {
         // node.index starts at zero, so the shown number adds 1.
         int placeNumber = node.index + 1;
         int power = node.power;
         // The same text serves as both the folder name and the centre placemark name.
         String placeName = "Место силы № " + placeNumber + " · сила " + power;
         kml.append("<Folder><name>");
         kml.append(Geomancy.escapeXml(placeName));
         kml.append("</name>\n<Placemark><name>");
         kml.append(Geomancy.escapeXml(placeName));
         kml.append("</name><styleUrl>#pw");
         int styleLevel;
         // A power of 80 or more gives pw4, 55–79 gives pw3, 40–54 gives pw2, 25–39 gives pw1 and
         // below 25 gives pw0, so a power of 30 gets pw1.
         if (power >= 80) {
            styleLevel = 4;
         } else if (power >= 55) {
            styleLevel = 3;
         } else if (power >= 40) {
            styleLevel = 2;
         } else {
            styleLevel = 1;
            if (power < 25) {
               styleLevel = 0;
            }
         }

         kml.append(styleLevel);
         kml.append("</styleUrl>\n<description><![CDATA[");
         StringBuilder html = new StringBuilder("<div style=\"font-family:sans-serif;max-width:420px\">");
         html.append("<h3 style=\"margin:0 0 4px\">Место силы № " + (node.index + 1) + "</h3>");
         // The word bands (80, 55, 30) are separate from the style thresholds above: 30 reads
         // "заметное", while 29 reads "тихое".
         html.append("<b>Сила:</b> " + power + " из 100 — " + (power >= 80 ? "мощное" : (power >= 55 ? "сильное" : (power >= 30 ? "заметное" : "тихое"))) + "<br/>");
         String escapedCategory = Geomancy.escapeXml(category);
         Map regions = RegionTable.REGIONS;
         String[] regionCodes = layer.regions;
         int typeIndex = node.typeIndex;
         // A region code with no entry in RegionTable.REGIONS is shown as it is. typeIndex must be a
         // valid index into regionCodes.
         String regionName = (String)regions.get(regionCodes[typeIndex]);
         String typeName = regionName;
         if (regionName == null) {
            typeName = layer.regions[typeIndex];
         }

         html.append("<b>Слой:</b> " + escapedCategory + " · " + Geomancy.escapeXml(typeName) + "<br/>");
         Locale usLocale = Locale.US;
         double lat = node.lat;
         double lon = node.lon;
         Object[] centerArgs = new Object[]{lat, lon};
         // Locale.US keeps a dot as the decimal separator on any device, so 55.75 and 37.6 print
         // as "55.75000, 37.60000".
         html.append("<b>Центр:</b> " + String.format(usLocale, "%.5f, %.5f", Arrays.copyOf(centerArgs, centerArgs.length)) + "<br/>");
         // layer.enabled controls the days of power, the sunrise azimuth, the per-vertex axis, own
         // days and feast, and the rays.
         boolean detailed = layer.enabled;
         float sunFrom = node.lo;
         float sunTo = node.hi;
         if (detailed) {
            // The place's declination range selects the periods. They are joined with ", " through
            // DayFormatter mode 0, and the limit -1 means the list is never truncated.
            ArrayList periods = yearData.findPeriods(sunFrom, sunTo);
            html.append("<b>Дни силы в " + yearData.year + " году:</b> ");
            String periodText;
            if (periods.isEmpty()) {
               periodText = "нет";
            } else {
               periodText = CollectionsKt.joinToString(periods, ", ", "", "", -1, "...", new DayFormatter(yearData, 0));
            }

            html.append(periodText);
            html.append("<br/>");
            // The azimuth is taken for the middle of the declination range, so 10 and 15 give 12.5.
            // When sunriseAzimuth returns null, the sunrise line is left out.
            Number azimuth = GeoMath.sunriseAzimuth((sunFrom + sunTo) / 2, lat);
            if (azimuth != null) {
               double azimuthValue = azimuth.doubleValue();
               html.append("<b>Восход в эти дни:</b> азимут " + SolarScreens.formatDegrees(azimuthValue) + "° (" + GeoMath.compassPoint(azimuthValue) + ")<br/>");
            }
         }

         double perimeter = node.perimeter;
         double minAngle = node.minAngle;
         String perimeterText = Geomancy.formatDistance(perimeter);
         html.append("<b>Треугольник:</b> периметр " + perimeterText + ", наименьший угол " + SolarScreens.formatDegrees(minAngle) + "°<br/>");
         html.append("<p style=\"margin:6px 0 2px\"><b>Вершины</b></p><ol style=\"margin:0;padding-left:18px\">");

         // The three indices point into the layer's parallel arrays (latitudes, longitudes,
         // fallbackNames, special) and into chart.temples, so every one of them must be valid
         // for all of these.
         int[] vertices = node.vertices();
         for(int corner = 0; corner < 3; ++corner) {
            int vertex = vertices[corner];
            // Distance and bearing run from the triangle centre to the vertex, and the bearing is
            // shown as a compass point.
            double distance = GeoMath.distance(node.lat, node.lon, layer.latitudes[vertex], layer.longitudes[vertex]);
            double bearing = GeoMath.bearing(node.lat, node.lon, layer.latitudes[vertex], layer.longitudes[vertex]);
            html.append("<li>");
            html.append(Geomancy.escapeXml(layer.displayName(vertex)));
            html.append(" — ");
            html.append(Geomancy.escapeXml(layer.fallbackNames[vertex]));
            html.append(", " + Geomancy.formatDistance(distance) + " от центра на " + GeoMath.compassPoint(bearing));
            // In this list item the special-vertex note appears only when the layer is not
            // enabled, while the vertex placemark below shows it either way.
            if (layer.special[vertex] && !detailed) {
               html.append(" · <i>особая вершина</i>");
            }

            if (detailed && chart != null) {
               // chart.temples is indexed by the same vertex index as the layer arrays.
               Cell cell = chart.temples[vertex];
               Object[] axisArgs = new Object[]{cell.axis};
               // The Russian locale prints one decimal with a comma separator, so 12.34 becomes
               // "12,3".
               html.append("<br/>ось " + String.format(new Locale("ru"), "%.1f", Arrays.copyOf(axisArgs, axisArgs.length)) + "°");
               int year = cell.year;
               // The year is added only when it is positive, so 0 or a negative value is left out.
               if (year > 0) {
                  html.append(", " + year + " г.");
               }

               html.append("; свой День силы: ");
               // The vertex's own range gives its periods, formatted with DayFormatter mode 1.
               html.append(CollectionsKt.joinToString(yearData.findPeriods(cell.lo, cell.hi), ", ", "", "", -1, "...", new DayFormatter(yearData, 1)));
               // A negative value means the cell has no group; any other value must be a valid
               // index into chart.feasts.
               int groupIndex = cell.ded;
               if (groupIndex >= 0) {
                  RegionGroup group = (RegionGroup)chart.feasts.get(groupIndex);
                  ArrayList dayNumbers = yearData.getDayNumbers(group);
                  html.append("<br/>престол: ");
                  html.append(Geomancy.escapeXml(group.name));
                  html.append(" (");
                  html.append(CollectionsKt.joinToString(dayNumbers, ", ", "", "", -1, "...", new DayFormatter(yearData, 2)));
                  html.append(")");
                  if (!dayNumbers.isEmpty()) {
                     // The loop stops at the first feast day that lies in the place's range, so
                     // the note is added at most once per vertex, and not at all when no day
                     // matches.
                     Iterator days = dayNumbers.iterator();

                     do {
                        if (!days.hasNext()) {
                           break;
                        }

                        int day = ((Number)days.next()).intValue();
                        // the feast falls on one of the place's own days of power
                        if (yearData.isSunInRange(sunFrom, sunTo, day)) {
                           html.append(" — <b>праздник выпадает на День силы места</b>");
                           break;
                        }
                     } while(true);
                  }
               }
            }

            html.append("</li>");
         }

         // The coordinates in the OSM link go through plain string concatenation, which is
         // locale-independent. The ampersand is written as &amp; because the link sits inside
         // HTML.
         String htmlText = html.append("</ol>").append("<p style=\"margin:6px 0 0\"><a href=\"https://www.openstreetmap.org/?mlat=" + lat + "&amp;mlon=" + lon + "#map=15/" + lat + '/' + lon + "\">Открыть на карте OSM</a></p>").append("<p style=\"color:#777;font-size:11px;margin:6px 0 0\">Геометрическое построение по данным OpenStreetMap, а не измеренное явление.</p>" + ("<p style=\"color:#777;font-size:11px;margin:12px 0 0;border-top:1px solid #ddd;padding-top:6px\">© " + LocalDate.now().getYear() + " «Места силы России» · <a href=\"https://site.example\">site.example</a> · Разработчик: Иванов Иван Иванович · <a href=\"mailto:dev@site.example\">dev@site.example</a></p>") + "</div>").toString();
         kml.append(htmlText);

         kml.append("]]></description>\n<Point><coordinates>");
         // The centre point uses the same kmlCoordinates helper as every other coordinate, so the
         // axis order is set in one place.
         kml.append(Geomancy.kmlCoordinates(lat, lon));
         kml.append("</coordinates></Point></Placemark>\n<Placemark><name>Треугольник силы</name><styleUrl>#tri</styleUrl><description>Периметр ");
         kml.append(Geomancy.formatDistance(perimeter));
         vertices = node.vertices();
         kml.append(", наименьший угол ");
         kml.append(SolarScreens.formatDegrees(minAngle));
         kml.append("°</description>");
         kml.append("<Polygon><tessellate>1</tessellate><outerBoundaryIs><LinearRing><coordinates>");
         // closed ring: first vertex repeated at the end
         Iterator ringOrder = CollectionsKt.listOf(new Integer[]{0, 1, 2, 0}).iterator();

         while(ringOrder.hasNext()) {
            // The order 0, 1, 2, 0 writes four space-separated tuples, with a space after each
            // one, including the last.
            int vertex = vertices[((Number)ringOrder.next()).intValue()];
            kml.append(Geomancy.kmlCoordinates(layer.latitudes[vertex], layer.longitudes[vertex]));
            kml.append(' ');
         }

         kml.append("</coordinates>");
         kml.append("</LinearRing></outerBoundaryIs></Polygon></Placemark>\n");

         for(int corner = 0; corner < 3; ++corner) {
            int vertex = vertices[corner];
            kml.append("<Placemark><name>");
            kml.append(Geomancy.escapeXml(layer.displayName(vertex)));
            kml.append("</name><styleUrl>#vtx</styleUrl><description><![CDATA[");
            kml.append(Geomancy.escapeXml(layer.fallbackNames[vertex]));
            String specialMark;
            // Unlike the list item above, this marker is written whether or not the layer is
            // enabled.
            if (layer.special[vertex]) {
               specialMark = " · особая вершина";
            } else {
               specialMark = "";
            }

            kml.append(specialMark);
            if (detailed && chart != null) {
               Cell cell = chart.temples[vertex];
               kml.append("<br/>Ось ");
               Locale ruLocale = new Locale("ru");
               Object[] axisArgs = new Object[]{cell.axis};
               kml.append(String.format(ruLocale, "%.1f", Arrays.copyOf(axisArgs, axisArgs.length)));
               kml.append("°");
               String osmId = cell.osmId;
               // The first character selects the OSM type ('w' for way, 'r' for relation, anything
               // else for node), and drop removes that character, so "w123" links to way/123.
               if (osmId.length() > 0) {
                  Character kind;
                  if (osmId.length() == 0) {
                     kind = null;
                  } else {
                     kind = osmId.charAt(0);
                  }

                  // link is the kml builder itself, returned by append, so everything appended
                  // through it lands in the document.
                  StringBuilder link = kml.append("<br/><a href=\"https://www.openstreetmap.org/");
                  String osmType;
                  if (kind != null && kind == 'w') {
                     osmType = "way/";
                  } else if (kind != null && kind == 'r') {
                     osmType = "relation/";
                  } else {
                     osmType = "node/";
                  }

                  link.append(osmType.concat(StringsKt.drop(osmId, 1)));
                  kml.append("\">объект в OSM</a>");
               }
            }

            kml.append("]]></description><Point><coordinates>");
            kml.append(Geomancy.kmlCoordinates(layer.latitudes[vertex], layer.longitudes[vertex]));
            kml.append("</coordinates></Point></Placemark>\n");
            if (detailed && chart != null) {
               Cell cell = chart.temples[vertex];
               // The ray starts at the cell's own position and runs along cell.axis for half the
               // perimeter, so a perimeter of 12 gives a ray of 6 in the same unit. The pair's
               // first and second values are passed in the lat, lon order that kmlCoordinates
               // takes.
               Pair ray = GeoMath.destinationPoint(cell.lat, cell.lon, cell.axis, perimeter / 2.0D);
               kml.append("<Placemark><name>Луч восхода</name><styleUrl>#ray</styleUrl><LineString><tessellate>1</tessellate><coordinates>");
               kml.append(Geomancy.kmlCoordinates(cell.lat, cell.lon));
               kml.append(' ');
               kml.append(Geomancy.kmlCoordinates(((Number)ray.getFirst()).doubleValue(), ((Number)ray.getSecond()).doubleValue()));
               kml.append("</coordinates></LineString></Placemark>\n");
            }
         }

         // Each place's folder closes only after its vertex placemarks and rays.
         kml.append("</Folder>\n");
      }

      // The closing tags follow all folders, including when no place was written.
      kml.append("</Document>\n</kml>\n");
      String document = kml.toString();
      // The bytes and the file name both depend on the same kmz state, read here.
      return new Pair(Geomancy.encodeKml(document, (Boolean) this.kmz.getValue()), Geomancy.fileName(this.title, (Boolean)this.kmz.getValue()));
   }
}
