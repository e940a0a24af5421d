/*
 * Runs tap detection for the day strip as a Compose suspend lambda: create copies the view model
 * and year into a new instance holding the pointer scope, invoke starts it, and invokeSuspend
 * builds the tap callback, then stays suspended inside detectTapGestures until detection ends.
 */
package app.map.ui;

import androidx.compose.ui.input.pointer.PointerInputScope;
import app.map.ExploreViewModel;
import bridges.MapScreenBridges;
import java.time.Year;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * pointerInput body of the day strip (PlacesMapScreenKt.legendRow), keyed by the calendar year: a
 * tap selects the day under the finger (ProgressBarLambda mode 0) among the days of that year.
 */
public final class DayTapHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExploreViewModel viewModel;
    public final int year;
    public int label;
    public Object scope;

    public DayTapHandler(ExploreViewModel viewModel, int year, Continuation continuation) {
        // Arity 2: the pointer scope plus the continuation.
        super(2, continuation);
        this.viewModel = viewModel;
        this.year = year;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DayTapHandler) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per invoke keeps label at 0 and the scope separate for each run.
        DayTapHandler handler = new DayTapHandler(this.viewModel, this.year, continuation);
        handler.scope = obj;
        return handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                PointerInputScope pointerScope = (PointerInputScope) this.scope;
                // Year.length() counts the year's days, for example 365 for 2023 and 366 for 2024.
                ProgressBarLambda onTap = new ProgressBarLambda(this.viewModel, pointerScope, Year.of(this.year).length());
                // Setting label first routes the resume after suspension into case 1.
                this.label = 1;
                // Only onTap is given: double tap, long press and press keep their defaults.
                if (MapScreenBridges.detectTapGestures(pointerScope, onTap, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                // Reached only when the machine is resumed before its first run.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
