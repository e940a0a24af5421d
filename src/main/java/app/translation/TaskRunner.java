/*
 * Runs one of several deferred actions on whatever thread executes it, chosen by kind, with target
 * and payload cast to the types that kind needs. Kind 0 applies translation responses, kind 1
 * animates a map to a bounding box, kind 2 registers a back-invoker observer, and any other kind
 * schedules profile writing on the main looper.
 */
package app.translation;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;

import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

import app.map.FitBounds;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.views.MapView;

import ru.ezoportal.mestasily.MainActivity;

public final class TaskRunner implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public TaskRunner(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TranslationHelper.applyResponses((AndroidContentCaptureManager) target, (LongSparseArray) payload);
                return;
            case 1:
                FitBounds fb = (FitBounds) payload;
                // BoundingBox takes north, east, south and west in that order; the zoom is
                // animated and keeps a 60-pixel border.
                BoundingBox box = new BoundingBox(fb.north, fb.east, fb.south, fb.west);
                ((MapView) target).zoomToBoundingBox(box, true, 60);
                return;
            case 2:
                MainActivity activity = (MainActivity) target;
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) payload;
                // Posted by ActivityProvider when the back dispatcher is made off the main thread (API 33+).
                activity.addObserverForBackInvoker(dispatcher);
                return;
            default:
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) target;
                // getClass() throws NullPointerException for a null target before any handler is
                // made.
                initializer.getClass();
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    // From API 28, messages from an async handler are not held back by
                    // synchronization barriers on the main queue.
                    handler = Handler.createAsync(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Run the task after a base delay plus a random jitter
                Random random = new Random();
                // Math.max(1000, 1) is 1000, so the jitter runs from 0 to 999 and the write
                // happens 5000 to 5999 ms after posting.
                int jitter = random.nextInt(Math.max(1000, 1));
                Context appContext = (Context) payload;
                Runnable task = () -> ProfileInstallerInitializer.writeInBackground(appContext);
                handler.postDelayed(task, 5000 + jitter);
                return;
        }
    }
}
