package app.map.ui;

import j1.Unit;
import w1.Function2;

/**
 * Renders the export dialog content with the given accent, and skips when the flags and composer
 * allow.
 */
public final class ExportPreview implements Function2 {
    public final long accentColor;

    public ExportPreview(long accentColor) {
        this.accentColor = accentColor;
    }

    @Override
    public final Object f(Object o, Object o1) {
        E.q_2 composer = (E.q_2) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.A()) {
            composer.O();
        } else {
            ExportDialogs.content(accentColor, composer, 0);
        }
        return Unit.a;
    }
}
