package app.map;

import android.app.Application;

import java.util.List;

import app.calendar.Geomancy;
import app.calendar.LayerCatalog;

/**
 * Loads the layer for source in the given application. The catalog is read first, inside the same
 * try, so any failure from either step is caught.
 */
public final class CatalogLoader extends p1.i_2 implements w1.e_2 {
    public Object scope;
    public final Application receiver;
    public final String source;

    public CatalogLoader(Application application, String source, n1.d_2 completion) {
        super(2, completion);
        this.receiver = application;
        this.source = source;
    }

    @Override
    public final Object f(Object obj, Object completion) {
        return ((CatalogLoader) h((G1.x_2) obj, (n1.d_2) completion)).m(j1.m_2.a);
    }

    @Override
    public final n1.d_2 h(Object obj, n1.d_2 completion) {
        // Each start builds a fresh instance with the same application and source.
        CatalogLoader catalogLoader = new CatalogLoader(this.receiver, this.source, completion);
        catalogLoader.scope = obj;
        return catalogLoader;
    }

    @Override
    public final Object m(Object result) {
        W.d_2.M(result);
        G1.x_2 coroutineScope = (G1.x_2) this.scope;
        Object a;
        try {
            // reading the catalog initialises it before the layer is loaded
            List entries = LayerCatalog.entries;
            a = Geomancy.loadLayer(this.receiver, this.source);
        } catch (Throwable th) {
            a = W.d_2.t(th);
        }
        // A result that is a j1.i_2 comes back as null instead.
        return a instanceof j1.i_2 ? null : a;
    }
}
