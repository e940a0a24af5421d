/*
 * Draws an eight-sector compass chart onto a Compose Canvas. For each trigram sector it picks a
 * fill category and builds a 45-degree wedge from the centre. It fills the wedge with a radial
 * gradient whose alpha grows with the sector value over scale, and outlines it, more heavily for
 * the highlight index. It then writes the direction, name, symbol, percent and a star code
 * coloured by favour. After the loop it draws a central emblem and two rings. shares supplies
 * per-sector values, the sector-by-category matrix, the star indices and the year; total drives
 * the 1% fallback and the percentages.
 */
package app.map.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.SkiaBackedPath_skikoKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import app.calendar.CalendarTables;
import app.calendar.Category;
import app.calendar.ElementShares;
import app.calendar.EventEntry;
import app.calendar.Sector;
import app.solar.SolarScreens;
import app.ui.UiHelpers;
import bridges.DrawBridges;
import kotlin.Unit;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CompassDrawLambda implements Function1 {
    public final ElementShares shares;
    public final double total;
    /**
     * Divides each sector value to set the fill intensity; a value equal to scale gives the top
     * intensity of 0.82.
     */
    public final double scale;
    /**
     * Sector index 0–7 that gets the peak-colour, 3 dp outline; a value outside 0–7 highlights no
     * sector.
     */
    public final int highlight;

    public CompassDrawLambda(ElementShares shares, double total, double scale, int highlight) {
        this.shares = shares;
        this.total = total;
        this.scale = scale;
        this.highlight = highlight;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
        float canvasWidth = DrawBridges.sizeWidth(DrawBridges.getSize(drawScope));
        float centerX = canvasWidth / 2;
        float centerY = DrawBridges.sizeHeight(DrawBridges.getSize(drawScope)) / 2;
        // The outer radius is 80% of half of the size's min dimension, so 400 gives 160.
        float radius = DrawBridges.sizeMinDimension(DrawBridges.getSize(drawScope)) / 2 * 0.8F;
        Canvas nativeCanvas = DrawBridges.nativeCanvas(drawScope.getDrawContext().getCanvas());
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. This one Paint is reused for every label, so each label
        // sets its own colour and text size before drawing.
        Paint paint = new Paint(1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        // Sector i is centred at i×45−90 degrees, and −90 points straight up in screen
        // coordinates. So sector 0 sits at the top and sectors advance clockwise.
        for (int i = 0; i < 8; i++) {
            Sector sector = CalendarTables.trigrams[i];
            ElementShares elementShares = this.shares;
            double[] values = elementShares.sectorShares;
            double share = values[i];
            double total = this.total;
            Category category;
            // Below 1% of the total, the sector falls back to its default category.
            if (share / total < 0.01) {
                category = sector.element;
            } else {
                // Pick the category with the largest share in this sector.
                Iterator iterator = Arrays.asList(Category.values()).iterator();
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                Object next = iterator.next();
                // With only one category it is taken as is, without reading the matrix.
                if (iterator.hasNext()) {
                    Category first = (Category) next;
                    double[][] matrix = elementShares.sectorElements;
                    double bestValue = matrix[i][first.ordinal()];
                    do {
                        Object following = iterator.next();
                        Category candidate = (Category) following;
                        double value = matrix[i][candidate.ordinal()];
                        // The strict comparison keeps the earliest category on a tie. An empty
                        // Category list throws.
                        if (Double.compare(bestValue, value) < 0) {
                            bestValue = value;
                            next = following;
                        }
                    } while (iterator.hasNext());
                }
                category = (Category) next;
            }
            Intrinsics.checkNotNullParameter(category, "e");
            long color = ColorKt.Color(category.color);
            // Intensity runs from 0.12 at a zero value to 0.82 at value = scale. For example,
            // value 3 with scale 6 gives 0.5×0.7+0.12 = 0.47.
            float intensity = (float) (values[i] / this.scale) * 0.7F + 0.12F;
            Path path = SkiaBackedPath_skikoKt.Path();
            path.moveTo(centerX, centerY);
            // Two rim points are added after the centre. For i = 0 they lie at −112.5 and −67.5
            // degrees, so the closed path is a wedge spanning 45 degrees.
            for (int edge = 0; edge < 2; edge++) {
                double radians = Math.toRadians(i * 45.0 - 22.5 + edge * 45 - 90);
                path.lineTo((float) (Math.cos(radians) * radius) + centerX, (float) (Math.sin(radians) * radius) + centerY);
            }
            path.close();
            Color[] colors = new Color[2];
            // colors[0] gets 30% of the alpha given to colors[1], both in the sector's category
            // colour.
            long innerColor = DrawBridges.copyAlpha(color, 0.3F * intensity);
            colors[0] = DrawBridges.boxColor(innerColor);
            long outerColor = DrawBridges.copyAlpha(color, intensity);
            colors[1] = DrawBridges.boxColor(outerColor);
            DrawBridges.drawPath(drawScope, path, DrawBridges.radialGradient(CollectionsKt.listOf(colors), OffsetKt.Offset(centerX, centerY), radius));
            // A non-highlighted sector uses highColor at 60% alpha with a 1 dp stroke.
            long outlineColor = i == this.highlight ? ColorPalette.peakColor : DrawBridges.copyAlpha(ColorPalette.highColor, 0.6F);
            float outlineWidth;
            if (i == this.highlight) {
                outlineWidth = DrawBridges.toPx(drawScope, 3);
            } else {
                outlineWidth = DrawBridges.toPx(drawScope, 1);
            }
            DrawBridges.drawPath(drawScope, path, outlineColor, DrawBridges.stroke(outlineWidth));
            // All labels lie on the sector's centre line at falling fractions of radius: 1.13
            // (outside the rim) for direction, 0.84 for name, 0.63 for symbol and percent, and 0.4
            // for the star code.
            double radians2 = Math.toRadians(i * 45.0 - 90);
            paint.setColor(DrawBridges.toArgb(ColorPalette.highColor));
            paint.setTextSize(DrawBridges.toPx(drawScope, 13));
            long titlePosition = UiHelpers.offsetPolar(centerX, radians2, centerY, 1.13F * radius);
            String sectorTitle = sector.direction;
            float titleX = DrawBridges.offsetX(titlePosition);
            float titleY = DrawBridges.offsetY(titlePosition);
            // The dp amounts added to each y move the baseline down so the centred text sits near
            // its point. The percent shares the symbol's point and uses 11 dp to fall below it.
            nativeCanvas.drawText(sectorTitle, titleX, DrawBridges.toPx(drawScope, 5) + titleY, paint);
            paint.setColor(DrawBridges.toArgb(ColorPalette.peakColor));
            paint.setTextSize(DrawBridges.toPx(drawScope, 17));
            long namePosition = UiHelpers.offsetPolar(centerX, radians2, centerY, 0.84F * radius);
            float nameX = DrawBridges.offsetX(namePosition);
            float nameY = DrawBridges.offsetY(namePosition);
            float nameBaseline = DrawBridges.toPx(drawScope, 6) + nameY;
            nativeCanvas.drawText(sector.name, nameX, nameBaseline, paint);
            paint.setTextSize(DrawBridges.toPx(drawScope, 10));
            paint.setColor(DrawBridges.toArgb(ColorPalette.accentColor));
            float tagDistance = 0.63F * radius;
            long tagPosition = UiHelpers.offsetPolar(centerX, radians2, centerY, tagDistance);
            float tagX = DrawBridges.offsetX(tagPosition);
            float tagY = DrawBridges.offsetY(tagPosition);
            nativeCanvas.drawText(sector.symbol, tagX, tagY, paint);
            paint.setColor(DrawBridges.toArgb(ColorPalette.shadowColor));
            paint.setTextSize(DrawBridges.toPx(drawScope, 9));
            long percentPosition = UiHelpers.offsetPolar(centerX, radians2, centerY, tagDistance);
            // The percent is value over the total, so 3 of 12 gives 25.
            String percent = SolarScreens.formatPercent(values[i] / total * 100) + "%";
            float percentX = DrawBridges.offsetX(percentPosition);
            float percentY = DrawBridges.offsetY(percentPosition);
            nativeCanvas.drawText(percent, percentX, DrawBridges.toPx(drawScope, 11) + percentY, paint);
            EventEntry[] stars = CalendarTables.stars;
            // stars values and star codes are 1-based indices into stars.
            EventEntry eventEntry = stars[elementShares.stars[i] - 1];
            // code is itself 1-based. It selects the favour entry and is also the number printed
            // in the sector.
            int code = eventEntry.code;
            // Star of the previous 20-year period; the current and the next one count as favourable.
            int previous = Math.floorMod(Math.floorDiv(elementShares.year - 1864, 20), 9);
            int current = previous + 1;
            int next = current % 9 + 1;
            // previous ranges 0..8, so it is 0 exactly when current is 1; setting it to 9 keeps it
            // in the 1..9 star range.
            if (current == 1) {
                previous = 9;
            }
            int favour = stars[code - 1].favour;
            // Codes equal to current or next become favourable (1). The previous code loses a
            // positive favour but keeps zero or negative. Any other code keeps its table value.
            if (code != current && code != next) {
                if (code == previous && favour > 0) {
                    favour = 0;
                }
            } else {
                favour = 1;
            }
            // treeColor marks positive favour, caveColor negative and lowColor zero.
            paint.setColor(DrawBridges.toArgb(favour > 0 ? ColorPalette.treeColor : favour < 0 ? ColorPalette.caveColor : ColorPalette.lowColor));
            paint.setTextSize(DrawBridges.toPx(drawScope, 14));
            long codePosition = UiHelpers.offsetPolar(centerX, radians2, centerY, 0.4F * radius);
            String codeText = String.valueOf(eventEntry.code);
            float codeX = DrawBridges.offsetX(codePosition);
            float codeY = DrawBridges.offsetY(codePosition);
            nativeCanvas.drawText(codeText, codeX, DrawBridges.toPx(drawScope, 5) + codeY, paint);
        }
        // The emblem radius is 16% of radius, e.g. 25.6 for radius 160. On a peak disc it draws a
        // frost 180-degree pie arc starting at 90 degrees. Above and below centre go two half-size
        // circles of opposite colours, each with a dot one seventh of the emblem radius in the
        // other colour.
        float emblemRadius = 0.16F * radius;
        long peakColor = ColorPalette.peakColor;
        DrawBridges.drawCircle(drawScope, peakColor, emblemRadius, OffsetKt.Offset(centerX, centerY), null);
        long frostColor = ColorPalette.frostColor;
        long arcTopLeft = OffsetKt.Offset(centerX - emblemRadius, centerY - emblemRadius);
        float diameter = 2 * emblemRadius;
        DrawBridges.drawArc(drawScope, frostColor, 90.0F, 180.0F, true, arcTopLeft, SizeKt.Size(diameter, diameter), null);
        float halfRadius = emblemRadius / 2;
        float upperY = centerY - halfRadius;
        DrawBridges.drawCircle(drawScope, frostColor, halfRadius, OffsetKt.Offset(centerX, upperY), null);
        float lowerY = centerY + halfRadius;
        DrawBridges.drawCircle(drawScope, peakColor, halfRadius, OffsetKt.Offset(centerX, lowerY), null);
        float dotRadius = emblemRadius / 7;
        DrawBridges.drawCircle(drawScope, peakColor, dotRadius, OffsetKt.Offset(centerX, upperY), null);
        DrawBridges.drawCircle(drawScope, frostColor, dotRadius, OffsetKt.Offset(centerX, lowerY), null);
        long highColor = ColorPalette.highColor;
        long center = OffsetKt.Offset(centerX, centerY);
        // Both rings use a 1.5 dp stroke. One traces the emblem edge; the other lies at the full
        // radius, through the wedge rim points.
        float ringWidth = 1.5F;
        float innerRingWidth = DrawBridges.toPx(drawScope, ringWidth);
        DrawBridges.drawCircle(drawScope, highColor, emblemRadius, center, DrawBridges.stroke(innerRingWidth));
        long center2 = OffsetKt.Offset(centerX, centerY);
        float outerRingWidth = DrawBridges.toPx(drawScope, ringWidth);
        DrawBridges.drawCircle(drawScope, highColor, radius * 1.0F, center2, DrawBridges.stroke(outerRingWidth));
        return Unit.INSTANCE;
    }
}
