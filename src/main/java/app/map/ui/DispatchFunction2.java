package app.map.ui;

import app.map.ExploreViewModel;
import app.map.LatLon;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class DispatchFunction2 implements Function2 {
    public DispatchFunction2(int i,Object target) {
        this.kind = i;this.target=target;
    }
public final int kind;
    public final Object target;


    @Override
    public final  Object invoke(Object p1, Object p2) {
        // kind picks the argument types: kinds 0 and 1 need two Doubles, any other kind needs an
        // Integer and a CoroutineContext.Element. A null unboxed here throws NullPointerException.
        switch (this.kind){
            case 0:
                double latitude = (Double) p1; double longitude = (Double) p2;
                ExploreViewModel model = (ExploreViewModel) this.target;
                model.searchAt(latitude,longitude);
                return Unit.INSTANCE;
            case 1:
                latitude = (Double) p1;  longitude = (Double) p2;
                model = (ExploreViewModel) this.target;
                LatLon center = new LatLon(latitude,longitude);
                // The current results plus this center, as a new list, replace the results value.
                List results = model.getResults();
                List sorted = CollectionsKt.plus(results,center);
                model.results.setValue(sorted);
                return Unit.INSTANCE;
            default:
                int first=(Integer) p1;
                CoroutineContext.Element second = (CoroutineContext.Element) p2;
                CoroutineContext.Key key = second.getKey();
                SafeCollector thisRef = (SafeCollector) this.target;
                int i= first;
                // Looks up the element held in thisRef.collectContext under the same key as the incoming
                // element.
                CoroutineContext.Element reducedSnapshot = thisRef.collectContext.get(key);
                if( key == Job.Key) {
                    Job reducedSnapshot1 = (Job) reducedSnapshot;
                    Job state1 = (Job) second;
                    // Walk up the parents of the emitting job until the collector's job is reached
                    while(true) {
                        // parent is reset each pass, so a job with no child handle ends the walk
                        // at null.
                        Job parent = null;
                        if( state1 == null) {
                            state1 = parent;
                            break;
                        }
                        if( state1 == reducedSnapshot1) break;
                        // A non-null value that is neither the expected one nor a ScopeCoroutine stops
                        // the walk and is then rejected below.
                        if( !(state1 instanceof ScopeCoroutine)) break;
                        ScopeCoroutine job = (ScopeCoroutine) state1;
                        ChildHandle childHandle = job.getParentHandle$kotlinx_coroutines_core();
                        if( childHandle !=  null) {
                            parent = childHandle.getParent();
                        }
                        state1 = parent;
                    }

                    // The walk must end exactly on the expected value; ending on null or elsewhere
                    // throws.
                    if( state1 != reducedSnapshot1) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + state1 + ", expected child of " + reducedSnapshot1 + ".\n\t\t"
                                + "FlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\t"
                                + "To mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // The count grows only when the expected value is non-null.
                    if (reducedSnapshot1 != null) i += 1;
                    return i;
                }

                // Integer.MIN_VALUE marks a mismatch, otherwise the count goes up by one.
                int result= second != reducedSnapshot ? Integer.MIN_VALUE : i + 1;
                return result;
        }

    }
}
