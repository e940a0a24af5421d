package app.map.ui;

import app.map.ExploreViewModel;
import app.map.LatLon;
import java.util.ArrayList;
import java.util.List;
import j1.Unit;
import w1.Function2;

public final class DispatchFunction2 implements Function2 {
    public DispatchFunction2(int i,Object target) {
        this.kind = i;this.target=target;
    }
public final int kind;
    public final Object target;


    @Override
    public final  Object f(Object p1, Object p2) {
        // kind picks the argument types: kinds 0 and 1 need two Doubles, any other kind needs an
        // Integer and an n1.g_2. A null unboxed here throws NullPointerException.
        switch (this.kind){
            case 0:
                double latitude = (Double) p1; double longitude = (Double) p2;
                ExploreViewModel model = (ExploreViewModel) this.target;
                model.searchAt(latitude,longitude);
                return Unit.a;
            case 1:
                latitude = (Double) p1;  longitude = (Double) p2;
                model = (ExploreViewModel) this.target;
                LatLon center = new LatLon(latitude,longitude);
                // The list from k1.k_2.j0 for the current results and this center replaces the
                // results value.
                List results = model.getResults();
                ArrayList sorted = k1.k_2.j0(results,center);
                model.results.setValue(sorted);
                return Unit.a;
            default:
                int first=(Integer) p1;
                n1.g_2 second = (n1.g_2) p2;
                n1.h_2 key = second.getKey();
                K1.s_2 thisRef = (K1.s_2) this.target;
                int i= first;
                // Looks up the element held in thisRef.h under the same key as the incoming
                // element.
                n1.g_2 reducedSnapshot = thisRef.h.g(key);
                if( key == G1.u_2.e) {
                    G1.W_2 reducedSnapshot1 = (G1.W_2) reducedSnapshot;
                    G1.W_2 state1 = (G1.W_2) second;
                    // Walk up the parents of the emitting job until the collector's job is reached
                    while(true) {
                        // parent is reset each pass, so a job with no child handle ends the walk
                        // at null.
                        G1.W_2 parent = null;
                        if( state1 == null) {
                            state1 = parent;
                            break;
                        }
                        if( state1 == reducedSnapshot1) break;
                        // A non-null value that is neither the expected one nor an L1.r_2 stops
                        // the walk and is then rejected below.
                        if( !(state1 instanceof L1.r_2)) break;
                        L1.r_2 job = (L1.r_2) state1;
                        G1.k_2 childHandle = (G1.k_2) G1.e0_2.e.get(job);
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
