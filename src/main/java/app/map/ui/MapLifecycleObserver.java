package app.map.ui;

import org.osmdroid.views.MapView;

// Вариант 0: возобновляет и приостанавливает карту по событиям жизненного цикла.
// Иначе: отмечает у трекера, запущен ли владелец (ON_START / ON_STOP).
public final class MapLifecycleObserver implements androidx.lifecycle.r_2 {

    /**
     * The type of target must match kind. Kind 0 expects a MapView and any other kind expects a
     * LifecycleTracker, or the cast fails.
     */
    public final int kind;
    public final Object target;

    public MapLifecycleObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.r_2
    public final void b(androidx.lifecycle.t_2 owner, androidx.lifecycle.n_2 event) {
        switch (this.kind) {
            case 0:
                int ordinal = event.ordinal();
                MapView mapView = (MapView) this.target;
                // Only two event ordinals act on the map. Every other event returns without
                // touching it.
                switch (ordinal) {
                    case 2:
                        mapView.onResume();
                        return;
                    case 3:
                        mapView.onPause();
                        return;
                    default:
                        return;
                }
            default:
                tracking.LifecycleTracker tracker = (tracking.LifecycleTracker) this.target;
                // Throws if the tracker target is null.
                checks.Checks.checkNotNull(tracker, "this$0");
                // Only ON_START and ON_STOP change the flag. All other events leave it as it was.
                if (event == androidx.lifecycle.n_2.ON_START) {
                    tracker.started = true;
                    return;
                } else {
                    if (event == androidx.lifecycle.n_2.ON_STOP) {
                        tracker.started = false;
                        return;
                    }
                    return;
                }
        }
    }
}
