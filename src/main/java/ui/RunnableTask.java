package ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowInsetsAnimation;

import bridges.LibraryBridges;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.internal.LimitedDispatcher;

// One Runnable for several tasks; kind selects which one runs.
public final class RunnableTask implements Runnable {
    public final int kind;
    /**
     * target is not final because the queue-draining branch replaces it with each polled task.
     */
    public Object target;
    public final Object payload;
    // Kind 2: the window-insets animation that starts, and its bounds.
    public WindowInsetsAnimation animation;
    public WindowInsetsAnimation.Bounds bounds;

    public RunnableTask(CancellableContinuation target, HandlerContext payload) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
    }

    public RunnableTask(LimitedDispatcher payload, Runnable target) {
        this.kind = 1;
        this.payload = payload;
        this.target = target;
    }

    public RunnableTask(View view, WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds, ValueAnimator animator) {
        this.kind = 2;
        this.target = view;
        this.payload = animator;
        this.animation = animation;
        this.bounds = bounds;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            {
                // kotlinx.coroutines' Main dispatcher: the end of a delay resumes the waiting coroutine on the spot.
                ((CancellableContinuation)target).resumeUndispatched((HandlerContext)payload, Unit.INSTANCE);

                return;
            }
            case 1:
            {
                // kotlinx.coroutines' LimitedDispatcher worker: drains the queue; from the 16th task on it re-dispatches
                // itself once the dispatcher asks for it.
                for (int n = 1; ; n++) {
                    // A task that throws is reported, and draining continues with the next task.
                    try {
                        ((Runnable)target).run();
                    } catch (Throwable e) {
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
                    }

                    LimitedDispatcher limited = (LimitedDispatcher) payload;
                    Runnable next = LibraryBridges.obtainTaskOrDeallocateWorker(limited);

                    if (next == null) {
                        return;
                    }

                    // The polled task is stored before the dispatch check, so it runs first when
                    // this runnable is dispatched again rather than being lost.
                    target = next;
                    if (n >= 16) {
                        CoroutineDispatcher dispatcher = LibraryBridges.dispatcher(limited);
                        if (dispatcher.isDispatchNeeded(limited)) {
                            // Returning here hands the rest of the queue back to the dispatcher
                            // instead of continuing on the current thread.
                            dispatcher.dispatch(limited, this);
                            return;
                        }
                    }
                }
            }
            default:
            {
                // Window-insets animation (androidx.core's pre-API-30 emulation, the platform's own call here): the
                // view hierarchy is told the animation starts before the animator starts.
                ((View) this.target).dispatchWindowInsetsAnimationStart(animation, bounds);

                ((ValueAnimator) payload).start();

                return;
            }
        }
    }
}
