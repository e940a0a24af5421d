package ui;

import async.Analysis2;
import async.PlaceInfo;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import context.Frame;

public final class LegacyUncaughtHandler extends context.AbstractElement implements PlaceInfo {
    // "this" until the lookup ran; afterwards the found Method or null
    private volatile Object _preHandler = this;

    public LegacyUncaughtHandler() {
        super(Analysis2.Key);
    }

    // Below API 28, hands the exception to the platform's uncaught-exception pre-handler found by reflection.
    @Override
    public void handleException(Throwable exception, Frame frame) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Object cur = _preHandler;
        Method handler = cur instanceof Method
                ? (Method) cur
                : null;
        // The lookup runs only while the field still holds this. A failed or unsuitable lookup
        // stores null, so it is not attempted again.
        if (cur == this) {
            try {
                Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                // Only a public static method is accepted, because it is invoked below with a null
                // receiver.
                handler = Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())
                        ? method
                        : null;
                this._preHandler = handler;
            } catch (Throwable e) {
                this._preHandler = handler = null;
            }
        }

        Object result = handler != null
                ? handler.invoke(null)
                : null;

        // A null or non-handler result means the exception is not forwarded anywhere.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = result instanceof Thread.UncaughtExceptionHandler
                ? (Thread.UncaughtExceptionHandler) result
                : null;

        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
        }
    }
}
