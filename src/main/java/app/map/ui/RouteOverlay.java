/*
 * Draws layers over an osmdroid MapView and turns taps and long presses into callbacks. During
 * draw it paints, in order: halo dots, node triangles, power-tier icons, the selected node's
 * triangle with its construction circles and bearing lines, the path polygon, numbered markers,
 * and the spokes, labels and eight-sector rose around the focus. Outside code sets the public
 * fields (heritage, visibleIndices, selectedIndex, markers, pathPoints, focus, handlers), and the
 * next draw reads them. Every geo-to-pixel conversion goes through toPixel, which reuses one
 * GeoPoint and one Point, so each caller copies x and y before converting again. A tap goes to
 * pickHandler in pick mode; otherwise it tries the numbered markers, then the nearest node, and
 * reports that node through selectionListener.
 */
package app.map.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import app.calendar.CalendarTables;
import app.calendar.Category;
import app.calendar.Cell;
import app.calendar.ElementShares;
import app.calendar.GeoMath;
import app.calendar.HeritageType;
import app.calendar.Node;
import app.calendar.RegionTable;
import app.calendar.Sector;
import app.calendar.VariableSpec;
import app.map.LatLon;
import app.map.PointFilter;
import bridges.DrawBridges;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * Оверлей карты: треугольные узлы, выделенный треугольник, путь, пронумерованные метки
 * и роза секторов вокруг фокусной метки.
 */
public final class RouteOverlay extends Overlay {

  /**
   * Read only when heritage.enabled and a node is selected; its temples array is indexed by the
   * same vertex indices as heritage.longitudes and heritage.latitudes.
   */
  public RegionTable chart;
  /**
   * While null, draw paints nothing and a tap can hit only the numbered markers.
   */
  public HeritageType heritage;
  /**
   * Turns on the faint dots for every node at zoom 7 and above; together with heritage.enabled it
   * also lets a tap fall back to searching all nodes.
   */
  public boolean showHalo;
  /**
   * Base power floor; minPowerFor may raise it at low zoom, but the halo pass uses it unchanged.
   */
  public int minPower;
  /**
   * Index into heritage.markers; an index out of range is skipped through getOrNull, and null
   * means nothing is selected.
   */
  public Integer selectedIndex;
  /**
   * When set, draw adds spokes to its strongest entries, their labels and the sector rose centred
   * on its position.
   */
  public ElementShares focus;
  /**
   * While true, a single tap only reports coordinates to pickHandler, and a long press is consumed
   * without calling longPressHandler.
   */
  public boolean pickMode;

  /**
   * Multiplier for every pixel size, stroke width and dash length below, so the drawing scales
   * with it.
   */
  public final float scale;
  /**
   * Gets the index of the tapped node, or null when a tap hits no node.
   */
  public final PointFilter selectionListener;

  public int themeColor;
  /**
   * Indices into heritage.markers that are candidates for icons, triangles and tap hits; the order
   * matters because draw paints them in reverse.
   */
  public int[] visibleIndices = new int[0];
  /**
   * ElementShares entries drawn as numbered discs, numbered from 1 in list order, and tested first
   * on tap.
   */
  public List markers = EmptyList.INSTANCE;
  /**
   * Gets latitude and longitude of a long press; the default does nothing.
   */
  public Function2 longPressHandler = (lat, lon) -> Unit.INSTANCE;
  public Function1 markerHandler = at -> Unit.INSTANCE;
  /**
   * LatLon points joined in order into a dashed polyline, closed and filled once there are three
   * or more.
   */
  public List pathPoints = EmptyList.INSTANCE;
  public Function2 pickHandler = (lat, lon) -> Unit.INSTANCE;

  /**
   * Reused by toPixel so that converting each point allocates nothing; the same Point comes back
   * from every call.
   */
  public final GeoPoint scratchPoint = new GeoPoint(0.0, 0.0);
  public final Point scratchPixel = new Point();
  public final RectF scratchRect = new RectF();

  /**
   * One bitmap per power tier, index 0 for the lowest tier through 4 for the highest, picked in
   * draw by node power.
   */
  public final Bitmap[] icons;
  public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

