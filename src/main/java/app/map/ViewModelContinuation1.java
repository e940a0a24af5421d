package app.map;

import android.app.Application;

import java.util.Iterator;

import p1.ContinuationImpl;

/**
 * Holds the state loadAllTemples needs to resume: the model, application, iterator, text and step
 * label.
 */
public final class ViewModelContinuation1 extends ContinuationImpl {
    public MapViewModel model;
    public Application application;
    public Iterator iterator;
    public String text;
    public final MapViewModel viewModelRef;
    public Object result;
    public int label;

    public ViewModelContinuation1(MapViewModel mapViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModelRef = mapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps the lower bits. result holds the value this
        // continuation was resumed with.
        this.label |= Integer.MIN_VALUE;
        return MapViewModel.loadAllTemples(this.viewModelRef, this);
    }
}
