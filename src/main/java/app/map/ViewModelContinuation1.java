/*
 * Keeps the suspended state of the view model's loadAllLayers so it can resume where it stopped.
 * invokeSuspend stores the resumed value, marks the label and calls loadAllLayers again with this
 * object.
 */
package app.map;

import android.app.Application;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state loadAllLayers needs to resume: the model, application, iterator, text and step
 * label.
 */
public final class ViewModelContinuation1 extends ContinuationImpl {
    public ExploreViewModel model;
    public Application application;
    public Iterator iterator;
    public String text;
    public final ExploreViewModel viewModelRef;
    public Object result;
    public int label;

    public ViewModelContinuation1(ExploreViewModel mapViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModelRef = mapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit and keeps the lower bits of label, so label
        // 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.viewModelRef.loadAllLayers(this);
    }
}
