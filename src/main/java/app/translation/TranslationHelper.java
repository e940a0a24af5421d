/*
 * Links Compose semantics nodes with the platform view translation API in both directions.
 * requestTranslations turns each requested node's text into a ViewTranslationRequest for the
 * callback. dispatchResponses sends the returned translations to applyResponses on the main
 * thread, posting a kind-0 TaskRunner when it is called from another thread, and applyResponses
 * writes each translation back through the node's SetTextSubstitution action.
 */
package app.translation;

import android.os.Build;
import android.os.Looper;
import android.util.LongSparseArray;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

import java.util.List;
import java.util.function.Consumer;

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TranslationHelper {
    public static final TranslationHelper instance = new TranslationHelper();

    public TranslationHelper() {
    }

    // Builds one translation request per node from its joined text
    public void requestTranslations(AndroidContentCaptureManager root, long[] targetNodes, int[] capabilities, Consumer<ViewTranslationRequest> callback) {
        for (long id : targetNodes) {
            // The long id is narrowed to int for the lookup, so only its low 32 bits count; ids
            // with no current node produce no request.
            SemanticsNodeWithAdjustedBounds holder = root.getCurrentSemanticsNodes().get((int) id);
            if (holder != null) {
                SemanticsNode node = holder.getSemanticsNode();
                if (node != null) {
                    AutofillId fillId = root.view.getAutofillId();
                    // The request is keyed by the host view's autofill id, with the node id as the
                    // virtual child id.
                    ViewTranslationRequest.Builder requestBuilder = new ViewTranslationRequest.Builder(fillId, node.getId());
                    // Only the node's own unmerged config is read, so text merged in from
                    // descendants is left out, and a node without a Text property gets no request.
                    Object value = SemanticsConfigurationKt.getOrNull(node.getUnmergedConfig$ui(), SemanticsProperties.INSTANCE.getText());
                    List content = (List) value;
                    if (content != null) {
                        // Lines are joined with newlines, so ["A", "B"] becomes "A\nB"; a limit of
                        // -1 means no truncation, so the "..." marker never appears.
                        String joined = CollectionsKt.joinToString(content, "\n", "", "", -1, "...", null);
                        if (joined != null) {
                            AnnotatedString text = new AnnotatedString(joined, null, null, null);
                            TranslationRequestValue requestValue = TranslationRequestValue.forText(text);
                            requestBuilder.setValue(ViewTranslationRequest.ID_TEXT, requestValue);
                            ViewTranslationRequest request = requestBuilder.build();
                            callback.accept(request);
                        }
                    }
                }
            }
        }
    }

    public void dispatchResponses(AndroidContentCaptureManager root, LongSparseArray<ViewTranslationResponse> responses) {
        // The view translation classes exist from API 31 on, so on earlier releases the responses
        // are dropped.
        if (Build.VERSION.SDK_INT < 31) {
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        Thread currentThread = Thread.currentThread();
        if (Intrinsics.areEqual(mainThread, currentThread)) {
            applyResponses(root, responses);
        } else {
            // The same LongSparseArray goes to the posted runner, which applies it later from the
            // view's message queue.
            root.view.post(new TaskRunner(root, 0, responses));
        }
    }

    /**
     * Passes each response's text to the node's SetTextSubstitution action. Any
     * missing link skips only that entry. dispatchResponses calls this only on the main thread.
     */
    public static void applyResponses(AndroidContentCaptureManager root, LongSparseArray responses) {
        int i = 0;
        // size is read once before the loop, and each entry is fetched by its key with get rather
        // than with valueAt.
        int size = responses.size();
        while (i < size) {
            long nodeId = responses.keyAt(i);
            ViewTranslationResponse response = (ViewTranslationResponse) responses.get(nodeId);
            if (response != null) {
                TranslationResponseValue responseValue = response.getValue(ViewTranslationRequest.ID_TEXT);
                if (responseValue != null) {
                    CharSequence text = responseValue.getText();
                    if (text != null) {
                        // As in requestTranslations, the key is narrowed to int, so only its low
                        // 32 bits are used.
                        SemanticsNodeWithAdjustedBounds holder = root.getCurrentSemanticsNodes().get((int) nodeId);
                        if (holder != null) {
                            SemanticsNode node = holder.getSemanticsNode();
                            if (node != null) {
                                Object value = SemanticsConfigurationKt.getOrNull(node.getUnmergedConfig$ui(), SemanticsActions.INSTANCE.getSetTextSubstitution());
                                AccessibilityAction actionEntry = (AccessibilityAction) value;
                                if (actionEntry != null) {
                                    Function1 fn = (Function1) actionEntry.getAction();
                                    if (fn != null) {
                                        // The translated CharSequence is flattened to a plain
                                        // String, which drops any spans it carried; the action's
                                        // return value is ignored.
                                        AnnotatedString translationText = new AnnotatedString(text.toString(), null, null, null);
                                        fn.invoke(translationText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            i++;
        }
    }
}
