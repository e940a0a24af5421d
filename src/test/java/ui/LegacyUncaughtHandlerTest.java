package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.lang.reflect.Field;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The uncaught-exception pre-handler of API 26..27 (kotlinx.coroutines' Android pre-handler). */
@RunWith(RobolectricTestRunner.class)
public class LegacyUncaughtHandlerTest {
    /** kotlinx.coroutines loads it with the handlers it calls for every uncaught coroutine exception. */
    @Test
    public void registeredWhereKotlinxCoroutinesLooksForHandlers() {
        assertTrue(CoroutineExceptionHandlerImplKt.getPlatformExceptionHandlers().stream()
                .anyMatch(handler -> handler instanceof LegacyUncaughtHandler));
        assertSame(CoroutineExceptionHandler.Key, new LegacyUncaughtHandler().getKey());
    }

    /** At API 35 it neither looks the platform's pre-handler up nor forwards the exception. */
    @Test
    public void forwardsNothingAtApi35() throws Exception {
        assertEquals(35, Build.VERSION.SDK_INT);
        LegacyUncaughtHandler handler = new LegacyUncaughtHandler();
        handler.handleException(EmptyCoroutineContext.INSTANCE, new IllegalStateException("uncaught"));
        Field preHandler = LegacyUncaughtHandler.class.getDeclaredField("_preHandler");
        preHandler.setAccessible(true);
        assertSame(handler, preHandler.get(handler));
    }
}
