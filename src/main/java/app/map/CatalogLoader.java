/*
 * Runs as a two-argument coroutine body that loads a map layer for the application from the given
 * source string. invoke makes a fresh copy through create, which carries over the application and
 * source and stores the scope, then runs invokeSuspend on it with Unit. invokeSuspend reads the
 * HeritageType catalog before calling Geomancy.loadLayer, and any throwable from either step ends
 * as a null result rather than an exception.
 */
package app.map;

import android.app.Application;

import java.util.List;

import app.calendar.Geomancy;
import app.calendar.HeritageType;

public final class CatalogLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final Application receiver;
    public final String source;

    public CatalogLoader(Application application, String source, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.receiver = application;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Each call runs on a new instance, so the scope field of this instance is left untouched.
        return ((CatalogLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        CatalogLoader catalogLoader = new CatalogLoader(this.receiver, this.source, completion);
        catalogLoader.scope = obj;
        return catalogLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result is already a failure, before any loading starts.
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        Object a;
        try {
            // reading the catalog initialises it before the layer is loaded
            List entries = HeritageType.types;
            a = Geomancy.loadLayer(this.receiver, this.source);
        } catch (Throwable th) {
            a = kotlin.ResultKt.createFailure(th);
        }
        // A result that is a failure comes back as null instead.
        return a instanceof kotlin.Result.Failure ? null : a;
    }
}