  public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint triangleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint edgeStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint lineGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint incircleStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint incircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint circumcirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint vertexSpokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint bearingLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint markerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint markerOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint crossFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Shared by every path in draw, from node triangles and the path polyline to the star, the
   * rhombi and the rose wedges, so each use starts with reset.
   */
  public final Path trianglePath = new Path();
  /**
   * One colour per triangle vertex; each edge's gradient runs from the colour of its start vertex
   * to that of the next, so the colours meet at the corners.
   */
  public final int[] edgeColors = new int[] {-734869, -36952, -12656440};
  public final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint spokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint compassFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint compassGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final RectF compassRect = new RectF();
  public final Paint routeHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint labelFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint labelOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint pathLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint pathFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /**
   * Builds the five tier icons once and sets every paint's fixed style, width, dash and colour, so
   * draw only changes colours and shaders.
   */
  public RouteOverlay(float scale, PointFilter selectionListener) {
    this.scale = scale;
    this.selectionListener = selectionListener;
    this.themeColor = DrawBridges.toArgb(ColorPalette.highColor);

    // Tier colours in ascending order, so mainColors[i] tints icons[i].
    int[] mainColors = new int[5];
    mainColors[0] = DrawBridges.toArgb(ColorPalette.minorColor);
    mainColors[1] = DrawBridges.toArgb(ColorPalette.lowColor);
    mainColors[2] = DrawBridges.toArgb(ColorPalette.mediumColor);
    mainColors[3] = DrawBridges.toArgb(ColorPalette.highColor);
    mainColors[4] = DrawBridges.toArgb(ColorPalette.peakColor);

    // There is one 96-pixel icon per power tier. Tiers 3 and 4 add 4 and 8 spikes, and they are
    // scaled to the marker rect at draw time.
    this.icons = new Bitmap[5];

    for (int i = 0; i < 5; i++) {
      int size = 96;
      int color = mainColors[i];

      // Each tier gets its own 96x96 ARGB bitmap, and draw scales it into the marker rectangle.
      Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

      Canvas canvas = new Canvas(bitmap);
      float half = size / 2.0f;

      Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      // Soft disc: alpha 150 at the centre, 50 at 45% of the radius and 0 at the edge, all in the
      // tier colour.
      iconPaint.setShader(
          new RadialGradient(
              half,
              half,
              half,
              new int[] {
                withAlpha(color, 150), withAlpha(color, 50), withAlpha(color, 0)
              },
              new float[] {0.0f, 0.45f, 1.0f},
              Shader.TileMode.CLAMP));
      canvas.drawCircle(half, half, half, iconPaint);
      // The shader is cleared so the spikes and the ring below are not tinted by the disc
      // gradient.
      iconPaint.setShader(null);

      if (i >= 3) {
        int spikeCount = (i == 4) ? 8 : 4;
        for (int s = 0; s < spikeCount; s++) {
          // Eight spikes step by 45 degrees; with four spikes the doubling makes steps of 90
          // degrees (s = 1 gives PI/2), so only the axes are used.
          double angle = (Math.PI * s) / 4;

          if (spikeCount == 4) {
            angle *= 2;
          }

          // In the eight-spike icon the odd diagonal spikes are short: with half = 48, long spikes
          // reach 45.6 px and short ones 26.4 px.
          boolean isShort = (s % 2 == 1) && (spikeCount == 8);
          float len = half * (isShort ? 0.55f : 0.95f);
          double cosA = Math.cos(angle);
          double sinA = Math.sin(angle);
          float tipX = half + ((float) (cosA * len));
          float tipY = half + ((float) (sinA * len));

          int startColor = withAlpha(-1, 230);
          int endColor = withAlpha(color, 0);

          // Each spike fades along its own length from the start colour at the centre to the tier
          // colour at zero alpha at the tip.
          iconPaint.setShader(
              new LinearGradient(
                  half,
                  half,
                  tipX,
                  tipY,
                  startColor,
                  endColor,
                  Shader.TileMode.CLAMP));
          iconPaint.setStrokeWidth(2.2f);
          canvas.drawLine(
              half,
              half,
              half + ((float) (Math.cos(angle) * len)),
              half + ((float) (Math.sin(angle) * len)),
              iconPaint);
        }

        iconPaint.setShader(null);
      }

      // Thin ring at radius 0.2 * 96 = 19.2 px in the tier colour at alpha 220.
      iconPaint.setStyle(Paint.Style.STROKE);
      iconPaint.setStrokeWidth(2.0f);
      iconPaint.setColor(withAlpha(color, 220));
      canvas.drawCircle(half, half, size * 0.2f, iconPaint);
      iconPaint.setStyle(Paint.Style.FILL);

      // Core dot of radius 0.13 * 96 = 12.48 px, shaded from the centre colour out to the tier
      // colour.
      iconPaint.setShader(
          new RadialGradient(
              half,
              half,
              size * 0.13f,
              new int[] {-1, color},
              null,
              Shader.TileMode.CLAMP));
      canvas.drawCircle(half, half, size * 0.13f, iconPaint);

      this.icons[i] = bitmap;
    }

    // Used only for the halo dots of all nodes.
    circlePaint.setColor(1889311424);

    outlinePaint.setStyle(Paint.Style.STROKE);
    // Stroke widths scale with scale; with scale 2 this outline is 1.6 px.
    outlinePaint.setStrokeWidth(this.scale * 0.8f);
    outlinePaint.setStrokeJoin(Paint.Join.ROUND);

    triangleFillPaint.setStyle(Paint.Style.FILL);

    glowPaint.setStyle(Paint.Style.FILL);

    edgeStrokePaint.setStyle(Paint.Style.STROKE);
    edgeStrokePaint.setStrokeJoin(Paint.Join.ROUND);
    edgeStrokePaint.setStrokeCap(Paint.Cap.ROUND);

    lineGradientPaint.setStyle(Paint.Style.STROKE);
    lineGradientPaint.setStrokeWidth(this.scale * 2.2f);
    lineGradientPaint.setStrokeCap(Paint.Cap.ROUND);

    incircleStrokePaint.setStyle(Paint.Style.STROKE);
    incircleStrokePaint.setStrokeWidth(this.scale * 1.3f);
    incircleStrokePaint.setColor(-734869);
    // Dashes are 2*scale on and 3*scale off, so the dash pattern keeps its proportions at any
    // density.
    incircleStrokePaint.setPathEffect(
        new DashPathEffect(new float[] {2.0f * this.scale, this.scale * 3.0f}, 0.0f));

    incircleFillPaint.setStyle(Paint.Style.FILL);
    incircleFillPaint.setColor(587165608);

    circumcirclePaint.setStyle(Paint.Style.STROKE);
    circumcirclePaint.setStrokeWidth(this.scale * 1.0f);
    circumcirclePaint.setColor(1721596927);
    circumcirclePaint.setPathEffect(
        new DashPathEffect(new float[] {1.0f * this.scale, this.scale * 5.0f}, 0.0f));
    circumcirclePaint.setStrokeCap(Paint.Cap.ROUND);

    vertexSpokePaint.setStyle(Paint.Style.STROKE);
    vertexSpokePaint.setStrokeWidth(this.scale * 1.1f);
    vertexSpokePaint.setColor(-1438719800);
    vertexSpokePaint.setPathEffect(
        new DashPathEffect(new float[] {this.scale * 6.0f, this.scale * 4.0f}, 0.0f));

    bearingLinePaint.setStyle(Paint.Style.STROKE);
    bearingLinePaint.setStrokeWidth(this.scale * 1.8f);
    bearingLinePaint.setStrokeCap(Paint.Cap.ROUND);
    bearingLinePaint.setPathEffect(
        new DashPathEffect(new float[] {9.0f * this.scale, this.scale * 5.0f}, 0.0f));

    markerFillPaint.setStyle(Paint.Style.FILL);

    markerOutlinePaint.setStyle(Paint.Style.STROKE);
    markerOutlinePaint.setStrokeWidth(this.scale * 1.4f);
    // Shared outline for the rhombi, the path dots and the focus entry dots.
    markerOutlinePaint.setColor(-1);

    haloPaint.setStyle(Paint.Style.FILL);

    crossFillPaint.setStyle(Paint.Style.FILL);
    crossFillPaint.setColor(-2854);

    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setStrokeWidth(this.scale * 1.4f);
    // This colour and the 1.4*scale width are the resting values that the numbered-marker loop in
    // draw restores after each disc.
    ringPaint.setColor(-36952);

    centerTextPaint.setTextAlign(Paint.Align.CENTER);
    centerTextPaint.setColor(-2854);
    centerTextPaint.setFakeBoldText(true);

    spokePaint.setStyle(Paint.Style.STROKE);
    spokePaint.setStrokeWidth(this.scale * 1.3f);
    spokePaint.setStrokeCap(Paint.Cap.ROUND);

    compassFillPaint.setStyle(Paint.Style.FILL);

    compassGridPaint.setStyle(Paint.Style.STROKE);
    compassGridPaint.setStrokeWidth(this.scale * 1.2f);
    compassGridPaint.setColor(-856372885);

    routeHighlightPaint.setStyle(Paint.Style.STROKE);
    routeHighlightPaint.setStrokeWidth(this.scale * 1.2f);
    routeHighlightPaint.setPathEffect(
        new DashPathEffect(new float[] {5.0f * this.scale, this.scale * 4.0f}, 0.0f));

    labelFillPaint.setColor(-2854);
    labelFillPaint.setFakeBoldText(true);

    // Drawn first with a 3*scale stroke under the fill text, so labels get a contrasting rim over
    // the map.
    labelOutlinePaint.setColor(-653719012);
    labelOutlinePaint.setStyle(Paint.Style.STROKE);
    labelOutlinePaint.setStrokeWidth(this.scale * 3.0f);
    labelOutlinePaint.setFakeBoldText(true);

    pathLinePaint.setStyle(Paint.Style.STROKE);
    pathLinePaint.setStrokeWidth(this.scale * 2.2f);
    pathLinePaint.setColor(-734869);
    pathLinePaint.setStrokeJoin(Paint.Join.ROUND);
    pathLinePaint.setPathEffect(
        new DashPathEffect(new float[] {10.0f * this.scale, this.scale * 6.0f}, 0.0f));

    pathFillPaint.setStyle(Paint.Style.FILL);
    pathFillPaint.setColor(586467691);
  }

