package ui;

import anim.Callback;

import async.Analysis;
import async.SectorQuery;
import async.Dispatcher;

import work.WorkQueue;

import transitions.Labeler;
import transitions.Transition;

import android.animation.ValueAnimator;
import android.view.View;

import context.Severity;

// One Runnable for several tasks; kind selects which one runs.
public final class RunnableTask implements Runnable {
    public final int kind;
    /**
     * target is not final because the queue-draining branch replaces it with each polled task.
     */
    public Object target;
    public final Object payload;

    public RunnableTask(SectorQuery target, Element payload) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
    }

    public RunnableTask(WorkQueue payload, Runnable target) {
        this.kind = 1;
        this.payload = payload;
        this.target = target;
    }

    public RunnableTask(View view, Transition transition, Callback callback, ValueAnimator animator) {
        this.kind = 2;
        this.target = view;
        this.payload = animator;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            {
                ((SectorQuery)target).resume((Element)payload);

                return;
            }
            case 1:
            {
                // Drains the queue; from the 16th task on it re-dispatches itself once the dispatcher asks for it.
                for (int n = 1; ; n = n + 1) {
                    // A task that throws is reported, and draining continues with the next task.
                    try {
                        ((Runnable)target).run();
                    } catch (Throwable e) {
                        Analysis.handle(e, Severity.DEFAULT);
                    }

                    WorkQueue queue = (WorkQueue) payload;
                    Runnable poll = queue.poll();

                    if (poll == null) {
                        return;
                    }

                    // The polled task is stored before the dispatch check, so it runs first when
                    // this runnable is dispatched again rather than being lost.
                    target = poll;
                    if (n >= 16) {
                        Dispatcher dispatcher = queue.dispatcher;
                        if (dispatcher.needsDispatch(queue)) {
                            // Returning here hands the rest of the queue back to the dispatcher
                            // instead of continuing on the current thread.
                            dispatcher.dispatch(queue, this);
                            return;
                        }
                    }
                }
            }
            default:
            {
                // The view is prepared before the animator starts.
                Labeler.prepare((View) this.target);

                ValueAnimator rainAnimator2 = (ValueAnimator) payload;
                rainAnimator2.start();

                return;
            }
        }
    }
}
