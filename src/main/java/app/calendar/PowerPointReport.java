/*
 * Builds two Russian-language outputs for one analysed point: an HTML report and a KML document
 * for map viewers. buildHtmlReport reads the ElementShares analysis, the chosen HouseType with its
 * ItemDetails, and lookup tables from CalendarTables, Geomancy and Almanac, then appends its
 * sections in a fixed order. buildKml embeds the short form of that same report in the main
 * placemark and adds sector wedges, an entrance line, lines to the strongest objects and triangles
 * of nearby power places. Both methods use NAMED_COLORS for layer colours and the small static
 * helpers below to turn packed colour longs, coordinates and distances into text. No instance
 * state is involved; the shared colour map is the only static data.
 */
package app.calendar;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Holds only static members, so none of its behaviour needs an instance.
 */
public abstract class PowerPointReport {
    /**
     * Maps a layer key to a packed colour long of the kind read by toHexColor and toArgbHex. A
     * lookup for a key that is not listed returns null, and every caller then falls back to the
     * same value that "temple" has.
     */
    public static final Map<String, Long> NAMED_COLORS;

    static {
        NAMED_COLORS = MapsKt.mapOf(new Pair[]{
                new Pair("temple", 4294232427L),
                new Pair("cemetery", 4291012863L),
                new Pair("spring", 4282310856L),
                new Pair("kurgan", 4294945101L),
                new Pair("stone", 4284201215L),
                new Pair("tree", 4286505098L),
                new Pair("cave", 4294933099L),
                new Pair("cross", 4294930344L)
        });
    }

