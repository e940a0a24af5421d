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

/**
 * Reads places.json from the app assets and builds a RegionTable from three sections: dedications,
 * temples and places.
 */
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
            Object regions = RegionTable.REGIONS;
            Application application = this.application;
            Intrinsics.checkNotNullParameter(application, "ctx");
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
            JSONObject jSONObject = new JSONObject(readText);
            // Each dedication is a pair [name, [[int, int], ...]]. A missing or mistyped entry
            // throws a JSONException.
            JSONArray jSONArray = jSONObject.getJSONArray("dedications");
            int length = jSONArray.length();
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONArray jSONArray2 = jSONArray.getJSONArray(i);
                JSONArray jSONArray3 = jSONArray2.getJSONArray(1);
                String string = jSONArray2.getString(0);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                int length2 = jSONArray3.length();
                ArrayList arrayList2 = new ArrayList(length2);
                for (int i2 = 0; i2 < length2; i2++) {
                    JSONArray jSONArray4 = jSONArray3.getJSONArray(i2);
                    arrayList2.add(new int[]{jSONArray4.getInt(0), jSONArray4.getInt(1)});
                }
                arrayList.add(new RegionGroup(string, arrayList2));
            }
            // Temple data is stored column by column, with the same index across every array. The
            // row count comes from the name array, so every other array needs at least that many
            // entries.
            JSONObject jSONObject2 = jSONObject.getJSONObject("temples");
            JSONArray jSONArray5 = jSONObject2.getJSONArray("name");
            JSONArray jSONArray6 = jSONObject2.getJSONArray("lat");
            JSONArray jSONArray7 = jSONObject2.getJSONArray("lon");
            JSONArray jSONArray8 = jSONObject2.getJSONArray("axis");
            JSONArray jSONArray9 = jSONObject2.getJSONArray("lo");
            JSONArray jSONArray10 = jSONObject2.getJSONArray("hi");
            JSONArray jSONArray11 = jSONObject2.getJSONArray("ded");
            JSONArray jSONArray12 = jSONObject2.getJSONArray("year");
            JSONArray jSONArray13 = jSONObject2.getJSONArray("osm");
            JSONArray jSONArray14 = jSONObject2.getJSONArray("reg");
            int length3 = jSONArray5.length();
            Cell[] cellArr = new Cell[length3];
            for (int i3 = 0; i3 < length3; i3++) {
                Object regions2 = RegionTable.REGIONS;
                // A null name, osm or reg becomes an empty string. A missing axis becomes 0.0, ded
                // becomes -1 and year becomes 0. lat, lon, lo and hi must be present.
                cellArr[i3] = new Cell(jSONArray5.isNull(i3) ? "" : jSONArray5.getString(i3), jSONArray6.getDouble(i3), jSONArray7.getDouble(i3), jSONArray8.optDouble(i3, 0.0d), (float) jSONArray9.getDouble(i3), (float) jSONArray10.getDouble(i3), jSONArray11.optInt(i3, -1), jSONArray12.optInt(i3, 0), jSONArray13.isNull(i3) ? "" : jSONArray13.getString(i3), jSONArray14.isNull(i3) ? "" : jSONArray14.getString(i3));
            }
            JSONObject jSONObject3 = jSONObject.getJSONObject("places");
            JSONArray jSONArray15 = jSONObject3.getJSONArray("lat");
            JSONArray jSONArray16 = jSONObject3.getJSONArray("lon");
            JSONArray jSONArray17 = jSONObject3.getJSONArray("a");
            JSONArray jSONArray18 = jSONObject3.getJSONArray("b");
            JSONArray jSONArray19 = jSONObject3.getJSONArray("c");
            JSONArray jSONArray20 = jSONObject3.getJSONArray("lo");
            JSONArray jSONArray21 = jSONObject3.getJSONArray("hi");
            JSONArray jSONArray22 = jSONObject3.getJSONArray("per");
            JSONArray jSONArray23 = jSONObject3.getJSONArray("ang");
            JSONArray jSONArray24 = jSONObject3.getJSONArray("pow");
            // The row count comes from lat. Each node's position in the array becomes its id, so
            // entry order must not change.
            int length4 = jSONArray15.length();
            Node[] nodeArr = new Node[length4];
            for (int i4 = 0; i4 < length4; i4++) {
                nodeArr[i4] = new Node(i4, jSONArray15.getDouble(i4), jSONArray16.getDouble(i4), jSONArray17.getInt(i4), jSONArray18.getInt(i4), jSONArray19.getInt(i4), (float) jSONArray20.getDouble(i4), (float) jSONArray21.getDouble(i4), jSONArray22.getDouble(i4), jSONArray23.getDouble(i4), jSONArray24.getInt(i4));
            }
            // maxEdgeKm falls back to 30.0 when the key is absent.
            return new RegionTable(cellArr, nodeArr, arrayList, jSONObject.optDouble("maxEdgeKm", 30.0d));
        } catch (Throwable th) {
            // Failures are rethrown unchanged, without wrapping.
            throw throwUnchecked(th);
        }
    }

    // Lets checked I/O and JSON exceptions pass through unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