  /**
   * Inclusive box test widened by latPad and lonPad on each side; draw pads by 5% of the view
   * span, so points just outside the screen still draw and their icons are not cut at the edge.
   */
  public static final boolean inBounds(
      BoundingBox bounds, double latPad, double lonPad, double lat, double lon) {
    return lat <= bounds.getLatNorth() + latPad
        && lat >= bounds.getLatSouth() - latPad
        && lon >= bounds.getLonWest() - lonPad
        && lon <= bounds.getLonEast() + lonPad;
  }

  /**
   * Tap-search step for one node: measures the pixel distance from the touch to node idx and, when
   * it is strictly below best, stores the distance and index. Because the test is strict, the
   * first node at equal distance keeps the hit. best starts at the hit radius, so nodes beyond it
   * never win.
   */
  public static final void findNearest(
      HeritageType heritage,
      int minPower,
      RouteOverlay overlay,
      MapView mv,
      MotionEvent e,
      Ref.FloatRef best,
      Ref.IntRef nearest,
      int idx) {
    // Nodes below minPower are ignored, which matches what draw hides at the same zoom.
    Node m = heritage.markers[idx];
    if (m.power < minPower) {
      return;
    }

    Point p = overlay.toPixel(mv, m.lat, m.lon);
    float dx = p.x - e.getX();
    float dy = p.y - e.getY();
    float d = (float) Math.hypot(dx, dy);

    if (d < best.element) {
      best.element = d;
      nearest.element = idx;
    }
  }

  /**
   * Keeps the low 24 RGB bits and puts alpha in the top byte, so alpha is expected in 0..255;
   * withAlpha(c, 0) keeps the RGB of c at zero alpha.
   */
  public static int withAlpha(int color, int alpha) {
    return (alpha << 24) | (color & 16777215);
  }

  /**
   * With heritage.enabled the user's minPower applies unchanged. Otherwise low zooms raise the
   * floor: zoom 5 gives max(minPower, 80), zoom 7 gives max(minPower, 50), and zoom 8 or more gives
   * minPower.
   */
  public final int minPowerFor(HeritageType heritage, double zoomLevel) {
    if (heritage.enabled) {
      return minPower;
    }

    // The bounds are strict: zoom 5.99 gives a floor of 80, and exactly 6.0 gives 50.
    int zoomThreshold = zoomLevel < 6.0d ? 80 : (zoomLevel < 8.0d ? 50 : 0);
    return Math.max(minPower, zoomThreshold);
  }

  /** Переводит координаты в пиксели; возвращает общий временный объект Point. */
  public final Point toPixel(MapView mv, double lat, double lon) {
    GeoPoint sp = scratchPoint;
    sp.setCoords(lat, lon);
    // The Point returned is this shared field, so the next toPixel call overwrites it; callers
    // copy x and y at once.
    Point result = this.scratchPixel;
    mv.getProjection().toPixels(sp, result);
    return result;
  }