    /**
     * Returns the report as one HTML fragment with no html or body wrapper, so the caller supplies
     * the surrounding page and styles for the classes m, big, w, p, c, s, hl, dot and bar. When
     * embedForecastLink is true, a link to report.html replaces the ten-year forecast, the monthly
     * tables and the star glossary; buildKml uses that short form. Every free-text value passes
     * through escapeHtml, but the direction, trigram and element titles taken from the tables are
     * written as they are.
     */
    public static String buildHtmlReport(ElementShares analysis, HouseType purpose, ItemDetails details, LocalDate targetDate, boolean embedForecastLink) {
        StringBuilder html = new StringBuilder();
        // Despite its name, this is the sum of all eight sector shares, floored at 1e-06 so that
        // later divisions never divide by zero. When every share is zero, all the percentages
        // derived from it come out as 0.
        double maxShare = RangesKt.coerceAtLeast(ArraysKt.sum(analysis.sectorShares), 1e-06);
        int year = analysis.year;
        // Trace: year 2024 gives cycleYear 160, block 8 and period 9. floorDiv and floorMod keep
        // years before the base in the right block: 1863 gives cycleYear -1, block -1 and period
        // floorMod(-1, 9) + 1 = 9.
        int cycleYear = year - 1864;
        int block = Math.floorDiv(cycleYear, 20);
        int period = Math.floorMod(block, 9) + 1;

        html.append("<h1>Энергия точки</h1>");
        // Locale.US forces a dot as the decimal separator, so the coordinates print as in
        // "55.75580, 37.61730" whatever the default locale is.
        String coordinatesText = String.format(Locale.US, "%.5f, %.5f", analysis.lat, analysis.lon);
        int dayOfMonth = targetDate.getDayOfMonth();
        String monthText = String.format("%02d", targetDate.getMonthValue());
        int fullYear = targetDate.getYear();
        // Same block as above, so the printed range always contains analysis.year.
        int startYear = 1864 + 20 * Math.floorDiv(cycleYear, 20);
        // For 2024 this gives the range 2024–2043.
        int endYear = 1864 + 20 * Math.floorDiv(cycleYear, 20) + 19;
        // The date shown comes from targetDate, but the period comes from analysis.year, so the
        // two can refer to different years.
        String meta = coordinatesText + " · анализ на " + dayOfMonth + "." + monthText + "." + fullYear + " · " + period + "-й период (" + startYear + "–" + endYear + ")";
        html.append("<p class=\"m\">").append(meta).append("</p>");

        // The soil appraisal depends on both the analysis and targetDate; its index, label,
        // summary and factors feed the second metric block and the factor table below.
        SoilInfo soil = Geomancy.appraise(analysis, targetDate);
        int soilScore = soil.index;
        String soilVerdict = soil.label;
        String type = purpose.title;
        String localizedType = type.toLowerCase(Locale.ROOT);
        String safeType = escapeHtml(localizedType);
        StringBuilder bigMetrics = new StringBuilder();
        bigMetrics.append("<div class=\"big\">");
        bigMetrics.append("<div><b>").append(analysis.power).append("</b><span>сила места из 100</span></div>");
        bigMetrics.append("<div><b>").append(details.score).append("</b><span>").append(safeType).append(" — ").append(details.verdict).append("</span></div>");
        html.append(bigMetrics.toString());
        String soilScoreHtml = "<div><b>" + soilScore + "</b><span>индекс привлекательности земли — " + soilVerdict + "</span></div></div>";
        html.append(soilScoreHtml);
        if (embedForecastLink) {
            html.append("<p><a href=\"report.html\">Полный отчёт с прогнозом</a> (в этом же KMZ)</p>");
        }
        html.append("<h2>").append(escapeHtml(type)).append(": ").append(details.verdict).append("</h2>");
        html.append("<p class=\"m\">").append(escapeHtml(purpose.description)).append("</p><ul>");
        // The casts assume warnings, pros and cons are ArrayLists of strings; a different runtime
        // type throws ClassCastException here.
        for (String warning : (ArrayList<String>) details.warnings) html.append("<li class=\"w\">⚠ ").append(escapeHtml(warning)).append("</li>");
        for (String pro : (ArrayList<String>) details.pros) html.append("<li class=\"p\">+ ").append(escapeHtml(pro)).append("</li>");
        for (String con : (ArrayList<String>) details.cons) html.append("<li class=\"c\">− ").append(escapeHtml(con)).append("</li>");
        html.append("</ul>");
        html.append("<h2>Индекс привлекательности земли: ").append(soilScore).append(" — ").append(soilVerdict).append("</h2>");
        html.append("<p>").append(escapeHtml(soil.summary)).append("</p>");
        html.append("<table><tr><th>Составляющая</th><th>Балл</th><th>Вес</th><th>Пояснение</th></tr>");
        for (Criterion factor : (List<Criterion>) soil.factors) {
            String lbl = escapeHtml(factor.label);
            // The weight is treated as a fraction, so a weight of 0.25 is shown as 25%.
            int pct = MathKt.roundToInt(factor.weight * 100);
            String desc = escapeHtml(factor.note);
            html.append("<tr><td>").append(lbl).append("</td><td><b>").append(factor.score).append("</b></td><td>").append(pct).append("%</td><td class=\"s\">").append(desc).append("</td></tr>");
        }
        html.append("</table>");
        html.append("<p class=\"m\">").append(escapeHtml("Индекс символический: он учитывает места силы, окружение и фэн-шуй, но не рынок, цены, права на землю, коммуникации и транспорт. Это не финансовая рекомендация — перед покупкой проверьте документы и спросите специалистов.")).append("</p>");

        html.append("<h2>Места силы и объекты рядом</h2>");
        html.append("<p class=\"m\">Учтены все слои: центры треугольников силы до 30 км и сами объекты до 15 км.</p>");
        html.append("<table><tr><th>Слой</th><th>Ближайший объект</th><th>Ближайшее место силы</th><th>Влияние</th></tr>");
        // Rows are ordered by whatever SortKeyComparator(2) compares. analysis.layers itself is
        // left as it is, because sortedWith returns a new list.
        Comparator<Object> bySortKey = new SortKeyComparator(2);
        for (LayerSummary layer : (List<LayerSummary>) CollectionsKt.sortedWith(analysis.layers, bySortKey)) {
            String nearest;
            // An object is listed only when it has a name and lies under 15 km away, and a spot
            // only when it lies under 30 km away. These are the same limits that the caption above
            // states.
            if (layer.nearestName != null && layer.nearestDistance < 15.0) {
                String objName = escapeHtml(layer.nearestName);
                String distStr = formatDistance(layer.nearestDistance);
                String dirStr = GeoMath.compassPoint(layer.nearestBearing);
                String within = layer.nearbyCount > 0 ? "; в 1 км: " + layer.nearbyCount : "";
                nearest = objName + " — " + distStr + " на " + dirStr + within;
            } else {
                nearest = "нет";
            }
            Node pr = layer.nearestSpot;
            // Spot numbers are shown one-based, so index 0 is printed as "№ 1".
            String spot = (pr == null || !(layer.spotDistance < 30.0)) ? "нет" :
                    ("№ " + (pr.index + 1) + ", сила " + pr.power + ", " + formatDistance(layer.spotDistance) + (layer.containingSpot != null ? " · <b>точка внутри треугольника</b>" : ""));
            Long colorVal = NAMED_COLORS.get(layer.key);
            // Unknown layer keys fall back to the "temple" colour.
            String hex = toHexColor(colorVal != null ? colorVal.longValue() : 4294232427L);
            // layer key replaced by its readable label when one is registered
            String displayLabel = layer.key;
            Pair labelPair = null;
            // The first registered pair whose first element equals the key wins. A match with a
            // null label keeps the raw key.
            for (Object candidate : HeritageType.types) {
                if (Objects.equals(((Pair) candidate).getFirst(), displayLabel)) {
                    labelPair = (Pair) candidate;
                    break;
                }
            }
            if (labelPair != null) {
                String label = (String) labelPair.getSecond();
                if (label != null) {
                    displayLabel = label;
                }
            }
            html.append("<tr><td><span class=\"dot\" style=\"background:").append(hex).append("\"></span>").append(escapeHtml(displayLabel)).append("</td><td>").append(nearest).append("</td><td>").append(spot).append("</td>");
            // Maps a strength of 0 or more onto the range 0 to 100 with diminishing returns:
            // strength 0 gives 0, strength 1.5 gives round(100 × (1 − e^−1)) = 63, and large
            // strengths approach 100.
            int volumeScore = MathKt.roundToInt((1 - Math.exp(-layer.strength / 1.5)) * 100);
            html.append("<td>").append(volumeScore).append("</td></tr>");
        }
        html.append("</table>");

        // The star column header shows analysis.year, not the year of targetDate.
        html.append("<h2>Ба-гуа: восемь сторон</h2><table><tr><th>Сторона</th><th>Гуа</th><th>Сфера</th><th>Сила</th><th>Стихия мест</th><th>Звезда ").append(year).append("</th></tr>");
        int entrance = details.entranceSector;
        // The loop assumes that trigrams, sectorShares, sectorElements and stars each have at
        // least eight entries, indexed by sector.
        for (int idx = 0; idx < 8; idx++) {
            Sector s = CalendarTables.trigrams[idx];
            Category dominant;
            // Sectors holding under 1% of the total show "—" instead of an element. For example, a
            // share of 0.005 against a total of 1.0 falls below the limit.
            if (analysis.sectorShares[idx] / maxShare < 0.01) {
                dominant = null;
            } else {
                // element with the largest share in this sector
                List<Category> categories = Arrays.asList(Category.values());
                Iterator<Category> itCategories = categories.iterator();
                if (!itCategories.hasNext()) {
                    throw new NoSuchElementException();
                }
                Object max = itCategories.next();
                if (itCategories.hasNext()) {
                    Object best = max;
                    double maxValue = analysis.sectorElements[idx][((Category) best).ordinal()];
                    do {
                        Object e2 = itCategories.next();
                        double value = analysis.sectorElements[idx][((Category) e2).ordinal()];
                        // The comparison is strict, so on a tie the element that comes first in
                        // Category.values() is kept.
                        if (Double.compare(maxValue, value) < 0) {
                            best = e2;
                            maxValue = value;
                        }
                    } while (itCategories.hasNext());
                    max = best;
                }
                dominant = (Category) max;
            }
            int star = analysis.stars[idx];
            boolean isEntrance = idx == entrance;
            // This is the sector's share of the total over all sectors, not of the largest sector,
            // so the eight percentages add up to about 100.
            int starPct = MathKt.roundToInt((analysis.sectorShares[idx] / maxShare) * 100);
            html.append("<tr").append(isEntrance ? " class=\"hl\"" : "").append("><td>").append(s.direction).append(isEntrance ? " ★ вход" : "").append("</td><td>").append(s.symbol).append(" ").append(s.name).append("</td><td>").append(s.sphere).append("</td>");
            String dominantCell;
            if (dominant == null) {
                dominantCell = "—";
            } else {
                dominantCell = "<span style=\"color:" + toHexColor(dominant.color) + "\">" + dominant.title + "</span>";
            }
            html.append("<td>").append(starPct).append("%</td><td>").append(dominantCell).append("</td>");
            // the period star and the next one are favourable; the previous one loses its good sign
            int starClass;
            // The period wraps around within 1 to 9. For period 9, starNext is 1 and starPrev is
            // 8; for period 1, starPrev is 9.
            int starNext = period % 9 + 1;
            int starPrev = (period == 1) ? 9 : period - 1;
            // star must lie between 1 and 9, or this index falls outside the stars table.
            EventEntry sign = CalendarTables.stars[star - 1];
            if (star == period || star == starNext) {
                starClass = 1;
            } else if (star == starPrev) {
                // This is the same as min(favour, 0): a favourable previous star is downgraded to
                // neutral, while a neutral or unfavourable one keeps its value.
                starClass = sign.favour > 0 ? 0 : sign.favour;
            } else {
                starClass = sign.favour;
            }
            // There are three colours: class 1 or more is favourable, 0 is neutral and anything
            // below 0 is unfavourable. The same scheme is used in appendCellTable.
            String signStyle = starClass >= 1 ? "#2e9e5b" : starClass == 0 ? "#4a7bd0" : "#c8453a";
            html.append("<td style=\"color:").append(signStyle).append("\"><b>").append(star).append("</b> ").append(escapeHtml(sign.title)).append("</td></tr>");
        }
        html.append("</table><ul>");
        for (String line : (ArrayList<String>) Geomancy.sectorReadings(analysis)) {
            html.append("<li>").append(escapeHtml(line)).append("</li>");
        }
        Sector ent = CalendarTables.trigrams[entrance];
        String entranceHtml = "<li><b>Вход и главный фасад</b> лучше обратить на " + ent.direction + " (" + ent.symbol + " " + ent.name + ").</li></ul>";
        html.append(entranceHtml);

        html.append("<h2>Пять стихий</h2><table>");
        // Same floor as maxShare, so percentages are shares of the element total; after rounding,
        // they may not add up to exactly 100.
        double maxElem = RangesKt.coerceAtLeast(ArraysKt.sum(analysis.elements), 1e-06);
        List<Category> elementEntries = Arrays.asList(Category.values());
        Iterator<Category> ie = elementEntries.iterator();
        while (ie.hasNext()) {
            Category element = ie.next();
            int ce = element.ordinal();
            int elemPct = MathKt.roundToInt(analysis.elements[ce] / maxElem * 100);
            String elemColor = toHexColor(element.color);
            String barColor = toHexColor(element.color);
            html.append("<tr><td style=\"color:").append(elemColor).append("\"><b>").append(element.title).append("</b></td><td style=\"width:60%\"><div class=\"bar\"><i style=\"width:").append(elemPct).append("%;background:").append(barColor).append("\"></i></div></td><td>").append(elemPct).append("%</td></tr>");
        }
        html.append("</table><ul>");
        for (String et : (Iterable<String>) Geomancy.elementAdvice(analysis)) html.append("<li>").append(escapeHtml(et)).append("</li>");
        html.append("</ul>");

        int yang = MathKt.roundToInt(analysis.yangShare() * 100);
        // Yin is derived from the rounded yang value, so the two printed figures always add up to
        // 100.
        int yin = 100 - yang;
        String purposeTitle = purpose.title;
        int targetYang = MathKt.roundToInt(purpose.yang * 100);
        html.append("<h2>Инь и ян</h2><p>Ян ").append(yang).append("% · инь ").append(yin).append("%. Для цели «").append(escapeHtml(purposeTitle)).append("» хорошо около ").append(targetYang).append("% ян. ");
        html.append("Ян — храмы, деревья, камни, кресты; инь — кладбища, пещеры, курганы, вода.");
        html.append("</p>");

        html.append("<h2>Четыре небесных животных</h2><ul>");
        // Sector 0 is treated as north and sector 4 as south, matching the labels written next to
        // them.
        int blackTortoisePct = percentOfSum(maxShare, analysis, 0);
        html.append("<li>Чёрная Черепаха (север, тыл): ").append(blackTortoisePct).append("% силы.</li>");
        int redPhoenixPct = percentOfSum(maxShare, analysis, 4);
        html.append("<li>Красный Феникс (юг, простор впереди): ").append(redPhoenixPct).append("%.</li>");
        // These sum three sectors against the total of all eight.
        int greenDragonPct = percentOfSum(maxShare, analysis, 1, 2, 3);
        int whiteTigerPct = percentOfSum(maxShare, analysis, 5, 6, 7);
        html.append("<li>Зелёный Дракон (восток): ").append(greenDragonPct).append("% · Белый Тигр (запад): ").append(whiteTigerPct).append("% — Дракон должен быть чуть сильнее.</li></ul>");

        if (!embedForecastLink) {
            // the feng shui year starts on February 4
            int year0 = targetDate.getMonthValue() >= 2 && (targetDate.getMonthValue() != 2 || targetDate.getDayOfMonth() >= 4)
                    ? targetDate.getYear() : targetDate.getYear() - 1;

            ArrayList<Candidate> years;
            // The year rows and the month rows below use the same entrance sector that is marked
            // in the ba-gua table.
            years = Almanac.yearRows(analysis, purpose, entrance, year0);

            Sector strongSec = CalendarTables.trigrams[Almanac.indexOfMax(analysis)];
            Sector entranceSec = CalendarTables.trigrams[entrance];
            String forecastLead = "<h2>Прогноз на 10 лет</h2><p class=\"m\">Поток силы точки идёт с " + strongSec.direction + ", вход — на " + entranceSec.direction + ". ";

            String yearsSummary = Almanac.summarize("годы", years);
            html.append(forecastLead).append(escapeHtml(yearsSummary)).append("</p>");

            appendCellTable(html, years, "Год");

            // Writes month tables for two consecutive years. Each heading spans y to y+1, because
            // a year counted this way runs into the next calendar year.
            for (int y : new Integer[]{year0, year0 + 1}) {
                // floorMod keeps the index between 0 and 11 for any year. Trace: 2024 gives
                // floorMod(2020, 12) = 4.
                String animal = Geomancy.yearAnimals[Math.floorMod(y - 4, 12)];

                ArrayList<Candidate> months;
                months = Almanac.monthRows(analysis, purpose, entrance, y);
                html.append("<h2>По месяцам: ").append(y).append("\u2013").append(y + 1).append(" (год ").append(animal).append(")</h2><p class=\"m\">");
                String monthsSummary = Almanac.summarize("месяцы", months);
                html.append(escapeHtml(monthsSummary)).append("</p>");
                appendCellTable(html, months, "Месяц");
            }

            html.append("<h2>Звёзды и их смысл</h2><ul>");
            for (EventEntry star : CalendarTables.stars) {
                String starDesc = escapeHtml(star.title);
                // Each star's meaning depends on the current period, so the same star can be
                // described differently in different periods.
                String starMeaning = escapeHtml(Geomancy.starDescription(star.code, period));
                html.append("<li><b>").append(star.code).append("</b> — ").append(starDesc).append(": ").append(starMeaning).append("</li>");
            }
            html.append("</ul><p class=\"m\">Год фэн-шуй начинается в Личунь (≈4 февраля), месяцы — в дни солнечных сезонов; границы приближённые, ±1 день. ");
            html.append("Тай Суй, Суй По и «три убийства» — стороны года, где не начинают земляных работ и не ломают стены.</p>");
        }

        html.append("<h2>Честно</h2><p class=\"m\">Энергия точки — геометрия мест силы по данным OpenStreetMap и символическая система фэн-шуй, а не измерение. ");
        html.append("Предупреждения о кладбищах, родниках, карсте и археологии — практические: перед покупкой земли и стройкой нужны документы, изыскания и проверка зон с ограничениями.</p>");

        // StringBuilder appends doubles with Double.toString, so the link always uses dot
        // decimals. The ampersand is written as &amp; because it appears inside an HTML attribute.
        html.append("<p><a href=\"https://www.openstreetmap.org/?mlat=").append(analysis.lat).append("&amp;mlon=").append(analysis.lon).append("#map=15/").append(analysis.lat).append("/").append(analysis.lon).append("\">Открыть точку на карте OpenStreetMap</a></p>");
        html.append("<p class=\"m\">Данные карты © участники OpenStreetMap (ODbL)</p>");

        // The footer year is read from the system clock when the report is built, not from
        // targetDate.
        int copyrightYear = LocalDate.now().getYear();
        html.append("<p style=\"color:#777;font-size:11px;margin:12px 0 0;border-top:1px solid #ddd;padding-top:6px\">© ").append(copyrightYear).append(" «Места силы России» · <a href=\"https://powerplaces.example\">powerplaces.example</a> · Разработчик: Петров Иван Сергеевич · <a href=\"mailto:info@powerplaces.example\">info@powerplaces.example</a></p>");

        return html.toString();
    }

