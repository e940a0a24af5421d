package app.map.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.osmdroid.views.MapView;

// Вариант 0: возобновляет и приостанавливает карту по событиям жизненного цикла.
public final class MapLifecycleObserver implements LifecycleEventObserver {

    /**
     * Kind 0 expects a MapView as target, or the cast fails. Other kinds (androidx.savedstate's
     * own observer, merged here) are not used by the app and do nothing.
     */
    public final int kind;
    public final Object target;

    public MapLifecycleObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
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
                return;
        }
    }
}
