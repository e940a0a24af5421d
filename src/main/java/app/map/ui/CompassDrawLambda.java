package app.map.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import app.calendar.CalendarTables;
import app.calendar.Category;
import app.calendar.ElementShares;
import app.calendar.EventEntry;
import app.calendar.Sector;
import app.solar.SolarScreens;
import app.ui.UiHelpers;
import j1.Unit;
import java.util.Iterator;
import java.util.NoSuchElementException;
import w1.Function1;
import x1.Intrinsics;

/**
 * Draws eight 45° sectors around the canvas centre. Each sector is filled by its share, then
 * labelled, and a centre emblem is drawn last.
 */
public final class CompassDrawLambda implements Function1 {
    public final ElementShares timing;
    public final double maxV;
    public final double scale;
    public final int highlight;

    public CompassDrawLambda(ElementShares elementShares, double d, double d2, int r6) {
        this.timing = elementShares;
        this.maxV = d;
        this.scale = d2;
        this.highlight = r6;
    }

    @Override
    public final Object invoke(Object obj) {
        Z.d_2 drawScope = (Z.d_2) obj;
        Intrinsics.checkNotNullParameter(drawScope, "$this$Canvas");
        // width and height hold the centre point, not the full canvas size.
        float canvasWidth = W.h_2.d(drawScope.c());
        float two = 2;
        float width = canvasWidth / two;
        float height = W.h_2.b(drawScope.c()) / two;
        // The outer radius is 80% of half of W.h_2.c(size), so 400 gives 160.
        float minSide = W.h_2.c(drawScope.c()) / two * 0.8F;
        Canvas nativeCanvas = X.d_2.a(drawScope.f0().f());
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        for (int i = 0; i < 8; i++) {
            Sector sector = CalendarTables.trigrams[i];
            ElementShares elementShares = this.timing;
            double[] values = elementShares.values;
            double d = values[i];
            double d2 = this.maxV;
            Category category;
            // Below 1% of maxV, the sector falls back to its default category.
            if (d / d2 < 0.01) {
                category = (Category) sector.defaultCategory;
            } else {
                // Pick the category with the largest share in this sector.
                Iterator iterator = Category.ALL.iterator();
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                Object next = iterator.next();
                if (iterator.hasNext()) {
                    Category first = (Category) next;
                    double[][] matrix = elementShares.matrix;
                    double d3 = matrix[i][first.ordinal()];
                    do {
                        Object next2 = iterator.next();
                        Category candidate = (Category) next2;
                        double d4 = matrix[i][candidate.ordinal()];
                        // The strict comparison keeps the earliest category on a tie. An empty
                        // Category.ALL throws.
                        if (Double.compare(d3, d4) < 0) {
                            d3 = d4;
                            next = next2;
                        }
                    } while (iterator.hasNext());
                }
                category = (Category) next;
            }
            Intrinsics.checkNotNullParameter(category, "e");
            long colorOf = X.p_2.c(category.color);
            // Intensity runs from 0.12 at value 0 to 0.82 when the value equals scale.
            float intensity = (float) (values[i] / this.scale) * 0.7F + 0.12F;
            X.j_2 path = X.p_2.g();
            path.e(width, height);
            for (int i3 = 0; i3 < 2; i3++) {
                // The edges sit at i×45 ± 22.5, shifted by −90. Sector 0 spans −112.5° to −67.5°,
                // which is centred straight up because y grows downward; higher indices go
                // clockwise.
                double radians = Math.toRadians(i * 45.0 - 22.5 + i3 * 45 - 90);
                double d7 = minSide;
                path.d((float) (Math.cos(radians) * d7) + width, (float) (Math.sin(radians) * d7) + height);
            }
            // Closing returns the path to the centre, which makes a wedge.
            path.a.close();
            X.u_2[] colors = new X.u_2[2];
            // The inner colour uses 0.3 of the outer factor, for example 0.246 against 0.82.
            long innerColor = X.u_2.b(colorOf, 0.3F * intensity);
            colors[0] = new X.u_2(innerColor);
            long outerColor = X.u_2.b(colorOf, intensity);
            colors[1] = new X.u_2(outerColor);
            Z.d_2.M(drawScope, path, A0.a_2.n(k1.l_2.R(colors), W.d_2.e(width, height), minSide, 8), 0.0F, null, 60);
            int i4 = this.highlight;
            // The highlight sector gets peak colour and width 3; the others get width 1.
            long outlineColor = i == i4 ? ColorPalette.peakColor : X.u_2.b(ColorPalette.highColor, 0.6F);
            float outlineWidth;
            if (i == i4) {
                outlineWidth = drawScope.I(3);
            } else {
                outlineWidth = drawScope.I(1);
            }
            Z.d_2.V(drawScope, path, outlineColor, new Z.g_2(outlineWidth, 0.0F, 0, 0, 30), 52);
            double radians2 = Math.toRadians(i * 45.0 - 90);
            paint.setColor(X.p_2.G(ColorPalette.highColor));
            paint.setTextSize(drawScope.I(13));
            // Label radii are 1.13 of the outer radius for the title (outside the outer ring),
            // 0.84 for the name, 0.63 for the tag and 0.4 for the code. drawText takes y as the
            // baseline, so the added offsets push text down.
            long titlePosition = UiHelpers.offsetPolar(width, radians2, height, 1.13F * minSide);
            String sectorTitle = (String) sector.sectorTitle;
            float titleX = W.c_2.d(titlePosition);
            float titleY = W.c_2.e(titlePosition);
            float five = 5;
            nativeCanvas.drawText(sectorTitle, titleX, drawScope.I(five) + titleY, paint);
            paint.setColor(X.p_2.G(ColorPalette.peakColor));
            paint.setTextSize(drawScope.I(17));
            long namePosition = UiHelpers.offsetPolar(width, radians2, height, 0.84F * minSide);
            float nameX = W.c_2.d(namePosition);
            float nameY = W.c_2.e(namePosition);
            float nameBaseline = drawScope.I(6) + nameY;
            nativeCanvas.drawText((String) sector.sectorName, nameX, nameBaseline, paint);
            paint.setTextSize(drawScope.I(10));
            paint.setColor(X.p_2.G(ColorPalette.accentColor));
            float tagDistance = 0.63F * minSide;
            long tagPosition = UiHelpers.offsetPolar(width, radians2, height, tagDistance);
            float tagX = W.c_2.d(tagPosition);
            float tagY = W.c_2.e(tagPosition);
            nativeCanvas.drawText((String) sector.sectorTag, tagX, tagY, paint);
            paint.setColor(X.p_2.G(ColorPalette.shadowColor));
            paint.setTextSize(drawScope.I(9));
            // The percent shares the tag position and is shifted 11 further down.
            long percentPosition = UiHelpers.offsetPolar(width, radians2, height, tagDistance);
            // The percent is value over maxV, so 3 of 12 gives 25.
            String percent = SolarScreens.formatPercent(values[i] / d2 * 100) + "%";
            float percentX = W.c_2.d(percentPosition);
            float percentY = W.c_2.e(percentPosition);
            nativeCanvas.drawText(percent, percentX, drawScope.I(11) + percentY, paint);
            EventEntry[] stars = CalendarTables.stars;
            // houseTypes values and star codes are 1-based indices into stars.
            EventEntry eventEntry = stars[elementShares.houseTypes[i] - 1];
            int code = eventEntry.code;
            // Star of the previous 20-year period; the current and the next one count as favourable.
            int previous = Math.floorMod(Math.floorDiv(elementShares.year - 1864, 20), 9);
            // For year 2024, (160 / 20) mod 9 = 8, so previous is 8, current 9 and next 1.
            // floorDiv and floorMod keep years before 1864 in the range 0..8 as well.
            int current = previous + 1;
            int next = current % 9 + 1;
            // When current is 1, previous is 0, so it wraps to 9.
            if (current == 1) {
                previous = 9;
            }
            int days = stars[code - 1].days;
            // The current and next star always read as positive, and the previous one is at most
            // neutral. All other stars keep their own sign.
            if (code != current && code != next) {
                if (code == previous && days > 0) {
                    days = 0;
                }
            } else {
                days = 1;
            }
            paint.setColor(X.p_2.G(days > 0 ? ColorPalette.treeColor : days < 0 ? ColorPalette.caveColor : ColorPalette.lowColor));
            paint.setTextSize(drawScope.I(14));
            long codePosition = UiHelpers.offsetPolar(width, radians2, height, 0.4F * minSide);
            String codeText = String.valueOf(eventEntry.code);
            float codeX = W.c_2.d(codePosition);
            float codeY = W.c_2.e(codePosition);
            nativeCanvas.drawText(codeText, codeX, drawScope.I(five) + codeY, paint);
        }
        // The centre emblem's radius is 16% of the outer radius.
        float f2 = 0.16F * minSide;
        long peakColor = ColorPalette.peakColor;
        Z.d_2.j0(drawScope, peakColor, f2, W.d_2.e(width, height), null, 120);
        long frostColor = ColorPalette.frostColor;
        long arcTopLeft = W.d_2.e(width - f2, height - f2);
        float diameter = two * f2;
        Z.d_2.m(drawScope, frostColor, 90.0F, 180.0F, true, arcTopLeft, W.f_2.f(diameter, diameter), null, 960);
        // Small circles sit half a radius above and below the centre. Each holds a dot one seventh
        // of the radius wide in the opposite colour.
        float halfRadius = f2 / two;
        float upperY = height - halfRadius;
        Z.d_2.j0(drawScope, frostColor, halfRadius, W.d_2.e(width, upperY), null, 120);
        float lowerY = height + halfRadius;
        Z.d_2.j0(drawScope, peakColor, halfRadius, W.d_2.e(width, lowerY), null, 120);
        float dotRadius = f2 / 7;
        Z.d_2.j0(drawScope, peakColor, dotRadius, W.d_2.e(width, upperY), null, 120);
        Z.d_2.j0(drawScope, frostColor, dotRadius, W.d_2.e(width, lowerY), null, 120);
        long highColor = ColorPalette.highColor;
        long center = W.d_2.e(width, height);
        float ringWidth = (float) 1.5;
        float innerRingWidth = drawScope.I(ringWidth);
        Z.d_2.j0(drawScope, highColor, f2, center, new Z.g_2(innerRingWidth, 0.0F, 0, 0, 30), 104);
        long center2 = W.d_2.e(width, height);
        float outerRingWidth = drawScope.I(ringWidth);
        // The outer ring at the full radius frames the sectors.
        Z.d_2.j0(drawScope, highColor, minSide * 1.0F, center2, new Z.g_2(outerRingWidth, 0.0F, 0, 0, 30), 104);
        return Unit.INSTANCE;
    }
}