    /**
     * Returns the listed sectors' combined share of the total as a rounded percentage. The caller
     * must pass the clamped sum of all shares as maxShare; with shares {1, 1, 2, 0, 0, 0, 0, 0}
     * and a total of 4, indices 1, 2 and 3 give 75.
     */
    public static final int percentOfSum(double maxShare, ElementShares analysis, int... indices) {
        double sum = 0.0;
        for (int i : indices) sum += analysis.sectorShares[i];
        return MathKt.roundToInt((sum / maxShare) * 100);
    }

    public static String formatCoords(double lat, double lon) {
        // Writes the longitude first, then the latitude, then an altitude of 0, which is the
        // coordinate order KML expects; the arguments are swapped on purpose. Locale.US guarantees
        // dot decimals, because commas separate the three values.
        return String.format(Locale.US, "%.6f,%.6f,0", lon, lat);
    }

    public static String escapeHtml(String text) {
        // The ampersand is replaced first; otherwise the entities produced for < and > would be
        // escaped a second time, turning "&lt;" into "&amp;lt;".
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(text, "&", "&amp;", false), "<", "&lt;", false), ">", "&gt;", false);
    }

    public static String toHexColor(long abgr) {
        // Keeps the low 24 bits and prints them from the highest byte down. For example,
        // 0xFF123456 becomes "#123456" and the top byte is dropped.
        long rgb = abgr & 16777215L;
        return String.format("#%06x", rgb);
    }

    /**
     * Writes the given alpha, then the three low bytes of the value in reverse order, lowest byte
     * first. For example, 0xFF123456 with alpha 204 gives "cc563412". This reversal of
     * toHexColor's byte order matches KML's alpha-blue-green-red colour layout.
     */
    public static String toArgbHex(long abgr, int alpha) {
        long red = abgr & 255;
        long green = (abgr >> 8) & 255;
        long blue = (abgr >> 16) & 255;
        return String.format(Locale.US, "%02x%02x%02x%02x", alpha, red, green, blue);
    }

    public static String formatDistance(double km) {
        // Distances under 1 km are given as rounded metres, so 0.4567 becomes "457 м". Values just
        // under 1 km can round to "1000 м".
        if (km < 1.0) {
            int meters = MathKt.roundToInt(km * 1000);
            return meters + " м";
        }
        // The Russian locale prints a comma as the decimal separator, so 2.34 becomes "2,3 км".
        return String.format(new Locale("ru"), "%.1f км", km);
    }

    /**
     * Writes a complete KML document. Only entries of layers whose keys match analysis.layers are
     * used, to draw the power-place triangles; layers without a match are skipped.
     */
    public static String buildKml(ElementShares analysis, HouseType purpose, ItemDetails details, LocalDate targetDate, HashMap<String, HeritageType> layers) {
        StringBuilder kml = new StringBuilder();
        kml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>\n");
        // Same clamped total as in buildHtmlReport; it is used for the percentages shown in the
        // wedge names.
        double maxShare = RangesKt.coerceAtLeast(ArraysKt.sum(analysis.sectorShares), 1e-06);
        kml.append("<name>").append(escapeHtml(placeTitle(analysis, purpose))).append("</name>\n");
        kml.append("<description><![CDATA[Отчёт и прогноз точки: места силы всех слоёв, фэн-шуй, летящие звёзды.");

        int copyrightYear = LocalDate.now().getYear();
        kml.append(
                "<p style=\"color:#777;font-size:11px;margin:12px 0 0;border-top:1px solid #ddd;padding-top:6px\">© " +
                        copyrightYear +
                        " «Места силы России» · <a href=\"https://powerplaces.example\">powerplaces.example</a> · Разработчик: Петров Иван Сергеевич · <a href=\"mailto:info@powerplaces.example\">info@powerplaces.example</a></p>"
        );

        kml.append("]]></description>\n");
        kml.append("<Style id=\"pt\"><IconStyle><color>ff6bc9f4</color><scale>1.5</scale><Icon><href>http://maps.google.com/mapfiles/kml/shapes/star.png</href></Icon></IconStyle></Style>\n<Style id=\"door\"><LineStyle><color>ffdaf4ff</color><width>4</width></LineStyle></Style>\n<Style id=\"pl\"><IconStyle><scale>0.9</scale><Icon><href>http://maps.google.com/mapfiles/kml/shapes/star.png</href></Icon></IconStyle><LabelStyle><scale>0.7</scale></LabelStyle></Style>\n");

        String escaped = escapeHtml(purpose.title);
        kml.append("<Placemark><name>").append("Энергия точки: ").append(analysis.power).append(" · ").append(escaped).append(" ").append(details.score).append("</name><styleUrl>#pt</styleUrl><description><![CDATA[");
        // Embeds the short report, so the forecast tables are left out here and a link to
        // report.html takes their place.
        String html = buildHtmlReport(analysis, purpose, details, targetDate, true);
        kml.append(html).append("]]></description><Point><coordinates>").append(formatCoords(analysis.lat, analysis.lon)).append("</coordinates></Point></Placemark>\n");

        kml.append("<Folder><name>Ба-гуа · восемь сторон</name>\n");
        int entrance = details.entranceSector;
        for (int idx = 0; idx < 8; idx++) {
            Sector s = CalendarTables.trigrams[idx];
            Category dominant;
            // Unlike the HTML table, this always picks an element, so dominant is never null
            // when its title and colour are read below.
            if (analysis.sectorShares[idx] / maxShare < 0.01) {
                dominant = s.element;
            } else {
                // element with the largest share in this sector
                List<Category> categories = Arrays.asList(Category.values());
                Iterator<Category> itCategories = categories.iterator();
                if (!itCategories.hasNext()) {
                    throw new NoSuchElementException();
                }
                Object max = itCategories.next();
                if (itCategories.hasNext()) {
                    Object best = max;
                    double maxValue = analysis.sectorElements[idx][((Category) best).ordinal()];
                    do {
                        Object e2 = itCategories.next();
                        double value = analysis.sectorElements[idx][((Category) e2).ordinal()];
                        if (Double.compare(maxValue, value) < 0) {
                            best = e2;
                            maxValue = value;
                        }
                    } while (itCategories.hasNext());
                    max = best;
                }
                dominant = (Category) max;
            }
            // Unlike maxShare, this is the largest single share, so the strongest sector always
            // gets the full opacity range. The 1.0 default applies only when the array is empty.
            Double largestShare = ArraysKt.maxOrNull(analysis.sectorShares);
            double maxSectorShare;
            if (largestShare != null) {
                maxSectorShare = RangesKt.coerceAtLeast(largestShare.doubleValue(), 1e-06);
            } else {
                maxSectorShare = 1.0;
            }
            // Opacity grows with the sector's share relative to the strongest sector. The
            // strongest sector gets 190, a sector with half its share gets 150 × 0.5 + 40 = 115,
            // and an empty sector gets 40; the result is then clamped to between 30 and 190.
            int alpha = RangesKt.coerceIn((int) (150 * analysis.sectorShares[idx] / maxSectorShare + 40), 30, 190);
            int star = analysis.stars[idx];
            String zone = s.symbol;
            int percent = MathKt.roundToInt((analysis.sectorShares[idx] / maxShare) * 100);
            kml.append("<Placemark><name>").append(zone).append(" ").append(s.direction).append(" · ").append(s.name).append(" — ").append(percent).append("%</name>");
            String desc = escapeHtml(s.sphere);
            String sectorElement = s.element.title;
            String dominantTitle = dominant.title;
            String signName = escapeHtml(CalendarTables.stars[star - 1].title);

            String signDesc = escapeHtml(Geomancy.starDescription(star, Geomancy.periodOf(analysis.year)));

            kml.append("<description><![CDATA[").append(desc).append("<br/>стихия сектора: ");
            kml.append(sectorElement).append("; стихия мест силы: ").append(dominantTitle).append("<br/>звезда ").append(analysis.year).append(": <b>");
            kml.append(star).append("</b> ").append(signName).append(" — ");
            kml.append(signDesc);
            kml.append("]]></description>");
            long lineColor = 4294232427L;
            // The entrance wedge gets a border four times wider than the others, and its fill uses
            // the dominant element's colour at the computed opacity.
            kml.append("<Style><LineStyle><color>").append(toArgbHex(lineColor, 204)).append("</color><width>").append(idx == entrance ? 4 : 1).append("</width></LineStyle><PolyStyle><color>").append(toArgbHex(dominant.color, alpha)).append("</color></PolyStyle></Style>");
            kml.append("<Polygon><outerBoundaryIs><LinearRing><coordinates>");
            kml.append(formatCoords(analysis.lat, analysis.lon)).append(' ');
            // Seven bearings 7.5° apart cover 45°, centred on 45 × idx. Sector 0 runs from 337.5°
            // to 22.5°; adding 360 before the modulo keeps that first bearing positive. The ring
            // starts and ends at the point itself, which closes the wedge.
            for (int i = 0; i < 7; i++) {
                Pair pt = GeoMath.destinationPoint(analysis.lat, analysis.lon, ((45.0 * idx - 22.5) + i * 7.5 + 360) % 360, 1.5);
                kml.append(formatCoords(((Number) pt.getFirst()).doubleValue(), ((Number) pt.getSecond()).doubleValue())).append(' ');
            }
            kml.append(formatCoords(analysis.lat, analysis.lon));
            kml.append("</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark>\n");
        }
        kml.append("</Folder>\n");

        // The line runs along the entrance wedge's centre bearing and reaches 2.4 from the point,
        // past the 1.5 radius of the wedges.
        Pair pt = GeoMath.destinationPoint(analysis.lat, analysis.lon, entrance * 45.0, 2.4);
        String entranceName = CalendarTables.trigrams[entrance].direction;
        kml.append("<Placemark><name>Вход: ").append(entranceName).append("</name><styleUrl>#door</styleUrl><LineString><coordinates>");
        kml.append(formatCoords(analysis.lat, analysis.lon)).append(' ');
        kml.append(formatCoords(((Number) pt.getFirst()).doubleValue(), ((Number) pt.getSecond()).doubleValue())).append("</coordinates></LineString></Placemark>\n");

        kml.append("<Folder><name>Нити силы</name>\n");
        // Draws one coloured line from the point to each object in analysis.strongest, using the
        // layer colour, or the temple colour when the key is unknown.
        for (VariableSpec link : (Iterable<VariableSpec>) analysis.strongest) {
            Long colorVal = NAMED_COLORS.get(link.key);
            long lineColor2 = colorVal != null ? colorVal.longValue() : 4294232427L;
            String objName = escapeHtml(link.name);
            // layer key replaced by its readable label when one is registered
            String displayLabel = link.key;
            Pair labelPair = null;
            for (Object candidate : HeritageType.types) {
                if (Objects.equals(((Pair) candidate).getFirst(), displayLabel)) {
                    labelPair = (Pair) candidate;
                    break;
                }
            }
            if (labelPair != null) {
                String label = (String) labelPair.getSecond();
                if (label != null) {
                    displayLabel = label;
                }
            }
            kml.append("<Placemark><name>").append(objName).append("</name><description>").append(escapeHtml(displayLabel)).append(", ").append(formatDistance(link.distance)).append("</description>");
            kml.append("<Style><LineStyle><color>").append(toArgbHex(lineColor2, 204)).append("</color><width>2</width></LineStyle></Style><LineString><tessellate>1</tessellate><coordinates>");
            kml.append(formatCoords(analysis.lat, analysis.lon)).append(' ').append(formatCoords(link.lat, link.lon)).append("</coordinates></LineString></Placemark>\n");
        }
        kml.append("</Folder>\n");

        kml.append("<Folder><name>Ближайшие места силы всех слоёв</name>\n");
        for (LayerSummary layer : (ArrayList<LayerSummary>) analysis.layers) {
            // A triangle that contains the point takes priority and is shown at any distance.
            // Otherwise, the nearest spot is used only within 30.
            Node pr = layer.containingSpot != null ? layer.containingSpot : layer.nearestSpot;
            if (pr == null) continue;
            if (layer.containingSpot == null && layer.spotDistance > 30.0) continue;
            HeritageType type = layers.get(layer.key);
            if (type == null) continue;
            Long colorVal = NAMED_COLORS.get(layer.key);

            long lineColor = colorVal != null ? colorVal : 4294232427L;
            String displayLabel = escapeHtml(Geomancy.localize(layer.key));
            kml.append("<Folder><name>").append(displayLabel).append(": место силы № ").append(pr.index + 1).append(" (сила ").append(pr.power).append(")</name>");
            kml.append("<Placemark><name>№ ").append(pr.index + 1).append(" · ").append(escapeHtml(Geomancy.localize(layer.key))).append("</name><styleUrl>#pl</styleUrl><description><![CDATA[");
            // A limit of −1 means no truncation, so every vertex label produced by Labeler is
            // joined with line breaks.
            kml.append(ArraysKt.joinToString(pr.vertices(), "<br/>", "", "", -1, "...", new Labeler(type, 0)));
            kml.append("]]></description><Point><coordinates>").append(formatCoords(pr.lat, pr.lon)).append("</coordinates></Point></Placemark>");

            // The same layer colour is drawn as an opaque outline (alpha 255) and a faint fill
            // (alpha 64).
            kml.append("<Placemark><name>Треугольник</name><Style><LineStyle><color>").append(toArgbHex(lineColor, 255)).append("</color><width>2.5</width></LineStyle><PolyStyle><color>").append(toArgbHex(lineColor, 64)).append("</color></PolyStyle></Style>");
            kml.append("<Polygon><tessellate>1</tessellate><outerBoundaryIs><LinearRing><coordinates>");
            // Repeating vertex 0 closes the linear ring. vertices() must have at least 3 entries
            // that are valid indices into type.latitudes and type.longitudes.
            for (int vx : new Integer[]{0, 1, 2, 0}) {
                int vertexIndex = pr.vertices()[vx];
                double lat = type.latitudes[vertexIndex];
                int vertexIndex1 = pr.vertices()[vx];
                double lon = type.longitudes[vertexIndex1];
                kml.append(formatCoords(lat, lon)).append(' ');
            }
            kml.append("</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark></Folder>\n");
        }
        kml.append("</Folder>\n</Document></kml>\n");
        return kml.toString();
    }

    /**
     * Renders one table of forecast rows for year or month cells; col is the header of the first
     * column. The score sets both the colour (the same three-way split as the star colours) and
     * one of five labels: 2 or more, 1, 0, −1, and anything lower.
     */
    public static void appendCellTable(StringBuilder html, ArrayList<Candidate> cells, String col) {
        html.append("<table><tr><th>").append(col).append("</th><th>Центр</th><th>Поток</th><th>Вход</th><th>Оценка</th><th>Пояснение</th></tr>");
        for (Candidate cell : cells) {
            html.append("<tr><td>").append(escapeHtml(cell.title)).append("</td><td>").append(cell.centerStar).append("</td><td>").append(cell.flowStar).append("</td><td>").append(cell.entranceStar).append("</td>");
            int sc = cell.score;
            String fav = sc >= 1 ? "#2e9e5b" : sc == 0 ? "#4a7bd0" : "#c8453a";
            html.append("<td style=\"color:").append(fav).append("\"><b>").append(sc >= 2 ? "очень благоприятно" : sc == 1 ? "благоприятно" : sc == 0 ? "ровно" : sc == -1 ? "с осторожностью" : "неблагоприятно").append("</b></td>");
            html.append("<td class=\"s\">").append(escapeHtml(cell.note)).append("</td></tr>");
        }
        html.append("</table>");
    }

    public static String placeTitle(ElementShares analysis, HouseType purpose) {
        // Uses the same five-decimal, dot-separated coordinate format as the report's metadata
        // line, so the KML name and the report header match.
        return "Энергия точки " + String.format(Locale.US, "%.5f, %.5f", analysis.lat, analysis.lon) + " — " + purpose.title;
    }
}