  /**
   * Paints in a fixed order so later layers lie on top: halos, node triangles, tier icons,
   * selection, path, numbered markers, focus rose.
   */
  @Override
  public final void draw(Canvas c, MapView mv, boolean shadow) {
    if (shadow) {
      return;
    }

    HeritageType heritage = this.heritage;
    if (heritage == null) {
      return;
    }

    BoundingBox bounds = mv.getBoundingBox();
    double zoom = mv.getZoomLevelDouble();
    // Padding is 5% of the visible span; a view 2 degrees tall gives latPad 0.1.
    double latPad = (bounds.getLatNorth() - bounds.getLatSouth()) * 0.05d;
    double lonPad = (bounds.getLonEast() - bounds.getLonWest()) * 0.05d;

    if (this.showHalo && zoom >= 7.0d) {
      // The halo radius grows with zoom: zoom 7 gives 1.2*scale and zoom 9 gives 1.9*scale.
      float haloR = (1.2f + (((float) zoom - 7.0f) * 0.35f)) * this.scale;

      for (Node m : heritage.markers) {
        if (m.power >= this.minPower && inBounds(bounds, latPad, lonPad, m.lat, m.lon)) {
          Point p = toPixel(mv, m.lat, m.lon);
          c.drawCircle(p.x, p.y, haloR, circlePaint);
        }
      }
    }

    // From here on the zoom-adjusted floor is used, so at low zoom only stronger nodes get icons
    // and triangles.
    int minPower = minPowerFor(heritage, zoom);
    ArrayList visible = new ArrayList();
    for (int i : this.visibleIndices) {
      Node m = heritage.markers[i];
      if (m.power >= minPower && inBounds(bounds, latPad, lonPad, m.lat, m.lon)) {
        visible.add(Integer.valueOf(i));
      }
    }

    Path tri = this.trianglePath;
    Node[] markers = heritage.markers;
    double[] vLon = heritage.longitudes;
    double[] vLat = heritage.latitudes;

    // Triangles are drawn only when zoomed in to 9.5 or more and at most 900 nodes are visible,
    // which limits path work per frame.
    if (zoom >= 9.5d && visible.size() <= 900) {
      outlinePaint.setColor(withAlpha(this.themeColor, 110));
      triangleFillPaint.setColor(withAlpha(this.themeColor, 16));

      Iterator it = visible.iterator();
      while (it.hasNext()) {
        Object next = it.next();
        Node m = markers[((Number) next).intValue()];

        tri.reset();
        // vertices() gives three indices into the longitude and latitude tables, not into markers.
        int[] vertices = m.vertices();
        for (int k = 0; k < 3; k++) {
          int vi = vertices[k];
          Point p = toPixel(mv, vLat[vi], vLon[vi]);
          float px = p.x;
          float py = p.y;
          if (k == 0) {
            tri.moveTo(px, py);
          } else {
            tri.lineTo(px, py);
          }
        }
        tri.close();
        c.drawPath(tri, triangleFillPaint);
        c.drawPath(tri, outlinePaint);
      }
    }

    // markerR = min(max(zoom - 4, 0) * 0.6 + 2.4, 10) * scale; zoom 10 gives 6.0*scale, any zoom
    // up to 4 gives 2.4*scale, and the cap of 10 is reached at about zoom 16.7.
    float markerR =
        RangesKt.coerceAtMost(RangesKt.coerceAtLeast((float) zoom - 4.0f, 0.0f) * 0.6f + 2.4f, 10.0f) * this.scale;
    RectF rect = this.scratchRect;

    // Runs backwards, so nodes earlier in visibleIndices are painted last and sit on top.
    for (int i = visible.size() - 1; i >= 0; i--) {
      Node m = markers[((Number) visible.get(i)).intValue()];
      Point p = toPixel(mv, m.lat, m.lon);
      // The size grows with power: power 0 gives 1.95*markerR and power 100 gives 3.51*markerR.
      float r = markerR * (0.75f + ((m.power * 0.6f) / 100.0f)) * 2.6f;
      rect.set(p.x - r, p.y - r, p.x + r, p.y + r);
      // Power tiers map to icons: 80 and up uses 4, 55 uses 3, 40 uses 2, 25 uses 1, and anything
      // lower uses 0.
      c.drawBitmap(
          this.icons[
              m.power >= 80 ? 4 : (m.power >= 55 ? 3 : (m.power >= 40 ? 2 : (m.power >= 25 ? 1 : 0)))],
          null,
          rect,
          this.bitmapPaint);
    }

    Integer sel = this.selectedIndex;

    if (sel != null) {
      Node m = ArraysKt.getOrNull(markers, sel.intValue());
      if (m != null) {
        int[] vertices = m.vertices();
        float[] sx = new float[3];
        float[] sy = new float[3];

        for (int k = 0; k < 3; k++) {
          int vi = vertices[k];
          Point p = toPixel(mv, vLat[vi], vLon[vi]);
          sx[k] = p.x;
          sy[k] = p.y;
        }

        Point vp = toPixel(mv, m.lat, m.lon);
        float ex = vp.x;
        float ey = vp.y;

        // The farthest vertex from the node point sets the glow radius, so the gradient reaches
        // every corner of the triangle.
        float maxR = (float) Math.hypot(sx[0] - ex, sy[0] - ey);
        for (int k = 1; k <= 2; k++) {
          float dx = sx[k] - ex;
          float dy = sy[k] - ey;
          maxR = Math.max(maxR, (float) Math.hypot(dx, dy));
        }

        // The floor of 8*scale keeps the glow visible when the triangle shrinks to a few pixels at
        // low zoom.
        float glowR = RangesKt.coerceAtLeast(maxR, this.scale * 8.0f);
        float ax = sx[0];
        float ay = sy[0];
        float bx = sx[1];
        float by = sy[1];
        float cx = sx[2];
        float cy = sy[2];

        // описанная окружность треугольника
        float d2 =
            (ax * (by - cy) + bx * (cy - ay) + cx * (ay - by)) * 2;
        // d2 is twice the signed area term; it is zero for collinear vertices, which have no
        // circumcircle, so that case is skipped.
        boolean notDegenerate = d2 != 0.0f;

        if (notDegenerate) {
          // Standard circumcentre from squared vertex distances; for A(0,0), B(4,0), C(0,3) the
          // centre is (2,1.5) and the radius is 2.5.
          float a2 = ax * ax + ay * ay;
          float b2 = bx * bx + by * by;
          float c2 = cx * cx + cy * cy;
          float ux =
              ((a2 * (by - cy)) + (b2 * (cy - ay)) + (c2 * (ay - by))) / d2;
          float uy =
              ((a2 * (cx - bx)) + (b2 * (ax - cx)) + (c2 * (bx - ax))) / d2;

          float r = (float) Math.hypot(ax - ux, ay - uy);
          c.drawCircle(ux, uy, r, circumcirclePaint);
        }

        RegionTable chart = this.chart;
        // chart.temples is indexed with the same vertex indices as the longitude/latitude
        // tables, so the tables must stay parallel. Each line runs from a vertex along its bearing
        // for half of m.perimeter.
        if (heritage.enabled && chart != null) {
          // Half of the node's perimeter is the distance that GeoMath.destinationPoint walks from
          // each temple along temple.axis.
          double halfPerimeter = m.perimeter / 2;

          for (int k = 0; k < 3; k++) {
            int vi = vertices[k];
            Cell temple = chart.temples[vi];

            Pair dest = GeoMath.destinationPoint(temple.lat, temple.lon, temple.axis, halfPerimeter);
            // The pair is read as latitude first, then longitude.
            double eLat = ((Number) dest.getFirst()).doubleValue();
            double eLon = ((Number) dest.getSecond()).doubleValue();
            Point ep = toPixel(mv, eLat, eLon);

            // A new gradient is set for each line, because its start and end pixels differ per
            // vertex.
            Paint gradientPaint = this.bearingLinePaint;
            gradientPaint.setShader(
                new LinearGradient(
                    sx[k],
                    sy[k],
                    ep.x,
                    ep.y,
                    -285249624,
                    16740264,
                    Shader.TileMode.CLAMP));

            c.drawLine(sx[k], sy[k], ep.x, ep.y, gradientPaint);
          }
        }

        tri.reset();
        tri.moveTo(sx[0], sy[0]);
        tri.lineTo(sx[1], sy[1]);
        tri.lineTo(sx[2], sy[2]);
        tri.close();

        glowPaint.setShader(
            new RadialGradient(
                ex,
                ey,
                glowR,
                new int[] {
                  withAlpha(this.themeColor, 120),
                  withAlpha(this.themeColor, 45),
                  withAlpha(this.themeColor, 10)
                },
                new float[] {0.0f, 0.6f, 1.0f},
                Shader.TileMode.CLAMP));
        c.drawPath(tri, glowPaint);

        // Two translucent strokes, 11*scale and then 5*scale wide, lie under the gradient edges as
        // a layered glow.
        Paint strokePaint = edgeStrokePaint;
        strokePaint.setColor(withAlpha(this.themeColor, 40));
        strokePaint.setStrokeWidth(this.scale * 11.0f);
        c.drawPath(tri, strokePaint);
        strokePaint.setColor(withAlpha(this.themeColor, 80));
        strokePaint.setStrokeWidth(this.scale * 5.0f);
        c.drawPath(tri, strokePaint);

        int[] colors = this.edgeColors;
        for (int i = 0; i < 3; i++) {
          // (i + 1) % 3 wraps vertex 2 back to vertex 0, which closes the third edge.
          int nIdx = (i + 1) % 3;

          lineGradientPaint.setShader(
              new LinearGradient(
                  sx[i],
                  sy[i],
                  sx[nIdx],
                  sy[nIdx],
                  colors[i],
                  colors[nIdx],
                  Shader.TileMode.CLAMP));

          c.drawLine(sx[i], sy[i], sx[nIdx], sy[nIdx], lineGradientPaint);
        }

        // вписанная окружность треугольника
        float sideA = (float) Math.hypot(sx[1] - sx[2], sy[1] - sy[2]);
        float sideB = (float) Math.hypot(sx[0] - sx[2], sy[0] - sy[2]);
        float sideC = (float) Math.hypot(sx[0] - sx[1], sy[0] - sy[1]);
        float pSum = sideA + sideB + sideC;

        // A perimeter of at most one pixel is skipped, which avoids dividing by a near-zero sum
        // when the triangle has collapsed.
        if (pSum > 1.0f) {
          // The incentre is the average of the vertices weighted by their opposite side lengths;
          // the radius is twice the area divided by the perimeter, so a 3-4-5 triangle gives
          // 2*6/12 = 1.
          float inx = ((sideA * sx[0]) + (sideB * sx[1]) + (sideC * sx[2])) / pSum;
          float iny = ((sideA * sy[0]) + (sideB * sy[1]) + (sideC * sy[2])) / pSum;
          float inRadius = Math.abs(
                  (sx[1] - sx[0]) * (sy[2] - sy[0])
                      - ((sx[2] - sx[0]) * (sy[1] - sy[0])))
              / 2 * 2 / pSum;

          c.drawCircle(inx, iny, inRadius, this.incircleFillPaint);
          c.drawCircle(inx, iny, inRadius, this.incircleStrokePaint);
        }

        for (int k = 0; k < 3; k++) {
          // Dashed spokes join each vertex to the node point at ex, ey.
          c.drawLine(sx[k], sy[k], ex, ey, vertexSpokePaint);
        }

        for (int k = 0; k < 3; k++) {
          float halo = 14.0f * this.scale;

          haloPaint.setShader(
              new RadialGradient(
                  sx[k],
                  sy[k],
                  halo,
                  withAlpha(colors[k], 120),
                  withAlpha(colors[k], 0),
                  Shader.TileMode.CLAMP));

          c.drawCircle(sx[k], sy[k], halo, haloPaint);

          // Each vertex gets a rhombus 7*scale tall each way and 0.72 * 7 = 5.04*scale wide each
          // way, filled with that vertex's edge colour.
          float rhombRadius = 7.0f * this.scale;

          tri.reset();
          tri.moveTo(sx[k], sy[k] - rhombRadius);
          tri.lineTo(sx[k] + (rhombRadius * 0.72f), sy[k]);
          tri.lineTo(sx[k], sy[k] + rhombRadius);
          tri.lineTo(sx[k] - (rhombRadius * 0.72f), sy[k]);
          tri.close();

          markerFillPaint.setColor(colors[k]);
          c.drawPath(tri, markerFillPaint);
          c.drawPath(tri, markerOutlinePaint);
        }

        // The selected node always uses the top-tier icon, at a fixed 26*scale radius whatever its
        // power.
        float iconR = 26.0f * this.scale;
        rect.set(ex - iconR, ey - iconR, iconR + ex, iconR + ey);
        c.drawBitmap(this.icons[4], null, rect, this.bitmapPaint);

        tri.reset();
        int rays = 16;

        for (int i = 0; i < rays; i++) {
          // Sixteen points at 22.5-degree steps starting straight up, joined into one star: every
          // fourth point reaches 13*scale (up, right, down, left), the other even ones 8*scale
          // (diagonals), and odd ones 3*scale, which forms the notches.
          double angle =
              (i * Math.PI) / (rays / 2)
                  - Math.PI / 2;
          boolean primary = i % 2 == 0;
          double len =
              primary
                  ? (i % 4 == 0 ? 13.0f : 8.0f) * this.scale
                  : 3.0f * this.scale;

          float rx = ex + (float) (Math.cos(angle) * len);
          float ry = ey + (float) (Math.sin(angle) * len);
          if (i == 0) {
            tri.moveTo(rx, ry);
          } else {
            tri.lineTo(rx, ry);
          }
        }

        tri.close();
        c.drawPath(tri, this.crossFillPaint);
        c.drawCircle(ex, ey, 10.0f * this.scale, this.ringPaint);

        // Both shaders are cleared here so later uses start without a leftover gradient.
        glowPaint.setShader(null);
        haloPaint.setShader(null);
      }
    }

    if (!this.pathPoints.isEmpty()) {
      tri.reset();

      int i = 0;
      Iterator itPts = this.pathPoints.iterator();

      while (itPts.hasNext()) {
        Object item = itPts.next();
        int origIdx = i;
        i++;

        LatLon pt = (LatLon) item;
        Point p = toPixel(mv, pt.lat, pt.lon);

        float px = p.x;
        float py = p.y;

        // The first point starts the subpath; the rest extend it in list order.
        if (origIdx == 0) {
          tri.moveTo(px, py);
        } else {
          tri.lineTo(px, py);
        }
      }

      // Closing and filling need three points; with fewer only the dashed line is drawn, and a
      // single point yields no visible line.
      if (this.pathPoints.size() >= 3) {
        tri.close();
        c.drawPath(tri, pathFillPaint);
      }

      // With three or more points the stroke includes the closing segment, because close was
      // called first.
      c.drawPath(tri, pathLinePaint);

      int j = 0;
      Iterator pIt = this.pathPoints.iterator();

      while (pIt.hasNext()) {
        Object item = pIt.next();
        int origIdx = j;
        j++;

        LatLon pt = (LatLon) item;
        Point p = toPixel(mv, pt.lat, pt.lon);

        // The first point stands out as the start, with its own colour and a radius of 6.5*scale
        // against 5*scale.
        markerFillPaint.setColor(origIdx == 0 ? -36952 : -734869);

        float px = p.x;
        float py = p.y;

        float r = this.scale * (origIdx == 0 ? 6.5f : 5.0f);
        c.drawCircle(px, py, r, markerFillPaint);
        c.drawCircle(
            p.x,
            p.y,
            this.scale * (origIdx == 0 ? 6.5f : 5.0f),
            markerOutlinePaint);
      }
    }

    int idx = 0;
    Iterator mIt = this.markers.iterator();

    while (mIt.hasNext()) {
      Object item = mIt.next();
      // The counter is raised before drawing, so labels start at 1.
      idx++;

      ElementShares at = (ElementShares) item;
      Point p = toPixel(mv, at.lat, at.lon);
      float mx = p.x;
      float my = p.y;
      float mRadius = this.scale * 13.0f;

      float haloR = 2.2f * mRadius;

      haloPaint.setShader(
          new RadialGradient(mx, my, haloR, -1712010901, 16042347, Shader.TileMode.CLAMP));

      c.drawCircle(mx, my, haloR, haloPaint);
      haloPaint.setShader(null);

      markerFillPaint.setColor(-15658197);
      c.drawCircle(mx, my, mRadius, markerFillPaint);
      // The ring is briefly drawn thicker in another colour, then set back to its constructor
      // values, so the selection ring drawn earlier keeps its look in the next frame.
      ringPaint.setColor(-734869);
      ringPaint.setStrokeWidth(2.0f * this.scale);
      c.drawCircle(mx, my, mRadius, ringPaint);
      ringPaint.setColor(-36952);
      ringPaint.setStrokeWidth(1.4f * this.scale);

      // Text size equals the disc radius, and the 4.5*scale baseline shift roughly centres the
      // digits vertically.
      centerTextPaint.setTextSize(mRadius);
      c.drawText(
          String.valueOf(idx), mx, my + (4.5f * this.scale), centerTextPaint);
    }

    ElementShares fs = this.focus;

    if (fs != null) {
      Point fp = toPixel(mv, fs.lat, fs.lon);
      float fx = fp.x;
      float fy = fp.y;

      List vars = fs.strongest;

      Iterator vIt = vars.iterator();
      while (vIt.hasNext()) {
        VariableSpec v = (VariableSpec) vIt.next();

        Point vp = toPixel(mv, v.lat, v.lon);
        double w = v.influence;

        int col = DrawBridges.toArgb(ColorPalette.colorForTerrain(v.key));

        spokePaint.setShader(
            new LinearGradient(
                fx,
                fy,
                vp.x,
                vp.y,
                withAlpha(col, 40),
                withAlpha(col, (int) ((!(w > 1.0d) ? w : 1.0d) * 160 + 90)),
                Shader.TileMode.CLAMP));

        c.drawLine(fx, fy, vp.x, vp.y, spokePaint);
      }

      spokePaint.setShader(null);

      ArrayList rlVars = new ArrayList();
      Iterator rIt = vars.iterator();
      while (rIt.hasNext()) {
        Object obj = rIt.next();
        // Only entries that carry corners get an outlined triangle, and at most the first six of
        // them.
        if (((VariableSpec) obj).corners != null) {
          rlVars.add(obj);
        }
      }

      List top = CollectionsKt.take(rlVars, 6);
      Iterator tIt = top.iterator();
      while (tIt.hasNext()) {
        Object item = tIt.next();
        VariableSpec v = (VariableSpec) item;
        // corners holds three lat/lon pairs in six slots, giving the corners r[0],r[1]
        // through r[4],r[5].
        double[] r = v.corners;

        tri.reset();
        for (int k = 0; k < 3; k++) {
          Point vp = toPixel(mv, r[k * 2], r[(k * 2) + 1]);
          float vx = vp.x;
          float vy = vp.y;

          if (k == 0) {
            tri.moveTo(vx, vy);
          } else {
            tri.lineTo(vx, vy);
          }
        }

        tri.close();

        Paint hp = this.routeHighlightPaint;
        hp.setColor(withAlpha(DrawBridges.toArgb(ColorPalette.colorForTerrain(v.key)), 150));

        c.drawPath(tri, hp);
        markerFillPaint.setColor(DrawBridges.toArgb(ColorPalette.colorForTerrain(v.key)));

        for (int k = 0; k < 3; k++) {
          Point vp = toPixel(mv, r[k * 2], r[(k * 2) + 1]);
          c.drawCircle(vp.x, vp.y, 3.0f * this.scale, markerFillPaint);
        }
      }

      int vIdx = 0;

      Iterator v2It = vars.iterator();

      while (v2It.hasNext()) {
        Object item = v2It.next();
        int origIdx = vIdx;
        vIdx++;

        VariableSpec v = (VariableSpec) item;
        Point vp = toPixel(mv, v.lat, v.lon);
        float vx = vp.x;
        float vy = vp.y;

        String key = v.key;
        markerFillPaint.setColor(DrawBridges.toArgb(ColorPalette.colorForTerrain(key)));

        float r = this.scale * 4.5f;
        c.drawCircle(vx, vy, r, markerFillPaint);
        c.drawCircle(vx, vy, r, markerOutlinePaint);

        // Dots are drawn for every entry, but labels within 90*scale of the focus are skipped so
        // they do not cover the rose.
        float distPx = (float) Math.hypot(vx - fx, vy - fy);

        if (distPx < 90.0f * this.scale) {
          continue;
        }

        String title;
        // Triangle entries look up their key in HeritageType.types; the first pair whose first
        // element equals the key supplies the display name, and when none matches the raw key is
        // kept.
        if (v.triangle) {
          Iterator nameIt = HeritageType.types.iterator();
          Object found;
          do {
            if (!nameIt.hasNext()) {
              found = null;
              break;
            }
            found = nameIt.next();
          } while (!Intrinsics.areEqual(((Pair) found).getFirst(), key));
          Pair named = (Pair) found;
          if (named != null) {
            String displayName = (String) named.getSecond();
            if (displayName != null) {
              key = displayName;
            }
          }
          String lower = key.toLowerCase(Locale.ROOT);
          title = "△ " + lower + " № " + v.number + " · сила " + v.power;
        } else {
          title = v.name;
        }

        // Longer titles become their first 25 characters plus an ellipsis, 26 characters in all.
        if (title.length() > 26) {
          title = StringsKt.take(title, 25).concat("…");
        }

        // The number is the entry's 1-based position in the full list, so labels skipped as too
        // close still use up a number.
        String text = (origIdx + 1) + ". " + title + " · " + WindScreensKt.formatDistance(v.distance);

        labelFillPaint.setTextSize(this.scale * 11.0f);
        labelOutlinePaint.setTextSize(11.0f * this.scale);

        c.drawText(text, vx + (7 * this.scale), vy + (4 * this.scale), labelOutlinePaint);
        c.drawText(text, vx + (7 * this.scale), vy + (4 * this.scale), labelFillPaint);
      }

      float fr = this.scale * 74.0f;
      double[] sums = fs.sectorShares;

      // The floor keeps the ratio finite when every share is zero; an empty array makes
      // normalizedMax 1.
      double total = RangesKt.coerceAtLeast(ArraysKt.sum(sums), 1.0E-6d);
      Double largest = ArraysKt.maxOrNull(sums);

      double normalizedMax = largest != null
          ? RangesKt.coerceAtLeast((double) largest, 1.0E-6d)
          : 1.0d;

      Paint ap = this.compassFillPaint;

      // Assumes sums has eight entries and each sectorElements row has a slot for every Category
      // ordinal, one per wedge.
      for (int i = 0; i < 8; i++) {
        Sector sector = CalendarTables.trigrams[i];
        Iterator cIt = Arrays.asList(Category.values()).iterator();

        if (!cIt.hasNext()) {
          throw new NoSuchElementException();
        }

        // категория с наибольшей долей в этом секторе
        Object dom = cIt.next();

        if (cIt.hasNext()) {
          Category domCat = (Category) dom;
          double domVal = fs.sectorElements[i][domCat.ordinal()];

          do {
            Category next = (Category) cIt.next();
            double alt = fs.sectorElements[i][next.ordinal()];

            // Strict comparison, so on a tie the category declared first stays dominant.
            if (Double.compare(domVal, alt) < 0) {
              dom = next;
              domVal = alt;
            }
          } while (cIt.hasNext());
        }

        Category dominant = (Category) dom;
        double share = sums[i];

        double ratio = share / total;

        // Below 1% of the total, the sector shows its own category colour instead of the
        // dominant one.
        boolean faint = ratio < 0.01d;
        int tone = faint ? sector.element.color : dominant.color;

        // Alpha scales with the share against the largest: the largest sector gets 185, an empty
        // one 35, and the result is clamped to 30..190.
        int alphaLevel = RangesKt.coerceIn(
            (int) ((share / normalizedMax) * 150 + 35), 30, 190);

        // The inner stop holds a third of the wedge alpha, so colour builds toward the rim.
        ap.setShader(new RadialGradient(
            fx, fy, fr,
            new int[] {withAlpha(tone, alphaLevel / 3), withAlpha(tone, alphaLevel)},
            new float[] {0.25f, 1.0f},
            Shader.TileMode.CLAMP));

        tri.reset();
        for (int k = 0; k < 2; k++) {
          // Wedge i spans i*45 - 22.5 - 90 to i*45 + 22.5 - 90 degrees; with screen y pointing
          // down, sector 0 is centred straight up and the rest follow clockwise.
          double edgeAngle = Math.toRadians(((i * 45.0d) - 22.5d) + (k * 45) - 90);
          float ex = fx + (float) (Math.cos(edgeAngle) * fr);
          float ey = fy + (float) (Math.sin(edgeAngle) * fr);

          if (k == 0) {
            tri.moveTo(fx, fy);
          }

          tri.lineTo(ex, ey);
        }

        tri.close();
        c.drawPath(tri, ap);
        c.drawPath(tri, this.compassGridPaint);

        double ang = Math.toRadians((i * 45.0d) - 90);

        centerTextPaint.setTextSize(15.0f * this.scale);
        // The symbol sits at 72% of the radius with a 5*scale baseline shift; the name sits
        // 10*scale beyond the rim.
        double labelDist = fr * 0.72f;
        float lx = ((float) (Math.cos(ang) * labelDist)) + fx;
        float ly = ((float) (Math.sin(ang) * labelDist)) + fy + (5.0f * this.scale);

        c.drawText(sector.symbol, lx, ly, centerTextPaint);

        centerTextPaint.setTextSize(10.0f * this.scale);
        double outerDist = 10 * this.scale + fr;
        float bx = ((float) (Math.cos(ang) * outerDist)) + fx;
        float by = ((float) (Math.sin(ang) * outerDist)) + fy + (4.0f * this.scale);

        c.drawText(sector.name, bx, by, centerTextPaint);
      }

      ap.setShader(null);

      // The centre emblem uses two alternating colours: a full disc, its left half (drawArc from
      // 90 degrees, sweeping 180) in the second colour, two half-radius discs at top and bottom in
      // opposite colours, and dots of r2/7 with the colours swapped again.
      float r2 = 15.0f * this.scale;
      ap.setColor(-2854);

      c.drawCircle(fx, fy, r2, ap);
      ap.setColor(-15658197);

      compassRect.set(fx - r2, fy - r2, fx + r2, fy + r2);
      c.drawArc(compassRect, 90.0f, 180.0f, true, ap);

      float rr = r2 / 2;
      c.drawCircle(fx, fy - rr, rr, ap);
      ap.setColor(-2854);

      c.drawCircle(fx, fy + rr, rr, ap);

      float pr = r2 / 7;
      c.drawCircle(fx, fy - rr, pr, ap);
      ap.setColor(-15658197);

      c.drawCircle(fx, fy + rr, pr, ap);
      c.drawCircle(fx, fy, r2, this.compassGridPaint);
    }
  }

