/*
 * Builds the export bytes for one place inside a coroutine. invokeSuspend first renders a full
 * HTML page whose title and body come from PowerPointReport. Depending on format, it returns that
 * page as UTF-8, the KML as UTF-8, or both packed into one in-memory ZIP. The HTML and KML
 * builders receive the same date. Any Throwable leaves through rethrow without being wrapped.
 */
package app.map.ui;

import app.calendar.ElementShares;
import app.calendar.HouseType;
import app.calendar.ItemDetails;
import app.calendar.PowerPointReport;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Собирает байты экспорта: формат 0 — ZIP с KML и HTML, 1 — только KML, иначе — только HTML. */
public final class ReportExportJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ElementShares point;
    public final HouseType purpose;
    public final ItemDetails verdict;
    public final int format;
    /**
     * Passed only to the KML builder; the HTML page does not receive it.
     */
    public final HashMap options;

    public ReportExportJob(ElementShares point, HouseType purpose, ItemDetails verdict, int format, HashMap options, Continuation continuation) {
        super(2, continuation);
        this.point = point;
        this.purpose = purpose;
        this.verdict = verdict;
        this.format = format;
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance with the given continuation and runs its body at once.
        return ((ReportExportJob) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReportExportJob(this.point, this.purpose, this.verdict, this.format, this.options, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Read once, so the HTML and the KML of a ZIP export cannot carry different dates if
            // the export runs across midnight.
            LocalDate localDate = LocalDate.now();
            // The title is HTML-escaped, while the body from buildHtmlReport is inserted as
            // returned, with false as its last flag.
            String html = "<!doctype html><html lang=\"ru\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                    + PowerPointReport.escapeHtml(PowerPointReport.placeTitle(point, purpose))
                    + "</title><style>body{font-family:-apple-system,Segoe UI,Roboto,sans-serif;max-width:900px;margin:24px auto;padding:0 16px;color:#1d1b33;background:#fbf8f1;line-height:1.45}\nh1{margin:0;color:#7a5a12;letter-spacing:.5px}h2{color:#5b3fa8;border-bottom:1px solid #e3d6b0;padding-bottom:3px;margin-top:26px}\n.m{color:#6b6888;font-size:14px}.big{display:flex;gap:16px;margin:14px 0}.big div{flex:1;border:1px solid #e3d6b0;border-radius:14px;padding:12px;background:#fff;text-align:center}\n.big b{display:block;font-size:40px;color:#b8893a}.big span{color:#6b6888;font-size:13px}table{border-collapse:collapse;width:100%;font-size:14px;margin:8px 0}\nth,td{border-bottom:1px solid #eee4c8;padding:6px 8px;text-align:left;vertical-align:top}th{background:#f3ecd8;color:#5b4a1e}tr.hl td{background:#fff3cf}\ntd.s{font-size:12px;color:#55536e}.dot{display:inline-block;width:9px;height:9px;border-radius:50%;margin-right:6px}.bar{height:10px;background:#eee;border-radius:5px;overflow:hidden}\n.bar i{display:block;height:100%}li.w{color:#b5452f}li.p{color:#2e7d4f}li.c{color:#a33f6a}ul{padding-left:20px}@media print{body{background:#fff}}</style></head><body>"
                    + PowerPointReport.buildHtmlReport(point, purpose, verdict, localDate, false) + "</body></html>";
            HashMap options = this.options;
            int format = this.format;
            byte[] bytes;
            if (format != 0) {
                if (format != 1) {
                    bytes = html.getBytes(Charsets.UTF_8);
                } else {
                    bytes = PowerPointReport.buildKml(point, purpose, verdict, localDate, options).getBytes(Charsets.UTF_8);
                }
            } else {
                String kml = PowerPointReport.buildKml(point, purpose, verdict, localDate, options);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Entries are written in order, doc.kml first and then report.html, both encoded
                // as UTF-8.
                ZipOutputStream zip = new ZipOutputStream(stream);
                try {
                    zip.putNextEntry(new ZipEntry("doc.kml"));
                    Charset charset = Charsets.UTF_8;
                    zip.write(kml.getBytes(charset));
                    zip.closeEntry();
                    zip.putNextEntry(new ZipEntry("report.html"));
                    zip.write(html.getBytes(charset));
                    zip.closeEntry();
                } catch (Throwable e) {
                    // On failure the stream is closed and the original error is rethrown;
                    // closeFinally keeps any close error as suppressed so the first error is not
                    // hidden.
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(zip, e);
                    }
                }
                // Closing finishes the archive and writes its central directory, so toByteArray
                // must come after it or the bytes form an incomplete ZIP.
                zip.close();
                bytes = stream.toByteArray();
            }
            return bytes;
        } catch (Throwable undeclared) {
            // The caught Throwable leaves this method unchanged, not wrapped.
            throw rethrow(undeclared);
        }
    }

    // Пробрасывает проверяемое исключение без объявления throws.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable passes through; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
