package app.translation;

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.channels.ChannelIterator;

public final class SuspendContinuation extends ContinuationImpl {
    public final AndroidContentCaptureManager owner;
    public ChannelIterator iterator;
    public AndroidContentCaptureManager self;
    public Object result;
    public int label;

    public SuspendContinuation(AndroidContentCaptureManager owner, Continuation parent) {
        super(parent);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result is stored before owner.boundsUpdatesEventLoop runs, so it is readable there. The OR sets the
        // sign bit of label and leaves its low bits intact.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.boundsUpdatesEventLoop(this);
    }
}
