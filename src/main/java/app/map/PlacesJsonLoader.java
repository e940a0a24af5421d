/*
 * Reads the bundled places.json asset as UTF-8 and turns it into a RegionTable built from three
 * sections: named dedications with integer spans, temple columns and place columns. Temples and
 * places are stored by column, one JSON array per field, and row i is assembled by reading index i
 * from every array. Any exception, checked I/O and JSON errors included, leaves invokeSuspend as
 * it was thrown, through throwUnchecked.
 */
package app.map;

import android.app.Application;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

import app.calendar.Cell;
import app.calendar.Node;
import app.calendar.RegionGroup;
import app.calendar.RegionTable;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlacesJsonLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Application application;

    public PlacesJsonLoader(Application application, Continuation continuation) {
        super(2, continuation);
        this.application = application;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlacesJsonLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlacesJsonLoader(this.application, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            Application application = this.application;
            Intrinsics.checkNotNullParameter(application, "ctx");
            // Throws IOException when the asset is missing; it leaves invokeSuspend without being
            // wrapped.
            InputStream open = application.getAssets().open("places.json");
            Intrinsics.checkNotNullExpressionValue(open, "open(...)");
            Charset charset = kotlin.text.Charsets.UTF_8;
            InputStreamReader inputStreamReader = new InputStreamReader(open, charset);
            // close() below runs only on the success path. A failed read hands the throwable to
            // closeFinally and rethrows it.
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            String readText;
            try {
                readText = kotlin.io.TextStreamsKt.readText(bufferedReader);
            } catch (Throwable th) {
                kotlin.io.CloseableKt.closeFinally(bufferedReader, th);
                throw th;
            }
            bufferedReader.close();
            // The whole file is held in memory as one string before parsing.
            JSONObject root = new JSONObject(readText);
            JSONArray dedications = root.getJSONArray("dedications");
            int length = dedications.length();
            ArrayList groups = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                // Each dedication is a two-element array holding a name at index 0 and a list of
                // integer pairs at index 1; for example ["x", [[1, 5], [10, 12]]] gives a group
                // named x with two int[2] ranges.
                JSONArray dedication = dedications.getJSONArray(i);
                JSONArray spans = dedication.getJSONArray(1);
                String name = dedication.getString(0);
                Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                int length2 = spans.length();
                ArrayList ranges = new ArrayList(length2);
                for (int i2 = 0; i2 < length2; i2++) {
                    JSONArray span = spans.getJSONArray(i2);
                    // Only the first two numbers of each span are read, so extra elements are
                    // ignored and a span with fewer than two throws JSONException.
                    ranges.add(new int[]{span.getInt(0), span.getInt(1)});
                }
                groups.add(new RegionGroup(name, ranges));
            }
            JSONObject temples = root.getJSONObject("temples");
            JSONArray templeNames = temples.getJSONArray("name");
            JSONArray templeLats = temples.getJSONArray("lat");
            JSONArray templeLons = temples.getJSONArray("lon");
            JSONArray templeAxes = temples.getJSONArray("axis");
            JSONArray templeLos = temples.getJSONArray("lo");
            JSONArray templeHis = temples.getJSONArray("hi");
            JSONArray templeDeds = temples.getJSONArray("ded");
            JSONArray templeYears = temples.getJSONArray("year");
            JSONArray templeOsmIds = temples.getJSONArray("osm");
            JSONArray templeRegions = temples.getJSONArray("reg");
            // The temple row count comes from the name array alone. A shorter lat, lon, lo or hi
            // array throws JSONException at its first missing index, while the optional columns
            // fall back to their defaults.
            int length3 = templeNames.length();
            Cell[] cells = new Cell[length3];
            for (int i3 = 0; i3 < length3; i3++) {
                // Null or missing name, osm and reg entries become empty strings; a missing or
                // non-numeric axis becomes 0.0, ded becomes -1 and year becomes 0. lo and hi are
                // narrowed from double to float.
                cells[i3] = new Cell(templeNames.isNull(i3) ? "" : templeNames.getString(i3), templeLats.getDouble(i3), templeLons.getDouble(i3), templeAxes.optDouble(i3, 0.0d), (float) templeLos.getDouble(i3), (float) templeHis.getDouble(i3), templeDeds.optInt(i3, -1), templeYears.optInt(i3, 0), templeOsmIds.isNull(i3) ? "" : templeOsmIds.getString(i3), templeRegions.isNull(i3) ? "" : templeRegions.getString(i3));
            }
            JSONObject places = root.getJSONObject("places");
            JSONArray placeLats = places.getJSONArray("lat");
            JSONArray placeLons = places.getJSONArray("lon");
            JSONArray placeAs = places.getJSONArray("a");
            JSONArray placeBs = places.getJSONArray("b");
            JSONArray placeCs = places.getJSONArray("c");
            JSONArray placeLos = places.getJSONArray("lo");
            JSONArray placeHis = places.getJSONArray("hi");
            JSONArray placePers = places.getJSONArray("per");
            JSONArray placeAngs = places.getJSONArray("ang");
            JSONArray placePows = places.getJSONArray("pow");
            // The place row count comes from the lat array, and unlike the temple section every
            // place column uses a required getter, so any missing value throws.
            int length4 = placeLats.length();
            Node[] nodes = new Node[length4];
            for (int i4 = 0; i4 < length4; i4++) {
                // The loop index is the node's first argument, so each node carries its position
                // in the nodes array.
                nodes[i4] = new Node(i4, placeLats.getDouble(i4), placeLons.getDouble(i4), placeAs.getInt(i4), placeBs.getInt(i4), placeCs.getInt(i4), (float) placeLos.getDouble(i4), (float) placeHis.getDouble(i4), placePers.getDouble(i4), placeAngs.getDouble(i4), placePows.getInt(i4));
            }
            // maxEdgeKm defaults to 30.0 when the key is absent or not numeric.
            return new RegionTable(cells, nodes, groups, root.optDouble("maxEdgeKm", 30.0d));
        } catch (Throwable th) {
            // Rethrows the original throwable as it is rather than wrapping it in a
            // RuntimeException.
            throw throwUnchecked(th);
        }
    }

    // Lets checked I/O and JSON exceptions pass through unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable throwable) throws T {
        // The cast to T is not checked at run time, so the throwable leaves unchanged; the
        // RuntimeException return type only lets the caller write throw in front of the call.
        throw (T) throwable;
    }
}