  @Override
  public final boolean onLongPress(MotionEvent e, MapView mv) {
    if (this.pickMode) {
      return true;
    }
    // Truncating the touch to whole pixels costs at most one pixel of precision.
    IGeoPoint gp = mv.getProjection()
        .fromPixels((int) e.getX(), (int) e.getY());
    this.longPressHandler.invoke(gp.getLatitude(), gp.getLongitude());
    return true;
  }

  @Override
  public final boolean onSingleTapConfirmed(MotionEvent e, MapView mv) {
    if (this.pickMode) {
      IGeoPoint gp = mv.getProjection()
          .fromPixels((int) e.getX(), (int) e.getY());
      this.pickHandler.invoke(gp.getLatitude(), gp.getLongitude());
      return true;
    }

    // The first marker within 22*scale wins even if a later one is nearer.
    Iterator sIt = markers.iterator();
    while (sIt.hasNext()) {
      Object s = sIt.next();
      ElementShares at = (ElementShares) s;
      Point p = toPixel(mv, at.lat, at.lon);
      float dx = p.x - e.getX();
      float dy = p.y - e.getY();
      float dist = (float) Math.hypot(dx, dy);
      // The radius is 22*scale pixels, measured on screen and not in map distance.
      if (dist < this.scale * 22.0f) {
        this.markerHandler.invoke(at);
        return true;
      }
    }

    HeritageType heritage = this.heritage;
    if (heritage == null) {
      return false;
    }

    double zoom = mv.getZoomLevelDouble();
    // Uses the zoom-adjusted floor, so taps can hit only nodes that draw is currently showing.
    int minPower = minPowerFor(heritage, zoom);
    Ref.IntRef nearest = new Ref.IntRef();
    nearest.element = -1;
    Ref.FloatRef best = new Ref.FloatRef();
    best.element = 26.0f * this.scale;
    for (int idx : this.visibleIndices) {
      findNearest(heritage, minPower, this, mv, e, best, nearest, idx);
    }

    // Falls back to every node only when no visible index matched and the halo dots are shown, so
    // the faint dots are also tappable.
    if (nearest.element < 0 && this.showHalo && heritage.enabled && zoom >= 7.0d) {
      for (Node m : heritage.markers) {
        // Passes m.index, which findNearest uses to index heritage.markers again, so each node's
        // index field is expected to match its position.
        findNearest(heritage, minPower, this, mv, e, best, nearest, m.index);
      }
    }

    int hit = nearest.element;
    // A miss sends null, which reports an empty selection.
    this.selectionListener.invoke(hit >= 0 ? Integer.valueOf(hit) : null);

    return nearest.element >= 0;
  }
}
