/*
 * Compose content lambdas bound to a MainActivity, chosen by variant. Variant 0 draws MainScreen
 * with the current value of the activity's viewModel. Any other variant draws AppTheme around a
 * remembered variant-0 lambda, so the theme wraps the main screen. Both paths skip their work the
 * same way when the composer reports that it can skip.
 */
package app.map;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.ezoportal.mestasily.MainActivity;

public final class MainLambda implements Function2 {
    public final int variant;
    public final MainActivity receiver;

    public MainLambda(MainActivity mainActivity, int variant) {
        this.variant = variant;
        this.receiver = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // Drawing is skipped through skipToGroupEnd() only when the low two bits of the flags
                // equal 2 and composer.getSkipping() is true.
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    UiHelpers.MainScreen(this.receiver.viewModel.getValue(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // The variant-0 lambda goes through rememberComposableLambda, so AppTheme
                    // receives a remembered composable that holds it instead of a plain object.
                    UiHelpers.AppTheme((Function2) ComposableLambdaKt.rememberComposableLambda(64427704, true, new MainLambda(this.receiver, 0), composer2, 54), composer2, 6);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
