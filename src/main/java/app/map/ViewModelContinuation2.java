/*
 * Holds the resume state for refreshVisibleIds: invokeSuspend records the result, sets the sign
 * bit on label and enters refreshVisibleIds again with itself.
 */
package app.map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelContinuation2 extends ContinuationImpl {
    public final ExploreViewModel viewModel;
    public ExploreViewModel viewModelRef;
    public int label;
    public Object result;

    public ViewModelContinuation2(ExploreViewModel mapViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = mapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The lower bits of label are kept as they were.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.refreshVisibleIds(this);
    }
}
