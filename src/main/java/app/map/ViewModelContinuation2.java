package app.map;

import p1.ContinuationImpl;

/**
 * Holds the state refreshVisibleIds needs to resume. label keeps its lower bits when the top bit
 * is set below.
 */
public final class ViewModelContinuation2 extends ContinuationImpl {
    public final MapViewModel viewModel;
    public MapViewModel viewModelRef;
    public int label;
    public Object result;

    public ViewModelContinuation2(MapViewModel mapViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = mapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MapViewModel.refreshVisibleIds(this.viewModel, this);
    }
}
