/*
 * Loads one layer through Geomancy.loadLayer inside a coroutine and returns it, or returns null
 * when loading threw. create stores its scope argument in result, which invokeSuspend reads back
 * as the coroutine scope.
 */
package app.map;

import android.app.Application;

import java.util.List;

import app.calendar.Geomancy;
import app.calendar.HeritageType;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Loads the layer for key. Any exception from loading turns into a null result instead of being
 * thrown.
 */
public final class RouteLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Application application;
    public final String key;
    /**
     * Holds the scope passed to create; invokeSuspend casts it to CoroutineScope.
     */
    public Object result;

    public RouteLoader(Application application, String key, Continuation continuation) {
        super(2, continuation);
        this.application = application;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RouteLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RouteLoader routeLoader = new RouteLoader(this.application, this.key, continuation);
        routeLoader.result = obj;
        return routeLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Only a failed resume value throws here; errors raised while loading are caught below.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        Application application = this.application;
        String key = this.key;
        try {
            List types = HeritageType.types;
            obj = Geomancy.loadLayer(application, key);
        } catch (Throwable th) {
            // The throwable is wrapped as a Result failure instead of propagating, and the check
            // below turns that failure into null, so callers get null for any loading error.
            obj = ResultKt.createFailure(th);
        }
        if (obj instanceof Result.Failure) {
            return null;
        }
        return obj;
    }
}
