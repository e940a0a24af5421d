package app.map.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sets a remembered dialog flag. Variants 2 and 5 close (false): the export dialog and the energy
 * sheet of the map screen. The others open (true): 3 the export dialog, 4 the energy sheet, 7 the
 * export of the place sheet.
 */
public final class FlagAction implements Function0 {
    public final MutableState flag;
    public final int variant;

    public FlagAction(MutableState flag, int variant) {
        this.flag = flag;
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 2:
            case 5:
                this.flag.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.flag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
