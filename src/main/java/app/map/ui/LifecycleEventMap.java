/*
 * Maps each Lifecycle.Event ordinal to a branch number: ON_RESUME to 1, ON_PAUSE to 2, and every
 * other event to 0.
 */
package app.map.ui;

import androidx.lifecycle.Lifecycle;

/** Номера ветвей switch для событий жизненного цикла. */
public abstract class LifecycleEventMap {

    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] cases = new int[Lifecycle.Event.values().length];
        // A constant missing from the runtime enum leaves its slot at 0 and does not fail class
        // setup.
        try {
            cases[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = cases;
    }
}
