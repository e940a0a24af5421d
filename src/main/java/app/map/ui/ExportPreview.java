package app.map.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws the export sheet's drag handle with the given accent, and skips when the flags and composer
 * allow.
 */
public final class ExportPreview implements Function2 {
    public final long accentColor;

    public ExportPreview(long accentColor) {
        this.accentColor = accentColor;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        if ((((Number) flagsObject).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ExportDialogs.handle(accentColor, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
