// Stand-in for androidx.compose.ui.contentcapture.AndroidContentCaptureManager (Compose UI for Android only; the
// desktop jars have none): what the host view knows of the content's semantics for the platform's view translation
// and content capture. The content is what the setContent stand-in hosts (ComposeHost); its semantics are the real
// ones. View translation goes through app.translation.TranslationHelper, and the content-capture loop's
// continuation is app.translation.SuspendContinuation.
package androidx.compose.ui.contentcapture;

import android.util.LongSparseArray;
import android.view.View;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

import androidx.activity.compose.ComposeHost;
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwner;
import androidx.compose.ui.semantics.SemanticsOwnerKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import app.translation.SuspendContinuation;
import app.translation.TranslationHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.channels.ChannelKt;

public final class AndroidContentCaptureManager {
    public final View view;
    private final ComposeHost host;
    private final Channel<Unit> boundsUpdateChannel = ChannelKt.Channel(1, BufferOverflow.SUSPEND, null);

    public AndroidContentCaptureManager(View view, ComposeHost host) {
        this.view = view;
        this.host = host;
    }

    /** The content's semantics nodes (the unmerged trees of the host's semantics owners) by id, as they are now. */
    public Map<Integer, SemanticsNodeWithAdjustedBounds> getCurrentSemanticsNodes() {
        Map<Integer, SemanticsNodeWithAdjustedBounds> nodes = new LinkedHashMap<>();
        for (SemanticsOwner owner : host.getSemanticsOwners()) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(owner, false, true)) {
                nodes.put(node.getId(), new SemanticsNodeWithAdjustedBounds(node));
            }
        }
        return nodes;
    }

    public void onCreateVirtualViewTranslationRequests(long[] virtualIds, int[] supportedFormats, Consumer<ViewTranslationRequest> requestsCollector) {
        TranslationHelper.instance.requestTranslations(this, virtualIds, supportedFormats, requestsCollector);
    }

    public void onVirtualViewTranslationResponses(LongSparseArray<ViewTranslationResponse> response) {
        TranslationHelper.instance.dispatchResponses(this, response);
    }

    /**
     * The content-capture loop, which Compose launches beside the content: it takes each notice of a layout or
     * semantics change from boundsUpdateChannel, at most one every 100 ms. Compose sends the notices, and passes the
     * changes on to the platform's content capture, only while content capture is on; in this host it is off (the
     * view has no ContentCaptureSession), so no notice comes and the loop waits until the content goes.
     */
    public Object boundsUpdatesEventLoop(Continuation<? super Unit> completion) {
        SuspendContinuation cont;
        if (completion instanceof SuspendContinuation && (((SuspendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            cont = (SuspendContinuation) completion;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new SuspendContinuation(this, completion);
        }
        Object result = cont.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        AndroidContentCaptureManager self;
        ChannelIterator iterator;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                self = this;
                iterator = boundsUpdateChannel.iterator();
                break;
            case 1:
                self = cont.self;
                iterator = cont.iterator;
                ResultKt.throwOnFailure(result);
                if (!(Boolean) result) {
                    return Unit.INSTANCE;
                }
                iterator.next();
                cont.self = self;
                cont.iterator = iterator;
                cont.label = 2;
                if (DelayKt.delay(100L, cont) == suspended) {
                    return suspended;
                }
                break;
            case 2:
                self = cont.self;
                iterator = cont.iterator;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (true) {
            cont.self = self;
            cont.iterator = iterator;
            cont.label = 1;
            Object hasNext = iterator.hasNext(cont);
            if (hasNext == suspended) {
                return suspended;
            }
            if (!(Boolean) hasNext) {
                return Unit.INSTANCE;
            }
            iterator.next();
            cont.label = 2;
            if (DelayKt.delay(100L, cont) == suspended) {
                return suspended;
            }
        }
    }
}
