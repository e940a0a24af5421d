package app.map.ui;

import android.content.Context;
import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import holders.Holder;
import layout.ViewAttachHolder;
import platform.ConfigCallbacks;
import platform.LowMemoryCallbacks;
import runtime.DisposableEffectResult;
import tracking.Callback;
import tracking.Key;
import tracking.Registry;
import tracking.Snapshot;
import tracking.StateHolder;
import tracking.Tracker;
import views.ViewListenerHelper;
import views.ViewTagHelper;

/** Снимает регистрацию, сделанную эффектом; что именно снимать, задаёт kind. */
public final class ClickAction implements DisposableEffectResult {

    public final int kind;

    public final Object first;

    public final Object second;

    public ClickAction(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * first and second are cast by kind. A pair built with the wrong kind fails here with
     * ClassCastException.
     */
    @Override
    public final void dispose() {
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                ((LifecycleOwner) first).getLifecycle().removeObserver((MapLifecycleObserver) second);
                break;
            case 1:
                ((Registry) first).listeners.unregister((Callback) second);
                break;
            case 2:
                ((Tracker) first).trackers.remove((Tracker) second);
                break;
            case 3:
                Tracker tracker = (Tracker) first;
                // Only the key of the current snapshot is removed. When the state holds null,
                // nothing is removed.
                Snapshot snapshot = (Snapshot) ((StateHolder) second).state.getValue();
                if (snapshot != null) {
                    Key key = snapshot.key;
                    tracker.keys.remove(key);
                }
                break;
            case 4:
                ((Context) first).getApplicationContext().unregisterComponentCallbacks((ConfigCallbacks) second);
                break;
            case 5:
                ((Context) first).getApplicationContext().unregisterComponentCallbacks((LowMemoryCallbacks) second);
                break;
            case 6:
                ViewAttachHolder viewAttachHolder = (ViewAttachHolder) first;
                // Слушатели снимаются, только когда уходит последний пользователь.
                if (--viewAttachHolder.attachCount == 0) {
                    int tagKey = ViewTagHelper.tagKey;
                    View view = (View) second;
                    ViewListenerHelper.setListener(view, null);
                    ViewTagHelper.setCallback(view, null);
                    view.removeOnAttachStateChangeListener(viewAttachHolder.attachListener);
                }
                break;
            default:
                ((Holder) first).items.add(second);
                break;
        }
    }
}
