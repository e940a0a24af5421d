/*
 * On API levels below 28, passes each uncaught coroutine exception to the handler returned by a
 * static Thread method that is found once by reflection. On 28 and above it does nothing. The
 * lookup result is kept in a volatile field, so a failed or unsuitable lookup is stored as null
 * and never tried again.
 */
package ui;

import kotlinx.coroutines.CoroutineExceptionHandler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.CoroutineContext;

// kotlinx.coroutines finds it through META-INF/services/kotlinx.coroutines.CoroutineExceptionHandler and hands it
// every uncaught coroutine exception before the thread's handler.
public final class LegacyUncaughtHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // "this" until the lookup ran; afterwards the found Method or null
    private volatile Object _preHandler = this;

    public LegacyUncaughtHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    // Below API 28, hands the exception to the platform's uncaught-exception pre-handler found by reflection.
    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // From API 28 on it returns at once and leaves the exception to the rest of the handling
        // chain.
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Object cur = _preHandler;
        Method handler = cur instanceof Method
                ? (Method) cur
                : null;
        // Threads that arrive together before the first lookup finishes may each do the lookup,
        // and each stores an equivalent result.
        if (cur == this) {
            try {
                Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                // The method must be public and static, because it is invoked below with a null
                // receiver.
                handler = Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())
                        ? method
                        : null;
                this._preHandler = handler;
            } catch (Throwable e) {
                // Any failure, such as a missing method, stores null, so later calls skip
                // reflection.
                this._preHandler = handler = null;
            }
        }

        Object result;
        try {
            result = handler != null
                    ? handler.invoke(null)
                    : null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures during the call are rethrown unchecked.
            throw new RuntimeException(e);
        }

        // A result that is null or of any other type is ignored.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = result instanceof Thread.UncaughtExceptionHandler
                ? (Thread.UncaughtExceptionHandler) result
                : null;

        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
        }
    }
}
