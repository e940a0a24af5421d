/*
 * Tests view translation by calling the content view's translation callbacks directly, without a
 * translation service. The first test gathers the unmerged semantics nodes that carry Text, passes
 * their ids as virtual child ids and checks that each request holds that node's text. The second
 * builds successful responses and hands them back, once on the main thread and once from a worker
 * thread, then reads each node's TextSubstitution to see the translated text. Both tests use the
 * same unmerged node ids for requests, responses and lookups.
 */
package app.translation

import android.util.LongSparseArray
import android.view.translation.TranslationRequestValue
import android.view.translation.TranslationResponseValue
import android.view.translation.TranslationSpec
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import androidx.activity.compose.ComposeContentView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.AppScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * View translation of the start screen: the platform asks the content view for the requests of its virtual
 * children (the screen's semantics nodes) and hands the translations back (TranslationHelper, TaskRunner kind 0).
 */
@RunWith(RobolectricTestRunner::class)
class ViewTranslationTest {
    /**
     * The Compose view is the first child of the activity's content frame; the cast fails if any
     * other view sits there.
     */
    private fun contentView(screen: AppScreen): ComposeContentView =
        screen.activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeContentView

    /** The screen's Text nodes, unmerged, by id with their texts. */
    private fun textNodes(screen: AppScreen): Map<Int, String> =
        screen.nodes(merged = false).mapNotNull { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.let { node.id to it.joinToString("\n") { s -> s.text } }
        }.toMap()

    /**
     * A successful response for the text slot, addressed by the content view's own autofill id.
     */
    private fun response(view: ComposeContentView, text: String): ViewTranslationResponse =
        ViewTranslationResponse.Builder(view.autofillId)
            .setValue(ViewTranslationRequest.ID_TEXT,
                TranslationResponseValue.Builder(TranslationResponseValue.STATUS_SUCCESS).setText(text).build())
            .build()

    /**
     * first throws when no unmerged node has this id; null means no substitution has been set on
     * the node.
     */
    private fun substitutionOf(screen: AppScreen, id: Int): String? =
        screen.nodes(merged = false).first { it.id == id }.config.getOrNull(SemanticsProperties.TextSubstitution)?.text

    @Test
    fun requestsCarryTheTextsOfTheStartScreen() {
        val screen = AppScreen.launch().waitForData()
        val view = contentView(screen)
        val nodes = textNodes(screen)
        assertTrue(nodes.toString(), nodes.isNotEmpty())

        val requests = mutableListOf<ViewTranslationRequest>()
        // Asks only for the text data format, one long id per Text node; each request lands in the
        // list.
        view.onCreateVirtualViewTranslationRequests(
            nodes.keys.map { it.toLong() }.toLongArray(), intArrayOf(TranslationSpec.DATA_FORMAT_TEXT), requests::add)

        // The virtual child id of each request's autofill id maps it back to its semantics node
        // id.
        val texts = requests.associate { r ->
            r.autofillId.virtualChildLongId.toInt() to (r.getValue(ViewTranslationRequest.ID_TEXT) as TranslationRequestValue).text.toString()
        }
        // Map equality means every Text node got exactly one request, carrying its lines joined by
        // newlines.
        assertEquals(nodes, texts)
        assertTrue(texts.toString(), texts.values.any { "МЕСТА СИЛЫ" in it })
        screen.close()
    }

    @Test
    fun responsesSubstituteTheTranslatedTexts() {
        val screen = AppScreen.launch().waitForData()
        val view = contentView(screen)
        val first = textNodes(screen).keys.first()
        val second = textNodes(screen).keys.last()

        // On the main thread the translation is applied at once.
        view.onVirtualViewTranslationResponses(LongSparseArray<ViewTranslationResponse>().apply {
            put(first.toLong(), response(view, "Translated one"))
        })
        // settle lets the screen recompose so the substitution is visible in the semantics tree
        // before it is read.
        screen.settle()
        assertEquals("Translated one", substitutionOf(screen, first))

        // From another thread it is posted to the view and applied on the main thread.
        val worker = Thread {
            view.onVirtualViewTranslationResponses(LongSparseArray<ViewTranslationResponse>().apply {
                put(second.toLong(), response(view, "Translated two"))
            })
        }
        worker.start()
        // join guarantees the worker has posted its response before settle drains the main
        // thread's queue.
        worker.join()
        screen.settle()
        assertEquals("Translated two", substitutionOf(screen, second))
        screen.close()
    }
}
