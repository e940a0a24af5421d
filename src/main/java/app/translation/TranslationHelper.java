package app.translation;

import android.os.Build;
import android.os.Looper;
import android.util.LongSparseArray;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

import java.util.List;
import java.util.function.Consumer;

import p0.A0_2;

import S.a_2;
import S.e_2;

import u0.h_2;
import u0.m_2;
import u0.p_2;

public final class TranslationHelper {
    public static final TranslationHelper instance = new TranslationHelper();

    public TranslationHelper() {
    }

    // Builds one translation request per node from its joined text
    public void requestTranslations(e_2 root, long[] targetNodes, int[] capabilities, Consumer<ViewTranslationRequest> callback) {
        for (long id : targetNodes) {
            A0_2 holder = (A0_2) root.f().e((int) id);
            if (holder != null) {
                m_2 node = holder.a;
                if (node != null) {
                    a_2.l();
                    AutofillId fillId = root.d.getAutofillId();
                    ViewTranslationRequest.Builder requestBuilder = a_2.h(fillId, node.g);
                    Object value = node.d.d.get(p_2.t);
                    value = value != null ? value : null;
                    List content = (List) value;
                    if (content != null) {
                        // The entries of the text list are joined with newlines into a single
                        // request value.
                        String joined = z1.a_2.E("\n", content);
                        if (joined != null) {
                            w0.c_2 text = new w0.c_2(joined, null, null, null);
                            TranslationRequestValue requestValue = TranslationRequestValue.forText(text);
                            a_2.t(requestBuilder, requestValue);
                            ViewTranslationRequest request = requestBuilder.build();
                            callback.accept(request);
                        }
                    }
                }
            }
        }
    }

    public void dispatchResponses(e_2 root, LongSparseArray<ViewTranslationResponse> responses) {
        // The view translation classes used below exist only from API 31, so older devices drop
        // the responses.
        if (Build.VERSION.SDK_INT < 31) {
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();
        Thread currentThread = Thread.currentThread();
        // Off the main thread, the work is posted to root's view so that it runs on the UI thread.
        if (x1.h_2.a(mainThread, currentThread)) {
            applyResponses(root, responses);
        } else {
            View view = root.d;
            Runnable task = new TaskRunner(root, 0, responses);
            view.post(task);
        }
    }

    /**
     * Passes each response's text to the action stored under h_2.j on the matching node. Any
     * missing link skips only that entry. dispatchResponses calls this only on the main thread.
     */
    public static void applyResponses(e_2 root, LongSparseArray responses) {
        int i = 0;
        int size = responses.size();
        while (i < size) {
            long nodeId = responses.keyAt(i);
            ViewTranslationResponse response = (ViewTranslationResponse) responses.get(nodeId);
            if (response != null) {
                TranslationResponseValue responseValue = a_2.g(response);
                if (responseValue != null) {
                    CharSequence text = responseValue.getText();
                    if (text != null) {
                        A0_2 holder = (A0_2) root.f().e((int) nodeId);
                        if (holder != null) {
                            m_2 node = holder.a;
                            if (node != null) {
                                Object value = node.d.d.get(h_2.j);
                                value = value != null ? value : null;
                                u0.a_2 actionEntry = (u0.a_2) value;
                                if (actionEntry != null) {
                                    w1.c_2 fn = (w1.c_2) actionEntry.b;
                                    if (fn != null) {
                                        w0.c_2 translationText = new w0.c_2(text.toString(), null, null, null);
                                        // The returned Boolean is ignored, so a rejected text is
                                        // neither retried nor reported.
                                        Boolean unused = (Boolean) fn.g(translationText);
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
