package app.map.ui;

import app.map.ExploreViewModel;
import app.map.LatLon;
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
    public DispatchFunction2(int kind,Object target) {
        this.kind = kind;this.target=target;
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
                // The current outline plus this center, as a new list, replace the outline value.
                List outline = model.getOutline();
                List updated = CollectionsKt.plus(outline,center);
                model.outline.setValue(updated);
                return Unit.INSTANCE;
            default:
                int count=(Integer) p1;
                CoroutineContext.Element element = (CoroutineContext.Element) p2;
                CoroutineContext.Key key = element.getKey();
                SafeCollector collector = (SafeCollector) this.target;
                // Looks up the element held in collector.collectContext under the same key as the incoming
                // element.
                CoroutineContext.Element collectElement = collector.collectContext.get(key);
                if( key == Job.Key) {
                    Job collectJob = (Job) collectElement;
                    Job emissionParent = (Job) element;
                    // Walk up the parents of the emitting job until the collector's job is reached
                    while(true) {
                        // parent is reset each pass, so a job with no child handle ends the walk
                        // at null.
                        Job parent = null;
                        if( emissionParent == null) {
                            emissionParent = parent;
                            break;
                        }
                        if( emissionParent == collectJob) break;
                        // A non-null value that is neither the expected one nor a ScopeCoroutine stops
                        // the walk and is then rejected below.
                        if( !(emissionParent instanceof ScopeCoroutine)) break;
                        ScopeCoroutine job = (ScopeCoroutine) emissionParent;
                        ChildHandle childHandle = job.getParentHandle$kotlinx_coroutines_core();
                        if( childHandle !=  null) {
                            parent = childHandle.getParent();
                        }
                        emissionParent = parent;
                    }

                    // The walk must end exactly on the expected value; ending on null or elsewhere
                    // throws.
                    if( emissionParent != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParent + ", expected child of " + collectJob + ".\n\t\t"
                                + "FlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\t"
                                + "To mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // The count grows only when the expected value is non-null.
                    if (collectJob != null) count += 1;
                    return count;
                }

                // Integer.MIN_VALUE marks a mismatch, otherwise the count goes up by one.
                int result= element != collectElement ? Integer.MIN_VALUE : count + 1;
                return result;
        }

    }
}
