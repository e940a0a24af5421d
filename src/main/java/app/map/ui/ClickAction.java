package app.map.ui;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.view.View;
import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.lifecycle.LifecycleOwner;
import bridges.LibraryBridges;
import kotlin.jvm.functions.Function1;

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
                // Compose text links: a style annotator leaves the scope.
                LibraryBridges.annotators((TextLinkScope) first).remove((Function1) second);
                break;
            case 2:
                // Compose animation: a child transition leaves its parent.
                ((Transition) first).removeTransition$animation_core((Transition) second);
                break;
            case 3:
                Transition tracker = (Transition) first;
                // Only the animation of the current data is removed. When the deferred animation holds no data,
                // nothing is removed.
                Transition.DeferredAnimation.DeferredAnimationData snapshot = ((Transition.DeferredAnimation) second).getData$animation_core();
                if (snapshot != null) {
                    Transition.TransitionAnimationState key = snapshot.getAnimation();
                    tracker.removeAnimation$animation_core(key);
                }
                break;
            case 4:
                // Compose UI for Android: the image-vector and resource-id caches stop listening to the configuration.
                ((Context) first).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks2) second);
                break;
            case 5:
                ((Context) first).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks2) second);
                break;
            case 6:
                WindowInsetsHolder viewAttachHolder = (WindowInsetsHolder) first;
                // Слушатели снимаются, только когда уходит последний пользователь.
                if (--viewAttachHolder.accessCount == 0) {
                    View view = (View) second;
                    view.setOnApplyWindowInsetsListener(null);
                    view.setWindowInsetsAnimationCallback(null);
                    view.removeOnAttachStateChangeListener(viewAttachHolder.insetsListener);
                }
                break;
            default:
                // Compose lazy lists: the key of an item that leaves the composition is kept as composed before.
                LibraryBridges.previouslyComposedKeys((SaveableStateHolder) first).add(second);
                break;
        }
    }
}
